/*
 * Loads a picture with Glide into the layout's picture view while a progress view shows, and hides
 * the progress view once Glide reports success or failure. Each public setup method builds a
 * request from a url or from portrait data, with a default or error drawable, and passes it to
 * load. load sets the scale type, shows the progress view and attaches the shared listener before
 * starting.
 */
package com.main.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.main.apis.models.AccountModel
import com.main.databinding.ViewImageProgressBinding
import com.main.views.bindingviews.FrameLayoutViewBind
import com.main.views.portrait.PortraitData
import com.main.views.portrait.toPortraitData

/**
 * An image that shows a progress spinner until its picture has loaded or failed.
 */
class ImageProgressView : FrameLayoutViewBind<ViewImageProgressBinding> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewImageProgressBinding =
        ViewImageProgressBinding.inflate(layoutInflater, parent, attachToParent)

    /**
     * The listener keeps no state, so this one instance serves every load.
     */
    private val hideProgress = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            binding.progress.visibility = GONE
            // Returning false lets Glide go on as usual, so the error drawable still reaches the
            // picture view.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            binding.progress.visibility = GONE
            return false
        }
    }

    private fun load(request: RequestBuilder<Drawable>, scaleType: ImageView.ScaleType) {
        binding.picture.scaleType = scaleType
        // The spinner is shown before into(), because a memory-cache hit can call the listener
        // during that call and must find the spinner already visible.
        binding.progress.visibility = VISIBLE
        request.listener(hideProgress).into(binding.picture)
    }

    /** Loads the picture at url, or errorRes when it fails. */
    fun setupWith(url: String, errorRes: Int, scaleType: ImageView.ScaleType) {
        load(Glide.with(this).load(url).error(errorRes), scaleType)
    }

    /** Loads the account's portrait, its full picture when useFullPortrait, else its card size. */
    fun setupWithAccount(account: AccountModel, useFullPortrait: Boolean = false) {
        val data = account.toPortraitData()
        // For example, useFullPortrait false with no card url falls back to the portrait path, and
        // an account with no portrait gives null.
        val url = if (useFullPortrait) data.url else account.portrait?.url_card ?: data.url
        // With no url, the default resource itself is loaded, so no error fallback is added.
        val request = if (url == null) Glide.with(this).load(data.defaultImageResource)
        else Glide.with(this).load(url).error(data.defaultImageResource)
        load(request, ImageView.ScaleType.CENTER_CROP)
    }

    /** Loads the portrait's thumbnail cropped to a circle. */
    fun setupRoundThumbWithAccount(portraitData: PortraitData, scaleType: ImageView.ScaleType) {
        val url = portraitData.thumbUrl ?: portraitData.url
        val request = if (url == null) Glide.with(this).load(portraitData.defaultImageResource)
        else Glide.with(this).load(url).error(portraitData.defaultImageResource)
        load(request.circleCrop(), scaleType)
    }
}
