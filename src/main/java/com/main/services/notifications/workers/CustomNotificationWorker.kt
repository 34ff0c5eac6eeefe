/*
 * Turns the worker's input data into a NotificationData, then does the work on the IO dispatcher:
 * basic setup, a list refresh for the referenced account, loading a portrait bitmap, setting the
 * app badge, showing the notification and creating an app shortcut. Input values that are not
 * strings become empty strings. The list refresh and account attachment run only when the account
 * id parses as a Long and an account is fetched.
 */
package com.main.services.notifications.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.main.activities.main.MainActivity
import com.main.activities.startup.StartUpActivity
import com.main.controllers.BaseApplication
import com.main.controllers.dependency.DependencyController
import com.main.services.notifications.NotificationController
import com.main.services.notifications.NotificationUIBuilder
import com.main.services.notifications.helpers.AppShortcutHelper
import com.main.services.notifications.models.NotificationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker to process and display custom notifications.
 */
class CustomNotificationWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * Picks the shortcut's target: MainActivity only while it is the current activity, otherwise
     * StartUpActivity.
     */
    private fun getIntentClass(): Class<*> {
        return if (BaseApplication.instance.currentActivity is MainActivity) MainActivity::class.java else StartUpActivity::class.java
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // Parse the notification payload from the input data
            val dataMap = inputData.keyValueMap.mapValues { it.value as? String ?: "" }
            val notificationData = NotificationData.from(dataMap)

            val applicationContext = applicationContext
            // Initialize the app basics
            DependencyController.instance.setupBasics(applicationContext)

            // Fetch the account referenced by the payload
            val account = notificationData.accountId?.toLongOrNull()?.let { NotificationController.fetchAccount(it) }

            // If the account was found, run the list updates
            if (account != null) {
                NotificationController.updateLists(account, notificationData.type)
                NotificationController.dispatchRxWorkflow(account, notificationData.type)
                // Attached only when an account was found, so a missing or unparsable account id
                // leaves this field as NotificationData.from left it.
                notificationData.account = account
            }

            // Load portrait image
            val portrait = NotificationController.tryLoadPortrait(
                    applicationContext,
                    notificationData.portraitUrl,
                    notificationData.isRestricted,
                    notificationData.gender
            )
            // Stored on the payload before it is passed to the notification builder, so the built
            // notification receives the portrait with the rest of the data.
            notificationData.bitmap = portrait

            // Apply App Badge Count
            AppShortcutHelper.setAppBadgeCount(applicationContext, notificationData.badge?.toIntOrNull())

            // Build and Show
            NotificationUIBuilder.showCustomNotification(applicationContext, notificationData)
            AppShortcutHelper.createAppShortcut(applicationContext, notificationData, getIntentClass())

            Result.success()

        } catch (e: Exception) {
            // Any exception, including one from setup or the account fetch, ends the work as
            // failed, which WorkManager does not retry.
            e.printStackTrace()
            Result.failure()
        }
    }
}
