/*
 * Logs events through a bundle-based logger only when this class's random sample check passed and
 * the event name starts with gps.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class LocationAnalytics {
    public static final boolean enabled;
    public final BundleFragment logger;

    static {
        RandomSourceCompanion companion = RandomSource.Companion;
        // Only a small random sample of instances logs events.
        enabled = RandomSource.defaultSource.getRandom().nextDouble() <= 0.0001;
    }

    public LocationAnalytics(Context context) {
        this.logger = new BundleFragment(context);
    }

    public final void logLocationEvent(Bundle bundle, String eventName) {
        // An event is sent only when sampling is on, the name has the gps prefix, and LoggingGate
        // allows it at the time of the call.
        if((LocationAnalytics.enabled) && (StringHelpers.startsWith(eventName, "gps", false))) {
            AppContextProvider provider = AppContextProvider.INSTANCE;
            if(LoggingGate.isAllowed()) {
                ((EventLogger) this.logger.delegate).logEvent(bundle, eventName);
            }
        }
    }
}
