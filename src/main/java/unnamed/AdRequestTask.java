/*
 * Wraps one ad-loading step behind the AdLoadTask interface. A task is built with either a primary
 * or a secondary provider, plus a shared context, executor, timer, settings, backend, store and
 * pool, and records in mode which kind of provider it got. canLoad checks that the response
 * carries a payload. load then runs a LoadStep on the task's executor, passing this task so the
 * step can read these fields, and attaches a CompletionCallback to the future it returns.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Executor;

public final class AdRequestTask implements AdLoadTask {
    // 0 when built with a PrimaryAdProvider, 1 when built with a SecondaryAdProvider.
    public final int mode;
    public final Context context;
    public final AdRequestConfig adRequest;
    /**
     * Typed as Object because it holds either provider class; mode says which one it is.
     */
    public final Object provider;
    public final Executor executor;
    public final VersionInfoParcel versionInfo;
    public final AdTimer timer;
    public final AdSettings settings;
    /**
     * Read once from the flag values at construction, so a later change to the flag does not reach
     * an existing task.
     */
    public final boolean enabled;
    public final AdBackend backend;
    public final AdStore store;
    public final AdPool pool;

    public AdRequestTask(Context context, VersionInfoParcel versionInfoParcel, AdRequestConfig adRequest, Executor executor, PrimaryAdProvider provider, AdTimer timer, AdSettings settings, AdBackend backend, AdStore store, AdPool pool) {
        this.mode = 0;
        this.context = context;
        this.adRequest = adRequest;
        this.provider = provider;
        this.executor = executor;
        this.versionInfo = versionInfoParcel;
        this.timer = timer;
        this.settings = settings;
        FeatureFlag flag = FeatureFlags.AD_REQUEST_TASK_ENABLED;
        // The cast unboxes the stored Boolean into this primitive field.
        this.enabled = (Boolean) ClientServices.INSTANCE.flagValues.get(flag);
        this.backend = backend;
        this.store = store;
        this.pool = pool;
    }

    public AdRequestTask(Context context, VersionInfoParcel versionParcel, AdRequestConfig request, Executor executor, SecondaryAdProvider provider, AdTimer timer, AdSettings settings, AdBackend backend, AdStore store, AdPool pool) {
        this.mode = 1;
        this.context = context;
        this.adRequest = request;
        this.provider = provider;
        this.executor = executor;
        this.versionInfo = versionParcel;
        this.timer = timer;
        this.settings = settings;
        FeatureFlag flag = FeatureFlags.AD_REQUEST_TASK_ENABLED;
        this.enabled = (Boolean) ClientServices.INSTANCE.flagValues.get(flag);
        this.backend = backend;
        this.store = store;
        this.pool = pool;
    }

    @Override
    public final boolean canLoad(AdRequestParams request, AdResponse response) {
        // Only a default branch exists, so both modes share the same check.
        switch (this.mode)
        {
            default:
                // True only when the response has extras and those extras have a non-null payload;
                // a response with extras but no payload returns false.
                return (response.extras == null || response.extras.payload == null) ? false : true;
        }
    }

    @Override
    public final ResultFuture load(AdRequestParams request, AdResponse response) {
        switch (this.mode)
        {
            case 0:
                // A fresh holder is made for each call and handed only to this call's LoadStep.
                final SignalsHolder signals = new SignalsHolder(0);
                CompletedFuture start = CompletedFuture.EMPTY;
                Executor executor = this.executor;
                // Chaining off an already completed future schedules the LoadStep on this task's
                // executor; mode 0 passes 8 to the step and mode 1 passes 10, and the callback
                // below gets 10 and 11 respectively.
                TaskFuture task = FutureChains.transformAsync(start, new LoadStep(this, response, request, signals, 8), executor);
                task.addListener(new CompletionCallback(10), executor);
                return task;
            default:
                final SignalsHolder signals1 = new SignalsHolder(0);
                CompletedFuture start1 = CompletedFuture.EMPTY;
                Executor executor1 = this.executor;
                TaskFuture task1 = FutureChains.transformAsync(start1, new LoadStep(this, response, request, signals1, 10), executor1);
                task1.addListener(new CompletionCallback(11), executor1);
                return task1;
        }
    }
}
