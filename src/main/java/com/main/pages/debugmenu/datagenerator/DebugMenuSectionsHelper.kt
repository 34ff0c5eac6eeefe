/*
 * Provides debug-menu actions that ask a test backend to change account state or to send pushes,
 * emails and websocket events, and then report the outcome with a toast. Each Rx call subscribes
 * on AppIO.scheduler and delivers on the Android main thread, so toasts, fragment changes and
 * store resets run on the UI thread. patchTest is the shared path for state changes: on success it
 * parses the reply, refreshes the debug menu when it is showing, and invalidates the account
 * stores. Delayed app pushes go through WorkManager, while delayed email and websocket pushes only
 * postpone the Rx subscription.
 */
package com.main.pages.debugmenu.datagenerator

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.main.R
import com.main.activities.main.MainActivity
import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.BackendException
import com.main.apis.client.throwFailure
import com.main.apis.implementations.TestApi
import com.main.controllers.test.TestController
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.toWeakReference
import com.main.di.AppModule
import com.main.pages.BaseFragment
import com.main.pages.checkout.ProcessingFragment
import com.main.pages.debugmenu.DebugMenuFragment
import com.main.threads.AppIO
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.runBlocking

/**
 * Stateless holder: every method works only from its arguments and the app-wide AppModule and
 * ApiServiceFactory.
 */
object DebugMenuSectionsHelper {
    /**
     * A getter, so ApiServiceFactory is asked for the API on every access instead of once when the
     * object is first used.
     */
    private val testApi: TestApi get() = ApiServiceFactory.getTestApi()

    fun clearLocalConversations() {
        // runBlocking holds the calling thread until both suspend clears finish. The outbox is
        // cleared first, then the store. When called from deleteRelations, this thread is the main
        // thread.
        runBlocking {
            AppModule.instance.messageOutbox.clear()
            AppModule.instance.conversationStore.clearAll()
        }
        // Runs only after both clears have completed, because runBlocking returns only then.
        AppModule.instance.conversationRepository.resetPreloadThrottle()
    }

    /**
     * Nothing is sent until the caller subscribes. Local conversations are cleared only on
     * success, after patchTest's own toast, menu refresh and store invalidation.
     */
    fun deleteRelations(context: Context, value: String): Observable<String> {
        return patchTest(context, "account_relation_delete", value)
                .doOnNext { _: String ->
                    clearLocalConversations()
                }
    }

    internal fun navigateTo(context: Context, fragment: BaseFragment<*>) {
        val activity = context.asBaseFragmentActivity()
        // If the context does not resolve to a BaseFragmentActivity, the call does nothing.
        activity?.beginTransactionTo(fragment, R.id.fragmentPlaceholder)
    }

    fun navigateToProcessingPage(context: Context, state: ProcessingFragment.ProcessState,
                                 billingType: String, exception: Throwable? = null) {
        val processingFragment = ProcessingFragment()
        processingFragment.setBillingType(billingType)
        navigateToProgress(context, processingFragment)
        // The runnable holds the fragment only weakly, so a stored runnable does not keep a
        // removed fragment alive. If the fragment is gone, the runnable does nothing.
        val weakReference = WeakReference<ProcessingFragment>(processingFragment)
        processingFragment.setTestRunnable {
            weakReference.get()?.setState(state, exception)
        }
    }

    /**
     * Does nothing unless the context is a MainActivity.
     */
    private fun navigateToProgress(context: Context, fragment: BaseFragment<*>) {
        val activity = context as? MainActivity ?: return
        val res = activity.resources
        val fm = activity.supportFragmentManager
        val transaction = fm.beginTransaction()
        // Only a false R.bool.tablet gives slide animations in both directions. Any other result
        // uses fades for the exit and pop-enter.
        if (res?.getBoolean(R.bool.tablet) == false) {
            transaction.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_top,
                    R.anim.enter_from_bottom, R.anim.exit_to_top)
        } else {
            transaction.setCustomAnimations(R.anim.enter_from_bottom, android.R.anim.fade_out,
                    android.R.anim.fade_in, R.anim.exit_to_top)
        }
        // The back-stack entry is named by the fragment's getTag(), while the transaction tags the
        // fragment with its class string. Back pops the processing page.
        transaction.addToBackStack(fragment.getTag())
        transaction.replace(R.id.fragmentPlaceholder, fragment, fragment.javaClass.toString())
        // The commit goes ahead even after the activity has saved its state, so it does not throw
        // there, but it can be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    fun patchTest(context: Context, key: String, value: String): Observable<String> {
        val contextRef = context.toWeakReference()
        val patched: Observable<String> = TestController.patchTest(key, value)
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { response: String ->
                    Toast.makeText(context, "Patch test $key  $value success", Toast.LENGTH_SHORT).show()
                    // A malformed body throws JSONException inside doOnNext. RxJava turns that
                    // into an error, which reaches doOnError and the subscriber.
                    val json = JSONObject(response)
                    val isTest = json.getBoolean("test_enabled")
                    // "user" is read only when test_enabled is true, so a disabled reply passes
                    // null and needs no user field.
                    val user = if (isTest) json.getString("user") else null
                    // If the context has been collected, get() returns null and the refresh is
                    // skipped.
                    refreshDebugMenu(contextRef.get(), isTest, user)
                    AppModule.instance.accountStore.invalidateAllStores()
                }
        // doOnError only shows a toast; the subscriber still receives the error and must handle
        // it.
        return patched
                .doOnError { throwable: Throwable -> Toast.makeText(context, "Patch test $key  $value failed: $throwable", Toast.LENGTH_LONG).show() }
    }

    fun pushNotification(context: Context, senderId: Long?, type: String, delay: Long = 0) {
        // A positive delay, for example 30, hands the push to WorkManager to fire after 30
        // seconds. Zero or negative sends it at once.
        if (delay > 0) {
            schedulePushNotification(context, senderId, type, delay)
            return
        }
        val params = HashMap<String, Any>()
        params["method"] = "app_push"
        params["type"] = type
        // account_tx_id is left out entirely when there is no sender, rather than sent as null.
        if (senderId != null) {
            params["account_tx_id"] = senderId
        }

        testApi.postNotification(params).throwFailure()
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _: ApiResponse -> Toast.makeText(context, "Push $type success", Toast.LENGTH_SHORT).show() },
                        { error: Throwable ->
                            val apiError = (error as? BackendException)?.toApiError()
                            // For errors that are not BackendException, apiError is null and the
                            // toast reads "failed: null".
                            Toast.makeText(context, "Push $type failed: ${apiError?.message}", Toast.LENGTH_SHORT).show()
                        })
    }

    fun pushNotificationAppLinkEmail(context: Context) {
        // Fixed email method and type with no sender id and no delay.
        testApi.postNotification(hashMapOf<String, Any>("method" to "email", "type" to "test_applink")).throwFailure()
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { _: ApiResponse -> Toast.makeText(context, "Post success", Toast.LENGTH_SHORT).show() },
                        { error: Throwable ->
                            val apiError = (error as? BackendException)?.toApiError()
                            Toast.makeText(context, "Post failed: ${apiError?.message}", Toast.LENGTH_SHORT).show()
                        })
    }

    fun pushNotificationEmail(context: Context, senderId: Long?, type: String, delay: Long = 0) {
        val params = HashMap<String, Any>()
        params["method"] = "email"
        params["type"] = type
        if (senderId != null) {
            params["account_tx_id"] = senderId
        }
        val request = testApi.postNotification(params).throwFailure()
        // The delay runs inside the process: the request starts delay seconds after subscription,
        // and a delay of 0 starts it at once.
        request.delaySubscription(delay, TimeUnit.SECONDS)
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { _: ApiResponse -> Toast.makeText(context, "Push $type success", Toast.LENGTH_SHORT).show() },
                        { error: Throwable ->
                            val apiError = (error as? BackendException)?.toApiError()
                            Toast.makeText(context, "Push $type failed: ${apiError?.message}", Toast.LENGTH_SHORT).show()
                        })
    }

    fun pushWebsocket(context: Context, type: String, delay: Long = 0) {
        val params = HashMap<String, Any>()
        params["method"] = "websocket"
        params["type"] = type
        // Same flow as the email push, but a websocket event carries no sender id.
        val request = testApi.postNotification(params).throwFailure()
        request.delaySubscription(delay, TimeUnit.SECONDS)
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { _: ApiResponse -> Toast.makeText(context, "Push $type success", Toast.LENGTH_SHORT).show() },
                        { error: Throwable ->
                            val apiError = (error as? BackendException)?.toApiError()
                            Toast.makeText(context, "Push $type failed: ${apiError?.message}", Toast.LENGTH_SHORT).show()
                        })
    }

    fun reactivateAccounts(context: Context) {
        TestController.reactivateAccounts()
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _: ApiResponse -> Toast.makeText(context, "Reactivate accounts success", Toast.LENGTH_SHORT).show() },
                        { _: Throwable -> Toast.makeText(context, "Reactivate accounts failed", Toast.LENGTH_LONG).show() })
    }

    fun refreshActivity(context: Context) {
        (context as? Activity)?.run {
            finish()
            // Finishes the activity and starts it again with its own launch intent. Any context
            // that is not an Activity is ignored.
            startActivity(intent)
        }
    }

    /**
     * Only a DebugMenuFragment that is the current fragment is refreshed. A null context or any
     * other fragment makes this a no-op.
     */
    fun refreshDebugMenu(context: Context?, isTest: Boolean, userDump: String?) {
        (context?.asBaseFragmentActivity()?.currentFragment as? DebugMenuFragment)
                ?.refreshPage(isTest, userDump)
    }

    /**
     * Sets the app UI language; a null or blank tag applies the empty locale list.
     */
    fun setLocale(languageTag: String?) {
        val newLocale = if (languageTag.isNullOrBlank()) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            // The blank check smart-casts the tag to non-null here. For example, "de-DE" gives a
            // one-locale list.
            LocaleListCompat.forLanguageTags(languageTag)
        }
        // AppCompat stores this app-wide and recreates running activities when the locales change.
        AppCompatDelegate.setApplicationLocales(newLocale)
    }

    private fun schedulePushNotification(context: Context, senderId: Long?, type: String, delay: Long) {
        // Keys match the immediate push in pushNotification, so the worker can build the same
        // request.
        val input = LinkedHashMap<String, Any>().apply {
            put("method", "app_push")
            put("type", type)
            if (senderId != null) {
                put("account_tx_id", senderId)
            }
        }
        // Data accepts the String and Long values put here.
        val dataInput = Data.Builder().putAll(input).build()

        // The delay is in seconds. The worker gets the same method, type and optional
        // account_tx_id keys that an immediate push sends.
        val delayedPush = OneTimeWorkRequest.Builder(DebugPushNotificationWorker::class.java)
                .setInitialDelay(delay, TimeUnit.SECONDS)
                .setInputData(dataInput)
                .build()
        // WorkManager runs the request outside the calling screen, so the push still fires after
        // the user leaves the app.
        WorkManager.getInstance(context).enqueue(delayedPush)
        Toast.makeText(context, "Push $type in ${delay}s — you can leave the app now", Toast.LENGTH_LONG).show()
    }
}
