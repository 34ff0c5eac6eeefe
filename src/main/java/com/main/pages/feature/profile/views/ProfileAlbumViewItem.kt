/*
 * Loads one of the account's images into the picture view inside imageContainer. It blurs the
 * image when FreeMemberShipController.shouldBlur says so for that index, except on the viewer's
 * own profile. Glide shows the offline portrait drawable when the load fails.
 */
package com.main.pages.feature.profile.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.main.R
import com.main.apis.models.AccountModel
import com.main.controllers.limitedfeatures.FreeMemberShipController
import com.main.databinding.ProfileAlbumViewItemBinding
import com.main.extensions.models.isOwnProfile
import com.main.views.bindingviews.FrameLayoutViewBind
import jp.wasabeef.glide.transformations.BlurTransformation

/** One album image on the profile page, blurred past the member's image limit. */
class ProfileAlbumViewItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayoutViewBind<ProfileAlbumViewItemBinding>(context, attrs) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ProfileAlbumViewItemBinding =
        ProfileAlbumViewItemBinding.inflate(layoutInflater, parent, attachToParent)

    fun setup(account: AccountModel, index: Int) {
        // An index past the image list, or a null list, returns without starting any load.
        val image = account.images?.getOrNull(index) ?: return
        // The viewer's own images are never blurred, whatever the index.
        val blur = FreeMemberShipController.shouldBlur(index) && !account.isOwnProfile()
        // The blur is added as a bitmap transform only when needed; otherwise the same request
        // goes on unchanged.
        Glide.with(this).load(image.path).error(R.drawable.as_shared_portrait_offline)
            .run { if (blur) apply(RequestOptions.bitmapTransform(BlurTransformation(25, 4))) else this }
            .into(binding.imageContainer.binding.picture)
    }
}
