package app.base.common.check.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要校验：compute 按算法名（如 "MD5"）求摘要，format 转为小写十六进制。
 */
public class CheckUtils {

    public static byte[] compute(String data, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }

    public static String format(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
