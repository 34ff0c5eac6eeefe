/*
 * Defers one UI action against a BaseFragmentActivity, so a single Runnable class can carry any of
 * several dialog, navigation or spinner steps to be posted later. The constructor fixes the
 * activity and an integer action id. run dispatches on that id to a static helper in a checkout,
 * membership, boost, email, account or message page controller.
 */
package unnamed;

import com.main.activities.BaseFragmentActivity;
import com.main.activities.applink.pages.email.EmailController;
import com.main.controllers.account.complete.CompleteController;
import com.main.pages.checkout.controller.boost.BoostController;
import com.main.pages.checkout.controller.membership.MembershipController;
import com.main.pages.feature.message.TxMessageFragment;
import com.main.pages.settings.membership.views.MembershipActionRestoreView;
import com.main.util.CheckoutDialogs;

public final class ActivityActionRunnable implements Runnable {
  public final int actionId;

  public final BaseFragmentActivity activity;

  public ActivityActionRunnable(BaseFragmentActivity activity, int actionId) {
    this.actionId = actionId;
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Each id from 0 through 17 maps to exactly one helper: ids 1-4 go to BoostController, 5-7 to
    // CheckoutDialogs, 9-12 to EmailController and 14-16 to MembershipController. Any id outside 0
    // to 17 falls to the default branch and navigates to the portrait step, so an unmatched id
    // still performs an action.
    switch (actionId) {
      case 0: {
        BaseFragmentActivity.startSpinnerOnTransaction(activity);
        break;
      }
      case 13: {
        MembershipActionRestoreView.showRestoreResultDialog(activity);
        break;
      }
      case 14: {
        MembershipController.showPurchaseFailedDialog(activity);
        break;
      }
      case 15: {
        MembershipController.showGenericPurchaseError(activity);
        break;
      }
      case 16: {
        MembershipController.showProductOwnedError(activity);
        break;
      }
      case 9: {
        EmailController.returnToStartUpAndFinishVerify(activity);
        break;
      }
      case 7: {
        CheckoutDialogs.showBillingUnavailableDialog(activity);
        break;
      }
      case 8: {
        CompleteController.showPortraitUploadDialogForActivity(activity);
        break;
      }
      case 12: {
        EmailController.finishVerifyErrorDialog(activity);
        break;
      }
      case 17: {
        TxMessageFragment.exitAfterNotFound(activity);
        break;
      }
      case 6: {
        CheckoutDialogs.showPurchasePendingDialog(activity);
        break;
      }
      case 5: {
        CheckoutDialogs.showPurchaseErrorDialog(activity);
        break;
      }
      case 4: {
        BoostController.showPurchaseQueryError(activity);
        break;
      }
      case 3: {
        BoostController.showPurchaseErrorDialog(activity);
        break;
      }
      case 2: {
        BoostController.showGenericPurchaseFailure(activity);
        break;
      }
      case 1: {
        BoostController.showPurchaseFlowError(activity);
        break;
      }
      case 10: {
        EmailController.returnToStartUpAndFinishUnsubscribe(activity);
        break;
      }
      case 11: {
        EmailController.finishUnsubscribeErrorDialog(activity);
        break;
      }
      default: {
        TxMessageFragment.Companion.navigateToPortraitStep(activity);
        break;
      }
    }
  }
}
