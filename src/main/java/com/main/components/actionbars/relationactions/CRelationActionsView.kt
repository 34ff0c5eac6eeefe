package com.main.components.actionbars.relationactions

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.main.R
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
