package unnamed;

import java.util.Objects;

/** Describes the parameters of an AES-GCM key. */
public final class AesGcmParameters extends KeyParameters {

  /**
   * Value object made of key size and variant. The IV is always 12 bytes and the tag 16 bytes, so
   * neither is stored.
   */
  public final int keySizeBytes;
  public final AesGcmVariant variant;

  public AesGcmParameters(int keySizeBytes, AesGcmVariant variant) {
    this.keySizeBytes = keySizeBytes;
    this.variant = variant;
  }

  @Override
  public final boolean hasIdRequirement() {
    // Every variant except NO_PREFIX requires a key id.
    return variant != AesGcmVariant.NO_PREFIX;
  }

  /**
   * Two parameter objects are equal if and only if they have the same key size and variant.
   */
  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof AesGcmParameters)) {
      return false;
    }
    AesGcmParameters that = (AesGcmParameters) o;
    return that.keySizeBytes == keySizeBytes
        && that.variant == variant;
  }

  @Override
  public final int hashCode() {
    // The fixed 12 and 16 never vary, so hashing them keeps hashCode consistent with equals.
    return Objects.hash(
        AesGcmParameters.class,
        keySizeBytes,
        12,
        16,
        variant);
  }

  @Override
  public final String toString() {
    // For example, a 32-byte key gives "..., 12-byte IV, 16-byte tag, and 32-byte key)".
    return "AesGcm Parameters ("
        + "variant: "
        + variant
        + ", "
        + 12
        + "-byte IV"
        + ", "
        + 16
        + "-byte tag"
        + ", and "
        + keySizeBytes
        + "-byte key)";
  }
}
