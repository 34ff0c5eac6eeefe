/*
 * Moves bytes between files, streams and ByteBuffers: a read-only memory map of a file, a direct
 * buffer filled from a stream, and a buffer written back to a file. Stream reads borrow one shared
 * scratch array, and rewind resets the position to 0 before a buffer is handed out or written.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ByteBufferIo {

  /**
   * Holds one spare 16 KiB scratch array; getAndSet(null) claims it, so concurrent readers never
   * fill the same array.
   */
  public static final AtomicReference<byte[]> bufferCache = new AtomicReference<>();

  public static MappedByteBuffer mapReadOnly(File file) throws IOException {
    RandomAccessFile raf = null;
    FileChannel fc = null;
    long fileSize;
    try {
      fileSize = file.length();
      if (fileSize > Integer.MAX_VALUE) {
        throw new IOException("File too large to map into memory");
      }
      // File.length returns 0 for a missing file too, so a missing file also ends up at this
      // error.
      if (fileSize == 0) {
        throw new IOException("File unsuitable for memory mapping");
      }

      raf = new RandomAccessFile(file, "r");
      fc = raf.getChannel();
      // The mapping stays valid after the channel and the file are closed in finally.
      return fc.map(FileChannel.MapMode.READ_ONLY, 0, fileSize).load();
    } finally {
      if (fc != null) {
        try {
          fc.close();
        } catch (IOException e) {
          // ignore
        }
      }
      if (raf != null) {
        try {
          raf.close();
        } catch (IOException e) {
          // ignore
        }
      }
    }
  }

  /**
   * Reads all bytes from a {@link InputStream} into a new {@code ByteBuffer}.
   *
   * @param inputStream InputStream to read
   */
  public static ByteBuffer readToDirectBuffer(InputStream inputStream) throws IOException {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16 * 1024);
    byte[] buffer = bufferCache.getAndSet(null);
    if (buffer == null) {
      buffer = new byte[16 * 1024];
    }

    int numRead;
    while ((numRead = inputStream.read(buffer)) >= 0) {
      byteArrayOutputStream.write(buffer, 0, numRead);
    }
    // If read throws, the array is not put back, and the next caller allocates a fresh one.
    bufferCache.set(buffer);

    byte[] bytes = byteArrayOutputStream.toByteArray();
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bytes.length).put(bytes);

    return rewind(byteBuffer);
  }

  public static ByteBuffer rewind(ByteBuffer byteBuffer) {
    // Going through Buffer binds the call to Buffer.position(int), which exists on every Java
    // version; the limit is left unchanged.
    return (ByteBuffer) ((Buffer) byteBuffer).position(0);
  }

  public static void writeBuffer(ByteBuffer buffer, File file) throws IOException {
    rewind(buffer);

    RandomAccessFile raf = null;
    FileChannel fc = null;
    try {
      // Opening with rw does not shorten an existing file, so bytes past the written length stay
      // in place.
      raf = new RandomAccessFile(file, "rw");
      fc = raf.getChannel();
      fc.write(buffer);
      fc.force(false);
      fc.close();
      raf.close();
    } finally {
      if (fc != null) {
        try {
          fc.close();
        } catch (IOException e) {
          // ignore
        }
      }
      if (raf != null) {
        try {
          raf.close();
        } catch (IOException e) {
          // ignore
        }
      }
    }
  }
}
