/*
 * Persists a toggled or chosen setting, runs that setting's side effects, and then reports the
 * message to the host adapter. onBoolResult picks its branch by the setting key. Some keys are
 * stored inverted, as ints, as strings or in other preference stores. Some keys trigger theme
 * changes, push registration, list refreshes or an EventBus post. Any key that is not listed is
 * stored as a plain boolean under its own name. Several branches also call
 * CloudManager.setRemindFlag(2, true).
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.util.PushNewsHelper;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.ThemeSettingActivity;
import com.dorrazo.bamboo.screen.common.ActionCallback;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class SettingChangeListener extends ActionCallback {
    final SettingAdapter host;

    SettingChangeListener(SettingAdapter host, String tag, String message) {
        super(tag, message);
        this.host = host;
    }

    @Override
    public void onBoolResult(boolean isChecked, String setting, String message) {
        if (setting.equals("takeOrderType")) {
            // This key is stored inverted: a checked toggle saves 0 and an unchecked one saves 1.
            if (isChecked) {
                AppUtils.putInt(setting, 0);
            } else {
                AppUtils.putInt(setting, 1);
            }
            CloudManager.setRemindFlag(2, true);
        } else if (setting.equals("newsThemeKey")) {
            // This key is saved as the string "1" or "0" for the current theme. The two line-style
            // keys below are written for AppearanceSettingActivity.themeIndex instead.
            ThemePrefs.setCurrentThemeValue(setting, isChecked ? "1" : "0");
            CloudManager.setRemindFlag(2, true);
        } else if (setting.equals("upLineStyleKey") || setting.equals("downLineStyleKey")) {
            ThemePrefs.setThemeValue(setting, isChecked ? "1" : "0", AppearanceSettingActivity.themeIndex);
            CloudManager.setRemindFlag(2, true);
        } else if (setting.equals("themeFollowUserKey")) {
            // This key is inverted: checking the toggle turns theme following off, in both the
            // static flag and the preference. The change is saved before the activity re-checks
            // the phone theme, and host.activity must be both a BaseActivity and a
            // ThemeSettingActivity.
            AppConstants.themeFollowUser = !isChecked;
            AppUtils.putBoolean("themeFollowUserKey", !isChecked);
            ((BaseActivity) host.activity).checkPhoneTheme(true);
            ((ThemeSettingActivity) host.activity).changeThemeFollowState();
        } else if (setting.equals("mainThemeKey")) {
            ((BaseActivity) host.activity).changeTheme(true);
        } else if (setting.equals("condiAutoDelKey")) {
            // This key is saved as the int 1 or 0 rather than as a boolean, so readers need the
            // int getter.
            int value = isChecked ? 1 : 0;
            AppUtils.putInt("condiAutoDelKey", value);
        } else if (setting.equals("conditionPushStatus")) {
            // 条件单推送状态：与推送设置、启动记录一样存 "open"/"close"
            ServerIpSelector.historyPrefs.edit().putString(setting, isChecked ? "open" : "close").apply();
        } else if (setting.equals("key_detection_new")) {
            AppUtils.putBoolean(setting, isChecked);
            // The flag is saved first; checked then calls registerPush(1) and unchecked calls
            // registerPush(2).
            if (isChecked) {
                AppLogger.enqueueLog("Other", "Setting", "云预警参数设置-注册系统推送方式请求");
                WarningManager.registerPush(1);
            } else {
                AppLogger.enqueueLog("Other", "Setting", "云预警参数设置-注销系统推送方式请求");
                WarningManager.registerPush(2);
            }
        } else if (setting.equals("clickCycleBtnKey")) {
            AppUtils.putBoolean(setting, isChecked);
            ((CycleClickSettingActivity) host.activity).refreshList();
        } else if (setting.equals("isActiveCycleOpen")) {
            // The toggle stores the inverse of its own key and the direct value for the top position
            AppUtils.putBoolean(setting, !isChecked);
            AppUtils.putBoolean("isCycleLocatedTop", isChecked);
            ((CycleClickSettingActivity) host.activity).refreshList();
        } else if (setting.equals("dealSummarizingKey")) {
            AppUtils.putBoolean(setting, isChecked);
            // The new value is saved before the RequestState for the deal-summary target is posted
            // on the default EventBus. Usage counter 199 is logged only when the setting is
            // switched on.
            RequestState state = new RequestState(AppConstants.dealSummaryTarget, 3);
            org.greenrobot.eventbus.EventBus.getDefault().post(state);
            if (isChecked) {
                TradeConditionSync.logFuncTimes(199);
            }
        } else {
            // For every other key, a plain boolean is stored under the key itself, and the checks
            // below add extra effects for particular keys.
            AppUtils.putBoolean(setting, isChecked);
            CloudManager.setRemindFlag(2, true);
            if ("tishi".equals(setting)) {
                PushNewsHelper.saveToastBoardVisibility(host.context, isChecked);
            }
            if (setting.equals("autoLoss") || setting.equals("autoDLLoss")) {
                if (host.activity instanceof ConfigSetLossAndProfitActivity) {
                    // The mini guide is shown when either auto-loss key is switched on. It is
                    // dismissed only when both stored flags are off, and because the flag was just
                    // saved, the check sees the new value. For example, turning autoLoss off while
                    // autoDLLoss is on keeps the guide.
                    if (isChecked) {
                        ((ConfigSetLossAndProfitActivity) host.activity).showMiniGuide();
                    } else if (!AppUtils.getBoolean("autoLoss", false) && !AppUtils.getBoolean("autoDLLoss", false)) {
                        ((ConfigSetLossAndProfitActivity) host.activity).dismissMiniGuide();
                    }
                }
            } else if (setting.equals("accessScreenLocked")) {
                host.handler.sendEmptyMessage(1);
            } else if (setting.equals("fingerprintLoginKey")) {
                host.notifyDataSetChanged();
            } else if (setting.equals("showNewsComment") && !isChecked) {
                TradeConditionSync.logFuncTimes(206);
            }
        }
        host.onSettingChanged(message);
    }

    @Override
    public void onIntResult(int index, String flag, String message) {
        // The chosen index is stored unchanged as the int value of flag, then the change is
        // reported and remind flag 2 is set.
        int value = index;
        AppUtils.putInt(flag, value);
        host.onSettingChanged(message);
        CloudManager.setRemindFlag(2, true);
    }
}
