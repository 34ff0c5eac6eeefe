/*
 * Wraps a long that packs two 32-bit ints, comparing and hashing by the raw long and printing it
 * as "first x second".
 */
package unnamed;

public final class PackedSize {
	public final long packed;

	public static final boolean sameSize(long l, long l1) {
		return l == l1;
	}

	// Width is stored in the high 32 bits, height in the low 32 bits.
	public static String formatSize(final long l) {
		StringBuilder sb = new StringBuilder();
		// Example: packed 0x0000000A00000014 prints "10 x 20"; each half is cast to int, so a half
		// above 0x7FFFFFFF prints negative.
		sb.append((int) (l >> 32));
		sb.append(" x ");
		sb.append((int) (l & 4294967295L));
		return sb.toString();
	}

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof PackedSize)) {
			return false;
		}
		long j = ((PackedSize) o).packed;
		return sameSize(this.packed, j);
	}

	@Override
	public final int hashCode() {
		long l = this.packed;
		return Long.valueOf(l).hashCode();
	}

	@Override
	public final String toString() {
		return formatSize(this.packed);
	}

	public PackedSize(long packed) {
		this.packed = packed;
	}
}
