/*
 * Resolves a log directory path from a location code and a root name, then tries once, in the
 * constructor, to create that directory. Code 0 uses rootDir as given. Code 1 and any unknown code
 * place it under the app's internal files directory, and code 2 places it under the app-specific
 * external files directory. Every non-null path ends with a separator, which lets LogWriter append
 * a file name directly. created records whether the directory already existed or was made.
 */
package com.dorrazo.push.d;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class LogDir {

    private String path = null;
    private boolean created = false;

    public LogDir(Context context, int location, String rootDir) {
        String externalStoragePath = null;
        switch (location) {
            case 0: // 相对路径
                path = new StringBuilder().append(rootDir).append(File.separator).toString();
                break;
            case 1: // 内部存储
                path = new StringBuilder().append(context.getFilesDir().getAbsolutePath()).append(File.separator).append(
                        rootDir).append(File.separator).toString();
                break;
            case 2: // 外部存储
                // External storage is used only when the state is MEDIA_MOUNTED and
                // getExternalFilesDir returns non-null. Otherwise path stays null.
                String externalDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                        ? getExternalDir(context) : null;
                if (externalDir != null)
                    externalStoragePath = new StringBuilder().append(externalDir).append(File.separator).append(
                            rootDir).append(File.separator).toString();
                path = externalStoragePath;
                break;
            default:
                path = new StringBuilder().append(context.getFilesDir().getAbsolutePath()).append(File.separator).append(
                        rootDir).append(File.separator).toString();
                break;
        }
        // A null path makes new File throw NullPointerException, which is caught below, so created
        // ends up false.
        try {
            File file = new File(path);
            if (!file.exists()) {
                // mkdirs also creates missing parents, and it returns false if the directory could
                // not be made.
                created = file.mkdirs();
            } else {
                created = true;
            }
        } catch (Exception e) {
            created = false;
        }
    }

    private String getExternalDir(Context context) {
        String externalDir = null;
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            externalDir = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
        } catch (Exception e) {
        }
        return externalDir;
    }

    public String getPath() {
        return path;
    }

    public boolean isCreated() {
        return created;
    }

}
