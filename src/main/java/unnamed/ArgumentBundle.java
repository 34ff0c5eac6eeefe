/*
 * Thin final subclass that passes its Bundle and string straight to BundleFragment.
 */
package unnamed;

import android.os.Bundle;

public final class ArgumentBundle extends BundleFragment {
    public ArgumentBundle(Bundle bundle, String str) {
        super(bundle, str);
    }
}
