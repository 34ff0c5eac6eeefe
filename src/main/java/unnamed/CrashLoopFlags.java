/*
 * Declares the ads crash-loop feature flags as constants, each bound to a configuration key, so
 * callers read them by field rather than by key string.
 */
package unnamed;

public abstract class CrashLoopFlags {
	
	/**
	 * Every boolean flag here defaults to false, so its behaviour stays off until configuration
	 * supplies true.
	 */
	public static final AdsFlag alwaysEnableCrashLoopCounter = AdsFlag.booleanFlag("gads:always_enable_crash_loop_counter_v3:enabled", false);
	
	public static final AdsFlag crashLoopStatsSignal = AdsFlag.booleanFlag("gads:crash_loop_stats_signal_v3:enabled", false);
	
	public static final AdsFlag crashWithoutFlagWriteCount = AdsFlag.booleanFlag("gads:crash_without_flag_write_count_v3:enabled", false);
	
	/**
	 * longFlag takes its default first and the key second, the reverse of booleanFlag; both count
	 * flags default to -1.
	 */
	public static final AdsFlag crashWithoutWriteResetCount = AdsFlag.longFlag(-1L, "gads:crash_without_write_reset_v3:count");
	
	public static final AdsFlag initWithoutFlagWriteCount = AdsFlag.booleanFlag("gads:init_without_flag_write_count_v3:enabled", false);
	
	public static final AdsFlag initWithoutWriteResetCount = AdsFlag.longFlag(-1L, "gads:init_without_write_reset_v3:count");
	
	public static final AdsFlag resetAppSettings = AdsFlag.booleanFlag("gads:reset_app_settings_v3:enabled", false);
	
	public static final AdsFlag resetCountsOnFailureService = AdsFlag.booleanFlag("gads:reset_counts_on_failure_service_v3:enabled", false);
	
	public static final AdsFlag resetCountsOnLocalFlagSave = AdsFlag.booleanFlag("gads:reset_counts_on_local_flag_save_v3:enabled", false);
	
	public static final AdsFlag resetCountsOnSuccessfulService = AdsFlag.booleanFlag("gads:reset_counts_on_successful_service_v3:enabled", false);
}
