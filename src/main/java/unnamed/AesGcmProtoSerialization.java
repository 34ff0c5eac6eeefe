/*
 * Converts AES-GCM keys and parameters to and from their protobuf form. The static initializer
 * builds four shared rules, two tied to the key type URL and two to concrete classes. Two helpers
 * map between the variant enum and the output prefix type. The helpers are not full inverses,
 * because two prefix types map to the same variant.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class AesGcmProtoSerialization {
   public static final KeyParsingRule AES_GCM_KEY_PARSER;
   public static final ParametersParsingRule AES_GCM_PARAMETERS_PARSER;
   public static final KeySerializingRule AES_GCM_KEY_SERIALIZER;
   public static final ParametersSerializingRule AES_GCM_PARAMETERS_SERIALIZER;

   static {
      // Parsed once and shared by both parameter rules, so both rules stay bound to the same type
      // URL.
      KeyTypeUrl typeUrl = TypeUrlUtil.fromTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmKey");
      Class<AesGcmParameterSet> parametersClass = AesGcmParameterSet.class;
      KeyProtoParser keyProtoParser = KeyProtoParser.PARAMETERS_TO_PROTO;
      AES_GCM_KEY_PARSER = new KeyParsingRule(parametersClass, keyProtoParser);
      ParametersProtoParser parametersProtoParser = ParametersProtoParser.PROTO_TO_PARAMETERS;
      AES_GCM_PARAMETERS_PARSER = new ParametersParsingRule(typeUrl, parametersProtoParser);
      Class<AesGcmKeyFormatProto> keyClass = AesGcmKeyFormatProto.class;
      EventCode keySerialization = EventCode.KEY_TO_PROTO;
      AES_GCM_KEY_SERIALIZER = new KeySerializingRule(keyClass, keySerialization);
      ParametersProtoSerializer parametersProtoSerializer = ParametersProtoSerializer.PROTO_TO_KEY;
      AES_GCM_PARAMETERS_SERIALIZER = new ParametersSerializingRule(typeUrl, parametersProtoSerializer);
   }

   /**
    * Maps each of the three known variants to its own prefix type. Any other value, including
    * null, throws GeneralSecurityException; for null, String.valueOf makes the message end in
    * "null".
    */
   public static PrefixType toPrefixType(AesGcmVariant variant) throws GeneralSecurityException {
      if(variant != AesGcmVariant.TINK) {
         if(variant != AesGcmVariant.CRUNCHY) {
            if(variant != AesGcmVariant.NO_PREFIX) {
               throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
            }
            return PrefixType.RAW;
         }
         return PrefixType.CRUNCHY;
      }
      return PrefixType.TINK;
   }

   public static AesGcmVariant toVariant(PrefixType prefixType) throws GeneralSecurityException {
      if(prefixType == PrefixType.TINK) {
         return AesGcmVariant.TINK;
      }
      // LEGACY has no variant of its own and folds into CRUNCHY, so
      // toPrefixType(toVariant(LEGACY)) gives CRUNCHY, not LEGACY.
      if(prefixType == PrefixType.CRUNCHY || prefixType == PrefixType.LEGACY) {
         return AesGcmVariant.CRUNCHY;
      }
      if(prefixType != PrefixType.RAW) {
         throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(prefixType.label));
      }
      return AesGcmVariant.NO_PREFIX;
   }
}
