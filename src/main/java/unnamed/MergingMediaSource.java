/*
 * Plays several child sources side by side as one source. Each child is prepared with its array
 * index as id, and its timeline is stored under that index when it arrives. The first timeline
 * fixes the period count, and once no child is pending, child 0's timeline is published. A merged
 * period holds one child period per source at the same period index. A disagreement in period
 * count is kept and surfaced later by maybeThrowSourceInfoRefreshError.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Merges multiple {@link MediaSourceNode}s. The merged timeline is published once every child
 * source has reported its timeline.
 */
public final class MergingMediaSource extends CompositeSourceNode {

  /**
   * Returned by getMediaItem only when the source has no children.
   */
  public static final MediaEntry PLACEHOLDER_MEDIA_ITEM =
      new MediaEntry(
          /* mediaId= */ "MergingMediaSource",
          new ClippingSpec(),
          null,
          new LiveSpec(),
          MediaDetails.EMPTY);

  public final ArrayList<MediaSourceNode> pendingMediaSources;
  /**
   * Holds (child id, child period) pairs for each child. createPeriod appends to every list
   * together, so position i means the same merged period in each list.
   */
  public final ArrayList<List<PeriodPair>> periodsPerSource;
  public final MediaSourceNode[] mediaSources;
  public final WrappedTimeline[] timelines;

  /**
   * Stays -1 until the first child timeline arrives.
   */
  public int periodCount;
  /**
   * Indexed [period][child]. It stays empty until the period count is known, is then allocated
   * zero-filled, and its entries are subtracted from each child's start position.
   */
  public long[][] periodTimeOffsets;
  public PeriodCountMismatchException mergeError;

  public MergingMediaSource(LoaderFactory loaderFactory, MediaSourceNode... mediaSources
  ) {
    this.mediaSources = mediaSources;
    pendingMediaSources = new ArrayList<>(Arrays.asList(mediaSources));
    periodCount = -1;
    periodsPerSource = new ArrayList<>(mediaSources.length);
    int i = 0;
    while(true) {
      if (i >= mediaSources.length) break;
      periodsPerSource.add(new ArrayList<>());
      i++;
    }
    timelines = new WrappedTimeline[mediaSources.length];
    periodTimeOffsets = new long[0][];
    new HashMap<>();
    Checks.checkArgument(new GroupedMap(0)
        .isEmpty());
  }

  @Override
  public void onMediaItemChanged(MediaEntry mediaItem) {
    mediaSources[0].onMediaItemChanged(mediaItem);
  }

  @Override
  public MediaEntry getMediaItem() {
    int length = mediaSources.length;
    return length > 0 ? mediaSources[0].getMediaItem() : PLACEHOLDER_MEDIA_ITEM;
  }

  @Override
  public PeriodNode createPeriod(PeriodId id, BufferAllocator allocator, long startPositionUs) {
    PeriodNode[] periods = new PeriodNode[mediaSources.length];
    // The index found in child 0's timeline is reused for every child, so all timelines must be
    // present. For index 2, child i gets the uid of its own period 2 and starts at startPositionUs
    // - periodTimeOffsets[2][i].
    int periodIndex = this.timelines[0].getIndexOfPeriod(id.periodUid);
    for (int i = 0; i < periods.length; i++) {
      PeriodId childId =
          id.copyWithPeriodUid(timelines[i].getUidOfPeriod(periodIndex));
      periods[i] =
          mediaSources[i].createPeriod(childId, allocator, startPositionUs - periodTimeOffsets[periodIndex][i]);
      periodsPerSource.get(i).add(new PeriodPair(childId, periods[i]));
    }
    return new MergedPeriod(periodTimeOffsets[periodIndex], periods);
  }

  @Override
  public void releasePeriod(PeriodNode mediaPeriod) {
    MergedPeriod mergingPeriod = (MergedPeriod) mediaPeriod;
    for (int i = 0; i < mediaSources.length; i++) {
      List<PeriodPair> periods = periodsPerSource.get(i);
      PeriodNode[] childPeriods = mergingPeriod.children;
      // OffsetPeriod wrappers are removed so that the period matched and released is the one the
      // child created. Only the first equal pair is dropped.
      PeriodNode childPeriod =
          mergingPeriod.wrapped[i] ? ((OffsetPeriod) childPeriods[i]).child : childPeriods[i];
      for (int j = 0; j < periods.size(); j++) {
        if (periods.get(j).period.equals(childPeriod)) {
          periods.remove(j);
          break;
        }
      }
      MediaSourceNode mediaSource = mediaSources[i];

      mediaSource.releasePeriod(mergingPeriod.wrapped[i] ? ((OffsetPeriod) childPeriods[i]).child : childPeriods[i]);
    }
  }

  @Override
  public void prepareSourceInternal(TransferObserver mediaTransferListener) {
    handler = LooperUtil.createHandler();
    for (int i = 0; i < mediaSources.length; i++) {
      prepareChildSource(i, mediaSources[i]);
    }
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() {
    try {
      PeriodCountMismatchException mergeError = this.mergeError;
      if (mergeError != null) {
        throw mergeError;
      }
      super.maybeThrowSourceInfoRefreshError();
    } catch (Throwable thrown) {
      // sneakyThrow rethrows any checked exception without a throws clause.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void releaseSourceInternal() {
    super.releaseSourceInternal();
    // Returns to the unprepared state with every child pending again, so a new prepare waits for
    // all of them.
    Arrays.fill(timelines, null);
    periodCount = -1;
    mergeError = null;
    pendingMediaSources.clear();
    Collections.addAll(pendingMediaSources, mediaSources);
  }

  @Override
  public PeriodId getMediaPeriodIdForChildPeriodId(
    Object id, PeriodId mediaPeriodId) {
    int sourceIndex = (Integer) id;
    List<PeriodPair> periods = periodsPerSource.get(sourceIndex);
    for (int i = 0; i < periods.size(); i++) {
      if (periods.get(i).id.equals(mediaPeriodId)) {
        // The i-th pair of this child maps to the i-th pair of child 0. Returns null when nothing
        // matches.
        return periodsPerSource.get(0).get(i).id;
      }
    }
    return null;
  }

  @Override
  public void onChildSourceInfoRefreshed(Object id, MediaSourceNode mediaSource,
      WrappedTimeline timeline
) {
    Integer sourceFactoryIndex = (Integer) id;
    // Once a mismatch is recorded, refreshes are ignored until release.
    if (mergeError != null) {
      return;
    }
    int periodCount;
    // The first child to report sets the count. With 3 periods and then 2, the second report
    // records a PeriodCountMismatchException and its timeline is not stored.
    if (this.periodCount == -1) {
      periodCount = timeline.getPeriodCount();
      this.periodCount = periodCount;
    } else {
      periodCount = timeline.getPeriodCount();
      if (periodCount != this.periodCount) {
        mergeError = new PeriodCountMismatchException();
        return;
      }
    }
    if (periodTimeOffsets.length == 0) {
      periodTimeOffsets = new long[periodCount][timelines.length];
    }
    pendingMediaSources.remove(mediaSource);
    timelines[sourceFactoryIndex] = timeline;
    if (pendingMediaSources.isEmpty()) {
      // Only child 0's timeline is published; the others serve the period uid lookups in
      // createPeriod.
      refreshSourceInfo(timelines[0]);
    }
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
