/*
 * Fills the inflated sent-message layout: either setup takes a user or an account, writes the
 * account into the portrait view and the message content into the text view, and sets the text
 * view to a three-line ellipsized preview or to unlimited lines. Both overloads return the view
 * itself, so calls can be chained.
 */
package com.main.components.labels.messagebubble

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.apis.models.AccountModel
import com.main.apis.models.UserModel
import com.main.apis.models.MessageModel
import com.main.databinding.ComponentsMessageBubbleTxBinding
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * A sent message: the text and the user's own portrait. A preview shows at most three lines.
 */
class CMessageBubbleTx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayoutViewBind<ComponentsMessageBubbleTxBinding>(context, attrs) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        ComponentsMessageBubbleTxBinding.inflate(layoutInflater, parent, attachToParent)

    /**
     * Takes the user's account, which may be null, and passes it to the nullable overload below.
     */
    fun setup(user: UserModel, message: MessageModel, isPreview: Boolean = false) = setup(user.account, message, isPreview)

    fun setup(account: AccountModel?, message: MessageModel, isPreview: Boolean = false): CMessageBubbleTx {
        // With a null account the portrait is not set up at all and keeps whatever it showed
        // before, while the text is still replaced.
        account?.let { binding.textBubbleTxPortrait.setup(it) }
        binding.textBubbleTextView.text = message.content
        // Writing maxLines and ellipsize on every call lets a view that was a preview show the
        // full text again when set up with isPreview false.
        binding.textBubbleTextView.maxLines = if (isPreview) 3 else Int.MAX_VALUE
        binding.textBubbleTextView.ellipsize = if (isPreview) TextUtils.TruncateAt.END else null
        return this
    }
}
