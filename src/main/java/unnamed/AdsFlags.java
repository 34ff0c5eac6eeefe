package unnamed;

/** Ads flag for the maximum number of parallel renderers. */
public abstract class AdsFlags {

  /**
   * Long-valued flag registered under this key, built with 0L alongside it.
   */
  public static final FlagDefinition MAX_PARALLEL_RENDERERS =
      FlagDefinition.longFlag(0L, "gads:parallel_rendering:max_renderers");
}
