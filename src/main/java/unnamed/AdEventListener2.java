/*
 * Binder-style interface, since it extends IInterface, through which a single ad event object is
 * delivered to a listener.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener2 extends IInterface {

    void onAdEvent(zze event);

}
