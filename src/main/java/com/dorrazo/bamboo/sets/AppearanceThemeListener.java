/*
 * Handles a theme switch made from the appearance settings list. It restyles the status bar and
 * the back button, using the default icon for theme 1 and the light icon for any other value. It
 * then redraws the current list, posts a settings-change event on the default EventBus and finally
 * calls setAdapter, which rebinds the list of whichever tab selectedTab names.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;

import app.quote.bean.BundleRequest;
import c.h.c.d.theme.ThemeViewCallback;
import c.h.c.d.theme.anim.StatusBarTheme;

import org.greenrobot.eventbus.EventBus;

/**
 * 外观设置页面 ListView 主题变更回调。
 * 当用户通过列表项切换浅色/深色主题后回调，
 * 刷新状态栏、返回按钮颜色及适配器以应用新主题。
 */
class AppearanceThemeListener implements ThemeViewCallback {

    /**
     * The page whose leftButton and settingList fields are updated directly from here.
     */
    final AppearanceSettingActivity activity;

    /**
     * @param activity 外观设置 Activity 实例
     */
    AppearanceThemeListener(AppearanceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void applyTheme(View view, int theme) {
        // 更新沉浸式状态栏颜色
        StatusBarTheme.applyStatusBarStyle(activity);

        // 根据新主题更新返回按钮图标及颜色
        if (theme == 1) {
            activity.leftButton.updateIcon(R.drawable.ic_back);
            activity.leftButton.setColorRes(R.color.color_orange);
        } else {
            activity.leftButton.updateIcon(R.drawable.ic_back_light);
            activity.leftButton.setColorRes(R.color.color_orange_fc7f4d);
        }

        // 禁用缓存后强制刷新列表，使新主题立即生效
        activity.settingList.setScrollingCacheEnabled(false);
        ((SettingAdapter) activity.settingList.getAdapter()).notifyDataSetChanged();

        // 发送设置变更事件
        EventBus.getDefault()
                .post(new BundleRequest(AppConstants.settingChangeEvent, 73));

        // 重新设置列表数据以强制使用新颜色资源
        activity.setAdapter();
    }
}
