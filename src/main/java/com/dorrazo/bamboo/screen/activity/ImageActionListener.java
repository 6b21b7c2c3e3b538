/*
 * Handles tap actions from the zoomable web image. Action 1 logs and closes the screen, action 3
 * saves the image only if no permission in PERMISSION_STORAGE is denied, and any other action is
 * ignored. On API 23 and later, the first denied permission leads either to an explanation or to a
 * runtime request with code 5, and the save does not happen in that call.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.view.ScaleImageView;

/**
 * 缩放图片动作监听器
 * <p>
 * 动作 1 关闭页面，动作 3 保存图片
 * </p>
 */
class ImageActionListener implements ScaleImageView.OnTapListener {

    /**
     * 保存外部类引用
     */
    final ShowWebImageActivity activity;

    ImageActionListener(final ShowWebImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap(final View v, final int action) {
        switch (action) {
            case 1:
                //关闭页面
                AppUtils.appendAndLog(
                        AppUtils.appendStrings(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"),
                        activity.ACTIVITY_FLAG, "_SB");
                activity.finishImpl();
                break;
            case 3:
                //保存图片
                if (Build.VERSION.SDK_INT >= 23) {
                    //大于等于23时，保存图片需要，获取存储权限
                    for (String up : activity.PERMISSION_STORAGE) {
                        // Stops at the first denied permission; the remaining ones are checked
                        // again on a later tap.
                        if (activity.checkSelfPermission(up) == PackageManager.PERMISSION_DENIED) {
                            SharedPreferences permissionPrefrence = ServerIpSelector.riskPrefs;
                            // riskPrefs holds a state for each permission, keyed by the permission
                            // name. A missing prefs object, or any value other than 2, goes
                            // straight to the system request.
                            if (permissionPrefrence != null && 2 == permissionPrefrence.getInt(up, 0)) {
                                //记录状态为 2 时先说明权限用途
                                activity.showPermissionExplain(up);
                            } else {
                                //申请权限
                                String[] request = new String[1];
                                request[0] = up;
                                // Request code 5 lets the activity's permission result callback
                                // tell this request apart from others.
                                activity.requestPermissions(request, 5);
                            }
                            return;
                        }
                    }
                }
                // Reached below API 23, where permissions are granted at install, or when no
                // storage permission is denied.
                activity.saveImage();
                break;
            default:
                break;
        }
    }
}
