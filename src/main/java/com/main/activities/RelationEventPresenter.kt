/*
 * Collects mutual-match events for as long as the activity's lifecycle scope lives. Before each
 * one it waits until the activity is resumed, then asks MatchNotifier for a notification and shows
 * it.
 */
package com.main.activities

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.main.controllers.MatchNotifier
import com.main.enums.relation.RelationAction
import com.main.workflows.account.RelationEvent
import com.main.workflows.account.RelationEvents
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Presents mutual matches from [RelationEvents] in an activity.
 *
 * See [bind].
 */
class RelationEventPresenter(private val activity: BaseFragmentActivity<*>) {
    /**
     * Shows a notification for every mutual match once the activity is resumed.
     */
    fun bind() {
        activity.lifecycleScope.launch {
            // Matches are handled one at a time: the next one is not taken until the previous one
            // has been waited for and shown.
            RelationEvents.matches.collect { match ->
                activity.lifecycle.awaitResumed()
                match.showMatchNotification()
            }
        }
    }

    private suspend fun Lifecycle.awaitResumed() {
        // If the activity is already resumed, nothing is awaited.
        if (currentState >= Lifecycle.State.RESUMED) {
            return
        }
        suspendCancellableCoroutine { cont ->
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // The observer removes itself on the first resume or on cancellation, so
                        // it never stays registered after the wait.
                        removeObserver(this)
                        cont.resume(Unit)
                    }
                }
            }
            addObserver(observer)
            cont.invokeOnCancellation {
                removeObserver(observer)
            }
        }
    }

    private fun RelationEvent.MutualMatch.showMatchNotification() {
        val action = when (kind) {
            RelationEvent.MutualMatch.Kind.Interest -> RelationAction.Interest
            RelationEvent.MutualMatch.Kind.Message -> RelationAction.Message
        }
        // A null result from getMatchNotification means nothing is shown for this match.
        val (notificationContent, notificationActivityExtras) = MatchNotifier.getMatchNotification(
            context = activity,
            account = account,
            oldRelationTxState = null,
            action = action,
        ) ?: return
        MatchNotifier.showMatchNotification(
            context = activity,
            notificationModel = notificationContent,
            notificationData = notificationActivityExtras,
        )
    }
}
