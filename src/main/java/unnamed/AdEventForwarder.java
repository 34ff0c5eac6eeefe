/*
 * Relays some ad callbacks to a supplied AdEventListener and drops the rest. The forwarded
 * callbacks are closed, opened, rewarded, left application, video completed, video started,
 * clicked, loaded and failed to load. Each forwarded call wraps the stored ad in a new
 * AdObjectWrapper. Every forwarding method checks the listener for null first, so a null listener
 * turns every callback into a no-op.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzcct;

/** Ad event listener which forwards events to a supplied {@link AdEventListener}. */
public final class AdEventForwarder extends AdListenerBase {
  /**
   * Ad content wrapped and handed to the listener on every forwarded event.
   */
  public final AdContent ad;
  /**
   * Target of forwarded events; may be null, in which case nothing is sent.
   */
  public final AdEventListener listener;

  public AdEventForwarder(AdContent ad, AdEventListener listener) {
    this.ad = ad;
    this.listener = listener;
  }

  @Override
  public final void onStatusMessage(String message) {
  }

  @Override
  public final void onRewardItem(zzcct rewardItem) {
  }

  @Override
  public final void onVideoResumed() {
  }

  @Override
  public final void onAdClosed() {
    if (listener != null) {
      listener.onAdClosed(new AdObjectWrapper(ad));
    }
  }

  @Override
  public final void onErrorInfo(AdErrorInfo info, String adUnitId) {
  }

  @Override
  public final void onVideoEnded() {
  }

  @Override
  public final void onAdOpened() {
    if (listener != null) {
      listener.onAdOpened(new AdObjectWrapper(ad));
    }
  }

  @Override
  public final void onRewarded(RewardData data) {
    if (listener != null) {
      AdObjectWrapper wrapper = new AdObjectWrapper(ad);
      // The listener's reward type differs from RewardData, so the reward is rebuilt from the
      // data's type and amount.
      zzcct reward =
          new zzcct(data.getType(), data.getAmount());
      listener.onRewarded(wrapper, reward);
    }
  }

  @Override
  public final void onAdLeftApplication() {
    if (listener != null) {
      listener.onAdLeftApplication(new AdObjectWrapper(ad));
    }
  }

  @Override
  public final void onVideoPaused() {
  }

  @Override
  public final void onVideoMuted() {
  }

  @Override
  public final void onAdTypeEvent(int adType, String adUnitId) {
  }

  @Override
  public final void onAdFailedToLoadWithError(zze error) {
  }

  @Override
  public final void onAdFailedToShow(zze error) {
  }

  @Override
  public final void onErrorCode(int code) {
  }

  @Override
  public final void onAppEvent(String name, String info) {
  }

  @Override
  public final void onAdImpression() {
  }

  @Override
  public final void onVideoCompleted() {
    if (listener != null) {
      listener.onVideoCompleted(new AdObjectWrapper(ad));
    }
  }

  @Override
  public final void onVideoStarted() {
    if (listener != null) {
      listener.onVideoStarted(new AdObjectWrapper(ad));
    }
  }

  @Override
  public final void onAdClicked() {
    if (listener != null) {
      listener.onAdClicked(new AdObjectWrapper(ad));
    }
  }

  @Override
  public final void onAdLoaded() {
    if (listener != null) {
      listener.onAdLoaded(new AdObjectWrapper(ad));
    }
  }

  @Override
  public final void onAdFailedToLoad(int errorCode) {
    if (listener != null) {
      // The integer error code is passed through unchanged alongside the wrapped ad.
      listener.onAdFailedToLoad(new AdObjectWrapper(ad), errorCode);
    }
  }
}
