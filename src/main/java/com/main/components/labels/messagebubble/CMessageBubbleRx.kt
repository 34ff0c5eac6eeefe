/*
 * Fills the inflated received-message layout: setup hands the account to the portrait view and the
 * message content to the text view, then sets the text view to either a three-line preview cut
 * with an ellipsis or unlimited lines. setup returns the view itself, so a caller can build and
 * place it in one expression.
 */
package com.main.components.labels.messagebubble

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.apis.models.AccountModel
import com.main.apis.models.MessageModel
import com.main.databinding.ComponentsMessageBubbleRxBinding
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * A received message: the sender's portrait and the message text. A preview shows at most three lines.
 */
class CMessageBubbleRx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayoutViewBind<ComponentsMessageBubbleRxBinding>(context, attrs) {

    /**
     * Builds the generated binding for this layout; setup reaches the portrait and text views
     * through binding.
     */
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        ComponentsMessageBubbleRxBinding.inflate(layoutInflater, parent, attachToParent)

    fun setup(account: AccountModel, message: MessageModel, isPreview: Boolean = false): CMessageBubbleRx {
        binding.textBubbleRxPortrait.setup(account)
        binding.textBubbleTextView.text = message.content
        // Both maxLines and ellipsize are written on every call, so a view first set up as a
        // preview shows the full text when set up again with isPreview false.
        binding.textBubbleTextView.maxLines = if (isPreview) 3 else Int.MAX_VALUE
        binding.textBubbleTextView.ellipsize = if (isPreview) TextUtils.TruncateAt.END else null
        return this
    }
}
