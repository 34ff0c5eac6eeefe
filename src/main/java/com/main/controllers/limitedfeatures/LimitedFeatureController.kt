/*
 * Routes the user toward messaging another account, gated on the signed-in user's message
 * restriction from UserStore. Every entry point reads limitMessage() first. Only MembershipStrict
 * changes the route, sending the user to checkout or to the profile instead. Any other value,
 * including null when no user is stored, leads to the conversation or the message composer. The
 * Boolean variants return whether the messaging route was taken.
 */
package com.main.controllers.limitedfeatures

import android.content.Context
import com.main.apis.models.AccountModel
import com.main.components.actionbars.relationactions.ICRelationActions
import com.main.controllers.Router
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.enums.BenefitType
import com.main.enums.LimitMessageRestriction
import com.main.pages.feature.message.TxMessageFragment
import com.main.stores.UserStore

object LimitedFeatureController {

    fun useLimitedFeatureConversation(
        context: Context,
        account: AccountModel,
        callerClass: Class<*>?
    ): Boolean {
        val restriction = UserStore.instance.user?.restriction?.limitMessage()

        if (restriction == LimitMessageRestriction.MembershipStrict) {
            // Under strict membership, only an account with an empty latest-messages list goes to
            // checkout. A null list or existing messages still open the conversation.
            if (account.messages_latest?.isEmpty() == true) {
                Router.navigateToCheckout(
                    context, account, BenefitType.Message, callerClass
                )
                return false
            }
        }

        Router.navigateToConversation(
            context, account, callerClass
        )

        return true
    }

    fun useLimitedFeatureConversationOrProfile(
        context: Context?,
        account: AccountModel?,
        callerClass: Class<*>?,
        pagerIndex: Int = 0
    ) {
        val restriction = UserStore.instance.user?.restriction?.limitMessage()

        // Under strict membership the profile opens at pagerIndex, with the relation's tx_unmatch
        // flag.
        if (restriction == LimitMessageRestriction.MembershipStrict) {
            Router.navigateToProfile(
                context,
                account?.id,
                account?.relation?.tx_unmatch,
                pagerIndex = pagerIndex
            )
            return
        }

        Router.navigateToConversation(
            context, account, callerClass
        )
    }

    fun useLimitedFeatureMessage(
        context: Context,
        account: AccountModel,
        listener: ICRelationActions
    ): Boolean {
        val restriction = UserStore.instance.user?.restriction?.limitMessage()

        if (restriction == LimitMessageRestriction.MembershipStrict) {

            // Under strict membership checkout is always shown, with the listener's class passed
            // as the caller.
            Router.navigateToCheckout(
                context, account, BenefitType.Message, listener.javaClass
            )

            return false
        }

        // If the context is not a base fragment activity, nothing opens, but true is still
        // returned.
        context.asBaseFragmentActivity()
            ?.let { TxMessageFragment.goToFragment(it, listener, account) }
        return true
    }

    fun useLimitedFeatureConversationOrProfile(
        context: Context?,
        accountId: Long?,
        callerClass: Class<*>?
    ) {
        val restriction = UserStore.instance.user?.restriction?.limitMessage()

        if (restriction == LimitMessageRestriction.MembershipStrict) {
            // This id-based variant passes no unmatch flag to the profile.
            Router.navigateToProfile(context, accountId, null)
            return
        }

        Router.navigateToConversationWithId(context, accountId, callerClass)
    }
}
