/*
 * One callback class implements many functional interfaces and routes each call to a static
 * handler elsewhere in the app. The kind code chosen at construction picks the branch inside the
 * multi-branch methods, and target is cast to whatever type that branch expects, so a kind that
 * doesn't match its target fails with ClassCastException. Some methods ignore kind and always cast
 * target the same way. One branch purges dropped log events and stamps the upload time inside a
 * transaction, and another re-enqueues stored event contexts on the work scheduler.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.material.internal.CheckableImageButton;
import com.main.activities.signup.fragments.SignUpMethod;
import com.main.activities.signup.fragments.SignUpSingleChoice;
import com.main.activities.startup.StartUpActivity;
import com.main.controllers.test.TestController;
import com.main.custom.swipedeck.SwipeDeckCardKt;
import com.main.pages.feature.conversation.helpers.ViewChangeScrollHelper;
import com.main.pages.feature.message.TxMessageFragment;
import com.main.pages.support.controllers.SupportController;
import com.main.stores.UserStore;
import com.main.stores.UserUpdateBroadcaster;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

public final class MultiplexCallback implements Consumer2, ValueAcceptor, ValueFunction, TransactionCallable, TaskContinuation, TaskCompleteListener, IconRefreshListener, StartUpRunnable, PairFunction {
    public final int kind;
    public final Object target;

    public MultiplexCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        // Listed kinds forward to sign-up, start-up, support, test, message or user-update
        // handlers, and any other kind, including unlisted values, falls through to the
        // scroll-change helper.
        switch (kind) {
            case 0:
                SignUpMethod.forwardAppleFailure((SignUpMethodHandler) target, value);
                break;
            case 1:
                SignUpSingleChoice.forwardMetaSuccess((SingleChoiceHandler) target, value);
                break;
            case 2:
                SignUpSingleChoice.forwardMetaFailure((SingleChoiceHandler) target, value);
                break;
            case 5:
                StartUpActivity.onStartUpResult((StartUpHandler) target, value);
                break;
            case 6:
                StartUpActivity.onStartUpFailure((StartUpHandler) target, value);
                break;
            case 7:
                StartUpActivity.onUserUpdate((ActionHolder) target, value);
                break;
            case 8:
                StartUpActivity.onStartUpComplete((StartUpHandler) target, value);
                break;
            case 9:
                SupportController.forwardSupportPageValue((CallbackDispatcher2) target, value);
                break;
            case 10:
                SupportController.forwardSupportPageResult((ResultHandler) target, value);
                break;
            case 14:
                TestController.acceptPatch((ResultHandler) target, value);
                break;
            case 16:
                TxMessageFragment.acceptCallbackB((MessageCallbacks) target, value);
                break;
            case 17:
                TxMessageFragment.acceptCallbackE((MessageHandler) target, value);
                break;
            case 18:
                TxMessageFragment.acceptCallbackC((MessageCallbacks) target, value);
                break;
            case 19:
                TxMessageFragment.acceptCallbackD((MessageHandler) target, value);
                break;
            case 20:
                TxMessageFragment.acceptCallback((MessageCallbacks) target, value);
                break;
            case 23:
                UserUpdateBroadcaster.applyAction((ActionHolder) target, value);
                break;
            default:
                ViewChangeScrollHelper.applyScrollChange((CallbackDispatcher2) target, value);
                break;
        }
    }

    @Override
    public void announceContentDescription() {
        // Ignores kind and re-applies the trailing icon's current content description through
        // IconViewHelper.
        CheckableImageButton trailingIconView = ((EndIconHolder) target).trailingIconView;
        IconViewHelper.applyContentDescription(trailingIconView, trailingIconView.getContentDescription());
    }

    @Override
    public Object apply(Object value) {
        // Kinds 11 and 12 have their own mappers, and every other kind maps the value to badges
        // through UserStore.
        switch (kind) {
            case 11:
                return SwipeDeckCardKt.applyMapper((ActionHolder) target, value);
            case 12:
                return TestController.mapToTestResult((ResultHandler) target, value);
            default:
                return UserStore.toBadges((BadgeMapper) target, value);
        }
    }

    @Override
    public Object purgeLogEvents() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 21:
                // Kind 21 clears the dropped-event records and stores the current clock time as
                // the last metrics upload, all in one transaction.
                LogEventStore store = (LogEventStore) ((EventStoreHolder) obj).store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    // Ending the transaction in finally commits only if setTransactionSuccessful
                    // ran, so a failed statement rolls back both the delete and the update.
                    database.endTransaction();
                }
                return null;
            // Every other kind reads event contexts from the store with a StoreQuery of 4,
            // enqueues each one on the work scheduler with arguments 1 and false, and returns
            // null.
            default:
                Iterator it = ((Iterable) ((LogEventStore) ((ContextScheduler) obj).eventStore).query(new StoreQuery(4))).iterator();
                while (it.hasNext()) {
                    ((Cache2) ((ContextScheduler) obj).workScheduler).enqueue((EventContext) it.next(), 1, false);
                }
                return null;
        }
    }

    /**
     * Ignores kind and the task: the target must be a CountDownLatch, which each call counts down
     * once.
     */
    @Override
    public Object release(PendingTask task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    @Override
    public void onComplete(PendingTask task) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Kind 26 completes the tracked intent, and kind 27 resolves the holder's source with
            // null.
            case 26:
                IntentTracker.complete((Intent) obj);
                return;
            case 27:
                ((CompletionHolder) obj).source.setResult(null);
                return;
            // Any other kind cancels the scheduled future, without interrupting it if it is
            // already running.
            default:
                ((ScheduledFuture) obj).cancel(false);
                return;
        }
    }

    /**
     * Ignores kind and launches start-up on the target activity.
     */
    @Override
    public void run() {
        StartUpActivity.launchStartUp((StartUpActivity) this.target);
    }

    /**
     * Ignores kind and passes both arguments to the test controller's patch-body function.
     */
    @Override
    public Object apply(Object m, Object respEnvelope) {
        return TestController.applyPatchBody((PatchFunction) this.target, m, respEnvelope);
    }
}
