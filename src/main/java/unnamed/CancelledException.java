/*
 * A CancellationException that also carries an integer code for the caller.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledException extends CancellationException
{
	public final int code;

	public CancelledException(int code)
	{
		this.code = code;
	}
}
