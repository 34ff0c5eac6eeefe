/*
 * Turns an account into portrait data and asks the layout's image container for a circular
 * thumbnail. The thumbnail falls back to the full url and then to the default picture.
 */
package com.main.views.portrait

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.main.apis.models.AccountModel
import com.main.databinding.ViewRoundPortraitViewBinding
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * An account's portrait thumbnail, cropped to a circle.
 */
class RoundPortraitView(context: Context, attrs: AttributeSet?) : FrameLayoutViewBind<ViewRoundPortraitViewBinding>(context, attrs) {
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewRoundPortraitViewBinding =
        ViewRoundPortraitViewBinding.inflate(layoutInflater, parent, attachToParent)

    fun setup(account: AccountModel) {
        // Center crop fills the square before the circle is cut from it.
        binding.imageContainer.setupRoundThumbWithAccount(account.toPortraitData(), ImageView.ScaleType.CENTER_CROP)
    }
}
