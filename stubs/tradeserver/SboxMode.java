// Stand-in trade server (replaces the broker's futures trade server for local runs): the nibble-substitution
// transform of the app's encryptType 1, the only mode the app's TradingSocket ends up using. It works on the span
// after tag 56 and before tag 10, with the same tables as the app's SboxCipher.
package tradeserver;

public final class SboxMode {
	private static final int[] IN = {2, 5, 15, 1, 0, 3, 7, 9, 11, 13, 6, 10, 8, 12, 4, 14};
	private static final int[] OUT = {4, 3, 0, 5, 14, 1, 10, 6, 12, 7, 11, 8, 13, 9, 15, 2};

	private static int uid(int i) {
		return ((i % 32) * 2 + 7) * 17 % 256;
	}

	/** What arrives from the app (its encodeMessage(1)) back to plain text, in place. */
	public static void fromApp(byte[] frame, int start, int end) {
		for (int i = start; i < end; i++) {
			int d = (frame[i] ^ uid(i - start)) & 255;
			frame[i] = (byte) (OUT[d >> 4] << 4 | OUT[d & 15]);
		}
	}

	/** Plain text to what the app's decodeMessage(1) turns back into it, in place. */
	public static void toApp(byte[] frame, int start, int end) {
		for (int i = start; i < end; i++) {
			int c = frame[i] & 255;
			frame[i] = (byte) ((IN[c >> 4] << 4 | IN[c & 15]) ^ uid(i - start));
		}
	}
}
