/*
 * Runnable that performs one of several actions on a shared wh7 owner, chosen by kind. Kind 1
 * writes into a Parcel obtained from o1() on each of up to two i15 proxies and passes it to W1
 * with code 2. A RemoteException from either call is logged through uz6.i instead of being
 * propagated. Kind 2 reports through owner.q using the current wall-clock time, and kinds 0, 3, 4
 * and the default each call a single method on owner.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfp;

public final class AdsTask
        implements Runnable {
    public final int
    kind;
    public final wh7
    owner;
    public
    AdsTask(wh7 owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.v();
                return;
            case 1:
                final wh7 ads = owner;
                // Each proxy is optional: a null h or i skips its call, and a failure on the first
                // proxy does not stop the second.
                final i15 baseStubProxy = ads.h;
                if (baseStubProxy != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        final
                        zzfp zzfp = (zzfp) ads.e.get();
                        // This Parcel carries the zzfp object taken from ads.e, written by qw5.c,
                        // whereas the second proxy's Parcel receives only the string ads.l.
                        final
                        Parcel token = baseStubProxy.o1();
                        qw5.c(token, zzfp);
                        baseStubProxy.W1(token, 2);
                    } catch (final RemoteException remoteException) {
                        int a = uz6.b;
                        uz6.i("Failed to call onAdsExhausted");
                    }
                }
                final i15 baseStubProxy2 = ads.i;
                if (baseStubProxy2 != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        final String l = ads.l;
                        final Parcel token2 = baseStubProxy2.o1();
                        token2.writeString(l);
                        baseStubProxy2.W1(token2, 2);
                    } catch (final RemoteException remoteException2) {
                        int a2 = uz6.b;
                        uz6.i("Failed to call onAdsExhausted");
                    }
                    return;
                }
                return;
            case 2:
                final wh7 reporter = owner;
                if (reporter.q != null) {
                    // getClass() throws NullPointerException when r is null, before any time is
                    // read.
                    reporter.r.getClass();
                    final long currentTimeMillis = System.currentTimeMillis();
                    final int s = reporter.s();
                    final String g = reporter.g();
                    // Nothing is reported when q is null. Otherwise the call passes empty strings
                    // as the first two arguments, with 0 and null in the middle positions.
                    reporter.q.S("", "", currentTimeMillis, s, 0, null, reporter.s, g);
                    return;
                }
                return;
            case 3:
                owner.e();
                return;
            case 4:
                owner.e();
                return;
            default:
                owner.w();
                return;
        }
    }
}
