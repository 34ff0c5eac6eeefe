/*
 * Clears every account store when the system locale changes.
 */
package com.main.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.main.di.AppModule
import kotlinx.coroutines.runBlocking

class LocaleChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
            // runBlocking keeps onReceive from returning before clearing finishes.
            runBlocking {
                AppModule.instance.accountStore.clearAllStores()
            }
        }
    }
}
