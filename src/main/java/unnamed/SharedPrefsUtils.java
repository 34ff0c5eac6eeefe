package unnamed;

import android.content.Context;

/**
 * Holds only static helpers. It is declared abstract so it cannot be instantiated directly.
 */
public abstract class SharedPrefsUtils {

    /**
     * Delete an existing SharedPreferences.
     *
     * @param context
     *        A context
     * @param name
     *        The name of the preferences to delete.
     *
     * @return the result of {@link Context#deleteSharedPreferences(String)}.
     */
    public static final boolean deleteSharedPreferences(Context context, String name) {
        return context.deleteSharedPreferences(name);
    }
}
