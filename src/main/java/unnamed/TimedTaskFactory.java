/*
 * Creates an ErrorReporter from a millisecond value, a scheduled job and its context.
 */
package unnamed;

public interface TimedTaskFactory {
  ErrorReporter create(long millis, ScheduledJob job, JobContext params);
}
