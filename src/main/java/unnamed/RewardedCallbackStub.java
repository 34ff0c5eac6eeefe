/*
 * Receives binder calls for a rewarded-ad callback and forwards each to the listener inside a
 * ListenerHolder: code 2 reports success, 3 a failure with a message string and code 0, and 4 a
 * show error. Unknown codes return false without touching the reply.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class RewardedCallbackStub extends BinderStub implements RewardedCallback {
    public final ListenerHolder callback;

    public RewardedCallbackStub(RtbAdapter container, ListenerHolder callback) {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 2:
                ((RewardedAdListener) this.callback.listener).onSuccess();
                break;
            case 3:
                String value = data.readString();
                ParcelUtils.enforceNoData(data);
                ((RewardedAdListener) this.callback.listener).onFailure(0, value);
                break;
            case 4:
                // The error parcelable is read with zze.CREATOR before being passed to
                // onAdFailedToShow.
                zze error = (zze) ParcelUtils.readTyped(data, zze.CREATOR);
                ParcelUtils.enforceNoData(data);
                onAdFailedToShow(error);
                break;
            default:
                return false;
        }

        // Only handled codes reach here and get a no-exception reply.
        reply.writeNoException();
        return true;
    }

    @Override
    public final void onAdFailedToShow(zze error) {
        ((RewardedAdListener) this.callback.listener).onError(error);
    }
}
