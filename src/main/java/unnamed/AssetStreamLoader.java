/*
 * Opens, types and closes one asset for the base loader, choosing between two resource kinds by
 * the fixed index: 0 gives an AssetFileDescriptor and any other value gives an InputStream.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamLoader extends AssetLoaderBase {
    public final int index;

    public AssetStreamLoader(AssetManager assets, String key, int i) {
        super(0, key, assets);
        this.index = i;
    }

    @Override // unnamed.AssetLoaderBase
    public final Class getResourceType() {
        // All three overrides switch on the same final index, so the reported type, the opened
        // object and the cast in closeResource stay consistent with each other.
        switch (this.index) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return InputStream.class;
        }
    }

    @Override // unnamed.AssetLoaderBase
    public final void closeResource(Object resource) throws IOException {
        switch (this.index) {
            case 0:
                ((AssetFileDescriptor) resource).close();
                return;
            default:
                ((InputStream) resource).close();
                return;
        }
    }

    @Override // unnamed.AssetLoaderBase
    public final Object openResource(AssetManager assets, String path) throws IOException {
        switch (this.index) {
            case 0:
                // openFd only works on assets stored uncompressed and throws IOException
                // otherwise, which the stream branch does not require.
                return assets.openFd(path);
            default:
                return assets.open(path);
        }
    }
}
