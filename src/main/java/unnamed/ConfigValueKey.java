/*
 * Immutable key options that hold an enabled flag and a label copied from a KeyBuilder, with
 * value-based equality and a shared DEFAULT instance.
 */
package unnamed;

import java.util.Arrays;

public final class ConfigValueKey implements KeyOptions {
    public static final ConfigValueKey DEFAULT;
    public final boolean enabled;
    public final String label;

    public ConfigValueKey(KeyBuilder m) {
        // Unboxing the builder's enabled value throws NullPointerException if it was never set.
        this.enabled = ((Boolean) m.enabled).booleanValue();
        this.label = (String) m.label;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ConfigValueKey)) {
            return false;
        }
        ConfigValueKey configValueKey = (ConfigValueKey) o;
        // The null-to-null comparison is identical for both objects, so equality depends only on
        // enabled and label.
        if (CommonUtils.equal(null, null) && this.enabled == configValueKey.enabled && CommonUtils.equal(this.label, configValueKey.label)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three slots, including the fixed null, which keeps hashCode consistent
        // with equals.
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.label});
    }

    static {
        KeyBuilder m = new KeyBuilder(3, false);
        m.enabled = false;
        DEFAULT = new ConfigValueKey(m);
    }
}
