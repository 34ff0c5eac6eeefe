/*
 * Immutable value for one rollout parameter assignment: rollout id, variant id, parameter key and
 * value, and template version. equals, hashCode and toString each use all five fields, so
 * instances with equal fields behave alike as map keys.
 */
package unnamed;

public final class RolloutAssignment extends AbstractAssignment {
    public RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference counts as equal without comparing any field.
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractAssignment) {
            RolloutAssignment other = (RolloutAssignment) ((AbstractAssignment) o);
            // Strings compare by content and the version by value, and any single difference gives
            // false.
            if (this.rolloutId.equals(other.rolloutId) && this.variantId.equals(other.variantId)
                 && this.parameterKey.equals(other.parameterKey)
                 && this.parameterValue.equals(other.parameterValue)
                 && this.templateVersion == other.templateVersion) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in each string in the order equals compares them, xoring each hash in and
        // multiplying by 1000003.
        int hash = (((((((rolloutId.hashCode() ^ 1000003) * 1000003) ^ variantId.hashCode())
             * 1000003) ^ parameterKey.hashCode())
             * 1000003) ^ parameterValue.hashCode())
             * 1000003;
        long version = templateVersion;
        // The long version is folded to 32 bits by xoring its halves. For example, version 1L <<
        // 32 contributes 1, and version 5 contributes 5.
        return hash ^ ((int) (version ^ (version >>> 32)));
    }

    @Override
    public final String toString() {
        final String rollout = rolloutId;
        final String variant = variantId;
        final String key = parameterKey;
        final String value = parameterValue;
        final long version = templateVersion;
        // Produces, for example, RolloutAssignment{rolloutId=r, variantId=v, parameterKey=k,
        // parameterValue=x, templateVersion=3}.
        final StringBuilder sb = new StringBuilder("RolloutAssignment{rolloutId=");
        sb.append(rollout);
        sb.append(", variantId=");
        sb.append(variant);
        sb.append(", parameterKey=");
        sb.append(key);
        sb.append(", parameterValue=");
        sb.append(value);
        sb.append(", templateVersion=");
        sb.append(version);
        sb.append("}");
        return sb.toString();
    }

    /**
     * The ID of the rollout associated with this rollout parameter assignment.
     */
    public final String rolloutId;
    /**
     * The variant ID associated with this rollout parameter assignment.
     */
    public final String variantId;
    /**
     * The key of the parameter associated with this rollout parameter assignment.
     */
    public final String parameterKey;
    /**
     * The value of the parameter associated with this rollout parameter assignment.
     */
    public final String parameterValue;
    /**
     * The template version of this rollout parameter assignment.
     */
    public final long templateVersion;
}
