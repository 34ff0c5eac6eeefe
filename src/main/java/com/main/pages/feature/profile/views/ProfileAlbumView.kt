/*
 * Draws a Gallery row of the profile page. The row's value is the index of the image to show, and
 * galleryImageView loads that image. A tap on the shadow view asks the activity's current
 * ProfileFragment to open the gallery at that index, which also moves its pager position to index
 * + 1.
 */
package com.main.pages.feature.profile.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.databinding.ProfileAlbumViewBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.pages.feature.profile.ProfileFragment

/** A Gallery row of the profile page: the image at the row's index; a tap opens the gallery there. */
class ProfileAlbumView(context: Context) : ProfileViewSuper<ProfileAlbumViewBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ProfileAlbumViewBinding =
        ProfileAlbumViewBinding.inflate(layoutInflater, parent, attachToParent)!!

    override fun buildView() {
        val account = account ?: return
        // A null account, or a value that is not an Int, leaves the view unchanged.
        val index = row?.value as? Int ?: return
        binding.galleryImageView.setup(account, index)
        // The tap does nothing unless a ProfileFragment is the activity's current fragment.
        binding.shadowView.setOnClickListener {
            (context.asBaseFragmentActivity()?.getCurrentFragment() as? ProfileFragment)?.goToGalleryClicked(index, true)
        }
    }
}
