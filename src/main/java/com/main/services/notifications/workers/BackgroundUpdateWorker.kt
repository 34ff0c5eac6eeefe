package com.main.services.notifications.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.main.controllers.dependency.DependencyController
import com.main.services.notifications.NotificationController
import com.main.services.notifications.models.NotificationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker for non-visual updates in the background.
 * It refreshes the lists of the account referenced by the notification without showing anything.
 */
class BackgroundUpdateWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // Parse the notification payload from the input data
            val dataMap = inputData.keyValueMap.mapValues { it.value as? String ?: "" }
            // Non-String input values become empty strings instead of being dropped, so every key
            // reaches NotificationData.from.
            val notificationData = NotificationData.from(dataMap)

            val applicationContext = applicationContext
            // Initialize the app basics
            DependencyController.instance.setupBasics(applicationContext)

            // Fetch the account referenced by the payload
            val account = notificationData.accountId?.toLongOrNull()?.let { NotificationController.fetchAccount(it) }

            // If the account was found, run the list updates
            if (account != null) {
                // Reached only when accountId parses as a Long and fetchAccount returns an
                // account; otherwise nothing updates and the work still succeeds.
                NotificationController.updateLists(account, notificationData.type)
                NotificationController.dispatchRxWorkflow(account, notificationData.type)
            }
            Result.success()

        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception ends the work as failed rather than retried, so WorkManager does not
            // run it again.
            Result.failure()
        }
    }
}
