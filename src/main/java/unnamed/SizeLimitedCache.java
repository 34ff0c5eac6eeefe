/*
 * Class whose three fields serve different roles depending on the constructor used. With the
 * file-channel constructor it is a readable region: b maps part of the channel and feeds it to
 * digests, and a returns the length stored in deadline. With the (maxSize, mode) constructor it is
 * an access-ordered LinkedHashMap cache, where deadline is the running total of entry sizes and
 * put trims least-recently-used entries beyond maxSize. The no-argument constructor serves
 * recordFailure, which keeps the first exception, schedules retries and rethrows once a time limit
 * passes.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizeLimitedCache implements on5 {
    public long deadline;
    public Object resource;
    public long maxSize;

    public SizeLimitedCache(FileChannel fileChannel, long start, long size) {
        this.resource = fileChannel;
        this.maxSize = start;
        this.deadline = size;
    }

    public SizeLimitedCache() {
        this.deadline = -9223372036854775807L;
        this.maxSize = -9223372036854775807L;
    }

    public SizeLimitedCache(long maxSize, int mode) {
        switch (mode) {
            default: {
                // Access order true makes get and put move an entry to the end, so iteration
                // starts at the least recently used entry, which trimToSize removes first.
                this.resource = new LinkedHashMap<Object, Object>(100, 0.75f, true);
                this.maxSize = maxSize;
                break;
            }
            case 2: {
                this.deadline = Long.MIN_VALUE;
                this.resource = new Object();
                this.maxSize = maxSize;
            }
        }
    }

    @Override
    public long a() {
        return this.deadline;
    }

    @Override
    public void b(MessageDigest[] digests, long offset, int length) throws IOException {
        long start = this.maxSize;
        // offset is relative to the region start kept in maxSize. The same buffer is rewound to
        // position 0 for each digest, so every digest sees all length bytes.
        MappedByteBuffer buffer = ((FileChannel)this.resource).map(FileChannel.MapMode.READ_ONLY, start + offset, length);
        buffer.load();
        for (int i = 0; i < digests.length; ++i) {
            MessageDigest digest = digests[i];
            ((Buffer) buffer).position(0);
            digest.update(buffer);
        }
    }

    public synchronized Object get(Object key) {
        fj2 entry = (fj2)((LinkedHashMap)this.resource).get(key);
        return entry != null ? entry.a : null;
    }

    public int sizeOf(Object value) {
        return 1;
    }

    public void entryRemoved(Object key, Object value) {
    }

    public synchronized Object put(Object key, Object value) {
        int size = this.sizeOf(value);
        // A value whose size is at least maxSize is never stored; it is reported to entryRemoved
        // and null is returned. With the default size of 1 and maxSize 10, an eleventh distinct
        // key pushes the total to 11, and trimToSize then drops the eldest entry.
        if ((long)size >= this.maxSize) {
            this.entryRemoved(key, value);
            return null;
        }
        if (value != null) {
            this.deadline += (long)size;
        }
        LinkedHashMap linkedHashMap = (LinkedHashMap)this.resource;
        fj2 entry = value == null ? null : new fj2(value, size);
        fj2 previous = (fj2)(linkedHashMap.put(key, entry));
        if (previous != null) {
            this.deadline -= (long)previous.b;
            // entryRemoved fires for the replaced value only when it differs by equals from the
            // new one; a null new value always counts as different.
            if (!previous.a.equals(value)) {
                this.entryRemoved(key, previous.a);
            }
        }
        this.trimToSize(this.maxSize);
        return previous != null ? previous.a : null;
    }

    public synchronized void trimToSize(long limit) {
        while (this.deadline > limit) {
            Iterator iterator = ((LinkedHashMap)this.resource).entrySet().iterator();
            Map.Entry entry = (Map.Entry)iterator.next();
            fj2 eldest = (fj2)entry.getValue();
            this.deadline -= (long)eldest.b;
            Object key = entry.getKey();
            iterator.remove();
            this.entryRemoved(key, eldest.a);
        }
    }

    public void recordFailure(Exception exception) {
        long now = SystemClock.elapsedRealtime();
        if (this.resource == null) {
            this.resource = exception;
        }
        // -9223372036854775807L marks an unset time. On the first failure, the give-up time is set
        // 200 ms ahead only when sy8.Y.get() is not positive; otherwise it stays unset and
        // failures keep being absorbed.
        if (this.maxSize == -9223372036854775807L && sy8.Y.get() <= 0) {
            this.maxSize = now + 200L;
        }
        long failAt = this.maxSize;
        // Before the limit is reached, the failure is only recorded and deadline moves 50 ms
        // ahead. For example, a first failure at 1000 sets maxSize to 1200 and deadline to 1050,
        // and a failure at 1250 then throws.
        if (failAt == -9223372036854775807L || now < failAt) {
            this.deadline = now + 50L;
            return;
        }
        Exception first = (Exception)this.resource;
        if (first != exception) {
            first.addSuppressed(exception);
        }
        // State is reset before throwing, so the next failure starts a new window; the first
        // exception is thrown with any later ones attached as suppressed.
        Exception pending = (Exception)this.resource;
        this.resource = null;
        this.maxSize = -9223372036854775807L;
        this.deadline = -9223372036854775807L;
        throw rethrow(pending);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
