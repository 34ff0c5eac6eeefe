/*
 * Draws a row of relation action buttons and reports every tap through the single onAction
 * callback as a RelationActionsBarAction. Which buttons appear depends on state.isInProfile and
 * state.relation. Outside the profile all five buttons show. Inside it, undo and boost are hidden,
 * and reject and interest appear only for the relation states that showRejectInterestInProfile
 * accepts. The message button is a labelled PrimaryButton when getMessageButtonText finds a string
 * for the relation state and gender flag, and an icon-only ActionButton otherwise.
 */
package com.main.compose.components.actionbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.main.R
import com.main.compose.components.button.ButtonThemes
import com.main.compose.components.button.PrimaryButton
import com.main.compose.theme.colors.GradientPalette
import com.main.enums.relation.RelationBaseState
import androidx.compose.ui.graphics.Color

@Suppress("CyclomaticComplexMethod")
@Composable
internal fun RelationActionsBar(
    state: RelationActionsState,
    onAction: (RelationActionsBarAction) -> Unit,
    modifier: Modifier = Modifier,
    isFemale: Boolean = true
) {
    // Undo visibility depends only on isInProfile and never on the relation state, so inside the
    // profile undo is hidden even when reject and interest are shown.
    val isRxBoostedVisible = !state.isInProfile
    // Reject and interest are always shown outside the profile
    val isFullBarVisible = !state.isInProfile || showRejectInterestInProfile(state.relation)

    // Resolved during composition because stringResource needs a composable context; a null result
    // picks the icon-only message button below.
    val messageText = getMessageButtonText(state.relation, isFemale)

    Row (
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isRxBoostedVisible) {
            ActionButton(
                iconId = R.drawable.ic_relation_undo,
                onClick = { onAction(RelationActionsBarAction.Undo) },
                isEnabled = state.undoEnabled,
                size = 44.dp,
                listOfGradient = IconGradient(
                    GradientPalette.ccActionRelationUndoGradientStart,
                    GradientPalette.ccActionRelationUndoGradientEnd,
                    315
                )
            )
        }

        // Reject and interest share isFullBarVisible, so they always appear or disappear together,
        // with the message button between them.
        if (isFullBarVisible) {
            ActionButton(
                iconId = R.drawable.ic_relation_reject,
                onClick = { onAction(RelationActionsBarAction.Reject) },
                isEnabled = state.rejectEnabled,
                size = 52.dp,
                listOfGradient = IconGradient(
                    GradientPalette.ccRelationRejectGradientStart,
                    GradientPalette.ccRelationRejectGradientEnd,
                    270
                )
            )
        }

        // Only a non-null label reaches this branch, for example rx_message_tx_message with
        // isFemale true, which gives a labelled button fixed at 60dp by 60dp. Because let returns
        // Unit, the run fallback runs only when messageText is null.
        messageText?.let {
            PrimaryButton(
                text = it,
                onClick = { onAction(RelationActionsBarAction.Message) },
                theme = ButtonThemes.relationMutual,
                isEnabled = state.messageEnabled,
                icon = painterResource(R.drawable.ic_relation_message_mutual),
                fixedHeight = 60.dp,
                fixedWidth = 60.dp
            )
        } ?: run {
            // The same Message action fires here, so callers cannot tell which of the two message
            // buttons was tapped.
            ActionButton(
                iconId = R.drawable.ic_relation_message,
                onClick = { onAction(RelationActionsBarAction.Message) },
                isEnabled = state.messageEnabled,
                size = 60.dp,
                theme = ButtonThemes.relationMessage,
                iconTint = Color.White
            )
        }

        if (isFullBarVisible) {
            ActionButton(
                iconId = R.drawable.ic_relation_interest,
                onClick = { onAction(RelationActionsBarAction.Interest) },
                isEnabled = state.interestEnabled,
                size = 52.dp,
                listOfGradient = IconGradient(
                    GradientPalette.ccRelationInterestGradientStart,
                    GradientPalette.ccRelationInterestGradientEnd,
                    315
                )
            )
        }

        // Being enabled is not enough to emit Boost, because the click goes through onBoostClick,
        // which checks isBoostable as well.
        if (!state.isInProfile) {
            BoostActionButton(
                state = state.expandBoost,
                onClick = { onBoostClick(state, onAction) },
                enabled = state.expandBoostEnabled
            )
        }
    }
}

/**
 * A tap on an enabled boost button sends nothing when expandBoost.isBoostable is false, so the
 * click is silently dropped.
 */
private fun onBoostClick(state: RelationActionsState, onAction: (RelationActionsBarAction) -> Unit) {
    if (state.expandBoost.isBoostable) {
        onAction(RelationActionsBarAction.Boost)
    }
}

@Composable
private fun getMessageButtonText(state: RelationBaseState?, isFemale: Boolean): String? {
    // Only the four interest and message combinations get a label, and isFemale picks the _gm_ or
    // _gf_ variant. For example, rx_message_tx_interest with isFemale false gives message_rx_gf_.
    // Every other state, including null, gives null.
    val textRes = when (state) {
        RelationBaseState.rx_message_tx_message -> if (isFemale) {
            R.string.feature___profile___relation__action___message_mutual_gm_
        } else {
            R.string.feature___profile___relation__action___message_mutual_gf_
        }
        RelationBaseState.rx_message_tx_interest -> if (isFemale) {
            R.string.feature___profile___relation__action___message_rx_gm_
        } else {
            R.string.feature___profile___relation__action___message_rx_gf_
        }
        RelationBaseState.rx_interest_tx_message -> if (isFemale) {
            R.string.feature___profile___relation__action___message_tx_gm_
        } else {
            R.string.feature___profile___relation__action___message_tx_gf_
        }
        RelationBaseState.rx_interest_tx_interest -> if (isFemale) {
            R.string.feature___profile___relation__action___message_none_gm_
        } else {
            R.string.feature___profile___relation__action___message_none_gf_
        }
        else -> null
    }

    // stringResource is called only when a resource id exists, so states without a label never
    // look up a string.
    return if (textRes == null) null else stringResource(textRes)
}

/**
 * Returns true for null and for the listed states, in each of which the tx part is none or visit.
 * Any state not listed, such as rx_message_tx_message, falls to else, which hides reject and
 * interest while in the profile.
 */
private fun showRejectInterestInProfile(state: RelationBaseState?): Boolean {
    return when (state) {
        null,
        RelationBaseState.rx_none_tx_none,
        RelationBaseState.rx_none_tx_visit,
        RelationBaseState.rx_visit_tx_none,
        RelationBaseState.rx_visit_tx_visit,
        RelationBaseState.rx_interest_tx_visit,
        RelationBaseState.rx_interest_tx_none,
        RelationBaseState.rx_message_tx_visit,
        RelationBaseState.rx_message_tx_none -> true
        else -> false
    }
}
