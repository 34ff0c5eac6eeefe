/*
 * Loads an account's thumbnail, or its default picture, into the view with Glide, cropped to a
 * circle.
 */
package com.main.pages.feature.match.overlays

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.main.apis.models.AccountModel

/** A round portrait in the mutual-match overlay. */
class OverlayPortrait(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun setup(account: AccountModel?) {
        // A null account leaves whatever image the view already shows.
        account ?: return
        Glide.with(this).load(account.profilePictureThumbUrlOrDefault).circleCrop().into(this)
    }
}
