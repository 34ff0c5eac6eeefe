/*
 * Turns ad lifecycle events into background reports. Interstitial failure, interstitial close,
 * impression and reward each pass two flag gates: first the event's own flag, then the shared
 * REPORTING_ENABLED flag inside reportIfEnabled. An AdTask is queued only when both read true.
 * Metadata changes and string errors never report.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcbv;

public final class AdEventReporter implements ImpressionListener, FailureListener, RewardListener, MetadataListener {
  public final Context context;
  public final AdCallbacks adCallbacks;

  public AdEventReporter(Context context, AdCallbacks adCallbacks) {
    this.context = context;
    this.adCallbacks = adCallbacks;
  }

  @Override
  public final void onInterstitialAdFailed(zzcbv error) {
    // read returns an Object that is cast to Boolean and unboxed, so the flag must hold a non-null
    // Boolean.
    if (((Boolean) AdsClientSingletons.INSTANCE.flags.read(AdsFlagKeys.REPORT_ON_FAILED)).booleanValue()) {
      reportIfEnabled(this.context);
    }
  }

  @Override
  public final void onInterstitialAdClosed() {
    if (((Boolean) AdsClientSingletons.INSTANCE.flags.read(AdsFlagKeys.REPORT_ON_CLOSED)).booleanValue()) {
      reportIfEnabled(this.context);
    }
  }

  @Override
  public final void onAdImpression() {
    if (((Boolean) AdsClientSingletons.INSTANCE.flags.read(AdsFlagKeys.REPORT_ON_IMPRESSION)).booleanValue()) {
      reportIfEnabled(this.context);
    }
  }

  @Override
  public final void onAdMetadataChanged(AdMetadata metadata) {
    // no-op
  }

  public final void reportIfEnabled(Context context) {
    if (((Boolean) AdsClientSingletons.INSTANCE.flags.read(AdsFlagKeys.REPORTING_ENABLED)).booleanValue()) {
      // The work is queued rather than run inline, so the callback returns without waiting for the
      // report. The context parameter, not the field, is handed to the task.
      AdsExecutors.BACKGROUND.execute(new AdTask(9, this, context));
    }
  }

  @Override
  public final void onAdRewardEarned(RewardInfo rewards) {
    if (((Boolean) AdsClientSingletons.INSTANCE.flags.read(AdsFlagKeys.REPORT_ON_REWARD)).booleanValue()) {
      reportIfEnabled(this.context);
    }
  }

  @Override
  public final void onAdError(String adError) {
    // no-op
  }
}
