/*
 * Ad event listener that keeps an integer kind from construction for its error callback to switch
 * on.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public final class AdsClientCallback extends AdEventListenerBase {
	
	public final int kind;
	
	public AdsClientCallback(int kind) {
		this.kind = kind;
	}
	
	@Override
	public final void onAdError(zze error) {
		switch(kind) {}
	}
	
	private final void handleAdEvent(zze error) {}
	
	private final void handleAppEvent(zze error) {}
}
