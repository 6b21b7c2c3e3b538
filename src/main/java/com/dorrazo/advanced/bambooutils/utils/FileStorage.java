/*
 * Gives a base class for reading and writing files addressed by a directory string plus a file
 * name, joined by AppUtils.concatPair. Byte streams, serialized objects and single-line text
 * (optionally AES-encrypted) are written and read back through openInputStream and
 * openOutputStream. The static path builders split a separator-joined spec, create each directory
 * under internal or external app storage, and return the absolute paths joined the same way in a
 * StoragePath or StorageDir.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.os.Environment;

import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.R;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;

/**
 * 手机文件存储类
 */
public class FileStorage {
    /**
     * Set through setListener and kept for subclasses, since the field is protected.
     */
    protected StorageCallback listener;

    /**
     * 将输入流内容写入文件
     *
     * @param path     文件路径
     * @param filename 文件名
     * @param is       输入流
     * @return 是否写入成功
     */
    public boolean writeStream(String path, String filename, InputStream is) {
        // Copies the input stream to the target file in 1024-byte chunks until read returns -1.
        FileOutputStream fos = null;
        // Returns false on any IOException. Both streams are closed on every path.
        try {
            // The file is created if missing and truncated if present; Context.MODE_PRIVATE is
            // passed but openOutputStream ignores it.
            fos = openOutputStream(path, filename, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            is.close();
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
            // If opening the output failed, fos is still null here; the NullPointerException is
            // swallowed like any other close error.
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     *删除文件 
     * @param path 文件目录 
     * @param filename 文件名
     * @return 是否删除成功
     */
    public boolean deleteFile(final String path, final String filename) {
        // Returns false both when the file does not exist and when deletion fails.
        File file = new File(AppUtils.concatPair(path, filename));
        return file.delete();
    }

    /**
     *判断文件是否存在
     * @param path 文件目录
     * @param filename 文件名
     * @return 文件是否存在
     */
    protected boolean fileExists(final String path, final String filename) {
        File file = new File(AppUtils.concatPair(path, filename));
        return file.exists();
    }

    /**
     * 获取文件输入字节流
     *
     * @param path     文件路径
     * @param filename 文件名
     * @return 文件输入流
     * @throws FileNotFoundException
     */
    public FileInputStream openInputStream(String path, String filename) throws FileNotFoundException {
        // Throws FileNotFoundException when the file is missing, is a directory, or cannot be
        // opened.
        File file = new File(AppUtils.concatPair(path, filename));
        FileInputStream fis = new FileInputStream(file);
        return fis;
    }


    public Serializable readSerializable(String path, String filename) throws Exception {
        // 判断文件是否存在
        if (!fileExists(path, filename)) {
            // A missing file gives null rather than an exception, so callers must check for null.
            return null;
        }
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            fis = openInputStream(path, filename);
            bis = new BufferedInputStream(fis);
            // Reads exactly one object; any exception from opening, reading or casting is rethrown
            // to the caller.
            ois = new ObjectInputStream(bis);
            return (Serializable) ois.readObject();
        } catch (Exception e) {
            throw e;
        } finally {
            // Each close has its own try, so a stream that was never created (still null) does not
            // stop the others from closing.
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
            try {
                bis.close();
            } catch (Exception e) {
            }
        }
    }


    // 加密密码
    private static final String PASSWORD = "YOUR_AES_PASSWORD";

    /**
     * 写文本文件
     *
     * @param path     文件路径
     * @param filename 文件名
     * @param text     文件内容
     * @param isEcpmyt 是否加密
     * @return 是否写入成功
     */
    public boolean writeText(String path, String filename, String text, boolean isEcpmyt) {
        // When isEcpmyt is true, the text is encrypted with a fixed key before writing; readText
        // with isEncrypt true reverses it with the same key.
        try {
            FileOutputStream fos = openOutputStream(path, filename, Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            // readText returns only the first line, so plain text written with line breaks comes
            // back cut off.
            if (isEcpmyt) {
                text = AesEcryption.encryptKeyed(PASSWORD, text);
            }
            osw.write(text);
            osw.flush();
            osw.close();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 写二进制文件
     *
     * @param path     文件路径
     * @param filename 文件名
     * @param obj      文件二进制内容
     * @return 是否写入成功
     */
    public boolean writeSerializable(String path, Serializable obj, String filename) {
        // The object is serialized into memory first, so a serialization failure returns false
        // before the target file is opened or truncated. Note the argument order (path, obj,
        // filename) differs from readSerializable.
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutStream = null;
        FileOutputStream fis = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutStream.writeObject(obj);
            objectOutStream.flush();
            // Opened only after serialization succeeded; all streams are closed in finally,
            // ignoring failures and nulls.
            fis = openOutputStream(path, filename, Context.MODE_PRIVATE);
            byteArrayOutputStream.writeTo(fis);
            byteArrayOutputStream.flush();
            fis.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                objectOutStream.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 删除文件（如果文件存在）
     *
     * @param path     文件路径
     * @param filename 文件名
     * @return 文件不存在或删除成功时为true
     */
    public boolean deleteIfExists(String path, String filename) {
        // True when the file was absent or was deleted; false only when an existing file could not
        // be deleted.
        File file = new File(AppUtils.concatPair(path, filename));
        if (file.exists()) {
            return file.delete();
        } else {
            return true;
        }
    }

    /**
     * 读取单行文本内容
     *
     * @param path      文件路径
     * @param filename  文件名
     * @param isEncrypt 是否解密
     * @return 文本内容，文件不存在时为null
     * @throws Exception
     */
    public String readText(String path, String filename, boolean isEncrypt) throws Exception {
        // A missing file gives null; read and decryption errors are rethrown.
        if (!fileExists(path, filename)) {
            return null;
        }
        String text = "";
        FileInputStream fis = null;
        try {
            fis = openInputStream(path, filename);
            BufferedReader buf = new BufferedReader(new InputStreamReader(fis, "utf-8"));
            // Only the first line is read; an empty file gives null from readLine.
            text = buf.readLine();
            if (isEncrypt) {
                text = AesEcryption.decryptAesHex(PASSWORD, text);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return text;
    }

    /**
     * 获取文件输出字节流，文件不存在时先创建
     *
     * @param path     文件路径
     * @param filename 文件名
     * @param mode     未使用
     * @return 文件输出流
     * @throws IOException
     */
    public FileOutputStream openOutputStream(String path, String filename, int mode) throws IOException {
        // The mode argument is ignored.
        File file = new File(AppUtils.concatPair(path, filename));
        if (!file.exists()) {
            // createNewFile throws IOException when the parent directory does not exist, so
            // callers must create the directory first.
            file.createNewFile();
        }

        // Opening without append truncates any existing content.
        FileOutputStream outStream = new FileOutputStream(file);
        return outStream;
    }

    /**
     * 获取外部存储路径
     *
     * @param cx           获取Context
     * @param errorMessage 提示信息
     * @param path         子路径
     * @return StoragePath{success, path}
     */
    @Deprecated
    static public StoragePath createExternalPath(Context cx, String errorMessage, String path) {
        // Each part of the spec, split on the specail_3 string, becomes its own directory under
        // getExternalFilesDir.
        String[] splitDir = path.split(cx.getString(R.string.specail_3));
        StoragePath sdStoragePath = new StoragePath();

        // 创建外部存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalFilesDir = null;
            try {
                externalFilesDir = cx.getExternalFilesDir(null);
            } catch (Exception e) {
                AppLogger.logException("取得系统路径报错：", e, false);
            }
            // When storage is not mounted, this block is skipped and the result keeps its
            // defaults: success false and path null.
            if (externalFilesDir == null) {
                sdStoragePath.setSuccess(false);
                AppLogger.enqueueLog("Other", "Other", (errorMessage + "取不到系统路径"));
            } else {
                sdStoragePath.setSuccess(true);
                String strPath = "";
                // Every segment is created with mkdirs and prefixed with the external files path;
                // a separator is added after each one except the last, so the output has as many
                // parts as the input.
                for (int i = 0; i < splitDir.length; i++) {
                    String temSd = externalFilesDir.getAbsolutePath() + "" + splitDir[i];
                    File file = new File(temSd);
                    if (!file.exists()) {
                        //如果不存在，创建
                        file.mkdirs();
                    }
                    if (i == splitDir.length - 1) {
                        strPath = AppUtils.concatPair(strPath, temSd);
                    } else {
                        strPath = AppUtils.newStringBuilderPair(strPath, temSd).append(cx.getString(R.string.specail_3)).toString();
                    }
                }
                sdStoragePath.setPath(strPath);
            }
        }
        return sdStoragePath;
    }

    /**
     * 创建内部存储路径
     *
     * @param cx   获取Context
     * @param path 子路径
     * @return StoragePath{success, path}
     */
    static public StoragePath createInternalPath(Context cx, String path) {
        // Same building as createExternalPath but under getFilesDir and with no mounted check; the
        // separator comes from AppInitializer's context while the base directory comes from cx.
        String[] splitDir = path.split(AppInitializer.getContext().getString(R.string.specail_3));
        StoragePath internalStoragePath = new StoragePath();

        File externalFilesDir = new File(cx.getFilesDir().getAbsolutePath());
        // Success is set before any directory is made and never reset, even if mkdirs fails.
        internalStoragePath.setSuccess(true);
        String strPath = "";
        for (int i = 0; i < splitDir.length; i++) {
            // 合并
            String temSd = externalFilesDir.getAbsolutePath() + "" + splitDir[i];
            // 创建文件对象
            File file = new File(temSd);
            if (!file.exists()) {
                // 如果不存在，创建文件夹
                file.mkdirs();
            }
            // Example: two segments give "<files>seg1" + separator + "<files>seg2", where <files>
            // is the files directory's absolute path.
            if (i == splitDir.length - 1) {
                // 最后一次，文件夹位置后没有分隔符
                strPath = AppUtils.concatPair(strPath, temSd);
            } else {
                // 非最后一次，文件夹位置后添加分隔符
                strPath = AppUtils.newStringBuilderPair(strPath, temSd).append(AppInitializer.getContext().getString(R.string.specail_3)).toString();
            }
        }
        internalStoragePath.setPath(strPath);
        return internalStoragePath;
    }

    /**
     * 取存储目录：外部存储可用时用外部存储，否则用内部存储
     *
     * @param cx           获取Context
     * @param errorMessage 提示信息
     * @param path         子路径
     */
    public static StorageDir getStorageDir(Context cx, String errorMessage, String path) {
        // Prefers external storage; when that fails, it falls back to internal storage and records
        // that with internal = true.
        StoragePath external = createExternalPath(cx, errorMessage, path);
        if (external.isSuccess()) {
            return new StorageDir(false, external.getPath());
        }
        return new StorageDir(true, createInternalPath(cx, path).getPath());
    }

    /**
     * 存储目录：路径及是否为内部存储
     */
    public static class StorageDir {
        private final boolean internal;
        private final String path;

        /**
         * Package-private, so outside this package a StorageDir comes only from getStorageDir.
         */
        StorageDir(boolean internal, String path) {
            this.internal = internal;
            this.path = path;
        }

        public boolean isInternal() {
            return internal;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * 存储路径信息
     */
    public static class StoragePath {
        /**
         * Until set, success is false and path is null, which is what createExternalPath returns
         * when storage is not mounted.
         */
        private boolean success;
        private String path;

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * 存储回调
     */
    public interface StorageCallback {
        /**
         * The single callback method; the listener field holds the implementation.
         */
        void onComplete();
    }

    /**
     *设置回调类 
     * @param listener 回调
     */
    public void setListener(StorageCallback listener) {
        // Replaces any listener set earlier; null is accepted.
        this.listener = listener;
    }

}
