package app.game;

// XOR keystream from a 48-bit LCG, restarted from the seed on every call (crypt is its own inverse).
public final class StreamCipher {
	private static final long MUL = 0x5DEECE66DL, ADD = 0xBL, MASK = (1L << 48) - 1;
	private final long seed;

	StreamCipher(long seed) {
		this.seed = (seed ^ MUL) & MASK;
	}

	final void crypt(int[] w) {
		long s = seed;
		for (int i = 0; i < w.length; i++) {
			s = (s * MUL + ADD) & MASK;
			w[i] ^= (int) (s >>> 16);
		}
	}

	static void pack(byte[] b, int[] w, int off) {
		for (int i = 0; i < b.length; i++) {
			w[off + (i >> 2)] |= (b[i] & 0xFF) << (24 - ((i & 3) << 3));
		}
	}

	static byte[] unpack(int[] w, int off, int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			b[i] = (byte) (w[off + (i >> 2)] >>> (24 - ((i & 3) << 3)));
		}
		return b;
	}
}
