/*
 * Prunes stored search history down to its newest entries, run as a completable task.
 * cleanupSearches uses an AtomicBoolean so only one cleanup task is handed out at a time, and
 * returns an empty task while one is pending. The cleanup body queries CollectionAccount rows
 * filtered on "key" against "search-", sorted newest timestamp first. It deletes every row past
 * the first 32 inside a transaction and then completes the emitter. logCleanupDisposed clears the
 * flag, so a later call can start a new cleanup; the public static methods only forward to the
 * private bodies.
 */
package com.main.controllers.workers;

import sources.CreateCompletable;

import units.UnitValue;

import com.main.devutilities.BaseLog;
import com.main.devutilities.extensions.RealmKt;
import com.main.models.account.CollectionAccount;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import actions.IndexedAction;

import reactive.CompletableTask;
import reactive.TaskEmitter;

import checks.Intrinsics;

import callbacks.IndexedCallback;

import operators.ActionTask;
import operators.CreateEmitter;
import operators.EmptyTask;

public final class SearchWorker {

    public static final SearchWorker INSTANCE = new SearchWorker();
    /**
     * Set to true when cleanupSearches hands out a task, and cleared only by logCleanupDisposed;
     * while it is true, further calls get the empty task.
     */
    private static AtomicBoolean removingOldSearches = new AtomicBoolean();

    private SearchWorker() {
    }

    public static void onCleanupDisposed() {
        logCleanupDisposed();
    }

    public static UnitValue deleteCollectionAccounts(List list, Realm realm) {
        return deleteAccounts(list, realm);
    }

    public static void runCleanupJob(CreateEmitter emitter) {
        cleanupOldSearches(emitter);
    }

    private final CompletableTask cleanup() {
        IndexedCallback onSubscribe = new IndexedCallback(22);
        return new CreateCompletable(4, onSubscribe);
    }

    // Keeps the 32 newest search entries and deletes the older ones
    private static final void cleanupOldSearches(TaskEmitter emitter) {
        Intrinsics.f("emitter", emitter);
        // The Realm instance opened here is closed once on either path: at the end on success, or
        // in the finally block when an exception is rethrown.
        Realm realm = Realm.L();
        try {
            RealmQuery query = realm.P(CollectionAccount.class);
            query.b(1, "key", "search-");
            query.o("timestamp", Sort.DESCENDING);
            RealmResults results = query.g();

            // A count of exactly 32 or fewer leaves nothing to delete, so the emitter completes
            // without opening a transaction.
            if (results.size() <= 32) {
                BaseLog.INSTANCE.i("SearchWorker", "No search objects exceeding max history (limit is 32, " + results.size() + " found). Skipping job");
                ((CreateEmitter) emitter).onComplete();
            } else {
                BaseLog log = BaseLog.INSTANCE;
                log.i("SearchWorker", results.size() + " search objects were found. Continuing job");
                // Number of rows to delete; for example, 40 results gives 8, and the sublist holds
                // indices 32 to 39, which are the oldest because of the descending sort.
                int size = results.size() - 32;
                List list = new ArrayList(results.subList(32, results.size()));
                Intrinsics.e("subList(...)", list);
                // The rows are deleted inside a transaction. The sublist is copied out of the live
                // results first.
                RealmKt.executeSafeTransaction(realm, new IndexedAction(14, list));
                log.i("SearchWorker", "Job ended with " + size + " deletions");
                ((CreateEmitter) emitter).onComplete();
            }
        } catch (Throwable e) {
            try {
                // Rethrowing skips the close at the end of the method, so closeFinally is the only
                // close on the failure path.
                throw e;
            } finally {
                closing.CloseUtils.closeFinally(realm, e);
            }
        }
        realm.close();
    }

    /**
     * Calls deleteFromRealm on each CollectionAccount in the list; Realm requires this to run
     * inside a write transaction. The realm argument is only null-checked, and an empty list
     * deletes nothing.
     */
    private static final UnitValue deleteAccounts(List list, Realm realm) {
        Intrinsics.f("it", realm);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CollectionAccount collectionAccount = (CollectionAccount) it.next();
            collectionAccount.deleteFromRealm();
        }
        return UnitValue.INSTANCE;
    }

    private static final void logCleanupDisposed() {
        BaseLog.INSTANCE.i("SearchWorker", "Cleanup disposed");
        removingOldSearches.getAndSet(false);
    }

    public final CompletableTask cleanupSearches() {
        // getAndSet returns the previous value, so only the call that flips the flag from false to
        // true builds a real cleanup task.
        if (removingOldSearches.getAndSet(true)) {
            CompletableTask empty = EmptyTask.INSTANCE;
            return empty;
        }
        CompletableTask cleanup = cleanup();
        IndexedCallback onDispose = new IndexedCallback(21);
        cleanup.getClass();
        // Wraps the cleanup task together with the onDispose callback and returns the wrapped task
        // to the caller.
        ActionTask task = new ActionTask(cleanup, onDispose, 0);
        return task;
    }
}
