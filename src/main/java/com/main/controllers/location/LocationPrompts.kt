/*
 * Shows the location-related dialogs and notification, and decides which of them to show from the
 * location state code that LocationController reports. runLocationPrompt is the entry point: it
 * reads the state and lets an optional preDialogAction stop the prompt. It then picks a dialog and
 * wraps the caller's dialogAction in the Runnables the dialog buttons run, adding tracking events
 * and the follow-up permission request or settings step. The show methods only fill CDialogInfo,
 * CDialogDualOption or TopNotification with string and drawable resources, and the object holds no
 * state. showLocationErrorDialog maps a failure to one of the two single-button error dialogs.
 */
package com.main.controllers.location

import android.content.Context
import androidx.fragment.app.Fragment
import com.main.R
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.Router
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.views.notifications.TopNotification
import org.chromium.net.NetworkException

object LocationPrompts {

    /**
     * Fallback for any error that is not a NetworkException; it uses the same headline and text
     * resources as showLocationErrorNotification, and no callback is passed for its accept button.
     */
    private fun showLocationErrorDefaultDialog(context: Context?) {
        CDialogInfo.showDialog(
                context = context,
                title = R.string.settings___location___error__app___not_found__headline.resToString(context),
                content = R.string.settings___location___error__app___not_found__content.resToString(context),
                buttonText = R.string.component___dialog___action__accept.resToString(context)
        )
    }

    /**
     * Chosen by showLocationErrorDialog for NetworkException failures; like the default dialog, it
     * passes no callback for its single button.
     */
    private fun showLocationErrorInternetDialog(context: Context?) {
        CDialogInfo.showDialog(
                context = context,
                title = R.string.settings___location___error__app___internet__headline.resToString(context),
                content = R.string.settings___location___error__app___internet__content.resToString(context),
                buttonText = R.string.component___dialog___action__accept.resToString(context)
        )
    }

    /**
     * Counterpart of the default error dialog shown as a top notification; it takes a non-null
     * Context because it uses resToStringNN and hands the same context to
     * Router.navigateToLocation when the notification is tapped.
     */
    fun showLocationErrorNotification(context: Context) {
        TopNotification(context).show(
                image = R.drawable.as_notification_default,
                title = R.string.settings___location___error__app___not_found__headline.resToStringNN(context),
                content = R.string.settings___location___error__app___not_found__content.resToStringNN(context),
                clickAction = { Router.navigateToLocation(context) }
        )
    }

    /**
     * The reject button is bound to cancelAction, and accept to action.
     */
    fun showLocationErrorProviderDisabledDialog(context: Context?, action: Runnable?, cancelAction: Runnable?) {
        // Both Runnables may be null and are passed to DialogActionItem as given; unlike the three
        // permission and outdated prompts below, this dialog has no illustration.
        CDialogDualOption.showDialog(
                context = context,
                title = R.string.settings___location___error__app___location__headline.resToString(context),
                content = R.string.settings___location___error__app___location__content.resToString(context),
                cancelAction = DialogActionItem(
                        text = R.string.component___dialog___action__reject.resToString(context),
                        action = cancelAction
                ),
                action = DialogActionItem(
                        text = R.string.component___dialog___action__accept.resToString(context),
                        action = action
                )
        )
    }

    /**
     * The named arguments are listed out of order. The dialog's cancelAction is always "later"
     * with cancelAction, and its action carries action.
     */
    fun showPermissionDeniedDialog(context: Context?, action: Runnable?, cancelAction: Runnable?) {
        // runLocationPrompt uses this dialog when LocationController.shouldRequestRational returns
        // true, and there the accept Runnable calls goToSettings instead of requesting the
        // permission again.
        CDialogDualOption.showDialog(
                context = context,
                illustration = R.drawable.as_settings_location_location_enable,
                title = R.string.settings___location___prompt___permission_denied__headline.resToString(context),
                content = R.string.settings___location___prompt___permission_denied__content.resToString(context),
                action = DialogActionItem(
                        text = R.string.settings___location___error__app___permission__action__denied.resToString(context),
                        action = action
                ),
                cancelAction = DialogActionItem(
                        text = R.string.component___dialog___action__later.resToString(context),
                        action = cancelAction
                )
        )
    }

    /**
     * Same layout as showPermissionDeniedDialog but with the not-set texts; runLocationPrompt uses
     * it when shouldRequestRational returns false and binds its accept button to
     * LocationController.requestPermission.
     */
    fun showPermissionNotSetDialog(context: Context?, action: Runnable?, cancelAction: Runnable?) {
        CDialogDualOption.showDialog(
                context = context,
                illustration = R.drawable.as_settings_location_location_enable,
                title = R.string.settings___location___prompt___permission_not_set__headline.resToString(context),
                content = R.string.settings___location___permission_not_set__content.resToString(context),
                action = DialogActionItem(
                        text = R.string.settings___location___permission_not_set__action.resToString(context),
                        action = action
                ),
                cancelAction = DialogActionItem(
                        text = R.string.component___dialog___action__later.resToString(context),
                        action = cancelAction
                )
        )
    }

    /**
     * Shown for state 701; runLocationPrompt binds both buttons to dialogAction alone, with no
     * tracking and no permission or settings call.
     */
    fun showLocationOutdatedDialog(context: Context?, action: Runnable?, cancelAction: Runnable?) {
        CDialogDualOption.showDialog(
                context = context,
                illustration = R.drawable.as_settings_location_location_enable,
                title = R.string.settings___location___prompt___location_outdated__headline.resToString(context),
                content = R.string.settings___location___location_outdated__content.resToString(context),
                action = DialogActionItem(
                        text = R.string.settings___location___location_outdated__action.resToString(context),
                        action = action
                ),
                cancelAction = DialogActionItem(
                        text = R.string.component___dialog___action__later.resToString(context),
                        action = cancelAction
                )
        )
    }

    /**
     * The check is by type, so subclasses of NetworkException also get the internet dialog; any
     * other Throwable, including one that merely wraps a NetworkException, gets the default
     * not-found dialog.
     */
    fun showLocationErrorDialog(context: Context?, error: Throwable) {
        when (error) {
            is NetworkException -> showLocationErrorInternetDialog(context)
            else -> showLocationErrorDefaultDialog(context)
        }
    }

    /**
     * Overload without a pre-dialog check, so each handled state goes straight to its dialog or,
     * for 702, straight to dialogAction.
     */
    fun runLocationPrompt(fragment: Fragment, tag: String, dialogAction: (locationState: Int, hasChanged: Boolean) -> Unit) = runLocationPrompt(fragment, tag, dialogAction, null)

    fun runLocationPrompt(
            fragment: Fragment,
            tag: String,
            dialogAction: (locationState: Int, hasChanged: Boolean) -> Unit,
            preDialogAction: ((locationState: Int) -> Boolean)?
    ) {
        // The state is read once per call; a value other than 700, 701 or 702 matches no branch,
        // so neither a dialog nor dialogAction follows.
        val locationState = LocationController.getLocationState(fragment.context)
        // 700 leads to the permission prompts, 701 to the outdated location prompt, 702 needs no prompt
        when (locationState) {
            // preDialogAction runs at most once per call and the prompt goes on unless it returns
            // exactly false: a null preDialogAction gives null != false, which is true, so the
            // dialog shows; a false result skips both the dialog and dialogAction.
            700 -> when {
                (preDialogAction?.invoke(locationState) != false) ->
                    when {
                        // Each button callback calls dialogAction before its follow-up step, so
                        // the caller gets hasChanged false on the enable paths before goToSettings
                        // or requestPermission runs, and true on each later path.
                        LocationController.shouldRequestRational(fragment) -> showPermissionDeniedDialog(fragment.context, Runnable {
                            BaseTracker.trackEvent(tag, "location_denied_view")
                            dialogAction(locationState, false)
                            LocationController.goToSettings(fragment)
                        }, Runnable {
                            // Both later buttons log the same event name, so this event alone does
                            // not tell which of the two permission dialogs was put off.
                            BaseTracker.trackEvent(tag, "location_standard_later")
                            dialogAction(locationState, true)
                        })
                        else -> showPermissionNotSetDialog(fragment.context, Runnable {
                            // Every event is logged with the caller's tag as its first argument,
                            // so the same event names are reported once per calling screen tag.
                            BaseTracker.trackEvent(tag, "location_standard_enable")
                            dialogAction(locationState, false)
                            LocationController.requestPermission(fragment)
                        }, Runnable {
                            BaseTracker.trackEvent(tag, "location_standard_later")
                            dialogAction(locationState, true)
                        })
                    }
            }
            // No tracking here; accept gives dialogAction(701, false) and later gives
            // dialogAction(701, true).
            701 -> when {
                (preDialogAction?.invoke(locationState) != false) -> showLocationOutdatedDialog(fragment.context, Runnable {
                    dialogAction(locationState, false)
                }, Runnable {
                    dialogAction(locationState, true)
                })
            }
            // No dialog for this state: when the check allows it, dialogAction is called at once
            // as dialogAction(702, false).
            702 -> when {
                (preDialogAction?.invoke(locationState) != false) -> dialogAction.invoke(locationState, false)
            }
        }
    }
}
