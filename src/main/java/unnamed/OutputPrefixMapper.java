/*
 * Registers serializers and parsers that convert Tink AES-GCM-SIV parameters and keys to and from
 * their proto form under a shared type URL. It also maps between the key variant and the proto
 * output-prefix type, and an unknown value in either direction throws GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class OutputPrefixMapper {
    public static final ClassBoundSerializer aesGcmSivKeyManager;
    public static final TypeUrlParser aesGcmSivKeyTypeRegistration;
    public static final ClassBoundKeySerializer aesGcmSivLegacyRegistration;
    public static final TypeUrlKeyParser aesGcmSivParametersRegistration;

    static {
        // Both parsers match on this one encoded type URL.
        ByteSequence typeUrl = TypeUrls.toBytes("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
        aesGcmSivKeyManager = new ClassBoundSerializer(SivParameters.class, ParametersToProto.AES_GCM_SIV);
        aesGcmSivKeyTypeRegistration = new TypeUrlParser(typeUrl, ProtoToParameters.AES_GCM_SIV);
        aesGcmSivLegacyRegistration = new ClassBoundKeySerializer(SivKey.class, KeyToProto.AES_GCM_SIV);
        aesGcmSivParametersRegistration = new TypeUrlKeyParser(typeUrl, ProtoToKey.AES_GCM_SIV);
    }

    /**
     * TINK and CRUNCHY keep their names and NO_PREFIX maps to RAW; a null variant reaches the
     * exception, whose message ends in the text null.
     */
    public static PrefixType toOutputPrefixType(Variant variant) throws GeneralSecurityException {
        if (variant == Variant.TINK) {
            return PrefixType.TINK;
        }
        if (variant == Variant.CRUNCHY) {
            return PrefixType.CRUNCHY;
        }
        if (variant == Variant.NO_PREFIX) {
            return PrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
    }

    public static Variant fromOutputPrefixType(PrefixType prefixType) throws GeneralSecurityException {
        if (prefixType == PrefixType.TINK) {
            return Variant.TINK;
        }
        // LEGACY parses to CRUNCHY, so serializing it back gives CRUNCHY rather than LEGACY.
        if (prefixType == PrefixType.CRUNCHY || prefixType == PrefixType.LEGACY) {
            return Variant.CRUNCHY;
        }
        if (prefixType == PrefixType.RAW) {
            return Variant.NO_PREFIX;
        }
        throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(prefixType.label));
    }
}
