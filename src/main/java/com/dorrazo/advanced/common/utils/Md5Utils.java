/*
 * Computes MD5 digests and renders them as 32 hex digits: fileMd5 streams a file, md5String hashes
 * a string's bytes, and md5Bytes hashes a byte array. The first two write upper-case digits
 * through a lookup table, while md5Bytes writes lower case through Integer.toHexString, so the
 * same input gives different case across them. Each returns null when MD5 is unavailable, and
 * fileMd5 also does when reading fails.
 */
package com.dorrazo.advanced.common.utils;

import app.draw.util.common.AppUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String fileMd5(String file) {
        // The file is hashed in 1 KB reads, so it is never held in memory whole.
        byte[] buffer = new byte[1024];
        FileInputStream in = null;
        String answer = null;
        try {
            in = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while ((numRead = in.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            in.close();

            byte[] md = md5.digest();

            StringBuilder ret = new StringBuilder(md.length * 2);
            for (int i = 0; i < md.length; i++) {
                // The high nibble goes first: 0x0A becomes "0A".
                ret.append(HEX_DIGITS[(md[i] & 0xf0) >>> 4]);
                ret.append(HEX_DIGITS[md[i] & 0x0f]);
            }
            answer = ret.toString();

        } catch (Exception e) {
            AppUtils.logConcatObject("校验MD5异常：", e, "App", "Other");
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return answer;
    }

    public static String md5String(String str) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // where that charset differs.
            byte[] btInput = str.getBytes();

            md.update(btInput);
            byte[] b = md.digest();

            char[] tab = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'A', 'B', 'C', 'D', 'E', 'F'};
            char[] ch = new char[b.length * 2];
            int offset = 0;
            for (byte bytes : b) {
                byte byte0 = bytes;
                // byte0 is sign-extended to int before >>> 4, but & 0xF keeps only the high
                // nibble: 0xF3, which is -13, shifts to 0x0FFFFFFF and masks to 0xF.
                ch[(offset++)] = tab[(byte0 >>> 4 & 0xF)];
                ch[(offset++)] = tab[(byte0 & 0xF)];
            }

            return new String(ch);
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    public static String md5Bytes(byte[] bt) {
        byte[] data;
        try {
            data = MessageDigest.getInstance("MD5").digest(bt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hexString = new StringBuilder(data.length * 2);
        for (byte aData : data) {
            int byteInt = aData & 0xff;
            // toHexString drops a leading zero, so values below 16 get one here: 0x05 becomes
            // "05".
            if (byteInt < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(byteInt));
        }
        return hexString.toString();
    }
}
