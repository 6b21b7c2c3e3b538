/*
 * Converts between bytes and Base64 text in the standard alphabet with '=' padding. decode and
 * encode(byte[], boolean) share the tables built once in the static block, so decode reads back
 * what that encoder writes, chunked or not. The flag overloads hand the work to
 * android.util.Base64 instead. encodeString turns a string into bytes with the given charset and
 * encodes them without line breaks.
 */
package com.dorrazo.advanced.common.utils;

import app.common.log.AppLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class Base64Util {
    /**
     * Only encodeString writes this field; it encodes with its own charset argument, not with this.
     */
    private static String charsetName = "UTF-8";
    /**
     * Base64编码的字符列表
     */
    private final static char[] BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private static final int[] decodeTable = new int[256];

    static {
        Arrays.fill(decodeTable, -1);
        for (int i = 0; i < BASE64_CHARS.length; i++) {
            decodeTable[BASE64_CHARS[i]] = i;
        }
        // '=' decodes as zero bits, so a padded final group unpacks like any other; the pad count
        // then trims the extra bytes.
        decodeTable['='] = 0;
    }

    /**
     * Decodes what encode writes. Characters outside the alphabet, such as the CRLF of chunked
     * output, are skipped; a count of alphabet characters that is not a multiple of 4 throws.
     */
    public static final byte[] decode(String str) throws IOException {
        if (str == null) {
            throw new IOException("Base64 input is null");
        }
        char[] chars = new char[str.length()];
        int n = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < 256 && (decodeTable[c] >= 0)) {
                chars[n++] = c;
            }
        }
        if (n % 4 != 0) {
            throw new IOException("Base64 input length " + n + " is not a multiple of 4");
        }
        // Padding is read from the last two kept chars. Example: "QQ==" keeps n = 4 and pad = 2,
        // so dest gets 4 / 4 * 3 - 2 = 1 byte.
        int pad = n == 0 ? 0 : (chars[n - 1] == '=' ? (chars[n - 2] == '=' ? 2 : 1) : 0);
        byte[] dest = new byte[n / 4 * 3 - pad];
        for (int s = 0, d = 0; s < n; s += 4) {
            int i = decodeTable[chars[s]] << 18 | decodeTable[chars[s + 1]] << 12
                    | decodeTable[chars[s + 2]] << 6 | decodeTable[chars[s + 3]];
            // d < dest.length stops the last group from writing the zero bytes that stand for
            // padding.
            for (int shift = 16; shift >= 0 && d < dest.length; shift -= 8) {
                dest[d++] = (byte) (i >> shift);
            }
        }
        return dest;
    }

    /**
     * Encoding with android.util.Base64 flags (NO_PADDING 1, NO_WRAP 2, CRLF 4, URL_SAFE 8).
     */
    public static final byte[] encode(byte[] val, int flags) {
        return android.util.Base64.encode(val, flags);
    }

    public static final String encodeToString(byte[] val, int flags) {
        return android.util.Base64.encodeToString(val, flags);
    }

    public static final char[] encode(byte[] val, boolean chunked) {
        int len = val != null ? val.length : 0;
        if (len == 0) {
            return new char[0];
        }
        int evenlen = (len / 3) * 3;
        // cnt is the unchunked length, four chars per started 3-byte group; chunking adds two
        // chars for each CRLF, one per full 76 chars except at the end. Example: 57 bytes give cnt
        // 76 and no break; 58 bytes give cnt 80 and one break, 82 chars.
        int cnt = ((len - 1) / 3 + 1) << 2;
        int destlen = cnt + (chunked ? (cnt - 1) / 76 << 1 : 0);
        char[] dest = new char[destlen];

        for (int s = 0, d = 0, cc = 0; s < evenlen; ) {
            int i = (val[s++] & 0xff) << 16 | (val[s++] & 0xff) << 8 | (val[s++] & 0xff);

            dest[d++] = BASE64_CHARS[(i >>> 18) & 0x3f];
            dest[d++] = BASE64_CHARS[(i >>> 12) & 0x3f];
            dest[d++] = BASE64_CHARS[(i >>> 6) & 0x3f];
            dest[d++] = BASE64_CHARS[i & 0x3f];

            // A CRLF follows each 19th group, which is 76 chars, but d < destlen - 2 holds it back
            // at the very end, so the break count matches destlen.
            if (chunked && (++cc == 19) && d < (destlen - 2)) {
                dest[d++] = '\r';
                dest[d++] = '\n';
                cc = 0;
            }
        }

        int left = len - evenlen;
        if (left > 0) {
            // The one or two tail bytes are placed so that i >> 12, bits 6 to 11 and bits 0 to 5
            // give three chars. Example: the single byte 0x41 gives i = 0x10400, both chars index
            // 16, 'Q', so the output ends "QQ==".
            int i = ((val[evenlen] & 0xff) << 10)
                    | (left == 2 ? ((val[len - 1] & 0xff) << 2) : 0);

            // The tail is always the final group and no CRLF follows it, so it is indexed back
            // from destlen.
            dest[destlen - 4] = BASE64_CHARS[i >> 12];
            dest[destlen - 3] = BASE64_CHARS[(i >>> 6) & 0x3f];
            dest[destlen - 2] = left == 2 ? BASE64_CHARS[i & 0x3f] : '=';
            dest[destlen - 1] = '=';
        }
        return dest;
    }

    /**
     * Stores the charset in the static field, then encodes with the argument, or with UTF-8 when
     * it is null; an unsupported charset is logged and null is returned.
     */
    public static final String encodeString(String str, String charsetName) {
        if (charsetName == null) {
            Base64Util.charsetName = "UTF-8";
        } else {
            Base64Util.charsetName = charsetName;
        }

        String encodedStr = null;
        try {
            encodedStr = new String(encode(str.getBytes(charsetName == null ? "UTF-8" : charsetName), false));
        } catch (UnsupportedEncodingException e) {
            AppLogger.logException("Base64 encoding error: ", e, false);
            e.printStackTrace();
        }
        return encodedStr;
    }
}
