/*
 * Carries one task code and two untyped arguments, and when run, casts the arguments to the types
 * that code expects and hands them to one fixed action. The actions range from UI and dialog calls
 * and debug-menu overrides to crash-report writes, delivery of provided values, analytics
 * buffering and thread setup. Callers must pair each code with arguments of the matching types,
 * because every branch casts without checking, so a mismatch fails with ClassCastException at run
 * time. Some branches read or change static state held by other classes, such as the retry buffer,
 * the trace collection and the crash-guard set, so running them affects more than the two
 * arguments.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.main.activities.BaseActivity;
import com.main.apis.models.AccountModel;
import com.main.components.dialogs.dialog.CDialogDualOption;
import com.main.components.dialogs.dialog.CDialogHandle;
import com.main.components.dialogs.dialog.CDialogSuper;
import com.main.components.dialogs.dialoginput.CDialogInputSuper;
import com.main.components.indicators.counter.CBadgeIndicator;
import com.main.controllers.AppController;
import com.main.devutilities.extensions.ActivityKt;
import com.main.devutilities.extensions.ContextKt;
import com.main.devutilities.extensions.ContextKt$observeLocalBroadcasts$observable$1$receiver$1;
import com.main.pages.apprater.AppRaterDialog;
import com.main.pages.debugmenu.controllers.StartupDebugOverride;
import com.main.pages.debugmenu.datagenerator.DebugMenuSectionAdvanced;
import com.main.pages.debugmenu.views.DebugMenuActionView;
import com.main.pages.editprofile.pages.editimages.EditImagesFragment;
import com.main.views.bottomsheetmenu.AppBottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * Runnable that performs one of several tasks, selected by {@code kind}, on the two stored arguments.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch of run: codes 0 to 28 each have their own branch, and any other value
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Arguments passed to the selected action; their expected types depend on kind.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable2(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds the non-fatal crash-report task, since 0x16 is 22, the branch that records the
     * throwable against the context's reporter.
     */
    public DispatchRunnable2(final CrashContext crashContext, final Throwable t) {
        this(0x16, crashContext, t);
        final Map attributes = Collections.EMPTY_MAP;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        boolean equal = false;
        // Each branch returns after its action, so no branch falls through into the next one.
        switch (kind) {
            case 28: {
                EditImagesFragment.fetchFacebookGalleryImages((Context)this.first, (EditImagesFragment)this.second);
                return;
            }
            case 27: {
                EditImagesFragment.launchPickImages((EditImagesFragment)this.first, (ImageEditCallback)this.second);
                return;
            }
            case 26: {
                // Runs the callable on the current thread and settles the holder's future with its
                // result, or with the Exception it threw, so waiters on the future see either
                // outcome.
                final Callable callable = (Callable)this.first;
                final CompletableHolder future = (ResolvableResult)((DeferredHolder)this.second).future;
                try {
                    future.set(callable.call());
                }
                catch (Exception ex) {
                    future.setException(ex);
                }
                return;
            }
            case 25: {
                DebugMenuSectionAdvanced.setOverride((StartupDebugOverride.Endpoint)this.first, (String)this.second);
                return;
            }
            case 24: {
                DebugMenuActionView.performActionNow((DebugMenuActionView)this.first, (DebugMenuActionView.Builder)this.second);
                return;
            }
            case 23: {
                final PriorityRunnable priorityRunnable = (PriorityRunnable)this.first;
                final Runnable runnable = (Runnable)this.second;
                // Applies the priority and, when one is present, the StrictMode policy to the
                // thread running this task before the wrapped runnable starts; both stay in force
                // on that thread afterwards.
                android.os.Process.setThreadPriority(priorityRunnable.priority);
                final StrictMode.ThreadPolicy policy = priorityRunnable.policy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                return;
            }
            case 22: {
                final CrashContext crashContext = (CrashContext)this.first;
                final Throwable t = (Throwable)this.second;
                // The attribute map stays empty on this path, so the event carries only the
                // session id and the time.
                final Map attributes = Collections.EMPTY_MAP;
                final Thread currentThread = Thread.currentThread();
                final CrashReporter reporter = crashContext.reporter;
                reporter.getClass();
                final long currentTimeMillis = System.currentTimeMillis();
                final SessionState session = reporter.session;
                // Skips the write when a session exists and is already handling an exception; with
                // no session object at all it still goes on to the session-id check.
                if (session == null || !session.handlingException.get()) {
                    // Event time is stored in whole seconds, so 12345 ms becomes 12.
                    final long timestampSeconds = currentTimeMillis / 1000L;
                    final String sessionId = reporter.getCurrentSessionId();
                    // Without an open session id there is nothing to attach the event to, so the
                    // branch only logs a warning.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", (Throwable)null);
                        return;
                    }
                    final NonFatalEvent event = new NonFatalEvent(sessionId, timestampSeconds, attributes);
                    final String message = "Persisting non-fatal event for session ".concat(sessionId);
                    // Level 2 is Log.VERBOSE, so the message is built but printed only when
                    // verbose logging is enabled for this tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", message, (Throwable)null);
                    }
                    reporter.eventWriter.persistEvent(t, currentThread, "error", event, false);
                }
                return;
            }
            case 21: {
                final CrashContext crashContext2 = (CrashContext)this.first;
                final String value = (String)this.second;
                final CrashKeyStore keyStore = crashContext2.reporter.keyStore;
                // Passes the value through TextTruncator with a limit of 1024 before comparing, so
                // both the comparison and the stored value use that form.
                final String truncated = TextTruncator.truncate(1024, value);
                synchronized ((AtomicMarkableReference)keyStore.markableRef) {
                    final String current = (String)((AtomicMarkableReference)keyStore.markableRef).getReference();
                    // A null new value matches only a null current value; otherwise String.equals
                    // decides.
                    if (truncated == null) {
                        if (current == null) {
                            equal = true;
                        }
                    }
                    else {
                        equal = truncated.equals(current);
                    }
                    // An unchanged value returns without touching the reference; otherwise the new
                    // value is stored with its mark set while the lock is still held, and only
                    // after leaving the lock is a persist task submitted to the cache's queue.
                    if (equal) {
                        return;
                    }
                    ((AtomicMarkableReference)keyStore.markableRef).set(truncated, true);
                }
                ((TaskQueue)((Cache2)keyStore.cache).queue).submit(new KeyPersistTask(keyStore, 3));
                return;
            }
            case 20: {
                ((CrashReporter)this.first).updateFlag((String)this.second, Boolean.FALSE);
                return;
            }
            case 19: {
                ContextKt.unregisterLocalReceiver((Context)this.first, (ContextKt$observeLocalBroadcasts$observable$1$receiver$1)this.second);
                return;
            }
            case 18: {
                final List list = (List)this.first;
                final EventPayload eventPayload = (EventPayload)this.second;
                // Every binding entry gets exactly one result for the event: a found result
                // wrapping the matcher's value when it matches the payload, or the shared missing
                // instance otherwise.
                for (final BindingEntry bindingEntry : (Iterable<BindingEntry>)list) {
                    Object o;
                    if (bindingEntry.matcher.matches(eventPayload.value)) {
                        o = new BindingFound(bindingEntry.matcher.getValue());
                    }
                    else {
                        o = BindingMissing.INSTANCE;
                    }
                    final BindingSink sink = bindingEntry.sink;
                    sink.getClass();
                    sink.emit((BindingResult)o);
                }
                return;
            }
            case 17: {
                final ValueSubscribers valueSubscribers = (ValueSubscribers)this.first;
                final ProvisionValue provisionValue = (ProvisionValue)this.second;
                // Under the subscribers' lock, a value that arrives before delivered exists is
                // parked in pending; once delivered exists, the value is resolved with get and
                // added to it directly.
                synchronized (valueSubscribers) {
                    if (valueSubscribers.delivered == null) {
                        valueSubscribers.pending.add(provisionValue);
                    }
                    else {
                        valueSubscribers.delivered.add(provisionValue.get());
                    }
                }
                return;
            }
            case 16: {
                final ProvisionHolder provisionHolder = (ProvisionHolder)this.first;
                final ProvisionValue value = (ProvisionValue)this.second;
                // Anything other than UNSET means a value was already provided, so the call is
                // reported through CoroutineLog and ignored.
                if (provisionHolder.value != ProvisionHolder.UNSET) {
                    CoroutineLog.fail("provide() can be called only once.");
                    return;
                }
                final ProvisionWaiter waiter;
                // Swaps the waiter out and publishes the value under the lock, then notifies the
                // waiter outside it, so the callback runs without holding the holder's monitor.
                synchronized (provisionHolder) {
                    waiter = provisionHolder.waiter;
                    provisionHolder.waiter = null;
                    provisionHolder.value = value;
                }
                waiter.accept(value);
                return;
            }
            case 15: {
                ActivityHost.addObserverForBackInvoker((ActivityHost)this.first, (BackInvokerCallback)this.second);
                return;
            }
            case 14: {
                final String eventName = (String)this.first;
                final Bundle bundle = (Bundle)this.second;
                // If AppEventRecorder is in the crash-guard set, logging is skipped entirely; any
                // throwable raised while logging goes to SafeGuard instead of escaping the
                // runnable.
                if (SafeGuard.crashingObjects.contains(AppEventRecorder.class)) {
                    return;
                }
                try {
                    final Context context = AppContextProvider.getApplicationContext();
                    new FacebookSdkInit(context, null).logEvent(bundle, eventName);
                    return;
                }
                catch (Throwable t) {
                    SafeGuard.handleThrowable(AppEventRecorder.class, t);
                    return;
                }
            }
            case 13: {
                CDialogSuper.Companion.onDialogDetached((Activity)this.first, (CDialogHandle)this.second);
                return;
            }
            case 12: {
                CDialogInputSuper.Companion.showDialog((BaseActivity)this.first, (CDialogInputSuper)this.second);
                return;
            }
            case 11: {
                CDialogDualOption.Companion.runUnmatch((AccountModel)this.first, (Action)this.second);
                return;
            }
            case 10: {
                CBadgeIndicator.updateCount((CBadgeIndicator)this.first, (Integer)this.second);
                return;
            }
            case 9: {
                AppRaterDialog.showWithActivityRef((AppRaterDialog)this.first, (WeakReference)this.second);
                return;
            }
            case 8: {
                final Context context = (Context)this.first;
                final FacebookSdkInit facebookSdkInit = (FacebookSdkInit)this.second;
                // Probes each listed SDK and billing class by name; a class that loads puts 1
                // under its paired key and sets bit i of the mask.
                final Bundle bundle2 = new Bundle();
                final String[] classNames = { "com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService" };
                final String[] keys = { "core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included" };
                int bitmask = 0;
                // The two arrays are parallel and each holds 11 entries, which matches the loop
                // bound.
                for (int i = 0; i < 11; ++i) {
                    final String className = classNames[i];
                    final String key = keys[i];
                    try {
                        Class.forName(className);
                        bundle2.putInt(key, 1);
                        // For example, if only the first and third classes load, the mask is 1 | 4
                        // = 5.
                        bitmask |= 1 << i;
                    }
                    catch (ClassNotFoundException ignored) {}
                }
                final SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
                // The initialize event is logged only when the mask differs from the stored one,
                // and the new mask is then saved; a mask of 0 equals the default, so when no class
                // loads, nothing is stored or logged.
                if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                    sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply();
                    facebookSdkInit.logInternalEvent(bundle2, "fb_sdk_initialize");
                    return;
                }
                return;
            }
            case 7: {
                final Integer code = (Integer)this.first;
                final List events = (List)this.second;
                // Only codes that are in retryCodes and not in skippedCodes lead to a retry; any
                // other code returns without re-queuing the events.
                if (!CollectionUtils.contains(EventBuffer.skippedCodes, code) && CollectionUtils.contains(EventBuffer.retryCodes, code)) {
                    // The count is checked before re-queuing, so after five re-queued batches the
                    // next retryable failure clears the whole pending buffer and resets the count
                    // instead.
                    if (EventBuffer.retryCount >= 5) {
                        EventBuffer.pending().clear();
                        EventBuffer.retryCount = 0;
                        return;
                    }
                    // Failed events go back to the front of the buffer, ahead of newer ones, and
                    // keep their original order.
                    EventBuffer.pending().addAll(0, events);
                    ++EventBuffer.retryCount;
                    return;
                }
                else {
                    return;
                }
            }
            case 6: {
                final TraceSession traceSession = (TraceSession)this.first;
                final TraceListener traceListener = (TraceListener)this.second;
                // Same crash guard as the event-recording branch, this time keyed on TraceSampler.
                if (SafeGuard.crashingObjects.contains(TraceSampler.class)) {
                    return;
                }
                try {
                    EventTracker.storeEvents(traceSession, traceListener);
                    return;
                }
                catch (Throwable t) {
                    SafeGuard.handleThrowable(TraceSampler.class, t);
                    return;
                }
            }
            case 5: {
                final TraceSession traceSession2 = (TraceSession)this.first;
                final TraceEvent traceEvent = (TraceEvent)this.second;
                if (SafeGuard.crashingObjects.contains(TraceSampler.class)) {
                    return;
                }
                try {
                    traceSession2.getClass();
                    final TraceLock collection = TraceSampler.collection;
                    // The listener for this session is looked up and given the event under the
                    // collection's lock; a session without a listener drops the event.
                    synchronized (collection) {
                        final TraceListener listener = collection.getListener(traceSession2);
                        if (listener != null) {
                            listener.addEvent(traceEvent);
                        }
                    }
                    final String tag = FacebookSdkInit.TAG;
                    // Flush right away once too many events are queued, otherwise schedule a delayed flush
                    if (RuntimeState.getMode() != 2 && TraceSampler.collection.count() > 100) {
                        // More than 100 queued events flush at once, except when the runtime mode
                        // is 2.
                        TraceSampler.flush(5);
                    }
                    else if (TraceSampler.scheduledFuture == null) {
                        // A delayed flush is scheduled 15 seconds ahead only if none is pending,
                        // so a burst of events shares one scheduled flush.
                        TraceSampler.scheduledFuture = TraceSampler.executor.schedule(TraceSampler.flushTask, 15L, TimeUnit.SECONDS);
                    }
                }
                catch (Throwable t) {
                    SafeGuard.handleThrowable(TraceSampler.class, t);
                }
                return;
            }
            case 4: {
                AppController.showAppApiErrorDialogNow((Context)this.first, (Throwable)this.second);
                return;
            }
            case 3: {
                final ClosableScope scope = (ClosableScope)this.first;
                final Runnable runnable = (Runnable)this.second;
                try {
                    runnable.run();
                }
                finally {
                    // scheduleNext runs in finally, so the scope moves on even when the runnable
                    // throws, and the throwable still propagates.
                    scope.scheduleNext();
                }
                return;
            }
            case 2: {
                AppBottomSheetDialog.animateShow((AppBottomSheetDialog)this.first, (View)this.second);
                return;
            }
            case 1: {
                PlatformCompat.applyViewTranslationResponses((TranslationContext)this.first, (LongSparseArray)this.second);
                return;
            }
            case 0: {
                ActivityKt.applyToView((ViewHolderTarget)this.first, (View)this.second);
                return;
            }
            default: {
                // Every code not matched above, negative ones included, lands here; the call's
                // return value or exception settles the sink.
                final FirebaseMessaging messaging = (FirebaseMessaging)this.first;
                final ResultSink sink = (ResultSink)this.second;
                try {
                    sink.setResult(messaging.a());
                }
                catch (Exception ex) {
                    sink.setException(ex);
                }
                return;
            }
        }
    }
}
