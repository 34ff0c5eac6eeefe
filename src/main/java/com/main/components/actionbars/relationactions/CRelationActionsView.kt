package com.main.components.actionbars.relationactions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.main.R
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.databinding.ViewMatchActionsBinding
import com.main.devutilities.extensions.getGenderSpecificStringDefaultToUserOpposite
import com.main.enums.Gender
import com.main.enums.relation.RelationBaseState

/**
 * The bar of relation actions under a profile or the match stack.
 */
class CRelationActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = ViewMatchActionsBinding.inflate(LayoutInflater.from(context), this, true)

    /** Shows the reject, like and message buttons, each handing its action to [onAction]; undo and boost belong to the deck. */
    fun setup(onAction: (MatchActions) -> Unit) {
        binding.undoButton.visibility = GONE
        binding.expandBoostButton.visibility = GONE
        binding.messageButtonFull.visibility = GONE
        mapOf(
            binding.rejectButton to (MatchActions.Reject to R.drawable.ic_relation_reject),
            binding.interestButton to (MatchActions.Interest to R.drawable.ic_relation_interest),
            binding.messageButton to (MatchActions.Message to R.drawable.ic_relation_message),
        ).forEach { (button, actionIcon) ->
            button.setup(CButtonTheme.White, CButtonBehaviourType.BounceMinor) { it.setIcon(actionIcon.second) }
            button.setOnClickListener { onAction(actionIcon.first) }
        }
    }

    companion object {
        /**
         * The chat button's text for a relation: reply to a received message, a sent message,
         * write once both sides liked or wrote, else send a first message.
         */
        fun getChatButtonText(context: Context, baseState: RelationBaseState?): String {
            val (male, female) = when (baseState) {
                RelationBaseState.rx_message_tx_message, RelationBaseState.rx_interest_tx_interest,
                RelationBaseState.rx_interest_tx_message, RelationBaseState.rx_message_tx_interest ->
                    R.string.feature___profile___relation__action___message_mutual_gm_ to R.string.feature___profile___relation__action___message_mutual_gf_
                RelationBaseState.rx_message_tx_none, RelationBaseState.rx_message_tx_visit ->
                    R.string.feature___profile___relation__action___message_rx_gm_ to R.string.feature___profile___relation__action___message_rx_gf_
                RelationBaseState.rx_none_tx_message, RelationBaseState.rx_visit_tx_message ->
                    R.string.feature___profile___relation__action___message_tx_gm_ to R.string.feature___profile___relation__action___message_tx_gf_
                else -> R.string.feature___profile___relation__action___message_none_gm_ to R.string.feature___profile___relation__action___message_none_gf_
            }
            return context.getGenderSpecificStringDefaultToUserOpposite(male, female, null as Gender?)
        }
    }
}
