package com.main.pages.debugmenu.datagenerator

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure

/** Sends the debug menu's delayed test push once its delay has passed; the input holds the request's keys. */
class DebugPushNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = try {
        ApiServiceFactory.getTestApi().postNotification(HashMap(inputData.keyValueMap)).throwFailure().blockingFirst()
        Result.success()
    } catch (e: Exception) {
        Result.failure()
    }
}
