/*
 * Generates 64-bit random values from a 48-bit linear congruential state kept in an AtomicLong,
 * with a shared instance seeded when the class loads.
 */
package unnamed;

import android.os.StrictMode;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class SeededRandom {
  public static final SeededRandom INSTANCE;

  public final UUID uuid;
  public final AtomicLong seed;

  static {
    // Disk reads are allowed only while SecureRandom seeds the instance, and the old policy is
    // restored in finally.
    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
    try {
      INSTANCE = new SeededRandom(UUID.randomUUID(), new SecureRandom().nextLong());
    } finally {
      StrictMode.setThreadPolicy(policy);
    }
  }

  public SeededRandom(UUID uuid, long rawSeed) {
    this.uuid = uuid;
    // The seed is scrambled by XOR with the multiplier, and only its low 48 bits are kept.
    this.seed = new AtomicLong((rawSeed ^ 0x5deece66dL) & 0xffffffffffffL);
  }

  // Advances the linear congruential generator twice and joins the two 32-bit outputs.
  public final long nextLong2() {
    long oldseed, firstseed, nextseed;
    do {
      oldseed = seed.get();
      firstseed = (oldseed * 25214903917L + 11L) & 0xffffffffffffL;
      nextseed = (firstseed * 25214903917L + 11L) & 0xffffffffffffL;
    } while (!seed.compareAndSet(oldseed, nextseed));
    return ((long) ((int) (firstseed >>> 16)) << 32) + (int) (nextseed >>> 16);
  }
}
