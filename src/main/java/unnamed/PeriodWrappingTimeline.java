/*
 * Forwards to a wrapped timeline but rewrites each period it returns according to that period's
 * window. Periods in dynamic windows are reset with their current uid, id, window index and
 * duration plus a true flag. All others are marked as placeholders.
 */
package unnamed;

import java.util.Objects;

public final class PeriodWrappingTimeline extends ForwardingTimeline {
  public final TimelineWindow window;

  public PeriodWrappingTimeline(TimelineSource mediaSource, WrappedTimeline timeline) {
    super(timeline);
    // The media source is only checked for null; it is not kept.
    Objects.requireNonNull(mediaSource);
    this.window = new TimelineWindow();
  }

  @Override
  public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
    WrappedTimeline timeline = this.timeline;
    TimelinePeriod result = timeline.getPeriod(periodIndex, period, setIds);

    // The window field is reused as scratch space for this lookup instead of allocating a new
    // window on each call.
    if (timeline.getWindow(result.windowIndex, this.window, 0L).isDynamic()) {
      Object uid = period.uid;
      Object id = period.id;
      int index = period.windowIndex;
      long duration = period.duration;
      NullPeriodId adInsertionPeriodId = NullPeriodId.INSTANCE;
      result.set(uid, id, index, duration, true);
      return result;
    }

    result.placeholder = true;
    return result;
  }

}
