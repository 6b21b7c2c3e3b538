/*
 * Static helpers of three kinds: building and extracting zip archives, freeing or loading bitmaps
 * for ImageViews, and AES ciphers that turn text into uppercase hex and back. The cipher methods
 * work in matched pairs that must not be mixed: encryptKeyed and decryptAesHex pad the caller's
 * key to 16 bytes, while encryptHex and decryptHex derive the key with PBKDF2 from the passphrase
 * and a random salt kept in shared preferences.
 */
package com.dorrazo.advanced.common.utils;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Base64;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.serverip.ServerIpSelector;

/**
 * AES加密
 */
public class AesEcryption {

    /**
     * A JCA provider named Crypto, version 1.0, whose one service entry maps SecureRandom.SHA1PRNG
     * to the class name given; it has effect only where an instance is passed to the Security API
     * or a getInstance call.
     */
    public static class CryptoProvider extends Provider {
        /**
         * Creates a Provider and puts parameters
         */
        public CryptoProvider() {
            super("Crypto", 1.0,
                    "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }

    /**
     * @param files
     * @param outFile void
     * @Title: zipFiles
     * @Description: 压缩文件
     */
    public static void zipFiles(Collection<File> files, File outFile) throws IOException {
        ZipOutputStream out = null;
        out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(
                outFile), 1024 * 1024));
        // If any addToZip call throws, done stays false, so the finally block closes the stream
        // and deletes the partly written archive before the exception propagates.
        boolean done = false;
        try {
            for (File file : files) {
                addToZip(file, out, "");
            }
            done = true;
        } finally {
            out.close();
            if (!done) {
                outFile.delete();
            }
        }
    }

    private static void addToZip(File inFolder, ZipOutputStream out,
                                 String baseName) throws FileNotFoundException, IOException {
        // The parent's entry name and the platform separator are prefixed only when a base name is
        // present: base "" with file a.txt gives a.txt, and base logs gives logs/a.txt where the
        // separator is a slash.
        String entryName = AppUtils.newStringBuilder(baseName).append((baseName.trim().length() == 0 ? ""
                : File.separator)).append(inFolder.getName()).toString();
        // Encodes the name as ISO-8859-1 and decodes those bytes as GB2312; ASCII names pass
        // through unchanged, but other characters can come out different from the file name.
        entryName = new String(entryName.getBytes("8859_1"), "GB2312");
        if (inFolder.isDirectory()) {
            File[] files = inFolder.listFiles();
            // Folders get no entry of their own and only files do, so an empty folder leaves
            // nothing in the archive.
            for (File file : files) {
                addToZip(file, out, entryName);
            }
        } else {// 压缩的是文件
            int BUFFER_SIZE = 1024 * 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                    inFolder), 1024 * 1024);
            // The input is closed in finally even if a read or write fails; closeEntry is then
            // skipped, and the exception reaches zipFiles.
            try {
                ZipEntry ze = new ZipEntry(entryName);
                out.putNextEntry(ze);
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
            } finally {
                in.close();
            }
            out.flush();
            out.closeEntry();
        }

    }

    /**
     * @param zipfile
     * @param destfile
     * @throws ZipException
     * @throws IOException  void
     * @throws OutOfMemoryError
     * @Title: unzip
     * @Description: 解压文件
     */
    public static void unzip(File zipfile, String destfile) throws ZipException, IOException, OutOfMemoryError {
        // Creates the destination folder and any missing parents before any entry is read.
        File outfile = new File(destfile);
        if (!outfile.exists()) {
            outfile.mkdirs();
        }
        String destPath = outfile.getCanonicalPath();
        // The trailing separator keeps the prefix test below exact: with destPath /data/out/, a
        // target in the sibling /data/out2 fails it, and an entry ../x resolves to /data/x and is
        // skipped too.
        if (!destPath.endsWith(File.separator)) {
            destPath = destPath + File.separator;
        }
        ZipFile zf = new ZipFile(zipfile);
        try {

        for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = entries.nextElement();
            InputStream in = zf.getInputStream(entry);
            // Builds the target from the raw destfile argument and the entry name, then applies
            // the same ISO-8859-1 to GB2312 re-decoding as addToZip.
            String str = AppUtils.newStringBuilder(destfile).append(File.separator)
                    .append(entry.getName()).toString();
            str = new String(str.getBytes("8859_1"), "GB2312");
            File desFile = new File(str);
            // 跳过解压后会落到目标目录之外的条目
            if (!desFile.getCanonicalPath().startsWith(destPath)) {
                in.close();
                continue;
            }
            // Directory entries only create that folder; file entries create their own missing
            // parents below, so they do not depend on a directory entry coming first.
            if (entry.isDirectory()) {
                if (!desFile.exists()) {
                    desFile.mkdir();
                }
                continue;
            }
            // An existing file is kept here and then truncated by FileOutputStream, so extraction
            // overwrites its earlier content.
            if (!desFile.exists()) {
                File fileParentDir = desFile.getParentFile();
                if (!fileParentDir.exists()) {
                    fileParentDir.mkdirs();
                }
                desFile.createNewFile();
            }
            try {
                FileOutputStream out = new FileOutputStream(desFile);
                try {
                    byte buffer[] = new byte[1024 * 1024];
                    int realLength = 0;
                    while ((realLength = in.read(buffer)) > 0) {
                        out.write(buffer, 0, realLength);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
        } finally {
            zf.close();
        }
    }

    /**
     * Encodes the bitmap as PNG into memory and returns the bytes; with recycle true the bitmap is
     * freed after encoding and must not be drawn or reused by the caller.
     */
    public static byte[] bitmapToPng(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] b = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Handles the background and the foreground drawable in separate try blocks, so a failure on
     * one, such as a drawable that is not a BitmapDrawable, is printed and does not stop the
     * other. Each drawable is detached from the view before its bitmap is recycled.
     */
    public static void recycleViewImages(ImageView v) {
        try {
            if (v != null && v.getBackground() != null) {
                BitmapDrawable bd = (BitmapDrawable) v.getBackground();
                Bitmap bm = bd.getBitmap();
                v.setBackground(null);
                if (bm != null) {
                    bm.recycle();
                }
                v.destroyDrawingCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (v != null && v.getDrawable() != null) {
                BitmapDrawable bd = (BitmapDrawable) v.getDrawable();
                Bitmap bm = bd.getBitmap();
                v.setImageDrawable(null);
                if (bm != null) {
                    bm.recycle();
                }
                v.destroyDrawingCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据raw下的资源id加载图片
     *
     * @param r  资源
     * @param iv
     * @param id 资源id
     */
    public static void setImageFromRawResource(Resources r, ImageView iv, int id) {
        if (iv != null) {
            BitmapFactory.Options ops_ = new BitmapFactory.Options();
            // RGB_565 keeps no alpha and uses two bytes per pixel instead of the four of
            // ARGB_8888.
            ops_.inPreferredConfig = Bitmap.Config.RGB_565;
            ops_.inPurgeable = true;
            ops_.inPurgeable = true;
            InputStream is = r.openRawResource(id);
            Bitmap myOri;
            try {
                myOri = BitmapFactory.decodeStream(is, null, ops_);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            iv.setImageBitmap(myOri);
        }
    }


    // 加密
    public static String encryptKeyed(String cKey, String info) throws Exception {
        // Key bytes use the platform default charset and are cut or zero-filled to 16, giving
        // AES-128; PKCS5 padding rounds the UTF-8 input up to the next multiple of 16, so 5 bytes
        // of text give 32 hex characters and exactly 16 bytes give 64.
        byte[] bRawKey = padTo16(cKey.getBytes());
        String result = null;
        byte[] bRawIn;

        // Create a new SecretKeySpec for the specified key data and algorithm
        SecretKeySpec skeySpec = new SecretKeySpec(bRawKey, "AES");

        // Instantiate the cipher
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        bRawIn = info.getBytes("utf-8");
        byte[] temp = cipher.doFinal(bRawIn);

        result = bytesToHex(temp);
        return result;
    }

    // 解密
    public static String decryptAesHex(String cKey, String keyedEncodeRawData) throws Exception {
        // Reverses encryptKeyed and needs the same key string. Hex pairs are parsed in order, an
        // odd trailing character is dropped, FF becomes the byte -1 through byteValue, and a
        // non-hex pair throws NumberFormatException.
        byte[] bRawKey = padTo16(cKey.getBytes());
        int j = keyedEncodeRawData.length() / 2;
        byte[] bRawData = new byte[j];
        for (int i = 0; i < j; i++) {
            String tmpStr = keyedEncodeRawData.substring(2 * i, 2 * i + 2);
            bRawData[i] = Integer.valueOf(tmpStr, 16).byteValue();
        }
        String result = null;
        byte[] bRawIn = null;

        // Create a new SecretKeySpec for the specified key data and algorithm
        SecretKeySpec skeySpec = new SecretKeySpec(bRawKey, "AES");

        // Instantiate the cipher
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        bRawIn = cipher.doFinal(bRawData);
        result = new String(bRawIn, "utf-8");
        return result;
    }

    /**
     * 使用由口令派生的密钥加密
     * @param cKey   用于派生密钥的口令
     * @param szData 需要加密的数据
     * @return 16进制的字符串
     * @throws Exception
     */
    public static String encryptHex(String cKey, String szData) throws Exception {
        // Plain "AES" leaves mode and padding to the provider default, which decryptHex also uses;
        // the inline loop yields the same uppercase hex as bytesToHex.
        byte[] keyBytes = deriveKeyFromPrefs(cKey);
        byte[] szDataBytes = szData.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] temp = cipher.doFinal(szDataBytes);
        if (temp == null)
            return "";
        StringBuffer hex = new StringBuffer(temp.length * 2);
        for (int i = 0; i < temp.length; ++i) {
            hex.append("0123456789ABCDEF".charAt((temp[i] >> 4) & 0x0F)).append(
                    "0123456789ABCDEF".charAt(temp[i] & 0x0F));

        }
        return hex.toString();
    }

    // 解密
    public static String decryptHex(String cKey, String szDataHex) throws Exception {
        // Works only while the salt saved at encryption time is still stored: if that preference
        // is gone, a fresh salt and a different key are made, and the ciphertext no longer
        // decrypts to the original text.
        byte[] keyBytes = deriveKeyFromPrefs(cKey);
        byte[] szDataBytes = hexToBytes(szDataHex);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] temp = cipher.doFinal(szDataBytes);
        return new String(temp);
    }

    // 解密，密钥由种子字符串派生
    public static String decryptWithDerivedKey(String seed, String szDataHex) throws Exception {
        // The seed is read as US-ASCII and turned into a 16-byte AES key by
        // KeyDerivator.deriveKey; passing it through SecretKeySpec and getEncoded yields the same
        // bytes.
        int sdkInt = Build.VERSION.SDK_INT;
        byte[] seedBytes = seed.getBytes(StandardCharsets.US_ASCII);
        byte[] keyBytes = new SecretKeySpec(KeyDerivator.deriveKey(seedBytes, 16), "AES").getEncoded();
        byte[] szDataBytes = hexToBytes(szDataHex);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] temp = cipher.doFinal(szDataBytes);
        return new String(temp);
    }

    /**
     * 由口令和本地保存的随机盐派生密钥
     *
     * @param cKey 口令
     * @return key秘钥数组
     * @throws Exception
     */
    private static byte[] deriveKeyFromPrefs(String cKey) throws Exception {
        // Opens the temp_data preferences on first use, with mode 0 meaning private, and keeps
        // them in the shared static ServerIpSelector.quotePrefs.
        if (ServerIpSelector.quotePrefs == null) {
            ServerIpSelector.quotePrefs = AppInitializer.getContext().getSharedPreferences(
                    "temp_data", 0);
        }
        byte[] salt;
        String symbol = ServerIpSelector.quotePrefs.getString("temp_data", "");
        // With no saved salt, 16 random bytes are made and saved Base64-encoded through commit, so
        // later calls read the same salt back and derive the same key.
        if ("".equals(symbol)) {
            SecureRandom random = new SecureRandom();
            salt = new byte[16];
            random.nextBytes(salt);
            SharedPreferences.Editor editor = ServerIpSelector.quotePrefs.edit();
            editor.putString("temp_data", new String(Base64.encode(salt, 0)));
            editor.commit();
        } else {
            salt = Base64.decode(symbol.getBytes(), 0);
        }
        // 关键点在这个两个数字参数这个参数需要协调一致。
        PBEKeySpec keySpec = new PBEKeySpec(cKey.toCharArray(), salt,
                1000, 128);
        SecretKeyFactory factory =
                SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // PBKDF2 with HMAC-SHA1 turns passphrase and salt into 128 bits, a 16-byte AES-128 key.
        byte[] keyBytes = factory.generateSecret(keySpec).getEncoded();
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        return secretKey.getEncoded();
    }

    /**
     * Two hex characters per byte, with an odd last character dropped: "0A7F" gives {10, 127}, and
     * "FF" gives -1 after the cast.
     */
    private static byte[] hexToBytes(String hex) {
        int count = hex.length() / 2;
        byte[] value = new byte[count];
        for (int i = 0; i < count; i++) {
            String t = hex.substring(i * 2, i * 2 + 2);
            value[i] = (byte) Integer.valueOf(t, 16).intValue();

        }
        return value;
    }


    /**
     * Always returns 16 bytes: a 5-byte input is followed by 11 zero bytes, and a 20-byte input
     * keeps only its first 16.
     */
    private static byte[] padTo16(byte[] data) throws Exception {
        int dataLen = data.length;
        final int blockLen = 16;
        byte[] retData = new byte[blockLen];
        for (int i = 0; i < blockLen; i++) {
            if (i < dataLen) {
                retData[i] = data[i];
            } else {
                retData[i] = 0;
            }
        }
        return retData;
    }

    // 使用固定密钥以AES/ECB/ZeroBytePadding加密，结果为16进制字符串
    public static String encryptWithFixedKey(String src) throws Exception {
        // ZeroBytePadding is not a standard JCE padding name, so getInstance needs an installed
        // provider that offers it; the GB2312 input is filled with zeros to a block multiple, so
        // 20 bytes become 32 bytes and 64 hex characters.
        String fixedKey = "FIXED_KEY_PLACEHOLDER";
        byte[] inKey = padTo16(fixedKey.getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(inKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] res = cipher.doFinal(src.getBytes("GB2312"));
        String ret = bytesToHex(res);
        return ret;
    }

    /**
     * Shifting a negative byte right keeps its sign bits, so & 0x0F limits each nibble to 0..15:
     * the byte -1 gives FF, and the byte 10 gives 0A.
     */
    private static String bytesToHex(byte[] b) {
        if (b == null)
            return "";
        StringBuffer hex = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; ++i) {
            hex.append("0123456789ABCDEF".charAt((b[i] >> 4) & 0x0F)).append(
                    "0123456789ABCDEF".charAt(b[i] & 0x0F));
        }
        return hex.toString();
    }
}
