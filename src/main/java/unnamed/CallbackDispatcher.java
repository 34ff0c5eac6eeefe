/*
 * Packs one callback target and two captured values into a single object that implements many
 * callback interfaces. Inside the methods shared by several callers, the kind code picks which
 * body runs, and each method casts first and second to the types that body needs. Most bodies
 * forward to a static handler elsewhere, passing the captured values plus the callback argument. A
 * few carry their own logic: joining event rows with their metadata from SQLite, gating an SDK
 * start on config and feature flags, recording remote-config fetch outcomes, finishing a realtime
 * connection attempt, and building environment name/value pairs. All three fields are final, so an
 * instance keeps one kind for its lifetime.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Trace;
import android.util.Log;

import com.canhub.cropper.CropImageView;
import com.google.firebase.FirebaseCommonRegistrar;
import com.main.activities.signup.controllers.SignUpController;
import com.main.activities.signup.fragments.SignUpInputSelectLoading;
import com.main.components.dialogs.dialoginput.CDialogInputTextArea;
import com.main.controllers.AppController;
import com.main.controllers.BillingController;
import com.main.controllers.billing.BillingProductType;
import com.main.controllers.connections.facebook.FacebookController$setLoginCallback$1;
import com.main.controllers.location.LocationController;
import com.main.controllers.meta.ProfileMetaController;
import com.main.devutilities.extensions.ContextKt;
import com.main.enums.Gender;
import com.main.models.signup.SignUpForm;
import com.main.pages.apprater.AppRaterDialog;
import com.main.pages.editprofile.views.description.EditProfileDescriptionRow;
import com.main.pages.editprofile.views.details.views.EditDetailsItemSuper;
import com.main.pages.editprofile.views.portrait.crop.EditPortraitCropFragment;
import com.main.pages.settings.location.LocationSettingsFragment;
import com.main.pages.support.faq.controllers.FaqController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.json.JSONObject;

public final class CallbackDispatcher implements FileCallback, SubscribeAction, SingleAction, CropListener, ProvisionListener, JsonCallback, CompleteListener, CropCompleteHandler, ResponseAction, ThrowingRunnable, Consumer2, ValueTransformer, ProvisionWaiter, ComponentFactory {
    /** Selects which callback body runs in the methods shared by several callers. */
    public final int kind;
    /**
     * First captured value. Its type depends on the method called and on kind, and each method
     * casts it without checking, so a kind paired with the wrong values fails only when the
     * callback fires.
     */
    public final Object first;
    /**
     * Second captured value, cast the same way. The four-argument constructor lets callers supply
     * it before first.
     */
    public final Object second;

    /**
     * Stores the values as given. No casts happen here, so a type mismatch surfaces only when a
     * callback runs.
     */
    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Sets the file and its source on the target before running the target's callback, so the
     * callback sees both fields already filled. A null callback just leaves the values stored.
     */
    @Override
    public void onFileReady(File file) {
        FileTarget target = (FileTarget) this.first;
        target.source = (FileSource) second;
        target.file = file;
        Runnable callback = target.callback;
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Kind 20 forwards a location fix with the captured context and emitter. Any other kind takes
     * the sign-up location-error path, with the value cast to Throwable.
     */
    @Override
    public void accept(Object value) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 20:
                LocationController.handleLocationFix((Context) second, (LocationEmitter) first, (Location) value);
                return;
            default:
                SignUpInputSelectLoading.onLocationError((LoadingStateCallback) first, (SignUpInputSelectLoading) second, (Throwable) value);
                return;
        }
    }

    /**
     * Loads up to limitSpec.limit events of the query's own type first, then tops up from the
     * other EventType values in enum order using only the room left, and stops once the limit is
     * met. For example, a limit of 10 with 7 matching rows leaves 3 for the next type. It then
     * reads the metadata rows for all collected ids in one query. Each record that has metadata is
     * rebuilt with those name/value fields added and put back in its place, so the list order is
     * kept.
     */
    @Override
    public Object apply(Object value) {
        EventStore store = (EventStore) this.first;
        EventQuery query = (EventQuery) this.second;
        SQLiteDatabase database = (SQLiteDatabase) value;
        LimitSpec limitSpec = store.limitSpec;
        ArrayList list = store.loadEvents(database, query, limitSpec.limit);
        for (EventType type : EventType.values()) {
            // The query's own type was already loaded above, so it is skipped here to avoid
            // fetching those rows twice.
            if (type != query.type) {
                // Recomputed on each pass because the list grows. Once the limit is reached, the
                // loop exits before issuing another query.
                int remaining = limitSpec.limit - list.size();
                if (remaining <= 0) {
                    break;
                }
                list.addAll(store.loadEvents(database, query.withType(type), remaining));
            }
        }
        // Groups metadata pairs by event id, so one event can collect several name/value fields.
        HashMap map = new HashMap<>();
        // Appends the numeric ids straight into the clause, separated by commas. For example, ids
        // 4 and 9 give event_id IN (4,9).
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); i++) {
            builder.append(((EventRecord) list.get(i)).id);
            if (i < list.size() - 1) {
                builder.append(',');
            }
        }
        StringBuilder selection = builder.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(),
                null, null, null, null);
        // The finally closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set set = (Set) map.get(eventId);
                if (set == null) {
                    set = new HashSet<>();
                    map.put(eventId, set);
                }
                set.add(new StringPair(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // ListIterator.set replaces the rebuilt record at the same position without disturbing the
        // iteration.
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            EventRecord record = (EventRecord) iterator.next();
            long id = record.id;
            // Records with no metadata rows are left unchanged.
            if (!map.containsKey(id)) {
                continue;
            }
            EventBuilder eventBuilder = record.event.toBuilder();
            for (StringPair pair : (Set<StringPair>) map.get(id)) {
                eventBuilder.addField(pair.first, pair.second);
            }
            EventQuery recordQuery = record.query;
            EventData event = eventBuilder.build();
            iterator.set(new EventRecord(id, recordQuery, event));
        }
        return list;
    }

    /**
     * Kinds 2 and 3 start billing queries for purchases or product details. Kind 10 feeds matching
     * broadcasts into the emitter, and any other kind loads the FAQ. First and second change roles
     * between kinds: kind 10, for example, takes the Context from second and the filter from
     * first.
     */
    @Override
    public void subscribe(EventEmitter emitter) {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 2:
                BillingController.queryPurchases((BillingProductType) first, (PurchasesCallback) second, emitter);
                return;
            case 3:
                BillingController.queryProductDetails((List) first, (BillingProductType) second, emitter);
                return;
            case 10:
                ContextKt.observeBroadcasts((Context) second, (IntentFilter) first, emitter);
                return;
            default:
                FaqController.loadFaq((Context) second, (FaqController) first, emitter);
                return;
        }
    }

    /**
     * Kind 0 fetches app data and kind 24 saves gender metadata, both reporting to the emitter.
     * Any other kind runs the captured suspend block as a single-value coroutine bound to the
     * emitter.
     */
    @Override
    public void onSubscribe(ResultEmitter emitter) throws IOException {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                AppController.fetchAppData((String) first, (Context) second, emitter);
                return;
            case 24:
                ProfileMetaController.saveGenderMeta((Gender) first, (Context) second, emitter);
                return;
            default:
                {
                    CoroutineScopeContext context = (CoroutineScopeContext) first;
                    SuspendBlock block = (SuspendBlock) second;
                    // The captured context is merged onto the root context first, so the
                    // interceptor check below looks at the combined context.
                    CoroutineScopeContext merged = ContextMerger.merge(RootContext.VALUE, context, true);
                    DispatcherBase dispatcher = DispatcherPool.DEFAULT;
                    // Falls back to the default dispatcher when no interceptor is present.
                    CoroutineScopeContext effective = merged != dispatcher && merged.getElement(InterceptorKey.KEY) == null ? merged.plusContext(dispatcher) : merged;
                    SingleCoroutine coroutine = new SingleCoroutine(effective, emitter);
                    CoroutineDisposable disposable = new CoroutineDisposable(coroutine);
                    // The coroutine's disposable is attached to the emitter before the coroutine
                    // starts, so cancelling the emitter can reach the coroutine from its first
                    // step.
                    CancellableSupport.attach(emitter, new CancellableWrapper(disposable));
                    coroutine.start(StartMode.DEFAULT, coroutine, block);
                    return;
                }
        }
    }

    /**
     * Forwards the crop view and outcome together with the captured fragment and handler.
     */
    @Override
    public void onCropComplete(CropImageView view, CropOutcome outcome) {
        EditPortraitCropFragment.handleDoneCropComplete((androidx.fragment.app.q) first, (CropCompleteHandler) second, view, outcome);
    }

    /**
     * Passes one value to two waiters in order, first before second. If the first waiter throws,
     * the second never receives the value.
     */
    @Override
    public void deliver(ProvisionValue value) {
        ProvisionWaiter firstWaiter = (ProvisionWaiter) this.first;
        ProvisionWaiter secondWaiter = (ProvisionWaiter) this.second;
        firstWaiter.deliver(value);
        secondWaiter.deliver(value);
    }

    /**
     * Hands the billing response to the billing controller together with the captured product type
     * and mapper.
     */
    public void launchBilling(BillingEmitter emitter, BillingResponse response) {
        BillingController.handleBillingResponse((BillingProductType) first, (ValueMapper) second, emitter, response);
    }

    /**
     * Forwards the JSON object and graph result to the login callback handler with the captured
     * listener and sink.
     */
    @Override
    public void onJsonResponse(JSONObject object, GraphResult result) {
        FacebookController$setLoginCallback$1.onGraphResponse((FacebookLoginListener) first, (LoginResultSink) second, object, result);
    }

    /**
     * Starts the SDK init task at most once. It does so only when the captured config is non-null
     * and enabled and the feature flags report enabled. Each stage is wrapped so that a Throwable
     * goes to CrashGuard.handleThrowable for that stage instead of propagating, and a stage
     * already listed in CrashGuard.disabled is skipped entirely.
     */
    public void initializeIfAllowed() {
        ConfigHolder config = (ConfigHolder) this.second;
        String apiKey = (String) this.first;
        Set disabled = CrashGuard.disabled;
        if (!disabled.contains(InitGate.class)) {
            try {
                // A null config counts as disabled.
                int enabled = config != null && config.enabled ? 1 : 0;
                SdkContext sdkContext = SdkContext.INSTANCE;
                FeatureConfig featureConfig = FeatureConfig.INSTANCE;
                boolean featureEnabled;
                // A disabled flag class, or a flag load that throws, counts as off, so the init
                // task does not start.
                if (!disabled.contains(FeatureConfig.class)) {
                    try {
                        FeatureConfig.INSTANCE.ensureLoaded();
                        featureEnabled = FeatureConfig.flags.isEnabled();
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(FeatureConfig.class, e);
                        featureEnabled = false;
                    }
                } else {
                    featureEnabled = false;
                }
                if (enabled != 0 && featureEnabled) {
                    InitGate gate = InitGate.INSTANCE;
                    if (!CrashGuard.disabled.contains(gate)) {
                        try {
                            // The started flag stops repeated calls from submitting the task
                            // again. It is set before the submit, so it stays true even if execute
                            // throws.
                            if (!InitGate.started) {
                                InitGate.started = true;
                                // The init task runs on the SDK executor and carries the captured
                                // API key.
                                SdkContext.executor().execute(new InitTask(apiKey, 0));
                            }
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(gate, e);
                        }
                    }
                }
            } catch (Throwable e) {
                CrashGuard.handleThrowable(InitGate.class, e);
            }
        }
    }

    /**
     * Kind 8 records the outcome of a config fetch. Kind 9 finishes a realtime connection attempt.
     * Any other kind drops the key from the in-flight map. Kinds 8 and the default return the task
     * unchanged. Any Throwable, checked or not, is rethrown as is through sneakyThrow.
     */
    @Override
    public Object handleFetchResult(TaskHandle task) {
        try {
            int kind = this.kind;
            // In kind 9, i works as the retry flag. It starts at 1 and is cleared to 0 when the
            // handler is disabled or the HTTP status is not retryable.
            int i = 1;
            switch (kind) {
                case 8:
                    {
                        ConfigFetchHandler handler = (ConfigFetchHandler) this.first;
                        Date fetchTime = (Date) this.second;
                        // On success, stores status -1 together with the fetch time. On failure,
                        // stores 2 for a throttled fetch and 1 for any other exception, and leaves
                        // the time unchanged.
                        if (task.isSuccessful()) {
                            ConfigStore store = (ConfigStore) handler.configStore;
                            // The preference writes happen under the store's lock, so they do not
                            // interleave with other writers holding that lock.
                            synchronized (store.lock) {
                                store.prefs.edit().putInt("last_fetch_status", -1)
                                        .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                            }
                        } else {
                            Exception e = task.getException();
                            // A failed task with no exception writes nothing.
                            if (e != null) {
                                boolean throttled = e instanceof ThrottledException;
                                ConfigStore store = (ConfigStore) handler.configStore;
                                Object lock = store.lock;
                                if (throttled) {
                                    synchronized (lock) {
                                        store.prefs.edit().putInt("last_fetch_status", 2).apply();
                                    }
                                } else {
                                    synchronized (lock) {
                                        store.prefs.edit().putInt("last_fetch_status", 1).apply();
                                    }
                                }
                            }
                        }
                        return task;
                    }
                case 9:
                    {
                        ConfigRealtimeHandler handler = (ConfigRealtimeHandler) this.first;
                        ResultValue connectionTask = (ResultValue) this.second;
                        InputStream inputStream = null;
                        InputStream openedStream = null;
                        InputStream errorStream = null;
                        Integer status = null;
                        int responseCode;
                        // The labelled blocks separate three exits. Breaking out of connected
                        // means the connection step finished without an exception. A caught
                        // IOException falls through to the retry handling below. Any other
                        // Throwable breaks out of failed, goes through the same cleanup and is
                        // rethrown.
                        connected: {
                            Throwable failure;
                            failed: {
                                IOException ioFailure;
                                try {
                                    try {
                                        openedStream = null;
                                        errorStream = null;
                                        status = null;
                                        // A failed connection task is turned into an IOException,
                                        // so it takes the same retry path as a network error.
                                        if (!connectionTask.isSuccessful()) {
                                            throw new IOException(connectionTask.getException());
                                        }
                                        // The connection is kept on the handler because the
                                        // cleanup and the 403 body read use it later.
                                        openedStream = (handler.connection = (HttpURLConnection) connectionTask.getResult()).getInputStream();
                                        inputStream = openedStream;
                                        errorStream = handler.connection.getErrorStream();
                                        responseCode = handler.connection.getResponseCode();
                                        status = responseCode;
                                        // Only a 200 response sets state 8, publishes to the
                                        // update listener and starts a session that reads from the
                                        // connection.
                                        if (responseCode == 200) {
                                            synchronized (handler) {
                                                handler.state = 8;
                                            }
                                            handler.updateListener.publish(0, ConfigStore.DEFAULTS);
                                            (handler.session = handler.createSession(handler.connection)).start();
                                        }
                                        break connected;
                                    } catch (IOException e) {
                                        ioFailure = e;
                                    }
                                } catch (Throwable e) {
                                    failure = e;
                                    break failed;
                                }
                                inputStream = openedStream;
                                try {
                                    // When the handler is disabled, the IOException is absorbed by
                                    // setting state 8. Otherwise it is logged and the retry flag
                                    // stays set.
                                    if (handler.disabled) {
                                        synchronized (handler) {
                                            handler.state = 8;
                                        }
                                    } else {
                                        Log.d("FirebaseRemoteConfig",
                                                "Exception connecting to real-time RC backend. Retrying the connection...",
                                                ioFailure);
                                    }
                                } catch (Throwable e) {
                                    failure = e;
                                    break failed;
                                }
                                // Cleanup on this path closes the streams and clears inProgress
                                // before the retry decision is made.
                                handler.closeStreams(inputStream, errorStream);
                                synchronized (handler) {
                                    handler.inProgress = false;
                                }
                                // Status stays null when the exception came before
                                // getResponseCode; an exception from getInputStream is one
                                // example. In that case only the disabled flag can clear the retry
                                // flag.
                                if (handler.disabled || status != null && !ConfigRealtimeHandler.isRetryable(status)) {
                                    i = 0;
                                }
                                if (i != 0) {
                                    // A retryable outcome records the current time as the fetch
                                    // time.
                                    handler.recordFetchTime(new Date(System.currentTimeMillis()));
                                }
                                // A non-retryable status other than 200 builds its message and
                                // reports failure; for a 403 the message is the error body read
                                // from the connection. Every other outcome reports success.
                                if (i == 0 && status != null && status.intValue() != 200) {
                                    String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                            status);
                                    String detail = status.intValue() == 403 ? ConfigRealtimeHandler.readErrorBody(handler.connection.getErrorStream()) : message;
                                    new HttpStatusException(status.intValue(), detail, 0);
                                    handler.notifyFailure();
                                    handler.connection = null;
                                    handler.session = null;
                                    return Providers.forResult(null);
                                }
                                handler.notifySuccess();
                                handler.connection = null;
                                handler.session = null;
                                return Providers.forResult(null);
                            }
                            // Non-IO failures go through the same cleanup and notification as the
                            // IO path before being rethrown.
                            handler.closeStreams(inputStream, errorStream);
                            synchronized (handler) {
                                handler.inProgress = false;
                            }
                            if (handler.disabled || status != null && !ConfigRealtimeHandler.isRetryable(status)) {
                                i = 0;
                            }
                            if (i != 0) {
                                handler.recordFetchTime(new Date(System.currentTimeMillis()));
                            }
                            if (i == 0 && status != null && status.intValue() != 200) {
                                String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                        status);
                                String detail = status.intValue() == 403 ? ConfigRealtimeHandler.readErrorBody(handler.connection.getErrorStream()) : message;
                                new HttpStatusException(status.intValue(), detail, 0);
                                handler.notifyFailure();
                            } else {
                                handler.notifySuccess();
                            }
                            throw failure;
                        }
                        // Normal path after the connection step. responseCode is always assigned
                        // here, because breaking out of connected requires getResponseCode to have
                        // returned.
                        handler.closeStreams(openedStream, errorStream);
                        synchronized (handler) {
                            handler.inProgress = false;
                        }
                        if (handler.disabled || !ConfigRealtimeHandler.isRetryable(responseCode)) {
                            i = 0;
                        }
                        if (i != 0) {
                            handler.recordFetchTime(new Date(System.currentTimeMillis()));
                        }
                        // Reports success when the attempt is retryable or the status was 200.
                        // Otherwise it builds the status message and reports failure.
                        if (i != 0 || responseCode == 200) {
                            handler.notifySuccess();
                        } else {
                            String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                    status);
                            String detail = responseCode == 403 ? ConfigRealtimeHandler.readErrorBody(handler.connection.getErrorStream()) : message;
                            new HttpStatusException(responseCode, detail, 0);
                            handler.notifyFailure();
                        }
                        handler.connection = null;
                        handler.session = null;
                        return Providers.forResult(null);
                    }
                default:
                    {
                        // Removes the finished key from the in-flight map while holding the
                        // requests object's lock, then returns the task unchanged.
                        PendingRequests requests = (PendingRequests) this.second;
                        String key = (String) this.first;
                        synchronized (requests) {
                            ((KeyedMap) requests.inFlight).remove(key);
                        }
                        return task;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 6 wraps another factory's call in a systrace section named by first. endSection runs in
     * finally, so the section is closed even if the factory throws. Any other kind builds an
     * EnvironmentInfo named by first, with a value chosen by the extractor's kind: target SDK, min
     * SDK, device form factor, or installer package. The value stays the empty string when that
     * data is unavailable.
     */
    @Override
    public Object buildEnvironmentInfo(ComponentRuntime runtime) {
        int kind = this.kind;
        Object second = this.second;
        String name = (String) this.first;
        switch (kind) {
            case 6:
                {
                    TracedComponent component = (TracedComponent) second;
                    try {
                        Trace.beginSection(name);
                        return component.factory.buildEnvironmentInfo(runtime);
                    } finally {
                        Trace.endSection();
                    }
                }
            default:
                {
                    InfoExtractor extractor = (InfoExtractor) second;
                    Context context = (Context) runtime.getInstance(Context.class);
                    int infoKind = extractor.kind;
                    String value = "";
                    switch (infoKind) {
                        case 0:
                            {
                                ApplicationInfo applicationInfo = context.getApplicationInfo();
                                // A null ApplicationInfo leaves the value empty; the same holds
                                // for the min SDK case.
                                if (applicationInfo != null) {
                                    value = String.valueOf(applicationInfo.targetSdkVersion);
                                }
                                break;
                            }
                        case 1:
                            {
                                ApplicationInfo applicationInfo = context.getApplicationInfo();
                                if (applicationInfo != null) {
                                    value = String.valueOf(applicationInfo.minSdkVersion);
                                }
                                break;
                            }
                        case 2:
                            // The features are checked in the order tv, watch, auto, embedded, and
                            // the first match wins. A device with none of these features gets the
                            // empty string.
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                                value = "tv";
                                break;
                            }
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                                value = "watch";
                                break;
                            }
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                                value = "auto";
                                break;
                            }
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                                value = "embedded";
                            }
                            break;
                        default:
                            {
                                String installerPackageName = context.getPackageManager()
                                        .getInstallerPackageName(context.getPackageName());
                                // A null installer package name leaves the value empty.
                                if (installerPackageName != null) {
                                    value = FirebaseCommonRegistrar.a(installerPackageName);
                                }
                                break;
                            }
                    }
                    return new EnvironmentInfo(name, value);
                }
        }
    }

    /**
     * Disposes the handle before running the captured action, so the action runs after the
     * disposal.
     */
    @Override
    public void onCancel() {
        BaseHandle handle = (BaseHandle) this.first;
        DisposeAction action = (DisposeAction) this.second;
        handle.dispose();
        action.run();
    }

    /**
     * Kind 1 hands the finished review-info task to the app rater together with its weak
     * reference. Any other kind ignores the task and passes the captured Intent to the captured
     * handler.
     */
    @Override
    public void onComplete(TaskHandle task) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 1:
                AppRaterDialog.onReviewInfoReady((WeakReference) first, (com.google.android.play.core.review.b) second, task);
                return;
            default:
                ((IntentHandler) first).handle((Intent) second);
                return;
        }
    }

    /**
     * Kinds 11, 13 and 21 forward to the profile-detail, description-dialog and location-settings
     * handlers. Any other kind submits the sign-up form. Kinds 11 and 21 both pass a
     * WeakReference, which kind 11 takes from second and kind 21 from first.
     */
    @Override
    public void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 11:
                EditDetailsItemSuper.applyValue((WeakReference) second, (String) first);
                return;
            case 13:
                EditProfileDescriptionRow.showInputDialog((EditProfileDescriptionRow) first, (CDialogInputTextArea) second);
                return;
            case 21:
                LocationSettingsFragment.refreshLocation((WeakReference) first, (LocationSettingsFragment) second);
                return;
            default:
                SignUpController.submitForm((SignUpForm) first, (SignUpController) second);
                return;
        }
    }

    /**
     * Ignores the Void task value. Under the holder's lock it caches a completed result wrapping
     * the captured snapshot, then returns a separate completed result with the same snapshot.
     */
    @Override
    public ResultValue onTaskSuccess(Object value) {
        ResultHolder holder = (ResultHolder) this.first;
        ConfigSnapshot snapshot = (ConfigSnapshot) this.second;
        Void ignored = (Void) value;
        synchronized (holder) {
            holder.current = Providers.forResult(snapshot);
        }
        return Providers.forResult(snapshot);
    }

    /** Same as the three-argument constructor, but takes the two values in reverse order. */
    public CallbackDispatcher(int kind, Object second, Object first, boolean swapped) {
        // The boolean only selects this overload; its value is never read.
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Rethrows any Throwable without wrapping it. The unchecked cast to T lets checked exceptions
     * escape methods that do not declare them, and the RuntimeException return type lets callers
     * write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
