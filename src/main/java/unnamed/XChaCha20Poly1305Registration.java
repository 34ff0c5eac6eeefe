/*
 * Static objects that tie XChaCha20-Poly1305 keys to AEAD cipher creation, to their key type URL
 * and to default serialization.
 */
package unnamed;

/** Static Tink objects for XChaCha20Poly1305 keys. */
public abstract class XChaCha20Poly1305Registration {
  public static final PrimitiveFactory KEY_TYPE_MANAGER =
      new PrimitiveFactory(XChaChaKey.class, AeadCipher.class, PrimitiveConstructors.XCHACHA20_POLY1305);

  static {
    // Static initializers run in source order, so this runs after KEY_TYPE_MANAGER is built and
    // before the fields below.
    RegistrySupport.ensureInitialized();
  }

  public static final KeyTypeDescriptor KEY_TEMPLATE =
      new KeyTypeDescriptor(3, "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", AeadCipher.class);

  public static final ParametersSerializer
    KEY_FORMATTER =
      ParametersSerializer.DEFAULT;

  public static final KeySerializer
    KEY_SERIALIZER =
      KeySerializer.DEFAULT;
}
