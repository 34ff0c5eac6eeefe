/*
 * Base for an API call with a fixed integer code; subclasses run it on a ClientConnection and
 * handle its result, failure and tracker callback.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallHandler
{
	public final int code;

	public ApiCallHandler(final int code)
	{
		this.code = code;
	}

	public static Status statusFromRemoteException(final RemoteException ex)
	{
		// The message reads as the simple class name, a colon, then the localized message, always
		// under status code 19. For example, a DeadObjectException with no message gives
		// "DeadObjectException: null".
		final StringBuilder sb = new StringBuilder(ex.getClass().getSimpleName());
		sb.append(": ");
		sb.append(ex.getLocalizedMessage());
		return new Status(19, sb.toString(), null, null);
	}

	public abstract void onResult(Status message);

	public abstract void onFailure(Exception ex);

	public abstract void onCallback(CallTracker tracker, boolean b);

	public abstract void execute(ClientConnection connection) throws DeadObjectException;
}
