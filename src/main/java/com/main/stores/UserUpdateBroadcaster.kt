/*
 * Turns field changes of one signed-in user in UserStore's stream into local broadcasts and list
 * refreshes. start seeds oldUser and subscribes on AppIO.scheduler. handleUserChanged diffs only
 * same-id pairs and then always keeps the new user as the baseline. broadcastChanges computes
 * every flag before acting on any. stop disposes the subscription so start can subscribe again.
 */
package com.main.stores

import android.content.Context
import android.content.Intent
import com.main.activities.main.MainActivity
import com.main.apis.models.UserModel
import com.main.controllers.BaseApplication
import com.main.devutilities.cache.Cache
import com.main.devutilities.extensions.publishLocalBroadcast
import com.main.enums.EmailStatus
import com.main.pages.feature.prefer.PreferFragment
import com.main.threads.AppIO
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.OptionalValue

/**
 * Subscribes to [UserStore]'s stream and publishes targeted local broadcasts
 * whenever particular fields of the same user change (name, membership state,
 * boost state, progress, email verification, prefer counts).
 *
 * Lifecycle: [start] subscribes; [stop] disposes.
 */
class UserUpdateBroadcaster {
    companion object {
        val instance = UserUpdateBroadcaster()
    }

    /**
     * Baseline for the next diff. It is replaced on every emission, including null and a different
     * user.
     */
    private var oldUser: UserModel? = null
    private var disposable: Disposable? = null

    private fun broadcastChanges(context: Context, oldUser: UserModel, newUser: UserModel) {
        // A difference in any of the three counts triggers this, and so does prefer appearing or
        // disappearing, since a missing side compares as null.
        val prefer = oldUser.prefer?.count_filled != newUser.prefer?.count_filled
                || oldUser.prefer?.count_min != newUser.prefer?.count_min
                || oldUser.prefer?.count_total != newUser.prefer?.count_total
        val name = (oldUser.account?.name == newUser.account?.name).not()
        val membership = oldUser.membership?.is_limited != newUser.membership?.is_limited
                || oldUser.membership?.membership_state != newUser.membership?.membership_state
        val boost = oldUser.boost?.is_boostable != newUser.boost?.is_boostable
                || oldUser.boost?.boost_left != newUser.boost?.boost_left
                || oldUser.boost?.boost_end_at != newUser.boost?.boost_end_at
                || oldUser.boost?.promote_boost != newUser.boost?.promote_boost
        // Fires only on a Pending to Verified change of the raw email_status string. Other
        // transitions are ignored.
        val verified = oldUser.email_status == EmailStatus.Pending.apiName
                && newUser.email_status == EmailStatus.Verified.apiName
        val progress = oldUser.progress != newUser.progress

        if (name) {
            context.publishLocalBroadcast("account_manage_update_user_name")
        }
        if (membership) {
            // The clear is started but not awaited, so the list refresh below runs right away.
            Cache.clearUserData(context).subscribe()
            // Membership and boost both publish account_manage_update_list, so one emission that
            // changes both sends it twice.
            updateMembershipDependantLists(BaseApplication.instance.currentActivity)
        }
        if (boost) {
            updateBoostDependantLists(BaseApplication.instance.currentActivity)
        }
        if (progress) {
            updateProgressDependantLists(BaseApplication.instance.currentActivity)
        }
        if (verified) {
            context.publishLocalBroadcast(Intent("app_link_verify_email_success"))
        }
        if (prefer) {
            context.publishLocalBroadcast(Intent("prefer_count_updated").apply {
                putExtra("count_filled", newUser.prefer?.count_filled)
                putExtra("count_min", newUser.prefer?.count_min)
                putExtra("count_total", newUser.prefer?.count_total)
            })
        }
    }

    private fun handleUserChanged(context: Context, oldUser: UserModel?, newUser: UserModel?) {
        // Sign-in, sign-out or a switch of account publishes nothing and only resets the baseline.
        if (oldUser != null && newUser != null && oldUser.id == newUser.id) {
            broadcastChanges(context, oldUser, newUser)
        }
        this.oldUser = newUser
    }

    private fun updateBoostDependantLists(context: Context?) {
        context?.publishLocalBroadcast("account_manage_update_list")
    }

    private fun updateMembershipDependantLists(context: Context?) {
        context?.publishLocalBroadcast("account_manage_update_list")
        (context as? MainActivity)
            ?.supportFragmentManager
            ?.findFragmentByTag(PreferFragment::class.java.toString())
            ?.let { it as? PreferFragment }
            ?.refreshPage()
    }

    private fun updateProgressDependantLists(context: Context?) {
        context?.publishLocalBroadcast("edit_update_list")
    }

    fun start(context: Context) {
        if (disposable != null) return
        // The stream replays its current value on subscribe, so seeding oldUser here makes that
        // first emission compare the user with itself.
        oldUser = UserStore.instance.user
        val updates = UserStore.instance.stream
            .subscribeOn(AppIO.scheduler)
            .observeOn(AppIO.scheduler)
        disposable = updates.subscribe { update: OptionalValue ->
            handleUserChanged(context, oldUser, update.valueOrNull() as UserModel?)
        }
    }

    fun stop() {
        disposable?.dispose()
        // Clearing the handle lets a later start subscribe again.
        disposable = null
    }
}
