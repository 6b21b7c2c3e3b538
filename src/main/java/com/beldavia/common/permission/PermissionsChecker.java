package com.beldavia.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 开户所需权限的检查与申请（申请码 600，设置页返回码 601）
 */
public class PermissionsChecker {

    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Activity activity;

    public PermissionsChecker(Activity activity) {
        this.activity = activity;
    }

    /** 是否缺少其中某个权限 */
    public boolean lacksPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** 申请缺少的权限 */
    public void checkPermissions(String[] permissions) {
        List<String> lacks = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                lacks.add(permission);
            }
        }
        if (!lacks.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(lacks.toArray(new String[0]), 600);
        }
    }

    /** 打开本应用的系统设置页 */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 601);
    }
}
