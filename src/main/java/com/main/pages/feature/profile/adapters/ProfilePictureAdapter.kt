/*
 * Adapter for the profile's picture pager. Page 0 loads the account's portrait through Glide.
 * Every later page shows account image position - 1 through FreeMemberShipController, which may
 * blur it. setAccount and setProfileLimitedMode both redraw every page. Limited mode cuts the
 * pager down to the portrait alone.
 */
package com.main.pages.feature.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.main.apis.models.AccountModel
import com.main.controllers.limitedfeatures.FreeMemberShipController
import com.main.databinding.ProfilePortraitPictureViewBinding
import com.main.util.loadProfilePicture
import com.main.views.ImageViewWithProgressBar
import com.main.views.portrait.toPortraitData

/**
 * Pages of the profile's picture pager: the portrait first, then the account's images (blurred
 * where the user's membership asks for it). In limited mode only the portrait is shown.
 */
class ProfilePictureAdapter(
    private val context: Context,
    private var account: AccountModel?,
) : RecyclerView.Adapter<ProfilePictureAdapter.ViewHolder>() {
    private var isLimitedMode = false

    class ViewHolder(val page: PicturePage) : RecyclerView.ViewHolder(page)

    class PicturePage(context: Context) : ImageViewWithProgressBar<ProfilePortraitPictureViewBinding>(context) {
        override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
            ProfilePortraitPictureViewBinding.inflate(layoutInflater, parent, attachToParent)

        override val image: ImageView
            get() = binding.image

        /**
         * The load callbacks call this without a url, so it then only hides the progress spinner.
         */
        override fun showImage(url: String?, resetPan: Boolean?) {
            binding.progress.visibility = View.GONE
            url?.let { this.url = it }
        }
    }

    fun setAccount(account: AccountModel?) {
        this.account = account
        notifyDataSetChanged()
    }

    fun setProfileLimitedMode(isLimitedMode: Boolean) {
        this.isLimitedMode = isLimitedMode
        notifyDataSetChanged()
    }

    /**
     * For example, an account with 3 images gives 4 pages, while limited mode gives 1 page
     * whatever the image count.
     */
    override fun getItemCount(): Int = if (isLimitedMode) 1 else 1 + (account?.images?.size ?: 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(PicturePage(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val page = holder.page
        // Without an account, the page is left as it is and no spinner is shown.
        val account = account ?: return
        // The spinner is shown before loading; the fallback, success and failure callbacks all
        // hide it again.
        page.binding.progress.visibility = View.VISIBLE
        if (position == 0) {
            Glide.with(context).loadProfilePicture(
                account.toPortraitData(), page.image,
                onFallbackDone = { page.showImage() }, onSuccess = { page.showImage() }, onFailure = { page.showImage() },
            )
        } else {
            // Images are offset by one because page 0 holds the portrait.
            FreeMemberShipController.showOrBlurImage(context, page, account, position - 1, withCenterCrop = true)
        }
    }
}
