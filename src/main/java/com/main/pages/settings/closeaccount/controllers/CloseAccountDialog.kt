/*
 * Builds the close-account flow's dialogs from string resources, one method per situation, and
 * resolves every text through resToString against the given context, which may be null. Plain
 * outcomes go through CDialogInfo with a single acknowledge label. The two yes-or-no decisions go
 * through CDialogDualOption, which gets the caller's Runnable on the confirming action only. The
 * object keeps no state, so callers just pick the method that fits.
 */
package com.main.pages.settings.closeaccount.controllers

import android.content.Context
import com.main.R
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.devutilities.extensions.resToString

object CloseAccountDialog {
    fun showDeactivateSuccess(context: Context?) {
        CDialogInfo.showDialog(
            context,
            null,
            R.string.settings___close_account___success___deactivate__headline.resToString(context),
            R.string.settings___close_account___success___deactivate__content.resToString(context),
            R.string.settings___close_account___success___deactivate__action.resToString(context)
        )
    }

    /**
     * Asks before deleting. The dismiss action has no Runnable, so only the confirm button, drawn
     * in the red button theme, runs actionConfirm.
     */
    fun showDeleteConfirm(context: Context?, actionConfirm: Runnable) {
        CDialogDualOption.showDialog(
            context,
            null,
            R.string.settings___close_account___close_type___confirm__delete__headline.resToString(context),
            R.string.settings___close_account___close_type___confirm__delete__content.resToString(context),
            DialogActionItem(
                R.string.settings___close_account___close_type___confirm__delete__action__dismiss.resToString(context),
                null
            ),
            null,
            DialogActionItem(
                R.string.settings___close_account___close_type___confirm__delete__action__confirm.resToString(context),
                actionConfirm
            ),
            CButtonTheme.Red
        )
    }

    fun showDeleteSuccess(context: Context?) {
        CDialogInfo.showDialog(
            context,
            null,
            R.string.settings___close_account___success___delete__headline.resToString(context),
            R.string.settings___close_account___success___delete__content.resToString(context),
            R.string.settings___close_account___success___delete__action.resToString(context)
        )
    }

    /**
     * Unlike the other info dialogs, this one passes an illustration drawable. It also reuses the
     * dialog component's generic accept label rather than a close-account-specific action text.
     */
    fun showErrorSubscription(context: Context?) {
        CDialogInfo.showDialog(
            context,
            R.drawable.as_settings_close_account_error,
            R.string.settings___close_account___error___headline.resToString(context),
            R.string.settings___close_account___error___content.resToString(context),
            R.string.component___dialog___action__accept.resToString(context)
        )
    }

    /**
     * Built like the delete confirmation but with reactivation texts and no theme argument, so the
     * confirm button keeps CDialogDualOption's default look.
     */
    fun showReactivateAccount(context: Context?, actionConfirm: Runnable) {
        CDialogDualOption.showDialog(
            context,
            null,
            R.string.auth___reactivate___title.resToString(context),
            R.string.auth___reactivate___content.resToString(context),
            DialogActionItem(
                R.string.auth___reactivate___action__cancel.resToString(context),
                null
            ),
            null,
            DialogActionItem(
                R.string.auth___reactivate___action__reactivate.resToString(context),
                actionConfirm
            )
        )
    }
}
