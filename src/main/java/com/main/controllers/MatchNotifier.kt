/*
 * Builds and shows an in-app mutual-interest notification. getMatchNotification returns a model
 * and data pair only when the old tx state was below Interest, the account's rx relation is now at
 * least Interest, and a profile, received-relations or main pager screen is showing; otherwise it
 * returns null. showMatchNotification then hands that pair to the current activity's
 * showNotification.
 */
package com.main.controllers

import android.content.Context
import com.main.R
import com.main.apis.models.AccountModel
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.getGenderSpecificString
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.interfaces.equal
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.interfaces.lessThan
import com.main.enums.relation.RelationAction
import com.main.enums.relation.RelationType
import com.main.pages.feature.profile.ProfileFragment
import com.main.pages.feature.relationrx.RelationRxFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.services.notifications.enums.NotificationType
import com.main.services.notifications.models.NotificationData
import com.main.services.notifications.models.NotificationModel

object MatchNotifier {

    /**
     * oldRelationTxState is the state before the action, as parsed by RelationType.from. For
     * example an old state below Interest and an rx of Interest pass the check, and an account
     * with no relation returns null.
     */
    fun getMatchNotification(context: Context, account: AccountModel, oldRelationTxState: String?, action: RelationAction) : Pair<NotificationModel, NotificationData>? {
        account.relation?.let { relation ->
            if (RelationType.from(oldRelationTxState) lessThan RelationType.Interest && relation.rx_relation largerThanOrEqual RelationType.Interest) {
                 val asBaseFragmentActivity = context.asBaseFragmentActivity()

                // A ProfileFragment counts as either the current or the previous fragment, but the
                // other two types count only as the current fragment. A context that is not a base
                // fragment activity fails every check.
                if (asBaseFragmentActivity?.currentFragment is ProfileFragment ||
                        asBaseFragmentActivity?.previousFragment is ProfileFragment ||
                        asBaseFragmentActivity?.currentFragment is RelationRxFragment ||
                        asBaseFragmentActivity?.currentFragment is MainPagerFragment) {
                    val notificationModel       = NotificationModel()
                    val notificationData        = NotificationData()

                    notificationModel.type      = NotificationType.InterestMutual
                    // The type is always InterestMutual. The action is InterestMutual only when rx
                    // is exactly Interest and the user's action was Interest; any other case, such
                    // as rx above Interest, gives MessageMutual.
                    notificationModel.action    = if (relation.rx_relation equal RelationType.Interest && action == RelationAction.Interest) NotificationType.InterestMutual else NotificationType.MessageMutual

                    notificationModel.title     = R.string.feature___profile___push_notification___interest_mutual__title.resToStringNN(context)
                    // The template is picked by the account's gender and then filled with the
                    // account's name.
                    notificationModel.message   = String.format(context.getGenderSpecificString(R.string.feature___profile___push_notification___interest_mutual__content_gm_, R.string.feature___profile___push_notification___interest_mutual__content_gf_, account), account.name)

                    notificationModel.account_id = account.id

                    notificationData.account    = account
                    notificationData.type       = NotificationType.InterestMutual

                    return Pair(notificationModel, notificationData)
                }
            }
        }

        return null
    }

    fun showMatchNotification(context: Context?, notificationModel: NotificationModel, notificationData: NotificationData?) {
        // A null context, or one that is not a base fragment activity, shows nothing.
        context?.asBaseFragmentActivity()?.showNotification(notificationModel, notificationData, true)
    }
}
