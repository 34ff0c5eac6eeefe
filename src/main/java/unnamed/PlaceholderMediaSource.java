/*
 * Sits in front of one child media source and publishes a timeline before the child has one. Until
 * the child's first timeline arrives, it publishes a placeholder built from the media item under
 * fixed placeholder uids. A period requested in the meantime is kept as pendingPeriod, and its
 * child period is deferred. When the timeline arrives, the real window and period uids are
 * recorded, the pending period's start is clipped, and the period is created under the real uid.
 * After that, uids are translated both ways between the placeholder and the real period uid.
 */
package unnamed;

import android.util.Pair;

/**
 * Wraps a {@link MediaSourceNode} and exposes a placeholder timeline for its media item until the
 * child source reports a real timeline.
 */
public final class PlaceholderMediaSource extends CompositeSourceNode {

  public final MediaSourceNode mediaSource;
  public final boolean placeholderEnabled;
  public final TimelineWindow window;
  public final TimelinePeriod period;

  /**
   * Wraps the current inner timeline together with the window and period uids that the placeholder
   * uids map to.
   */
  public MaskedTimeline timeline;
  /**
   * Holds at most one period waiting for the first child timeline; a later createPeriod before
   * then replaces it.
   */
  public MaskedPeriod pendingPeriod;
  /**
   * True from the first child timeline until release.
   */
  public boolean hasTimeline;
  /**
   * Keeps the child from being prepared twice; cleared on release.
   */
  public boolean isPreparing;
  /**
   * Unlike hasTimeline, this is not cleared on release, so later timelines keep the uids recorded
   * first.
   */
  public boolean isTimelineSet;

  public PlaceholderMediaSource(MediaSourceNode mediaSource, boolean placeholderEnabled) {
    this.mediaSource = mediaSource;
    boolean enabled;
    // With placeholders enabled, the child's checkSingleWindow runs here and preparation waits
    // until a period is requested.
    if (placeholderEnabled) {
      mediaSource.checkSingleWindow();
      enabled = true;
    } else {
      enabled = false;
    }
    this.placeholderEnabled = enabled;
    window = new TimelineWindow();
    period = new TimelinePeriod();
    mediaSource.loadInitialTimeline();
    MediaEntry mediaItem = mediaSource.getMediaItem();
    timeline =
        new MaskedTimeline(
            new ItemPlaceholderTimeline(mediaItem),
            TimelineWindow.SINGLE_WINDOW_UID,
            MaskedTimeline.PLACEHOLDER_PERIOD_UID);
  }

  @Override
  public final void onMediaItemChanged(MediaEntry mediaItem) {
    if (isTimelineSet) {
      MaskedTimeline currentTimeline = timeline;
      WrappedTimeline wrappedTimeline = currentTimeline.timeline;
      // An existing ItemUpdatedTimeline is unwrapped first, so each update replaces the item
      // instead of nesting.
      ItemUpdatedTimeline newWrappedTimeline =
          wrappedTimeline instanceof ItemUpdatedTimeline
              ? new ItemUpdatedTimeline(((ItemUpdatedTimeline) wrappedTimeline).timeline, mediaItem)
              : new ItemUpdatedTimeline(wrappedTimeline, mediaItem);
      timeline =
          new MaskedTimeline(
              newWrappedTimeline, currentTimeline.windowUid, currentTimeline.periodUid);
    } else {
      timeline =
          new MaskedTimeline(
              new ItemPlaceholderTimeline(mediaItem),
              TimelineWindow.SINGLE_WINDOW_UID,
              MaskedTimeline.PLACEHOLDER_PERIOD_UID);
    }
    // The child hears of the change only after this source's own timeline is rebuilt.
    mediaSource.onMediaItemChanged(mediaItem);
  }

  @Override
  public final void releasePeriod(PeriodNode mediaPeriod) {
    MaskedPeriod placeholderPeriod = (MaskedPeriod) mediaPeriod;
    PeriodNode childPeriod = placeholderPeriod.childPeriod;
    if (childPeriod != null) {
      placeholderPeriod.mediaSource.releasePeriod(childPeriod);
    }
    if (mediaPeriod == pendingPeriod) {
      pendingPeriod = null;
    }
  }

  @Override
  public final void loadInitialTimeline() {
    mediaSource.loadInitialTimeline();
  }

  @Override
  public final void checkSingleWindow() {
    mediaSource.checkSingleWindow();
  }

  @Override
  public final MediaEntry getMediaItem() {
    return mediaSource.getMediaItem();
  }

  @Override
  public final void prepareSourceInternal(TransferObserver mediaTransferListener) {
    handler = LooperUtil.createHandler();
    // Without placeholders the child is prepared at once; with them, createPeriod starts
    // preparation on demand.
    if (!placeholderEnabled) {
      isPreparing = true;
      prepareChildSource(/* id= */ null, mediaSource);
    }
  }

  @Override
  public final void releaseSourceInternal() {
    hasTimeline = false;
    isPreparing = false;
    super.releaseSourceInternal();
  }

  @Override
  public final void onChildSourceInfoRefreshed(Object id, MediaSourceNode mediaSource, WrappedTimeline newTimeline) {
    PeriodId newPeriodIdForPendingPeriod = null;
    // A timeline was seen before, so only the inner timeline is swapped under the same uids, and
    // the pending period's position is clipped again.
    if (hasTimeline) {
      MaskedTimeline currentTimeline = timeline;
      timeline = new MaskedTimeline(newTimeline, currentTimeline.windowUid, currentTimeline.periodUid);
      if (pendingPeriod != null) {
        updateClippedPosition(pendingPeriod.preparePositionOverrideUs);
      }
    } else if (newTimeline.isEmpty()) {
      timeline =
          isTimelineSet
              ? new MaskedTimeline(newTimeline, timeline.windowUid, timeline.periodUid)
              : new MaskedTimeline(
                  newTimeline, TimelineWindow.SINGLE_WINDOW_UID, MaskedTimeline.PLACEHOLDER_PERIOD_UID);
    } else {
      TimelineWindow window = this.window;
      // This is the first non-empty timeline. windowUid is captured before the window object is
      // refilled from the current timeline.
      newTimeline.getWindow(0, window, 0L);
      Object windowUid = window.uid;
      long defaultPosition;
      if (pendingPeriod != null) {
        defaultPosition = pendingPeriod.preparePositionUs;
        timeline.getPeriodByUid(pendingPeriod.id.periodUid, period);
        timeline.getWindow(0, window, 0L);
        // A prepare position of 0 is replaced by Long.MIN_VALUE + 1 before the lookup; any other
        // position is kept.
        defaultPosition = defaultPosition == 0L ? -9223372036854775807L : defaultPosition;
      } else {
        defaultPosition = 0;
      }

      Pair<Object, Long> defaultPeriodPositionUs =
          newTimeline.getPeriodPositionUs(window, period, 0, defaultPosition);
      Object periodUid = defaultPeriodPositionUs.first;
      long positionUs = defaultPeriodPositionUs.second;
      timeline =
          isTimelineSet
              ? new MaskedTimeline(newTimeline, timeline.windowUid, timeline.periodUid)
              : new MaskedTimeline(newTimeline, windowUid, periodUid);
      // The pending period gets a new id only if its uid is found and its position was clipped.
      // The new id swaps the placeholder uid for the real one.
      if (pendingPeriod != null && updateClippedPosition(positionUs)) {
        PeriodId oldPeriodId = pendingPeriod.id;
        newPeriodIdForPendingPeriod =
            oldPeriodId.copyWithPeriodUid(getInternalPeriodUid(oldPeriodId.periodUid, timeline.periodUid));
      }
    }
    // The timeline is published before the pending period's child is created.
    isTimelineSet = true;
    hasTimeline = true;
    refreshSourceInfo(timeline);
    if (newPeriodIdForPendingPeriod != null) {
      pendingPeriod.createPeriod(newPeriodIdForPendingPeriod);
    }
  }

  @Override
  public final void onChildId(Object id) {}

  @Override
  public final PeriodId getMediaPeriodIdForChildPeriodId(
      Object childPeriodId, PeriodId mediaPeriodId) {
    // Reverses getInternalPeriodUid. A child period whose uid equals the recorded real uid P is
    // reported under PLACEHOLDER_PERIOD_UID; any other uid passes through unchanged.
    Object timelinePeriodUid = timeline.periodUid;
    Object childUid = mediaPeriodId.periodUid;
    return mediaPeriodId.copyWithPeriodUid(
        timelinePeriodUid != null && timelinePeriodUid.equals(childUid)
            ? MaskedTimeline.PLACEHOLDER_PERIOD_UID
            : childUid);
  }

  @Override
  public final void onChildMediaTime(long mediaTime, Object id) {}

  @Override
  public final MaskedPeriod createPeriod(PeriodId id, BufferAllocator allocator, long startPositionUs) {
    MaskedPeriod mediaPeriod = new MaskedPeriod(id, allocator, startPositionUs);
    // A new masked period must not yet be bound to a source.
    Checks.checkState(mediaPeriod.mediaSource == null);
    mediaPeriod.mediaSource = mediaSource;
    // With a timeline, the child period is made now under the real uid. Otherwise the period waits
    // and the child is prepared once.
    if (hasTimeline) {
      mediaPeriod.createPeriod(id.copyWithPeriodUid(getInternalPeriodUid(id.periodUid, timeline.periodUid)));
    } else {
      pendingPeriod = mediaPeriod;
      if (!isPreparing) {
        isPreparing = true;
        prepareChildSource(/* id= */ null, mediaSource);
      }
    }
    return mediaPeriod;
  }

  /**
   * Updates the clipped position based on a position in the window and returns whether the {@link
   * #pendingPeriod} could be updated.
   */
  public final boolean updateClippedPosition(long windowPositionUs) {
    MaskedPeriod mediaPeriod = pendingPeriod;
    int periodIndex = timeline.getIndexOfPeriod(mediaPeriod.id.periodUid);
    if (periodIndex == -1) {
      return false;
    }
    long periodPositionUs = windowPositionUs;
    MaskedTimeline currentTimeline = timeline;
    TimelinePeriod period = this.period;
    currentTimeline.getPeriod(periodIndex, period, false);
    long periodDurationUs = period.durationUs;
    // Clipping keeps the start inside the period. Duration 5000000 with position 7000000 gives
    // 4999999, and duration 0 gives 0. A duration of Long.MIN_VALUE + 1 skips clipping.
    if (periodDurationUs != -9223372036854775807L && periodPositionUs >= periodDurationUs) {
      // Ensure the clipped position never equals the duration.
      periodPositionUs = Math.max(0L, periodDurationUs - 1L);
    }
    mediaPeriod.preparePositionOverrideUs = periodPositionUs;
    return true;
  }

  /**
   * Replaces the placeholder uid with the recorded real uid when one exists. externalPeriodUid
   * must be non-null.
   */
  private static Object getInternalPeriodUid(Object externalPeriodUid, Object periodUid) {
    return periodUid != null
        && externalPeriodUid.equals(MaskedTimeline.PLACEHOLDER_PERIOD_UID)
        ? periodUid
        : externalPeriodUid;
  }
}
