/*
 * After ensuring the crypto registry is set up, builds once at class load the key type descriptor,
 * default key format and primitive binding for Tink's KMS envelope AEAD key.
 */
package unnamed;

public abstract class KmsEnvelopeAeadTemplates {
	public static final KeyFormat kmsEnvelopeAeadFormat;
	
	public static final KeyTypeDescriptor kmsEnvelopeAeadTypeInfo;
	
	public static final PrimitiveBinding kmsEnvelopeAeadManagerInfo;
	
	static {
		CryptoRegistry.ensureRegistered();
		kmsEnvelopeAeadTypeInfo = new KeyTypeDescriptor(3, "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", EnvelopeAeadKey.class);
		kmsEnvelopeAeadFormat = KeyFormat.DEFAULT;
		kmsEnvelopeAeadManagerInfo = new PrimitiveBinding(EnvelopeAead.class, EnvelopeAeadKey.class, PrimitiveFactories.ENVELOPE_AEAD);
	}
}
