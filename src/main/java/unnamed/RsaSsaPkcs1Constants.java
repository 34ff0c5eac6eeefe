/*
 * Builds static registration objects for RSA SSA PKCS1 keys once. Two primitive bindings map the
 * private and public primitive classes to their key value classes through factories, and two type
 * handlers carry the private and public key type URLs, alongside default parameters and key
 * version 2.
 */
package unnamed;

public abstract class RsaSsaPkcs1Constants {
    public static final PrimitiveBinding privateKeyManager;
    public static final PrimitiveBinding publicKeyManager;

    static {
        privateKeyManager = new PrimitiveBinding(PrivateKeyPrimitive.class, RsaPrivateKeyValue.class, PrivateKeyPrimitiveFactory.INSTANCE);
        publicKeyManager = new PrimitiveBinding(PublicKeyPrimitive.class, RsaPublicKeyValue.class, PublicKeyPrimitiveFactory.INSTANCE);
        RsaPrivateKeyProto.initialize();
        privateKeyFormat = new PrivateKeyTypeHandler(4, "type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PrivateKey", RsaPrivateKeyValue.class);
        RsaPublicKeyProto.initialize();
        publicKeyFormat = new PublicKeyTypeHandler(5, "type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PublicKey", RsaPublicKeyValue.class);
        defaultParameters = KeyParameters.DEFAULT;
        keyVersion = 2;
    }
    public static final PublicKeyTypeHandler publicKeyFormat;
    public static final PrivateKeyTypeHandler privateKeyFormat;
    public static final KeyParameters defaultParameters;
    public static final int keyVersion;
}
