/*
 * Implements the receiving side of several Binder interfaces in one class, chosen by the version
 * fixed at construction. onTransact first offers codes above 16777215 to Binder's own handling and
 * checks the interface token for the rest, then dispatches by version. Version 0 decodes sign-in
 * callback codes itself. Versions 1 to 4 hand the parcels to an abstract or overridable hook. Any
 * other version decodes a single Bundle-carrying code. Returning false marks a code as not
 * handled.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class RemoteCallbackStub extends Binder implements IInterface {
    /** Selects which set of transactions this stub dispatches. */
    public final int version;

    /**
     * attachInterface registers this object under the descriptor, which getInterfaceDescriptor
     * then returns for the token check in onTransact.
     */
    public RemoteCallbackStub(String descriptor, int version) {
        this.version = version;
        attachInterface(this, descriptor);
    }

    /**
     * Unlike the other constructor, this one attaches no interface.
     */
    public RemoteCallbackStub(int version) {
        this.version = version;
    }

    /**
     * Called for version 2 transactions.
     */
    public abstract boolean handleBindTransaction(int code, Parcel data, Parcel reply);

    /**
     * Called for version 1 transactions.
     */
    public abstract boolean handleCallbackTransaction(int code, Parcel data, Parcel reply);

    /**
     * Version 3 hook; unless overridden, it reports every code as unhandled.
     */
    public boolean handleDefaultTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    /**
     * Version 4 hook; the parcel comes before the code.
     */
    public abstract boolean handleParcelTransaction(Parcel data, int code);

    @Override
    public final IBinder asBinder() {
        // Every version returns this object itself.
        return switch (version) {
            default -> this;
        };
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return switch (version) {
            case 0 -> {
                // A code above 16777215 that Binder handles ends here. One it does not handle
                // falls through to the switch without a token check.
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        yield true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                // Version 0 stubs must also be SignInCallbacks, or this cast throws
                // ClassCastException.
                var it = (SignInCallbacks) this;
                switch (code) {
                    // Each case reads its arguments in the order the sender wrote them, calls
                    // enforceNoDataAvail, then writes an exception-free reply.
                    case 3: {
                        ConnectionResult connectionResult = (ConnectionResult) ParcelCodecs.createParcelable(data, ConnectionResult.CREATOR);
                        zaa authResult = (zaa) ParcelCodecs.createParcelable(data, zaa.CREATOR);
                        ParcelCodecs.enforceNoDataAvail(data);
                        reply.writeNoException();
                        yield true;
                    }

                    case 4: {
                        Status status = (Status) ParcelCodecs.createParcelable(data, Status.CREATOR);
                        ParcelCodecs.enforceNoDataAvail(data);
                        reply.writeNoException();
                        yield true;
                    }

                    case 6: {
                        Status status = (Status) ParcelCodecs.createParcelable(data, Status.CREATOR);
                        ParcelCodecs.enforceNoDataAvail(data);
                        reply.writeNoException();
                        yield true;
                    }

                    case 7: {
                        Status status = (Status) ParcelCodecs.createParcelable(data, Status.CREATOR);
                        GoogleSignInAccount account = (GoogleSignInAccount) ParcelCodecs.createParcelable(data, GoogleSignInAccount.CREATOR);
                        ParcelCodecs.enforceNoDataAvail(data);
                        reply.writeNoException();
                        yield true;
                    }

                    case 8: {
                        zak response = (zak) ParcelCodecs.createParcelable(data, zak.CREATOR);
                        ParcelCodecs.enforceNoDataAvail(data);
                        // The response is queued on the callbacks' handler instead of being
                        // handled on the incoming binder thread.
                        it.handler.post(new DispatchTask(12, it, response, false));
                        reply.writeNoException();
                        yield true;
                    }

                    case 9: {
                        zag payload = (zag) ParcelCodecs.createParcelable(data, zag.CREATOR);
                        ParcelCodecs.enforceNoDataAvail(data);
                        reply.writeNoException();
                        yield true;
                    }

                    // Unknown codes return false, signalling the transaction was not handled.
                    default:
                        yield false;
                }
            }

            case 1 -> {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        yield true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                
                yield handleCallbackTransaction(code, data, reply);
            }

            case 2 -> {
                boolean defaultResult = false;

                if (code > 16777215) {
                    defaultResult = super.onTransact(code, data, reply, flags);
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                // The outcome matches the other versions: a code Binder handled returns true, and
                // anything else goes to handleBindTransaction.
                if (!defaultResult) {
                    yield handleBindTransaction(code, data, reply);
                } else {
                    yield true;
                }
            }

            case 3 -> {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        yield true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                yield handleDefaultTransaction(code, data, reply);
            }

            case 4 -> {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        yield true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                yield handleParcelTransaction(data, code);
            }

            default -> {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        yield true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                // This version's stub must be an instance of
                // com.google.android.play.core.review.c.
                var it = (com.google.android.play.core.review.c) this;
                // Only code 2 is decoded; every other code returns false.
                boolean result = code == 2;
                if (result) {
                    Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                    // A leading int of 0 means the bundle was null; otherwise the bundle follows.
                    Bundle bundle = data.readInt() == 0 ? null : creator.createFromParcel(data);
                    int dataAvail = data.dataAvail();
                    // Leftover bytes mean the parcel did not match the expected layout. For
                    // example, 8 unread bytes throw BadParcelableException with a message built
                    // from that count.
                    if (dataAvail > 0) {
                        throw new BadParcelableException(TextJoin.appendNumber(dataAvail,
                                "Parcel data not fully consumed, unread size: "));
                    }
                    // The bundle, possibly null, is passed on only after the layout check.
                    it.V2(bundle);
                }

                yield result;
            }
        };
    }
}
