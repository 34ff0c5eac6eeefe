/*
 * Shows one account as a row in the all-relations list. setup fills the bound portrait, name,
 * home, message preview and match score from a single Account, and keeps that account and its id
 * for callers to read back. The preview depends on the account's relation: a Message relation
 * shows the last message with a green tint, and anything else shows a pink gender-specific line.
 */
package com.main.pages.feature.relationrx.relationsallrx.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.databinding.ViewRelationsAllMessageViewBinding
import com.main.devutilities.extensions.getGenderSpecificStringDefaultToUserOpposite
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.nonBlank
import com.main.devutilities.extensions.resToColorNN
import com.main.enums.interfaces.equal
import com.main.enums.relation.RelationActionState
import com.main.enums.relation.RelationType
import com.main.models.account.Account
import com.main.views.bindingviews.FrameLayoutViewBind

class MessageProfileItem : FrameLayoutViewBind<ViewRelationsAllMessageViewBinding> {

    /**
     * Both are written only by setup and stay null until it is first called.
     */
    var accountId: Long? = null
        private set
    var account: Account? = null
        private set

    constructor(context: Context) : super(context) {
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    }

    /**
     * Replaces only the container's background; the rest of the row keeps its own styling.
     */
    fun setCustomBackground(backgroundDrawable: Drawable) {
        binding.container.background = backgroundDrawable
    }

    fun setup(account: Account) {
        this.accountId = account.id
        this.account = account

        // The third parameter keeps its default value
        binding.portraitFrame.setup(
            account,
            showLocalLoading = false,
            enablePopup = true,
            enableStroke = false,
            showRelationButton = true,
            actionState = RelationActionState.Message
        )

        binding.nameTextView.text = account.name_age_description
        binding.homeTextView.text = account.home?.display_name_short

        // Because the comparison uses == true, a null relation or a null rx_relation takes the
        // pink branch, not the green one.
        if (account.relation?.rx_relation?.equal(RelationType.Message) == true) {
            val messageLast = account.messageLast
            // With no last message neither the text nor the gradient is set, so a reused row keeps
            // whatever preview it showed before.
            if (messageLast != null) {
                // When nonBlank yields null for blank content, the safe call sets the text to null
                // and the preview is empty.
                binding.messageTextView.text = messageLast.content.nonBlank()?.isolateAuto()
                binding.messageTextView.setGradient(
                    R.color.app_green_dark.resToColorNN(context),
                    R.color.app_green_light.resToColorNN(context),
                    225
                )
            }
        } else {
            binding.messageTextView.text = context.getGenderSpecificStringDefaultToUserOpposite(R.string.you_said_xx_to_xx, R.string.xx_said_xx_to_me, account).isolateAuto()
            binding.messageTextView.setGradient(
                R.color.app_pink_dark.resToColorNN(context),
                R.color.app_pink_light.resToColorNN(context),
                225
            )
        }

        binding.matchScoreIndicator.setMatchScore(account.match_score)
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean): ViewRelationsAllMessageViewBinding {
        return ViewRelationsAllMessageViewBinding.inflate(inflater, parent, attachToRoot)
    }
}
