/*
 * Discards every log call and returns itself from both context methods, so chained calls also do
 * nothing.
 */
package unnamed;

public final class NoOpLogger implements LogRecorder, LogContext {
	@Override
	public final void log(String String, Object[] objects) {}
	
	@Override
	public final LogContext withCause(Throwable cause) {
		return this;
	}
	
	@Override
	public final LogContext withoutContext() {
		return this;
	}
}
