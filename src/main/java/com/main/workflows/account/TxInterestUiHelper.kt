/*
 * Maps each TxInterestResult to its UI reaction. Sent does nothing. The moderate and daily limits
 * show an info dialog with headline, content and accept text resolved from string resources. A
 * membership limit opens checkout for Interest, and a missing portrait shows the portrait-required
 * dialog.
 */
package com.main.workflows.account

import android.content.Context
import com.main.R
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.Router
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.BenefitType
import com.main.pages.editprofile.views.portrait.controllers.EditPortraitController

object TxInterestUiHelper {

    fun handle(context: Context, result: TxInterestResult, callerClass: Class<*>) {
        // The when handles every subtype of the sealed result, so a new subtype needs a branch
        // here.
        when (result) {
            is TxInterestResult.Sent -> {
                // No UI action needed
            }

            is TxInterestResult.Restricted.ModerateLimit -> {
                CDialogInfo.showDialog(
                    context = context,
                    title = R.string.feature___relation___interest_restriction___moderate__headline.resToStringNN(context),
                    content = R.string.feature___relation___interest_restriction___moderate__content.resToStringNN(context),
                    buttonText = R.string.component___dialog___action__accept.resToStringNN(context),
                )
            }

            is TxInterestResult.Restricted.MembershipLimit -> {
                // The account may be null and is forwarded as is; callerClass is used only in this
                // branch.
                Router.navigateToCheckout(
                    context,
                    result.account,
                    BenefitType.Interest,
                    callerClass,
                )
            }

            is TxInterestResult.Restricted.DailyLimit -> {
                CDialogInfo.showDialog(
                    context = context,
                    title = R.string.feature___relation___interest_restriction___daily_limit__headline.resToStringNN(context),
                    content = R.string.feature___relation___interest_restriction___daily_limit__content.resToStringNN(context),
                    buttonText = R.string.component___dialog___action__accept.resToStringNN(context),
                )
            }

            is TxInterestResult.Restricted.PortraitRequired -> {
                // The lambda is handed to the dialog and routes to the step named "portrait" only
                // when the dialog invokes it.
                EditPortraitController.showPortraitRequiredDialog(
                    context,
                    { Router.navigateToStep(context, "portrait") },
                )
            }
        }
    }
}
