/*
 * Passes the user's account to the layout's appLogo view, together with the choice between the
 * full picture and the card-size picture.
 */
package com.main.views.portrait

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.apis.models.AccountModel
import com.main.databinding.ViewUploadPictureBinding
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * Shows the user's own portrait.
 */
class UploadPictureView(context: Context, attrs: AttributeSet?) : FrameLayoutViewBind<ViewUploadPictureBinding>(context, attrs) {
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewUploadPictureBinding =
        ViewUploadPictureBinding.inflate(layoutInflater, parent, attachToParent)

    fun setupWith(account: AccountModel?, useFullPortrait: Boolean) {
        // A null account loads nothing, so whatever picture is already shown stays.
        account?.let { binding.appLogo.setupWithAccount(it, useFullPortrait) }
    }
}
