package com.dorrazo.advanced.common.utils.cipher.symmetric;

/**
 * Byte array checks and hex text conversions of the symmetric cipher keys.
 */
public class ByteUtils {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * True for a non-null array with at least one byte.
	 */
	public static boolean isValid(byte[] bytes) {
		return bytes != null && bytes.length > 0;
	}

	/**
	 * Two upper-case hex digits per byte, e.g. {0x0A, 0xFF} gives "0AFF".
	 */
	public static String bytesToHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
		}
		return new String(out);
	}

	/**
	 * Reverse of bytesToHex, either case; an odd trailing digit is ignored.
	 */
	public static byte[] hexToBytes(String hex) {
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return out;
	}
}
