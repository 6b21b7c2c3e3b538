/*
 * Handles events from the side fling menu of the chart and order screen. Type 2 closes the mini
 * popups, shows the account red popup, hides the orientation lock control, triggers the title
 * right button, calls setMyRequestedOrientation(false) and may show a one-time personal center
 * tip. Type 4 closes the popups, reapplies the landscape setting, requests current positions and
 * refreshes the quote. Any other type is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.cache.AppCache;
import app.serverip.ServerIpSelector;
import app.channel.dialog.DialogUtil.Flags;
import com.dorrazo.bamboo.screen.common.FlingMenuGroup;

// 侧边滑动菜单监听
class FlingMenuGroupListener implements FlingMenuGroup.MenuEventListener {
    final WatchChartTakeOrderActivity activity;

    FlingMenuGroupListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuEvent(int type, Bundle data) {
        switch (type) {
            case 2: {
                //账户
                activity.miniPopupManager.dismissAll();
                activity.showAccountRedPop();
                activity.mLockScreenOrientation.setVisibility(View.GONE);
                activity.clickTitleRightButton();
                activity.setMyRequestedOrientation(false);
                SharedPreferences sharedPreference = ServerIpSelector.loginPrefs; // 登录相关偏好设置
                // The enterPersonNew flag is read with a default of false and then written true,
                // so the tip appears only once. If loginPrefs is null, the tip is skipped
                // entirely.
                if (sharedPreference != null && !sharedPreference.getBoolean("enterPersonNew", false)) {
                    activity.showPersonCenterTips();
                    SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
                    editor.putBoolean("enterPersonNew", true);
                    editor.apply();
                }
                break;
            }
            case 4: {
                if (activity.miniPopupManager != null) {
                    activity.miniPopupManager.dismissAll();
                }
                // 旋转屏幕
                activity.setMyRequestedOrientation(
                    AppCache.getBooleanPref("openChartScreenLandscape", true)
                        && Flags.stateFlag == 1);
                activity.requestTakeOrder(
                    13,
                    false, "updatePosition"); // 请求最新持仓
                activity.doQuoteUpdate(null);
                break;
            }
            default:
                break;
        }

    }
}
