/*
 * Shows the appearance settings as two tabs, dark first and light second, and each tab inflates
 * its own settings list layout. setAdapter picks the list for selectedTab, fills it from a string
 * array of comma-separated entries and attaches the item click and theme callbacks. The static
 * themeIndex records the theme of the tab being shown (1 for dark, 2 for light).
 * AppearanceThemeListener calls setAdapter again after a theme switch, and onResume and
 * onActivityResult refresh the rows in place.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.draw.util.common.AppUtils;
import core.home.base.CommonUtil;
import c.h.c.d.theme.ThemeViewCallback;
import c.h.c.d.theme.anim.StatusBarTheme;

/**
 * 外观设置页
 */
public class AppearanceSettingActivity extends BaseActivity {

    /**
     * Static and public, so it is shared by every instance of this page and readable from other
     * classes; setAdapter and onCreate keep it in step with the shown tab.
     */
    public static int themeIndex = 1;
    String logTag = "E10";
    /**
     * 0 selects the dark tab and any other value selects the light tab; it is read by setAdapter.
     */
    int selectedTab = 0;
    CustomButtonWithAnimationBg leftButton;
    ColorListView settingList;

    private LayoutInflater inflater;
    CustomTabLayoutCommon tabLayout;
    private View titleLayout;
    private View lightTabView;
    private View darkTabView;

    /** 初始化设置列表及其适配器。 */
    final void setAdapter() {
        if (selectedTab == 0) {
            // Each tab inflates its own list, so settingList is reassigned to the list of
            // whichever tab is selected.
            settingList = darkTabView.findViewById(R.id.settingList);
            themeIndex = 1;
        } else {
            settingList = lightTabView.findViewById(R.id.settingList);
            themeIndex = 2;
        }
        String[] settings = AppUtils.setScrollCacheAndGetStrings(settingList, false, this, R.array.theme_setting_list_view_names);
        ArrayList<Map<String, String>> dataList = new ArrayList<>();
        int length = settings.length;
        for (int i = 0; i < length; i += 1) {
            // Each entry must have at least five comma-separated fields; for example,
            // "a,1,Name,id,key" maps to flag, hasToggle, name, nameId and saveKey in that order. A
            // shorter entry throws, and nothing here catches the error.
            String[] settingParams = settings[i].split(",");
            Map<String, String> item = new HashMap<>();
            item.put("flag", settingParams[0]);
            item.put("hasToggle", settingParams[1]);
            item.put("name", settingParams[2]);
            item.put("nameId", settingParams[3]);
            item.put("saveKey", settingParams[4]);
            dataList.add(item);
        }
        SettingAdapter adapter = new SettingAdapter(this, this, dataList, null);
        adapter.setItemLayout(R.layout.list_setting_item_2);
        adapter.setNullItemLayout(R.layout.list_setting_item_null_2);
        // Applies MenuFunctionManager.drawLineColorItems as the adapter's filter with an empty
        // map.
        adapter.setFilter(MenuFunctionManager.drawLineColorItems, new HashMap());
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(itemClickListener);
        settingList.setThemeCallback(themeChangeListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the follow-system-theme flag on any returning result, whatever the request and
        // result codes are.
        AppConstants.themeFollowUser = CommonUtil.getBoolean("themeFollowUserKey", false);
        if (AppConstants.themeFollowUser) {
            // The phone's theme is checked and the rows redrawn only while the flag is on.
            checkPhoneTheme(true);
            ((SettingAdapter) settingList.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("Command|"), logTag);
        super.onCreate(savedInstanceState);
        BambooTradingService.currentContext = this;
        this.setContentView(R.layout.act_appearance_setting);
        inflater = LayoutInflater.from(this);
        StatusBarTheme.applyStatusBarStyle(this);
        TextView title = (TextView) this.findViewById(R.id.act_title);
        title.setText(R.string.appearanceSetting);
        titleLayout = this.findViewById(R.id.title);
        titleLayout.setVisibility(View.VISIBLE);
        leftButton = this.findViewById(R.id.act_title_left_btn);
        int defaultButtonPaddingInDp = (int) (10 * DeviceInfo2.displayMetrics.density);
        leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, defaultButtonPaddingInDp, defaultButtonPaddingInDp, defaultButtonPaddingInDp, defaultButtonPaddingInDp, new AppearanceExitListener(this));
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            leftButton.updateIcon(R.drawable.ic_back_light);
            leftButton.setColorRes(R.color.color_orange_fc7f4d);
        }

        lightTabView = inflater.inflate(R.layout.layout_theme_setting_tab_light, null);
        darkTabView = inflater.inflate(R.layout.layout_theme_setting_tab_dark, null);
        tabLayout = this.findViewById(R.id.layout_tab);
        // The dark tab comes first, so index 0 is dark and index 1 is light, matching the meaning
        // of selectedTab.
        CustomTabLayoutCommon.TabItem darkTabItem = new CustomTabLayoutCommon.TabItem("深色", "tagC", darkTabView);
        CustomTabLayoutCommon.TabItem lightTabItem = new CustomTabLayoutCommon.TabItem("浅色", "tagP", lightTabView);
        tabLayout.setIndicatorHeight(2);
        tabLayout.setTabItems(tabChangeListener, DeviceInfo2.displayMetrics, new CustomTabLayoutCommon.TabItem[]{
                darkTabItem,
                lightTabItem
        });
        // Runs while selectedTab still holds its default of 0, so at this point the dark tab's
        // list is the one bound.
        setAdapter();
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            selectedTab = 0;
            themeIndex = 1;
        } else {
            selectedTab = 1;
            themeIndex = 2;
        }
        // Moves to the tab that matches the stored theme, where theme value 1 maps to the dark
        // tab.
        tabLayout.setCurrentIndex(selectedTab);
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // The search key is swallowed and does nothing on this page.
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), logTag, "_HB", "Command|"), logTag, "_HB", this);
        }
        // Back still falls through to the base handler after the finish call above, and its result
        // is returned.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Set before super.onResume() so any use of forceTheme during the base class's resume sees
        // -1.
        forceTheme = -1;
        super.onResume();
        BambooTradingService.currentContext = this;
        ((SettingAdapter) settingList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * All three listeners are built during construction and are attached later by onCreate or
     * setAdapter.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AppearanceItemClickListener(this);
    private CustomTabLayoutCommon.OnTabSelectListener tabChangeListener = new AppearanceTabListener(this);
    private ThemeViewCallback themeChangeListener = new AppearanceThemeListener(this);
}
