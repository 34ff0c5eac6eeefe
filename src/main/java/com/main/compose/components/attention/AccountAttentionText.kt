/*
 * Shows a one-line gradient label saying why an account deserves attention, picked by the
 * AccountAttentionState passed in. Each branch hands GradientText the same modifier, textStyle and
 * trailing numeric arguments. Only the text and the start and end GradientPalette colors vary
 * between branches.
 */
package com.main.compose.components.attention

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import com.main.R
import com.main.apis.models.AccountModel
import com.main.compose.components.text.GradientText
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.colors.GradientPalette
import com.main.devutilities.extensions.getGenderSpecificStringDefaultToUserOpposite
import com.main.models.account.AccountAttentionState

@Composable
fun AccountAttentionText(
    modifier: Modifier = Modifier,
    model: AccountModel,
    state: AccountAttentionState,
    textStyle: TextStyle = LocalAppTheme.current.text.base
) {
    // Read once at the top because the gender-specific string lookup in the first three branches
    // needs a Context.
    val context = LocalContext.current

    // The three fixed states pick a male or female string resource from model.sex. NewMessage
    // shows its own state.oneLine text as given, with no gender lookup. MessagedYou and NewMessage
    // share the message gradient colors, so both appear as message cues.
    when (state) {
        // Only this branch uses the interest gradient pair, with the interest string resources of
        // the match card.
        AccountAttentionState.LikedYou -> GradientText(
            modifier,
            context.getGenderSpecificStringDefaultToUserOpposite(
                male = R.string.feature___match___card___account__interest_gm_,
                female = R.string.feature___match___card___account__interest_gf_,
                gender = model.sex
            ),
            GradientPalette.ccRelationInterestGradientStart,
            GradientPalette.ccRelationInterestGradientEnd,
            225,
            1,
            textStyle
        )
        AccountAttentionState.MessagedYou -> GradientText(
            modifier,
            context.getGenderSpecificStringDefaultToUserOpposite(
                male = R.string.feature___match___card___account__message_gm_,
                female = R.string.feature___match___card___account__message_gf_,
                gender = model.sex
            ),
            GradientPalette.ccRelationMessageGradientStart,
            GradientPalette.ccRelationMessageGradientEnd,
            225,
            1,
            textStyle
        )
        // IsNew takes its strings from the profile resources, not the match-card resources used by
        // the two branches above, and has its own gradient pair.
        AccountAttentionState.IsNew -> GradientText(
            modifier,
            context.getGenderSpecificStringDefaultToUserOpposite(
                male = R.string.feature___profile___new_gm_,
                female = R.string.feature___profile___new_gf_,
                gender = model.sex
            ),
            GradientPalette.ccActionRelationNewGradientStart,
            GradientPalette.ccActionRelationNewGradientEnd,
            225,
            1,
            textStyle
        )

        is AccountAttentionState.NewMessage -> GradientText(
            modifier,
            state.oneLine,
            GradientPalette.ccRelationMessageGradientStart,
            GradientPalette.ccRelationMessageGradientEnd,
            225,
            1,
            textStyle
        )
    }
}
