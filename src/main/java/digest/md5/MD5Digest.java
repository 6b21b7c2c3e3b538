/*
 * Computes an MD5 digest step by step. Input bytes collect in a four-byte buffer, each full buffer
 * becomes one little-endian word in a sixteen-word block, and each full block is mixed into the
 * state words h0..h3 by processBlock. Callers may mix update and updateBytes freely, then call
 * doFinal once to pad, append the bit length, write 16 bytes and reset. The instance holds all of
 * this state, and nothing is synchronized.
 */
package digest.md5;

import digest.Digest;

public class MD5Digest implements Digest {


	/**
	 * Pads the message, appends its bit length and writes the 16-byte digest, then resets.
	 */
	public int doFinal(byte[] out, int outOff) {
		// The bit length is taken before padding because each padding update below also increments
		// byteCount. For example, a 3-byte input gives 24.
		long bitLength = byteCount << 3;

		// The 0x80 byte is followed by zeros until the partial word flushes, so padding ends on a
		// word boundary. For empty input this leaves block[0] = 0x00000080 and xOff = 1.
		update((byte) 128);
		while (xBufOff != 0)
		{
			update((byte) 0);
		}

		// The length needs words 14 and 15. When 15 words are already filled, this block is mixed
		// with its zero tail and the length goes into the next, cleared block.
		if (xOff > 14)
		{
			processBlock();
		}

		// The low 32 bits of the bit count go first, then the high 32 bits.
		block[14] = (int) (bitLength & 0xffffffffL);
		block[15] = (int) (bitLength >>> 32);
		processBlock();

		// The state words are written h0 first, each least significant byte first, so out needs 16
		// bytes starting at outOff.
		unpackWord(h0, out, outOff);
		unpackWord(h1, out, outOff + 4);
		unpackWord(h2, out, outOff + 8);
		unpackWord(h3, out, outOff + 12);

		reset();

		return 16;
	}

	public void update(byte in) {
		// A full buffer flushes as one word, which keeps xBufOff between 0 and 3 between calls.
		xBuf[xBufOff++] = in;

		if (xBufOff == xBuf.length)
		{
			processWord(xBuf, 0);
			xBufOff = 0;
		}

		byteCount++;
	}

	@Override
	public int getDigestSize() {
		return 16;
	}

	@Override
	public void updateBytes(byte[] in, int inOff, int len) {
		// fill the current word
		while ((xBufOff != 0) && (len > 0))
		{
			// The fast path below reads words straight from in, so any partly filled buffer must
			// be completed first.
			update(in[inOff]);
			inOff++;
			len--;
		}

		// Strict > leaves an exact last word to the byte loop, which flushes it as well. For
		// example, len 8 takes one word here and four bytes through update.
		while (len > xBuf.length)
		{
			processWord(in, inOff);
			inOff += xBuf.length;
			len -= xBuf.length;
			// processWord does not count bytes, so the total is advanced here.
			byteCount += xBuf.length;
		}

		// copy leftovers that are less than the buffer size
		while (len > 0)
		{
			update(in[inOff]);
			inOff++;
			len--;
		}
	}



	/*
     * rotate int x left n bits.
     */
	private int     rotateLeft(int x, int n)
	{
		// Shift counts passed in run from 4 to 23, so neither shift is 0 or 32.
		return (x << n) | (x >>> (32 - n));
	}

	/*
	 * F, G, H and I are the basic MD5 functions.
	 */
	private int F(int u, int v, int w)
	{
		// Selects bits: v's bit where u is 1 and w's bit where u is 0.
		return (u & v) | (~u & w);
	}

	private int G(int u, int v, int w)
	{
		// Uses w as the selector: u's bit where w is 1 and v's bit where w is 0.
		return (u & w) | (v & ~w);
	}

	private int funcH(int u, int v, int w)
	{
		return u ^ v ^ w;
	}

	private int I(int u, int v, int w)
	{
		return v ^ (u | ~w);
	}

	/*
	 * write int as little-endian bytes.
	 */
	private void unpackWord(int word, byte[] out, int outOff)
	{
		// Each byte cast keeps only the low eight bits of its shifted value.
		out[outOff]     = (byte) word;
		out[outOff + 1] = (byte) (word >>> 8);
		out[outOff + 2] = (byte) (word >>> 16);
		out[outOff + 3] = (byte) (word >>> 24);
	}


	private byte[]  xBuf;
	private int     xBufOff;
	/**
	 * Counts the bytes fed in since the last reset; doFinal derives the length field from it.
	 */
	private long    byteCount;

	private int     h0, h1, h2, h3; // IV's
	/**
	 * Holds the words of the current 64-byte block; xOff counts how many are filled.
	 */
	private int[]   block = new int[16];
	private int     xOff;

	/**
	 * Standard constructor
	 */
	public MD5Digest() {
		// The buffer is one 32-bit word long, matching the four bytes processWord reads.
		xBuf = new byte[4];
		reset();
	}

	/**
	 * Reset the message digest to initial state.
	 */
	@Override
	public void reset() {
		byteCount = 0;

		xBufOff = 0;
		for (int i = 0; i < xBuf.length; i++)
		{
			xBuf[i] = 0;
		}

		h0 = 0x67452301;
		h1 = 0xefcdab89;
		h2 = 0x98badcfe;
		h3 = 0x10325476;

		xOff = 0;

		for (int i = 0; i != block.length; i++)
		{
			block[i] = 0;
		}
	}

	/*
	 * read a little-endian word into the block and process it once full.
	 */
	protected void processWord(byte[] in, int inOff)
	{
		// Builds the word least significant byte first, so bytes 01 02 03 04 give 0x04030201. The
		// masks stop negative bytes from sign-extending.
		block[xOff++] = (in[inOff] & 0xff) | ((in[inOff + 1] & 0xff) << 8)
				| ((in[inOff + 2] & 0xff) << 16) | ((in[inOff + 3] & 0xff) << 24);

		if (xOff == 16)
		{
			processBlock();
		}
	}


	protected void processBlock() {
		// The step works on copies so that the starting state can be added back afterwards.
		int     a = h0;
		int     b = h1;
		int     c = h2;
		int     d = h3;

        /* Round 1 - F cycle, 16 times. */
		a = rotateLeft((a + F(b, c, d) + block[0] + 0xd76aa478), 7) + b;
		// Each step writes a, d, c and b in turn, and the next step reads them in rotated order.
		d = rotateLeft((d + F(a, b, c) + block[1] + 0xe8c7b756), 12) + a;
		c = rotateLeft((c + F(d, a, b) + block[2] + 0x242070db), 17) + d;
		b = rotateLeft((b + F(c, d, a) + block[3] + 0xc1bdceee), 22) + c;
		a = rotateLeft((a + F(b, c, d) + block[4] + 0xf57c0faf), 7) + b;
		d = rotateLeft((d + F(a, b, c) + block[5] + 0x4787c62a), 12) + a;
		c = rotateLeft((c + F(d, a, b) + block[6] + 0xa8304613), 17) + d;
		b = rotateLeft((b + F(c, d, a) + block[7] + 0xfd469501), 22) + c;
		a = rotateLeft((a + F(b, c, d) + block[8] + 0x698098d8), 7) + b;
		d = rotateLeft((d + F(a, b, c) + block[9] + 0x8b44f7af), 12) + a;
		c = rotateLeft((c + F(d, a, b) + block[10] + 0xffff5bb1), 17) + d;
		b = rotateLeft((b + F(c, d, a) + block[11] + 0x895cd7be), 22) + c;
		a = rotateLeft((a + F(b, c, d) + block[12] + 0x6b901122), 7) + b;
		d = rotateLeft((d + F(a, b, c) + block[13] + 0xfd987193), 12) + a;
		c = rotateLeft((c + F(d, a, b) + block[14] + 0xa679438e), 17) + d;
		b = rotateLeft((b + F(c, d, a) + block[15] + 0x49b40821), 22) + c;

        /* Round 2 - G cycle, 16 times. */
		a = rotateLeft((a + G(b, c, d) + block[1] + 0xf61e2562), 5) + b;
		// From here the block index steps by 5 modulo 16, starting at 1.
		d = rotateLeft((d + G(a, b, c) + block[6] + 0xc040b340), 9) + a;
		c = rotateLeft((c + G(d, a, b) + block[11] + 0x265e5a51), 14) + d;
		b = rotateLeft((b + G(c, d, a) + block[0] + 0xe9b6c7aa), 20) + c;
		a = rotateLeft((a + G(b, c, d) + block[5] + 0xd62f105d), 5) + b;
		d = rotateLeft((d + G(a, b, c) + block[10] + 0x02441453), 9) + a;
		c = rotateLeft((c + G(d, a, b) + block[15] + 0xd8a1e681), 14) + d;
		b = rotateLeft((b + G(c, d, a) + block[4] + 0xe7d3fbc8), 20) + c;
		a = rotateLeft((a + G(b, c, d) + block[9] + 0x21e1cde6), 5) + b;
		d = rotateLeft((d + G(a, b, c) + block[14] + 0xc33707d6), 9) + a;
		c = rotateLeft((c + G(d, a, b) + block[3] + 0xf4d50d87), 14) + d;
		b = rotateLeft((b + G(c, d, a) + block[8] + 0x455a14ed), 20) + c;
		a = rotateLeft((a + G(b, c, d) + block[13] + 0xa9e3e905), 5) + b;
		d = rotateLeft((d + G(a, b, c) + block[2] + 0xfcefa3f8), 9) + a;
		c = rotateLeft((c + G(d, a, b) + block[7] + 0x676f02d9), 14) + d;
		b = rotateLeft((b + G(c, d, a) + block[12] + 0x8d2a4c8a), 20) + c;

        /* Round 3 - H cycle, 16 times. */
		a = rotateLeft((a + funcH(b, c, d) + block[5] + 0xfffa3942), 4) + b;
		// This round steps the index by 3 modulo 16, starting at 5.
		d = rotateLeft((d + funcH(a, b, c) + block[8] + 0x8771f681), 11) + a;
		c = rotateLeft((c + funcH(d, a, b) + block[11] + 0x6d9d6122), 16) + d;
		b = rotateLeft((b + funcH(c, d, a) + block[14] + 0xfde5380c), 23) + c;
		a = rotateLeft((a + funcH(b, c, d) + block[1] + 0xa4beea44), 4) + b;
		d = rotateLeft((d + funcH(a, b, c) + block[4] + 0x4bdecfa9), 11) + a;
		c = rotateLeft((c + funcH(d, a, b) + block[7] + 0xf6bb4b60), 16) + d;
		b = rotateLeft((b + funcH(c, d, a) + block[10] + 0xbebfbc70), 23) + c;
		a = rotateLeft((a + funcH(b, c, d) + block[13] + 0x289b7ec6), 4) + b;
		d = rotateLeft((d + funcH(a, b, c) + block[0] + 0xeaa127fa), 11) + a;
		c = rotateLeft((c + funcH(d, a, b) + block[3] + 0xd4ef3085), 16) + d;
		b = rotateLeft((b + funcH(c, d, a) + block[6] + 0x04881d05), 23) + c;
		a = rotateLeft((a + funcH(b, c, d) + block[9] + 0xd9d4d039), 4) + b;
		d = rotateLeft((d + funcH(a, b, c) + block[12] + 0xe6db99e5), 11) + a;
		c = rotateLeft((c + funcH(d, a, b) + block[15] + 0x1fa27cf8), 16) + d;
		b = rotateLeft((b + funcH(c, d, a) + block[2] + 0xc4ac5665), 23) + c;

        /* Round 4 - I cycle, 16 times. */
		a = rotateLeft((a + I(b, c, d) + block[0] + 0xf4292244), 6) + b;
		// This round steps the index by 7 modulo 16, starting at 0.
		d = rotateLeft((d + I(a, b, c) + block[7] + 0x432aff97), 10) + a;
		c = rotateLeft((c + I(d, a, b) + block[14] + 0xab9423a7), 15) + d;
		b = rotateLeft((b + I(c, d, a) + block[5] + 0xfc93a039), 21) + c;
		a = rotateLeft((a + I(b, c, d) + block[12] + 0x655b59c3), 6) + b;
		d = rotateLeft((d + I(a, b, c) + block[3] + 0x8f0ccc92), 10) + a;
		c = rotateLeft((c + I(d, a, b) + block[10] + 0xffeff47d), 15) + d;
		b = rotateLeft((b + I(c, d, a) + block[1] + 0x85845dd1), 21) + c;
		a = rotateLeft((a + I(b, c, d) + block[8] + 0x6fa87e4f), 6) + b;
		d = rotateLeft((d + I(a, b, c) + block[15] + 0xfe2ce6e0), 10) + a;
		c = rotateLeft((c + I(d, a, b) + block[6] + 0xa3014314), 15) + d;
		b = rotateLeft((b + I(c, d, a) + block[13] + 0x4e0811a1), 21) + c;
		a = rotateLeft((a + I(b, c, d) + block[4] + 0xf7537e82), 6) + b;
		d = rotateLeft((d + I(a, b, c) + block[11] + 0xbd3af235), 10) + a;
		c = rotateLeft((c + I(d, a, b) + block[2] + 0x2ad7d2bb), 15) + d;
		b = rotateLeft((b + I(c, d, a) + block[9] + 0xeb86d391), 21) + c;

		h0 += a;
		h1 += b;
		h2 += c;
		h3 += d;

        /* reset the offset and clean out the word buffer. */
		xOff = 0;
		for (int i = 0; i != block.length; i++)
		{
			block[i] = 0;
		}
	}
}
