/*
 * Completion node that passes the completion cause to its callback at most once, using a
 * compare-and-swap on a volatile flag reached through Unsafe.
 */
package unnamed;

public final class OnceResumeHandler extends CompletionNode {
	
	// Offset of the "_invoked$volatile" field, used for the atomic once-only check.
	public static final long INVOKED_OFFSET;
	private volatile int _invoked$volatile;
	public final ThrowableHandler callback;
	
	static {
		try {
			INVOKED_OFFSET = UnsafeHolder.unsafe.objectFieldOffset(OnceResumeHandler.class.getDeclaredField("_invoked$volatile"));
		} catch(Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}
	
	public OnceResumeHandler(ThrowableHandler callback) {
		this.callback = callback;
	}
	
	@Override
	public final boolean isCancellable() {
		return true;
	}
	
	@Override
	public final void complete(Throwable th) {
		// Only the call that changes the flag from 0 to 1 invokes the callback, so repeated or
		// concurrent completions run it once.
		if(UnsafeHolder.unsafe.compareAndSwapInt(this, INVOKED_OFFSET, 0, 1)) {
			callback.invoke(th);
		}
	}
	
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
