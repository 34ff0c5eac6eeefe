/*
 * Supplies container extractors; by default the URI and map are ignored and the default set is
 * returned.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
    default ContainerExtractor[] createExtractors(Uri uri, Map map) {
        return createDefaultExtractors();
    }

    ContainerExtractor[] createDefaultExtractors();
}
