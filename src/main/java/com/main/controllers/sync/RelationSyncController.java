/*
 * Patches relations for accounts marked out of sync, one sync at a time. syncRelations returns an
 * empty stream while the syncingRelations flag is set, and otherwise wraps the stream from
 * patchOutOfSyncRelations in several hook layers. runPatchOutOfSync loads the out-of-sync accounts
 * from the default Realm and maps each through SyncLambda(4) into an inner stream. Helpers such as
 * emitPatchResponse, emitPatchError and completePatchEmitter forward responses, errors and
 * completion to a CreateEmitter. markSyncSubscribed and resetSyncing are the only writers of the
 * flag.
 */
package com.main.controllers.sync;

import observables.SourceObservable;

import handlers.EmitterHandler;

import android.annotation.SuppressLint;

import common.UnitValue;

import com.main.controllers.account.AccountController;
import com.main.devutilities.BaseLog;
import com.main.devutilities.extensions.ObservableKt;
import com.main.devutilities.tracking.BaseTracker;
import com.main.models.account.Account;
import com.main.modelsapi.RelationResponse;

import collections.ListCopies;

import disposable.Disposable;

import lambdas.EmitterLambda;

import io.realm.t;
import io.realm.Realm;

import java.util.concurrent.atomic.AtomicBoolean;

import reactive.Emitter;
import reactive.EventStream;
import reactive.StreamSource;

import functions.Callback1;

import empty.EmptyAction;
import empty.EmptyConsumer;

import realmactions.RealmCloser;

import disposal.DisposableSlots;

import synclambdas.CallbackAdapter;
import synclambdas.SyncLambda;

import synctasks.SyncTask;

import functionsupport.DefaultHandlers;

import errors.FatalErrors;

import plugins.ErrorPlugins;

import observers.ResultSubscriber;

import operators.ActionHookStream;
import operators.CreateEmitter;
import operators.EmptyStream;
import operators.FinallyObserver;
import operators.PeekStream;

public final class RelationSyncController {
    public static final RelationSyncController INSTANCE = new RelationSyncController();
    /**
     * syncRelations reads this flag but never sets it. It becomes true in markSyncSubscribed and
     * false in resetSyncing.
     */
    private static AtomicBoolean syncingRelations = new AtomicBoolean(false);

    private RelationSyncController() {

    }

    /**
     * Each public static method in this class forwards its arguments unchanged to one private
     * helper.
     */
    public static void deliverNext(SyncLambda function, Object value) {
        applySyncNextCallback(function, value);
    }

    public static UnitValue ignoreRelationResponse(RelationResponse response) {
        return ignorePatchResponse(response);
    }

    public static void invokeNextPatch(EmitterHandler handler, Object value) {
        applyPatchNext(handler, value);
    }

    public static void logOnNext(Object value) {
        logSyncNextMessage(value);
    }

    public static void invokeSyncNext(SyncLambda function, Object value) {
        applySyncNextCallbackEntry(function, value);
    }

    public static void invokeSyncError(EmitterHandler handler,Object value){applySyncError(handler,value);}

    public static StreamSource completeAccountPatch(Account account) {
        return patchAccountRelation(account);
    }

    public static void closeRealmQuietly(Realm realm) {
        closeRealm(realm);
    }

    public static void completeEmitter(Emitter emitter) {
        completePatchEmitter(emitter);
    }

    public static void resetSyncingFlag() {
        resetSyncing();
    }

    public static void invokeSyncComplete(EmitterHandler handler, Object value) {
        applyPatchComplete(handler, value);
    }

    public static UnitValue attachDisposable(Emitter emitter, Disposable disposable) {
        return attachPatchDisposable(emitter, disposable);
    }

    public static UnitValue markSyncStarted(Disposable disposable) {
        return markSyncSubscribed(disposable);
    }

    public static UnitValue logSyncFailure(Throwable throwable2) {
        return logSyncFailureMessage(throwable2);
    }

    public static void subscribePatchOutOfSync(CreateEmitter emitter) {
        runPatchOutOfSync(emitter);
    }

    public static UnitValue emitResponse(Emitter emitter, RelationResponse response) {
        return emitPatchResponse(emitter, response);
    }

    @SuppressLint({"CheckResult"})
    private final EventStream patchOutOfSyncRelations() {
        SyncTask callback = new SyncTask(28);
        return new SourceObservable(4, callback);
    }

    private static final void runPatchOutOfSync(Emitter emitter) {
        // This realm is not closed in this method. It is passed to the RealmCloser built below.
        Realm realm = Realm.getDefaultInstance();

        AccountController controller = AccountController.INSTANCE;

        Realm realmDb = realm;

        t outOfSyncAccounts = controller.loadOutOfSyncAccountsRealm(realmDb).g();

        BaseLog log = BaseLog.INSTANCE;
        log.i("RelationSyncController", "OutOfSyncRelations count: " + outOfSyncAccounts.size());

        EventStream accountsObs = EventStream.fromIterable(ListCopies.toList(outOfSyncAccounts));

        SyncLambda createMap = new SyncLambda(4);

        EventStream patchObservables = accountsObs.flatMap(new CallbackAdapter(5, createMap));

        // EmitterHandler modes 16, 17 and 18 bind the same outer emitter to three separate
        // handlers. They are attached below as an action hook, a peek callback and the
        // subscriber's second callback.
        EmitterHandler importantPG = new EmitterHandler(emitter, 16);

        EventStream withApplyNext = new ActionHookStream(patchObservables, new CallbackAdapter(6, importantPG),1);

        EmitterHandler importantPG2_E = new EmitterHandler(emitter, 17);

        EventStream withoutStart = new PeekStream(withApplyNext, new CallbackAdapter(7, importantPG2_E), DefaultHandlers.EMPTY_CONSUMER, DefaultHandlers.EMPTY_ACTION);

        EmitterHandler importantPG3_S = new EmitterHandler(emitter, 18);

        // thenRun adds EmitterLambda(emitter, 9) after the peek layer, and the subscription below
        // is made on this last stream.
        StreamSource doFinallyObserv = withoutStart.thenRun(new EmitterLambda(emitter, 9));
        RealmCloser importantESC = new RealmCloser(realm, 4);

        // The subscriber takes SyncLambda(1), wrapped in CallbackAdapter(8), in its first slot and
        // the handler with mode 18 in its second, with empty defaults for the other two slots.
        ResultSubscriber rs = new ResultSubscriber(new CallbackAdapter(8, new SyncLambda(1)), new CallbackAdapter(4, importantPG3_S), DefaultHandlers.EMPTY_ACTION, DefaultHandlers.EMPTY_CONSUMER);

        try {
            // FinallyObserver pairs the subscriber with the RealmCloser on the realm opened above.
            doFinallyObserv.subscribe(new FinallyObserver(rs,importantESC));
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable t) {
            // After throwIfFatal and the ErrorPlugins report, the throwable becomes the cause of a
            // new NullPointerException, so callers see one exception type with the original kept
            // as its cause.
            FatalErrors.throwIfFatal(t);
            ErrorPlugins.onError(t);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(t);
            throw npe;
        }
    }

    /**
     * Like the other apply helpers, this passes the value straight to the callback and drops the
     * result.
     */
    private static final void applyPatchNext(Callback1 importantPNSCBF, Object p0) {

        importantPNSCBF.invoke(p0);
    }

    /**
     * Forwards each patch response to the outer emitter. Returning UnitValue lets it serve as a
     * value-returning callback.
     */
    private static final UnitValue emitPatchResponse(Emitter emitter, RelationResponse response) {
        ((CreateEmitter)emitter).onNext(response);
        UnitValue localUnitValue = UnitValue.INSTANCE;
        return localUnitValue;
    }

    private static final void applyPatchComplete(Callback1 importantPComplete, Object p0) {

        importantPComplete.invoke(p0);
    }

    /**
     * The cast is needed because the emitter arrives as the Emitter interface, and an emitter that
     * is not a CreateEmitter throws ClassCastException here.
     */
    private static final void completePatchEmitter(Emitter emitter) {
        CreateEmitter createEmitter = (CreateEmitter)emitter;

        createEmitter.onComplete();
    }

    private static final void closeRealm(Realm realmToClose) {
        if (realmToClose != null) {
            Realm realm = realmToClose;

            realm.close();
        }
    }

    /**
     * Discards the response and only returns UnitValue, for callers that need a value-returning
     * callback.
     */
    private static final UnitValue ignorePatchResponse(RelationResponse response) {
        UnitValue u = UnitValue.INSTANCE;
        return u;
    }

    private static final void applySyncNextCallback(Callback1 importantBCCF, Object p0) {

        importantBCCF.invoke(p0);
    }

    /**
     * The tracker gets a new Throwable with a fixed message and the original as its cause, while
     * the emitter receives the original error unchanged. Tracking happens first, so the error is
     * recorded even if onError throws.
     */
    private static final UnitValue emitPatchError(Emitter emitter, Throwable error) {
        BaseTracker tracker = BaseTracker.INSTANCE;
        tracker.trackCaughtException( new Throwable("SyncController relation failed", error) );

        CreateEmitter createEmitter = (CreateEmitter)emitter;
        createEmitter.onError(error);

        UnitValue u = UnitValue.INSTANCE;
        return u;
    }

    private static final void applySyncError(Callback1 importantBSE, Object p0) {
        importantBSE.invoke(p0);
    }

    /**
     * patchRelation builds the stream for one account, and completeOnAuthError wraps it before it
     * is returned.
     */
    private static final StreamSource patchAccountRelation(Account account) {
        StreamSource observable = AccountController.INSTANCE.patchRelation(account);

        StreamSource accountPatchRelationObservable = ObservableKt.completeOnAuthError(observable);

        return accountPatchRelationObservable;
    }

    /**
     * The cast assumes the callback returns a StreamSource, and any other result throws
     * ClassCastException here.
     */
    private static final StreamSource mapPatchToObservable(Callback1 importantMCIO, Object p0) {
        return (StreamSource) importantMCIO.invoke(p0);
    }

    private static final UnitValue attachPatchDisposable(Emitter emitter, Disposable disposable) {
        CreateEmitter createEmitter = (CreateEmitter)emitter;

        // The disposable is attached only while the emitter is live. If the emitter is already
        // disposed, it is disposed right away.
        if (!createEmitter.isDisposed()) {
            DisposableSlots.attach(createEmitter, disposable);
        } else {
            disposable.dispose();
        }
        UnitValue u = UnitValue.INSTANCE;
        return u;
    }

    public static StreamSource mapToObservable(SyncLambda function, Object value) {
        return mapPatchToObservable(function, value);
    }

    public static UnitValue emitError(Emitter emitter, Throwable error) {
        return emitPatchError(emitter, error);
    }

    public static void invokeSyncNextHandler(SyncLambda function, Object value) {
        applySyncNextHandler(function, value);
    }

    /**
     * The argument is ignored, so every call logs the same fixed text.
     */
    private static final void logSyncNextMessage(Object message) {
        BaseLog log = BaseLog.INSTANCE;
        log.i("RelationSyncController", ".syncRelations - Job onNext");
    }

    /**
     * getMessage may be null, and then the log reads ".syncRelations - Failed with error: null".
     */
    private static final UnitValue logSyncFailureMessage(Throwable throwable) {

        BaseLog log = BaseLog.INSTANCE;
        log.i("RelationSyncController", ".syncRelations - Failed with error: " + throwable.getMessage());

        return UnitValue.INSTANCE;
    }

    private static final void applySyncNextHandler(Callback1 importantBMO_, Object p0) {
        importantBMO_.invoke(p0);
    }

    /**
     * Sets the flag that makes later syncRelations calls return an empty stream, until
     * resetSyncing clears it.
     */
    private static final UnitValue markSyncSubscribed(Disposable disposable) {
        syncingRelations.set(true);

        BaseLog log = BaseLog.INSTANCE;
        log.i("RelationSyncController", ".syncRelations - Job onSubscribe");

        return UnitValue.INSTANCE;
    }

    private static final void applySyncNextCallbackEntry(Callback1 importantPNSCB_2, Object p0) {
        importantPNSCB_2.invoke(p0);
    }

    private static final void resetSyncing() {
        syncingRelations.set(false);
    }

    private static final void logSyncCompleteMessage() {
        BaseLog log = BaseLog.INSTANCE;
        log.i("RelationSyncController", ".syncRelations - Job onComplete");
    }

    public static void logSyncComplete() {
        logSyncCompleteMessage();
    }

    /**
     * The flag is only read here, not set, so two calls made before either stream sets it both
     * build a full stream.
     */
    public final EventStream syncRelations() {
        if (syncingRelations.get()) {
            EventStream empty = EmptyStream.INSTANCE;
            return empty;
        } else {
            EventStream source;
            source = this.patchOutOfSyncRelations();

            SyncTask task = new SyncTask(25);
            EmptyConsumer emptyConsumer = DefaultHandlers.EMPTY_CONSUMER;
            EmptyAction emptyAction = DefaultHandlers.EMPTY_ACTION;

            // The layers wrap outward in this order: the SyncTask(25) peek, the hook with
            // SyncLambda(2), the action hook with SyncLambda(3) in mode 1, the action hook with
            // SyncTask(26) in mode 0, and thenRun with SyncTask(27).
            EventStream stream = new PeekStream(source, task, emptyConsumer, emptyAction);

            SyncLambda logThisError = new SyncLambda(2);

            stream = stream.hook(
                    new CallbackAdapter(9, logThisError));

            SyncLambda secondChance = new SyncLambda(3);

            stream = new ActionHookStream(stream, new CallbackAdapter(10, secondChance), 1);

            SyncTask sync = new SyncTask(26);

            return new ActionHookStream(stream, sync, 0)
                    .thenRun( new SyncTask(27));
        }
    }
}
