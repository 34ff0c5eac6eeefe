/*
 * Shows one portrait page of a match's detail pager, choosing the image source from the pager
 * position. setPicture skips a position whose image is already requested. Otherwise it records the
 * url and position. Position 0 is loaded as the profile picture on a posted runnable. Other
 * positions go to FreeMemberShipController, which may show or blur the gallery image. The load
 * callbacks call showImage to end the loading state and overwrite url with the source that was
 * actually displayed.
 */
package com.main.pages.feature.match.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.main.controllers.limitedfeatures.FreeMemberShipController
import com.main.databinding.ViewMatchDetailPortraitBinding
import com.main.apis.models.AccountModel
import com.main.extensions.models.imageAt
import com.main.util.loadProfilePicture
import com.main.views.ImageViewWithProgressBar
import com.main.views.portrait.PortraitData
import com.main.views.portrait.toPortraitData

class MatchDetailPortrait(context: Context) : ImageViewWithProgressBar<ViewMatchDetailPortraitBinding>(context) {
    init {
        // Fills its FrameLayout parent in both directions, so the portrait covers the whole
        // parent.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Position from the latest setPicture call; the posted profile load reads it again when it
     * runs.
     */
    var adapterPosition = 0

    /**
     * Ends the loading state: image shown, progress hidden. A null url leaves the stored url
     * unchanged.
     */
    override fun showImage(url: String?, resetPan: Boolean?) {
        binding.image.visibility = VISIBLE
        binding.progress.visibility = INVISIBLE
        url?.let { this.url = it }
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): ViewMatchDetailPortraitBinding {
        return ViewMatchDetailPortraitBinding.inflate(layoutInflater, parent, attachToRoot)
    }

    override val image: ImageView
        get() = binding.image

    fun setPicture(account: AccountModel?, adapterPosition: Int, imageLoadAnimation: Boolean) {
        // Compares against url, which the Glide callbacks below may already have replaced with the
        // url of the image actually shown.
        if (url == account?.imageAt(adapterPosition)) return

        url = account?.imageAt(adapterPosition)
        this.adapterPosition = adapterPosition

        // The first position shows the profile picture, the rest come from the gallery
        if (adapterPosition == 0) {
            post {
                // The runnable runs later, so the view may have been rebound to another position
                // meanwhile; it then drops the profile load.
                if (account != null && this.adapterPosition == 0) {
                    setProfilePicture(account.toPortraitData())
                }
            }
        } else {
            setGalleryPicture(account, adapterPosition, imageLoadAnimation)
        }
    }

    private fun setGalleryPicture(account: AccountModel?, adapterPosition: Int, imageLoadAnimation: Boolean) {
        binding.progress.isIndeterminate = true
        // Without the load animation, the current image stays visible while the next one loads.
        if (imageLoadAnimation) {
            binding.image.visibility = INVISIBLE
            binding.progress.visibility = VISIBLE
        }
        // The gallery index is adapterPosition - 1 because position 0 holds the profile picture;
        // for example, position 3 shows gallery image 2.
        context?.let { context ->
            FreeMemberShipController.showOrBlurImage(
                context,
                this,
                account,
                adapterPosition - 1,
                true
            )
        }
    }

    private fun setProfilePicture(data: PortraitData?) {
        if (data == null) return
        val requestManager = Glide.with(context)
        // Each callback ends the loading state and records the source that ended up shown: the
        // full url on success, the thumbnail url when only the thumbnail loaded, and a reset url
        // on fallback or failure.
        requestManager.loadProfilePicture(
            data,
            binding.image,
            onFallbackDone = {
                showImage()
                url = ""
            },
            onSuccess = {
                showImage()
                url = data.url
            },
            onThumbnailSuccess = {
                showImage()
                url = data.thumbUrl
            },
            onFailure = {
                showImage()
                url = ""
            }
        )
    }

}
