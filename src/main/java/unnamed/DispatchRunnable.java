/*
 * Packs one of thirty deferred actions into a Runnable. The selector picks the action, and first
 * and second carry its two arguments, cast in run to whatever the chosen case needs. Cases cover
 * observer and pending-action delivery, callable results, job completion, UI callbacks, a
 * high-priority upload released through a latch, and listener notification under a lock. Others
 * cover timed indexing with digest-based change detection and starting a subscription. Several
 * cases check SafeGuard.disabledClasses first, skip the work when their class is listed, and hand
 * any Throwable to SafeGuard.handleThrowable instead of letting it leave run.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.main.activities.login.LoginActivity;
import com.main.activities.signup.SignUpActivity;
import com.main.activities.signup.fragments.SignUpInputEmail;
import com.main.activities.signup.fragments.SignUpInputSelectLoading;
import com.main.apis.models.AccountModel;
import com.main.controllers.connections.ConnectionType;
import com.main.extensions.android.view.WindowExtKt;
import com.main.lib.imagepicker.features.ImagePickerPresenter;
import com.main.lib.imagepicker.features.ImagePickerPresenter$loadImages$1;
import com.main.lib.imagepicker.views.SnackBarView;
import com.main.lib.progressringview.ProgressRingView;
import com.main.models.signup.SignUpForm;
import com.main.pages.feature.conversation.views.InputFormSection;
import com.main.pages.feature.profile.ProfileFragment;
import com.main.pages.feature.relationrx.adapters.RelationRxAdapter;
import com.main.pages.support.contactus.controllers.ReportController;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 to 28 choose a case, and any other value runs the default subscription case.
     */
    public final int selector;

    /**
     * Untyped, and cast inside each case, so a pair that doesn't match its selector throws
     * ClassCastException in run.
     */
    public final Object first;

    public final Object second;

    public DispatchRunnable(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                {
                    ArrayList pairs = (ArrayList) this.first;
                    ObserverRegistry registry = (ObserverRegistry) this.second;
                    // Every observer receives its state before any pending action of the registry
                    // runs.
                    for (Pair pair : (ArrayList<Pair>) pairs) {
                        StateObserver observer = (StateObserver) pair.first;
                        Object state = pair.second;
                        // Calling getClass() on a null state throws NullPointerException before
                        // the observer is called.
                        state.getClass();
                        observer.onStateChanged((ObserverState) state);
                    }
                    for (PendingAction action : (ArrayList<PendingAction>) registry.pendingActions) {
                        action.runnable.run();
                    }
                    break;
                }
            case 1:
                ((DispatchHost) this.first).deliver((DeliveryEvent) this.second);
                break;
            case 2:
                {
                    TaskCallable callable = (TaskCallable) this.first;
                    TaskResultSink sink = (TaskResultSink) this.second;
                    try {
                        // The callable's result completes the sink. Any Exception completes it
                        // exceptionally instead, while Errors propagate out of run.
                        sink.setResult(callable.call());
                    } catch (Exception e) {
                        sink.setException(e);
                    }
                    break;
                }
            case 3:
                ImagePickerPresenter$loadImages$1.onLoadError((ImagePickerPresenter) this.first, (Throwable) this.second);
                break;
            case 4:
                InputFormSection.onInputEvent((InputFormSection) this.first, (Emitter2) this.second);
                break;
            case 5:
                {
                    JobService jobInfoSchedulerService = (JobInfoSchedulerService) this.first;
                    JobParameters jobParameters = (JobParameters) this.second;
                    int ignored = JobInfoSchedulerService.c;
                    // Passing false tells the JobService that the job does not need rescheduling.
                    jobInfoSchedulerService.jobFinished(jobParameters, false);
                    break;
                }
            case 6:
                LoginActivity.onConnectionTypeSelected((ConnectionType) this.first, (LoginActivity) this.second);
                break;
            case 7:
                LoginActivity.onSignUpFormReady((LoginActivity) this.first, (SignUpForm) this.second);
                break;
            case 8:
                {
                    com.facebook.login.i logger = (com.facebook.login.i) this.first;
                    Bundle bundle = (Bundle) this.second;
                    // The heartbeat is skipped entirely when the class is listed as disabled, and
                    // any throwable from the log call goes to SafeGuard.
                    if (!SafeGuard.disabledClasses.contains(com.facebook.login.i.class)) {
                        try {
                            logger.a(bundle, "fb_mobile_login_heartbeat");
                        } catch (Throwable th) {
                            SafeGuard.handleThrowable(com.facebook.login.i.class, th);
                        }
                    }
                    break;
                }
            case 9:
                {
                    View view = (View) this.first;
                    TextFieldTracker tracker = (TextFieldTracker) this.second;
                    if (!SafeGuard.disabledClasses.contains(TextFieldTracker.class)) {
                        try {
                            // Only EditText views are tracked, and other views are passed over
                            // without error.
                            if (view instanceof EditText) {
                                tracker.track(view);
                            }
                        } catch (Throwable th) {
                            SafeGuard.handleThrowable(TextFieldTracker.class, th);
                        }
                    }
                    break;
                }
            case 10:
                {
                    WorkProcessor processor = (WorkProcessor) this.first;
                    WorkId workId = (WorkId) this.second;
                    // Listeners are iterated while holding processor.lock, which serializes this
                    // loop with any code that also synchronizes on that lock.
                    synchronized (processor.lock) {
                        for (ExecutionListener listener : (ArrayList<ExecutionListener>) processor.listeners) {
                            // Each listener is told that the work with this id finished, with
                            // false as the second argument.
                            listener.onExecuted(workId, false);
                        }
                    }
                    break;
                }
            case 11:
                ProfileFragment.onAccountUpdated((ProfileFragment) this.first, (AccountModel) this.second);
                break;
            case 12:
                ProgressRingView.onProgressChanged((ProgressRingView) this.first, (ProgressState) this.second);
                break;
            case 13:
                RelationRxAdapter.applyHeldSubmit((RelationRxAdapter) this.first, (List) this.second);
                break;
            case 14:
                RelationRxAdapter.restoreItemAnimator((RecyclerView) this.first, (androidx.recyclerview.widget.f) this.second);
                break;
            case 15:
                ReportController.onReportResult((WeakReference) this.first, (Action) this.second);
                break;
            case 16:
                {
                    SyncJob job = (SyncJob) this.first;
                    CountDownLatch countDownLatch = (CountDownLatch) this.second;
                    try {
                        Animation2 animation2 = job.animation;
                        UploadPriority priority = UploadPriority.HIGHEST;
                        // The upload uses the job's context with priority set to HIGHEST through
                        // withPriority.
                        UploadContext context = ((UploadContext) animation2.context).withPriority(priority);
                        UploadRuntime.getInstance().uploader.upload(context, 1);
                    } catch (Exception e) {
                        // failures are ignored; the latch is released either way
                    }
                    countDownLatch.countDown();
                    break;
                }
            case 17:
                ((FontCallback) this.first).onFontRetrieved((Typeface) this.second);
                break;
            case 18:
                SignUpActivity.onConnectionTypeSelected((ConnectionType) this.first, (SignUpActivity) this.second);
                break;
            case 19:
                SignUpInputEmail.showHelperMessage((SignUpInputEmail) this.first, (String) this.second);
                break;
            case 20:
                SignUpInputSelectLoading.checkLocationTimeout((LocationState) this.first, (SignUpInputSelectLoading) this.second);
                break;
            case 21:
                SnackBarView.onActionClicked((View.OnClickListener) this.first, (View) this.second);
                break;
            case 22:
                {
                    ObserverEntry entry = (ObserverEntry) this.first;
                    ChangeNotification notification = (ChangeNotification) this.second;
                    ((CallbackDispatcher) entry.dispatcher).dispatch(notification, 3);
                    break;
                }
            case 23:
                {
                    Runnable runnable = (Runnable) this.first;
                    ClosableScope closableScope = (ClosableScope) this.second;
                    try {
                        // The scope is closed in finally, so it closes even when the runnable
                        // throws, and that exception still propagates.
                        runnable.run();
                    } finally {
                        closableScope.close();
                    }
                    break;
                }
            case 24:
                {
                    CrashKeyStore crashKeyStore = (CrashKeyStore) this.first;
                    List values = (List) this.second;
                    ((KeyValueStore) crashKeyStore.store).update((String) crashKeyStore.key, values);
                    break;
                }
            case 25:
                {
                    IndexingScheduler scheduler = (IndexingScheduler) this.first;
                    IndexingTask indexingTask = (IndexingTask) this.second;
                    if (!SafeGuard.disabledClasses.contains(IndexingScheduler.class)) {
                        try {
                            try {
                                Timer timer = scheduler.timer;
                                // Any previous timer is cancelled first, so each scheduler drives
                                // a single indexing timer from here.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                // Clearing the last digest makes the next comparison in selector
                                // 26 treat any non-null digest as changed.
                                scheduler.lastDigest = null;
                                Timer timer2 = new Timer();
                                // The task runs immediately, then repeats every 1000 ms at a fixed
                                // rate.
                                timer2.scheduleAtFixedRate(indexingTask, 0L, 1000L);
                                scheduler.timer = timer2;
                            } catch (Exception e) {
                                // Ordinary exceptions are only logged here. Other throwables reach
                                // SafeGuard through the outer catch.
                                Log.e(IndexingScheduler.TAG, "Error scheduling indexing job", e);
                            }
                        } catch (Throwable th) {
                            SafeGuard.handleThrowable(IndexingScheduler.class, th);
                        }
                    }
                    break;
                }
            case 26:
                {
                    String text = (String) this.first;
                    IndexingScheduler scheduler = (IndexingScheduler) this.second;
                    if (!SafeGuard.disabledClasses.contains(IndexingScheduler.class)) {
                        try {
                            // The text is encoded as UTF-8 before hashing, so the digest follows
                            // its bytes.
                            byte[] bytes = text.getBytes(TextCharsets.UTF_8);
                            String digest = null;
                            MessageDigest messageDigest = null;
                            try {
                                messageDigest = MessageDigest.getInstance("MD5");
                            } catch (NoSuchAlgorithmException e) {
                                // no digest available; the text is submitted without one
                            }
                            if (messageDigest != null) {
                                messageDigest.update(bytes);
                                byte[] hash = messageDigest.digest();
                                StringBuilder sb = new StringBuilder();
                                // Each byte becomes exactly two hex digits. For byte 0xF3, b >> 4
                                // sign-extends to -1 and & 0xf gives 15 ("f"), while b & 0xf gives
                                // 3, producing "f3". A 16-byte MD5 therefore yields 32 characters
                                // with leading zeros kept.
                                for (byte b : hash) {
                                    sb.append(Integer.toHexString((b >> 4) & 0xf));
                                    sb.append(Integer.toHexString(b & 0xf));
                                }
                                digest = sb.toString();
                            }
                            Date date = AccessToken.G;
                            AccessToken token = AccessTokens.current();
                            // Only submit when the content changed since the last run
                            if (digest == null || !digest.equals(scheduler.lastDigest)) {
                                String tag = IndexingScheduler.TAG;
                                // The digest passed along is null when MD5 could not be obtained,
                                // and in that case the text is submitted on every run.
                                scheduler.submit(IndexRequests.build(text, token, AppContextProvider.get()), digest);
                            }
                        } catch (Throwable th) {
                            SafeGuard.handleThrowable(IndexingScheduler.class, th);
                        }
                    }
                    break;
                }
            case 27:
                {
                    String name = (String) this.first;
                    String value = (String) this.second;
                    HashSet trackedKeys = EventRegistry.trackedKeys;
                    // Logs the name and value with an empty float array.
                    EventLogger.log(name, value, new float[0]);
                    break;
                }
            case 28:
                WindowExtKt.onWindowEvent((FlagRef) this.first, (WindowListener) this.second);
                break;
            default:
                {
                    SubscriptionState state = (SubscriptionState) this.first;
                    EventSource source = (EventSource) this.second;
                    // A cancelled state ignores the source. Otherwise the source is stored before
                    // subscribe, so it is already in place if the state is called back during
                    // subscription.
                    if (!state.cancelled) {
                        state.source = source;
                        source.subscribe(state);
                    }
                    break;
                }
        }
    }
}
