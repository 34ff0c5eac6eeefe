/*
 * Runs app-wide cleanup whenever the observed lifecycle stops, using a coroutine scope that is
 * cancelled when the lifecycle is destroyed.
 */
package com.main.controllers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.main.controllers.sync.PrefetchController
import com.main.devutilities.cache.Cache
import com.main.di.AppModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class AppLifecycleObserver(
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
        // Records when the app went to the background and clears the rater's per-session flag, so
        // the prompt may show again in the next foreground period.
        coroutineScope.launch {
            PrefetchController.stop()
            Cache.store("user_", "Time_in_background", DateTime().toString())
            AppRaterController.resetHasBeenShown()
            AppModule.instance.accountStore.flushAllPersistence()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        coroutineScope.cancel()
    }
}
