/*
 * Pairs a Runnable with the millisecond time it should run, and sorts tasks so the earlier time
 * comes first.
 */
package unnamed;

public final class DelayedTask implements Comparable {
   public final Runnable task;
   public final long runAtMillis;

   public DelayedTask(Runnable task, long runAtMillis) {
      this.task = task;
      this.runAtMillis = runAtMillis;
   }

   @Override
   public final int compareTo(Object other) {
      // Comparing with anything other than a DelayedTask throws ClassCastException.
      DelayedTask otherTask = (DelayedTask)other;
      long otherRunAt = otherTask.runAtMillis;
      return Long.compare(this.runAtMillis, otherRunAt);
   }
}
