package com.main.components.profile.relationactionoverlay

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.main.R
import com.main.apis.models.AccountModel
import com.main.enums.relation.RelationActionState
import com.main.extensions.models.getActionState

/**
 * Dims a profile card and shows the icon of the action the relation stands at (message,
 * mutual interest, mutual message). It shows only when the card allows an overlay, the state is
 * not blacklisted and there is an action to show.
 */
open class CRelationActionOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val iconView = ImageView(context)

    var hasOverlay = false
        private set

    init {
        setBackgroundColor(Color.argb(102, 0, 0, 0))
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = GONE
    }

    fun setState(account: AccountModel?, isBlacklisted: Boolean, allowOverlay: Boolean): CRelationActionOverlay {
        val icon = when (account?.relation?.getActionState()) {
            RelationActionState.Message -> R.drawable.ic_relation_message
            RelationActionState.InterestMutual -> R.drawable.ic_relation_interest_mutual
            RelationActionState.MessageMutual -> R.drawable.ic_relation_message_mutual
            else -> null
        }
        hasOverlay = allowOverlay && !isBlacklisted && icon != null
        icon?.let { iconView.setImageResource(it) }
        visibility = if (hasOverlay) VISIBLE else GONE
        return this
    }
}
