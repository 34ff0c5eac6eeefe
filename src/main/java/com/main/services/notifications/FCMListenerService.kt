/*
 * Handles incoming Firebase pushes and token refreshes. Each message's data is logged, and its
 * "type" key picks the path. An unknown type shows the message's notification part on the
 * marketing channel. A known type passes the data to CustomNotificationWorker when the user's
 * settings allow it, and to BackgroundUpdateWorker otherwise. New tokens go to DeviceTokenService
 * after basic dependencies are set up.
 */
package com.main.services.notifications

import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.main.controllers.BaseApplication
import com.main.controllers.dependency.DependencyController
import com.main.devutilities.BaseLog
import com.main.services.DeviceTokenService
import com.main.services.notifications.enums.NotificationType
import com.main.services.notifications.workers.BackgroundUpdateWorker
import com.main.services.notifications.workers.CustomNotificationWorker
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import kotlinx.coroutines.runBlocking

class FCMListenerService : FirebaseMessagingService() {

    private fun logMessage(message: RemoteMessage) {
        BaseLog.i("GCM", " >>------------------------ Payload")
        for ((key, value) in message.data) {
            BaseLog.i("GCM", "$key = \"$value\"")
        }
        BaseLog.i("GCM", " <<------------------------ Payload")
    }

    /// Whether a push of [type] should be shown to the user.
    ///
    /// Returns false when no user is logged in. Otherwise the user's
    /// per-type setting for the current visibility (in-app or out-of-app)
    /// decides; when no setting is available the push is shown.
    private fun shouldShowNotification(type: NotificationType): Boolean {
        // With no logged-in user the push goes to the background worker instead of being shown.
        if (UserAuthStore.instance.userToken == null) return false

        val isInApp = BaseApplication.instance.isActivityVisible
        // Local stores are set up before UserStore is read, and runBlocking holds this thread
        // until setup ends.
        runBlocking {
            DependencyController.instance.setupLocalStores(applicationContext)
        }
        val user = UserStore.instance.user
        val allowed: Boolean? = user?.setting?.isEnabled(type, isInApp)
        if (allowed == false) {
            val where = if (isInApp) "in-app" else "out-of-app"
            BaseLog.i("GCM", "push $type suppressed: $where setting is off")
        }
        // Example: a missing user or setting gives null, which shows the push; only an explicit
        // false hides it.
        return when (allowed) {
            true -> true
            false -> false
            null -> true
        }
    }

    private fun showSystemNotification(message: RemoteMessage) {
        // A message with no notification part is dropped without showing anything.
        val notification = message.notification ?: return

        NotificationUIBuilder.showDefaultSystemNotification(
            applicationContext,
            notification,
            "marketing_channel_id"
        )
    }

    override fun onMessageReceived(message: RemoteMessage) {
        logMessage(message)
        val typeKey = message.data["type"]
        val type = NotificationType.from(typeKey)

        // A push without a known type is shown as a plain system notification.
        if (type == null) {
            showSystemNotification(message)
            return
        }

        if (shouldShowNotification(type)) {
            // Every data entry is copied into the worker's input, so the worker sees the same
            // keys, including "type".
            val data = Data.Builder().putAll(message.data.mapValues { it.value }).build()
            val request = OneTimeWorkRequestBuilder<CustomNotificationWorker>().setInputData(data).build()

            WorkManager.getInstance(applicationContext).enqueue(request)
        } else {
            val data = Data.Builder().putAll(message.data.mapValues { it.value }).build()

            val request = OneTimeWorkRequestBuilder<BackgroundUpdateWorker>().setInputData(data).build()

            WorkManager.getInstance(applicationContext).enqueue(request)
        }
    }

    override fun onNewToken(token: String) {
        // Basics are set up before the token is passed on. didReceive only schedules work on the
        // main dispatcher, so this call returns quickly.
        runBlocking {
            DependencyController.instance.setupBasics(this@FCMListenerService)
            DeviceTokenService.didReceive(token)
        }
    }

    companion object {
        /**
         * For the current user's own account, relation and message_last are left out. A null
         * accountId also gets the short list when no user is loaded, since null equals null.
         */
        fun getAccountEmbeds(accountId: Long?): String {
            val currentUser = UserStore.instance.user
            return if (currentUser?.id == accountId) {
                "profile,description,portrait,images"
            } else {
                "profile,description,portrait,images,relation,message_last"
            }
        }
    }
}
