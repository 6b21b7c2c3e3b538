/*
 * Reads images from disk, shrinks and rotates them, and writes them back as JPEG. compressImage
 * runs the whole path: a bounds-only decode picks a sample size, a second decode loads the pixels,
 * rotateBitmap turns them, and saveBytesToFile writes the bytes. The static forcedRotation is
 * shared state: compressImage sets it just before calling rotateBitmap, and any value other than
 * -1 then replaces the EXIF angle in every later rotateBitmap call too. The other methods rescale,
 * recompress or delete files on their own.
 */
package com.dorrazo.advanced.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * -1 means rotate by the EXIF orientation; any other value is used as the angle in degrees.
     * Only compressImage writes it, and nothing here resets it.
     */
    private static int forcedRotation = -1;

    public static Bitmap rotateBitmap(String filename, Bitmap bitmap) {
        Bitmap rotatedBitmap;
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filename);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to an angle; mirrored orientations, a missing tag
            // or an unreadable file keep 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                default:
                    break;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Matrix matrix = new Matrix();
        if (forcedRotation != -1) {
            matrix.postRotate(forcedRotation);
        } else {
            matrix.postRotate(rotation);
        }
        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
        return rotatedBitmap;
    }


    /**
     * 将图片字节流保存到文件
     *
     * @param data     要写入文件的字节流
     * @param fileName 文件路径名
     * @return 文件对象
     */
    public static File saveBytesToFile(byte[] data, String fileName) {
        // f is set before the stream opens, so a File comes back even when opening or writing
        // throws; it stays null only when new File itself throws.
        File f = null;

        BufferedOutputStream bos = null;
        try {
            f = new File(fileName);
            FileOutputStream fos = new FileOutputStream(f);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return f;
    }

    public static File compressImage(String srcPath, String outPath, int rotate) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight.
        newOpts.inJustDecodeBounds = true;
        newOpts.inDither = false;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        float height = 800f;
        float width = 800f;

        int be = 1; // be=1表示不缩放
        // The sample size is the smaller of the rounded height and width ratios to 800. Example:
        // 4000 high by 3000 wide gives round(5) = 5 and round(3.75) = 4, so be = 4; 900 by 300
        // gives 1 and 0, so be = 0, which the decoder treats as 1.
        if (newOpts.outHeight > height || newOpts.outWidth > width) {
            be = Math.round(newOpts.outHeight / height);
            int be0 = Math.round(newOpts.outWidth / width);
            if (be >= be0) {
                be = be0;
            }
        }
        newOpts.inJustDecodeBounds = false;
        newOpts.inSampleSize = be;

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        if (bitmap == null) {
            return null;
        }
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Passing -1 keeps the EXIF angle; whatever is passed stays set for later rotateBitmap
        // calls.
        forcedRotation = rotate;
        Bitmap rotatedBitmap = rotateBitmap(srcPath, bitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] bytes = baos.toByteArray();
        File f = null;
        try {
            f = saveBytesToFile(bytes, outPath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // createBitmap may return the source object itself when nothing rotates, so each
            // bitmap is checked before recycle to avoid recycling it twice. Both are freed even
            // when saving throws.
            if (!rotatedBitmap.isRecycled()) {
                rotatedBitmap.recycle();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return f;
    }

    /**
     * 按采样率 scale 读取图片，宽度超过 width 时等比缩小到 width
     */
    public static Bitmap decodeFile(File file, int scale, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap != null && bitmap.getWidth() > width) {
            // The height follows by integer division to keep the aspect ratio. Example: 1200 by
            // 900 with width 600 becomes 600 by 450.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
        }
        return bitmap;
    }

    /**
     * 按 JPEG 质量 quality 重新压缩
     */
    public static Bitmap compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] data = out.toByteArray();
        // Decoding the JPEG back gives a bitmap that carries the quality loss.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     */
    public static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File existFile = new File(filePath);
            if (existFile.exists()) {
                existFile.delete();
            }
        }
    }

    /**
     * 递归删除文件夹
     *
     * @param file 文件夹
     */
    public static void deleteDirectory(File file) {
        if (file != null && file.exists() && file.isDirectory()) {
            // Files go first and subdirectories are emptied by recursion, because a directory is
            // deleted only once it is empty.
            for (File newFile : file.listFiles()) {
                if (newFile.isFile()) {
                    newFile.delete();
                } else if (newFile.isDirectory()) {
                    deleteDirectory(newFile);
                }
            }
            file.delete();
        }
    }

}
