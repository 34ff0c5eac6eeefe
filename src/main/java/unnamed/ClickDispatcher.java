/*
 * Serves as one View.OnClickListener for many screens: each instance pairs a target object with an
 * integer that picks, in onClick, which handler receives the click. Most branches cast the target
 * to one class and pass it and the clicked view to a static method of that class. A few call an
 * instance method instead, and 17 clears an edit text inline. The caller must pair each number
 * with a target of the matching class, since a mismatch fails the cast when the click arrives
 * rather than when the listener is built.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.facebook.login.DeviceAuthDialog;
import com.main.components.checkoutwidget.CheckoutWidgetSmall;
import com.main.components.dialogs.dialog.CDialogOverlay;
import com.main.components.dialogs.dialoginput.CDialogInputInterval;
import com.main.components.dialogs.dialoginput.CDialogInputText;
import com.main.components.dialogs.dialoginput.CDialogInputTextArea;
import com.main.components.inputs.CInputEmail;
import com.main.components.inputs.CInputPassword;
import com.main.components.inputs.CInputTextArea;
import com.main.pages.apprater.AppRaterDialog;
import com.main.pages.checkout.views.BenefitSection;
import com.main.pages.checkout.views.CheckoutContentView;
import com.main.pages.editprofile.views.details.views.EditDetailsAreaItemView;
import com.main.pages.editprofile.views.details.views.EditDetailsMultipleChoiceItemView;
import com.main.pages.editprofile.views.details.views.EditDetailsNameItemView;
import com.main.pages.editprofile.views.details.views.EditDetailsSingleChoiceItemView;
import com.main.pages.feature.feed.views.ads.AdsView;
import com.main.pages.feature.feed.views.components.CProfileView;
import com.main.pages.feature.feed.views.content.ContentBlogView;
import com.main.pages.feature.feed.views.content.ContentSuccessView;
import com.main.pages.feature.messages.views.ConversationProfileView;
import com.main.pages.settings.closeaccount.CloseAccountIntroFragment;
import com.main.pages.settings.closeaccount.feedback.CloseAccountFeedbackReasonFragment;
import com.main.pages.settings.editemail.EditEmailFragment;
import com.main.pages.settings.membership.cancel.CancelFeedbackReasonFragment;
import com.main.views.bottomsheetmenu.AppBottomSheetDialog;
import com.main.views.bottomsheetmenu.BottomSheetMenuItemView;
import com.main.views.notifications.BottomNotification;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Fixed at construction; 0 to 28 select named branches, and any other value, negatives
     * included, falls to the default branch.
     */
    public final int clickType;
    public final Object target;

    /**
     * The target comes first, then the click type; nothing here checks that the two match.
     */
    public ClickDispatcher(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are final, so these locals hold the same values for the whole call.
        int clickType0 = this.clickType;
        Object target0 = this.target;

        switch (clickType0) {
            // Each case casts the target to exactly one class: type 0 with an AdsView target calls
            // AdsView.openCheckout(target, view), while type 0 with any other target throws
            // ClassCastException.
            case 0: {
                AdsView.openCheckout((AdsView) target0, view);
                break;
            }
            case 1: {
                AppBottomSheetDialog.dismissFromClick((AppBottomSheetDialog) target0, view);
                break;
            }
            case 2: {
                AppRaterDialog.onButtonClick((AppRaterDialog) target0, view);
                break;
            }
            case 3: {
                BenefitSection.closeFromView((BenefitSection) target0, view);
                break;
            }
            case 4: {
                BottomNotification.onCloseClick((BottomNotification) target0, view);
                break;
            }
            case 5: {
                BottomSheetMenuItemView.handleItemClick((BottomSheetMenuItemView) target0, view);
                break;
            }
            case 6: {
                CDialogInputInterval.onDismissClick((CDialogInputInterval) target0, view);
                break;
            }
            case 7: {
                CDialogInputText.onDismissButtonClicked((CDialogInputText) target0, view);
                break;
            }
            case 8: {
                CDialogInputTextArea.onDismissButtonClicked((CDialogInputTextArea) target0, view);
                break;
            }
            case 9: {
                CDialogOverlay.onScrimClick((CDialogOverlay) target0, view);
                break;
            }
            case 10: {
                CInputEmail.onStateIconClicked((CInputEmail) target0, view);
                break;
            }
            case 11: {
                CInputPassword.handleStateIconClick((CInputPassword) target0, view);
                break;
            }
            case 12: {
                CInputTextArea.bridgeOnAfterViewsClickOutside((CInputTextArea) target0, view);
                break;
            }
            case 13: {
                CProfileView.onCardClick((CProfileView) target0, view);
                break;
            }
            case 14: {
                CancelFeedbackReasonFragment.forwardNextClick((CancelFeedbackReasonFragment) target0, view);
                break;
            }
            case 15: {
                CheckoutContentView.onTermsClick((CheckoutContentView) target0, view);
                break;
            }
            case 16: {
                CheckoutWidgetSmall.handleWidgetClick((CheckoutWidgetSmall) target0, view);
                break;
            }
            case 17: {
                // Case 17 works on the delegate's editText field directly; when that field is null
                // the click does nothing, not even refreshing the end icon.
                EditText editText = ((ClearTextDelegate) target0).editText;
                if (editText != null) {
                    // The text is fetched before focus moves, and this same Editable is the one
                    // cleared below.
                    Editable editable = editText.getText();
                    // Focus is handed to the edit text only when the clicked view itself has
                    // focus, so clearing does not pull focus from elsewhere.
                    if (view.hasFocus()) {
                        ((ClearTextDelegate) target0).editText.requestFocus();
                    }

                    // getText can yield null, so clearing is guarded; updateEndIcon still runs
                    // afterwards, letting the delegate redraw its icon for the emptied or missing
                    // text.
                    if (editable != null) {
                        editable.clear();
                    }

                    ((ClearTextDelegate) target0).updateEndIcon();
                }
                break;
            }
            case 18: {
                CloseAccountFeedbackReasonFragment.onCommitClick((CloseAccountFeedbackReasonFragment) target0, view);
                break;
            }
            case 19: {
                CloseAccountIntroFragment.onNextClick((CloseAccountIntroFragment) target0, view);
                break;
            }
            case 20: {
                ContentBlogView.handleMainContainerClick((ContentBlogView) target0, view);
                break;
            }
            case 21: {
                ContentSuccessView.handleMainContainerClick((ContentSuccessView) target0, view);
                break;
            }
            case 22: {
                ConversationProfileView.dispatchContainerClick((ConversationProfileView) target0, view);
                break;
            }
            // Case 23 calls the dialog's no-argument method and ignores the clicked view.
            case 23: {
                ((DeviceAuthDialog) target0).l();
                break;
            }
            // Case 24 likewise drops the view and only notifies the host.
            case 24: {
                ((TouchHost) target0).onHostClick();
                break;
            }
            case 25: {
                EditDetailsAreaItemView.onFrameClick((EditDetailsAreaItemView) target0, view);
                break;
            }
            case 26: {
                EditDetailsMultipleChoiceItemView.onEditFrameClicked((EditDetailsMultipleChoiceItemView) target0, view);
                break;
            }
            case 27: {
                EditDetailsNameItemView.onRowClicked((EditDetailsNameItemView) target0, view);
                break;
            }
            case 28: {
                EditDetailsSingleChoiceItemView.onFrameClick((EditDetailsSingleChoiceItemView) target0, view);
                break;
            }
            // Catch-all for any clickType outside 0 to 28, so the target must then be an
            // EditEmailFragment or the cast throws.
            default: {
                EditEmailFragment.hideKeyboardOnClick((EditEmailFragment) target0, view);
                break;
            }
        }

    }
}
