/*
 * Opens a FileChannel on request, and opening may fail with IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface FileChannelSource {
    FileChannel openChannel() throws IOException;
}
