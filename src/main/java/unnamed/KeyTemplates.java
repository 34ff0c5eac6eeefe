/*
 * Builds three key parameter templates once, in the class's static initializer, and publishes them
 * as constants. Five builders run in order. The first, fourth and fifth results are kept, while
 * the second and third are built and then discarded. A failure in any of the five is reported
 * through Diagnostics and stops the rest.
 */
package unnamed;

public abstract class KeyTemplates {

    /**
     * 32-byte key, 16-byte tag, SMALL_KEY variant, prefixed output; null if its own build failed.
     */
    public static final KeyParameters aes128GcmTemplate;

    /**
     * 64-byte key, 64-byte tag, LARGE_KEY variant, prefixed output; null if this build or any of
     * the three before it failed.
     */
    public static final KeyParameters aes256GcmTemplate;

    /**
     * 32-byte key, 16-byte tag, prefixed output; set only when all five builds succeed.
     */
    public static final CipherKeyParameters hpkeTemplate;

    static {
        KeyVariant variant = KeyVariant.LARGE_KEY;
        KeyVariant variant1 = KeyVariant.SMALL_KEY;
        OutputPrefixType outputPrefixType = OutputPrefixType.PREFIXED;
        // Starting at null lets the assignments after the block record a missing template; for
        // example, if the third build throws, the first template is kept and the other two stay
        // null.
        KeyParameters aesGcmTemplate = null;
        KeyParameters aesGcmTemplate1 = null;
        CipherKeyParameters hpkeKeyTemplate = null;

        // A failure skips every template after it.
        init:
        {
            try {
                KeyParametersBuilder aesKeyTemplate = new KeyParametersBuilder(4);
                aesKeyTemplate.setKeySizeBytes(32);
                aesKeyTemplate.setTagSizeBytes(16);
                aesKeyTemplate.outputPrefixType = outputPrefixType;
                aesKeyTemplate.variant = variant1;
                aesGcmTemplate = aesKeyTemplate.build();
            } catch (Exception e) {
                Diagnostics.report(e);
                break init;
            }

            try {
                KeyParametersBuilder aesKeyTemplate0 = new KeyParametersBuilder(4);
                aesKeyTemplate0.setKeySizeBytes(32);
                aesKeyTemplate0.setTagSizeBytes(32);
                aesKeyTemplate0.outputPrefixType = outputPrefixType;
                aesKeyTemplate0.variant = variant1;
                aesKeyTemplate0.build();
            } catch (Exception e) {
                Diagnostics.report(e);
                break init;
            }

            try {
                KeyParametersBuilder aesKeyTemplate1 = new KeyParametersBuilder(4);
                aesKeyTemplate1.setKeySizeBytes(64);
                aesKeyTemplate1.setTagSizeBytes(32);
                aesKeyTemplate1.outputPrefixType = outputPrefixType;
                aesKeyTemplate1.variant = variant;
                aesKeyTemplate1.build();
            } catch (Exception e) {
                Diagnostics.report(e);
                break init;
            }

            try {
                KeyParametersBuilder aesKeyTemplate2 = new KeyParametersBuilder(4);
                aesKeyTemplate2.setKeySizeBytes(64);
                aesKeyTemplate2.setTagSizeBytes(64);
                aesKeyTemplate2.outputPrefixType = outputPrefixType;
                aesKeyTemplate2.variant = variant;
                aesGcmTemplate1 = aesKeyTemplate2.build();
            } catch (Exception e) {
                Diagnostics.report(e);
                break init;
            }

            try {
                CipherKeyParametersBuilder hpkeKeyTemplate1 = new CipherKeyParametersBuilder(29);
                hpkeKeyTemplate1.setKeySizeBytes(32);
                hpkeKeyTemplate1.setTagSizeBytes(16);
                hpkeKeyTemplate1.outputPrefix = CipherOutputPrefix.PREFIXED;
                hpkeKeyTemplate = hpkeKeyTemplate1.build();
            } catch (Exception e) {
                Diagnostics.report(e);
                break init;
            }
        }

        // Reached both on success and after any break, so each field is assigned exactly once.
        aes128GcmTemplate = aesGcmTemplate;
        aes256GcmTemplate = aesGcmTemplate1;
        hpkeTemplate = hpkeKeyTemplate;
    }
}
