/*
 * Wraps an IBinder and an interface descriptor so calls can be made across processes. A create
 * method writes the descriptor token into a fresh Parcel, and the caller appends arguments. A
 * transact method then sends it under a transaction code and recycles it. Two-way methods wait for
 * a reply and run readException on it, which rethrows an exception the remote side wrote; one-way
 * methods pass flag 1 and get no reply. Methods that return a reply Parcel hand it to the caller,
 * who must recycle it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseStubProxy implements IInterface
{
	/**
	 * Read only by the version switches in createInterfaceParcel and asBinder, and every branch of
	 * those switches returns the same thing.
	 */
	public final int version;
	public final IBinder binder;
	public final String descriptor;

	public BaseStubProxy(final android.os.IBinder iBinder, final String descriptor, final int version)
	{
		this.version = version;
		this.binder = iBinder;
		this.descriptor = descriptor;
	}

	public Parcel createInterfaceParcel()
	{
		switch(this.version)
		{
			case 2:
				final Parcel obtain = Parcel.obtain();
				obtain.writeInterfaceToken(this.descriptor);
				return obtain;
			case 3:
				final Parcel obtain2 = Parcel.obtain();
				obtain2.writeInterfaceToken(this.descriptor);
				return obtain2;
			default:
				final Parcel obtain3 = Parcel.obtain();
				obtain3.writeInterfaceToken(this.descriptor);
				return obtain3;
		}
	}

	public Parcel createTokenParcel()
	{
		final Parcel obtain = Parcel.obtain();
		obtain.writeInterfaceToken(this.descriptor);
		return obtain;
	}

	public Parcel createTokenParcelSafe()
	{
		final Parcel obtain = Parcel.obtain();
		obtain.writeInterfaceToken(this.descriptor);
		return obtain;
	}

	@Override
	public final IBinder asBinder()
	{
		switch(this.version)
		{
			default:
				return this.binder;
		}
	}

	/**
	 * Sends synchronously with flag 0 and drops the reply after checking it. The request parcel is
	 * recycled on every path, so callers must not reuse it.
	 */
	public void transactForResult(final Parcel parcel, final int n) throws RemoteException
	{
		final Parcel obtain = Parcel.obtain();
		try
		{
			this.binder.transact(n, parcel, obtain, 0);
			obtain.readException();
		}
		finally
		{
			parcel.recycle();
			obtain.recycle();
		}
	}

	/**
	 * On success the reply is returned unrecycled and positioned after the exception header, ready
	 * for reading results. A runtime exception from transact or readException recycles it before
	 * rethrowing.
	 */
	public Parcel transactForParcel(final Parcel parcel, final int n)
	{
		try
		{
			final Parcel obtain = Parcel.obtain();
			try
			{
				this.binder.transact(n, parcel, obtain, 0);
				obtain.readException();
			}
			catch(final RuntimeException ex)
			{
				obtain.recycle();
				throw ex;
			}
			finally
			{
				parcel.recycle();
			}
			return obtain;
		}
		catch(final Throwable t)
		{
			// rethrow lets a RemoteException leave this method although it declares none.
			throw rethrow(t);
		}
	}

	/**
	 * Follows the same steps and recycling rules as transactForParcel.
	 */
	public Parcel transactForReplyParcel(final Parcel parcel, final int n)
	{
		try
		{
			final Parcel obtain = Parcel.obtain();
			try
			{
				this.binder.transact(n, parcel, obtain, 0);
				obtain.readException();
			}
			catch(final RuntimeException ex)
			{
				obtain.recycle();
				throw ex;
			}
			finally
			{
				parcel.recycle();
			}
			return obtain;
		}
		catch(final Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Waits for the reply only to surface remote exceptions; both parcels are recycled whatever
	 * happens.
	 */
	public void transactWithReplyCheck(final Parcel parcel, final int n)
	{
		try
		{
			final Parcel obtain = Parcel.obtain();
			try
			{
				this.binder.transact(n, parcel, obtain, 0);
				obtain.readException();
			}
			finally
			{
				parcel.recycle();
				obtain.recycle();
			}
		}
		catch(final Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Behaves exactly like transactWithReplyCheck.
	 */
	public void transactWithReplyCheckSafe(final Parcel parcel, final int n)
	{
		try
		{
			final Parcel obtain = Parcel.obtain();
			try
			{
				this.binder.transact(n, parcel, obtain, 0);
				obtain.readException();
			}
			finally
			{
				parcel.recycle();
				obtain.recycle();
			}
		}
		catch(final Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Flag 1 makes the call one-way: transact returns without waiting, and there is no reply
	 * parcel to read or recycle.
	 */
	public void transactOneWay(final Parcel parcel, final int n)
	{
		try
		{
			try
			{
				this.binder.transact(n, parcel, (Parcel)null, 1);
			}
			finally
			{
				parcel.recycle();
			}
		}
		catch(final Throwable t)
		{
			throw rethrow(t);
		}
	}

	public void transactOneWayQuiet(final Parcel parcel, final int n)
	{
		try
		{
			try
			{
				this.binder.transact(n, parcel, (Parcel)null, 1);
			}
			finally
			{
				parcel.recycle();
			}
		}
		catch(final Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Always uses transaction code 2. Unlike the rethrowing variants, it declares RemoteException
	 * to callers.
	 */
	public void transactOneWayWithRecycle(final Parcel parcel) throws android.os.RemoteException
	{
		try
		{
			this.binder.transact(2, parcel, (Parcel)null, 1);
		}
		finally
		{
			parcel.recycle();
		}
	}

	/**
	 * Same steps as transactForParcel, but RemoteException propagates as a declared checked
	 * exception instead of going through rethrow.
	 */
	public Parcel transactReturningReply(final Parcel parcel, final int n) throws RemoteException
	{
		final Parcel obtain = Parcel.obtain();
		try
		{
			this.binder.transact(n, parcel, obtain, 0);
			obtain.readException();
		}
		catch(final RuntimeException ex)
		{
			obtain.recycle();
			throw ex;
		}
		finally
		{
			parcel.recycle();
		}
		return obtain;
	}

	public Parcel transactReturningReplyChecked(final Parcel parcel, final int n) throws RemoteException
	{
		final Parcel obtain = Parcel.obtain();
		try
		{
			this.binder.transact(n, parcel, obtain, 0);
			obtain.readException();
		}
		catch(final RuntimeException ex)
		{
			obtain.recycle();
			throw ex;
		}
		finally
		{
			parcel.recycle();
		}
		return obtain;
	}

	// Rethrows any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
