/*
 * Shows the order-confirmation settings screen. It builds a list from the trade_sure_setting_names
 * array and shows it through SettingAdapter, with TradeOrderSureSettingItemClickListener handling
 * taps, and keeps the back button's icon in step with the theme. onCreate skips all setup when
 * isRestar() is true. onResume registers the activity as the trading service's current context
 * again and, after a theme change, swaps the icon and colour before clearing isThemeChanging.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TradeOrderSureSettingActivity extends BaseActivity {
    private CustomButtonWithAnimationBg backButton;
    private ColorListView cycleList;
    /**
     * Used as the key for the page's navigation and command log entries.
     */
    String pageName = "TradeOrderSureSettingActivity";
    /**
     * Created when the object is constructed, before onCreate, with a reference to this activity.
     */
    private AdapterView.OnItemClickListener itemClickListener = new TradeOrderSureSettingItemClickListener(this);

    @Override
    protected void onCreate(Bundle bundle) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), this.pageName);
        super.onCreate(bundle);
        if (!isRestar()) {
            BambooTradingService.currentContext = this;
            ((TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_cycle_about, this, R.id.act_title)).setText(R.string.setTradeOrderSure);
            findViewById(R.id.title).setVisibility(View.VISIBLE);
            this.backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
            // Converts 10 dp to pixels, so at density 3.0 the padding is 30 px.
            int padding = (int) (10.0f * DeviceInfo2.displayMetrics.density);
            this.backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new TradeOrderSureSettingFinishClickListener(this));
            // Any theme value other than 1, which is also the default when unset, gets the light
            // icon and the fc7f4d orange.
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                this.backButton.updateIcon(R.drawable.ic_back_light);
                this.backButton.setColorRes(R.color.color_orange_fc7f4d);
            }
            this.cycleList = (ColorListView) findViewById(R.id.cycleList);
            String[] names = AppUtils.setScrollCacheAndGetStrings(this.cycleList, false, this, R.array.trade_sure_setting_names);
            ArrayList<Map<String, String>> items = new ArrayList();
            int i = 0;
            int n = names.length;
            while (i < n) {
                // Each array entry has five comma-separated fields: flag, hasToggle, name, nameId
                // and saveKey. An entry with fewer fields throws ArrayIndexOutOfBoundsException.
                String[] arr = names[i].split(",");
                Map<String, String> item = new HashMap();
                item.put("flag", arr[0]);
                item.put("hasToggle", arr[1]);
                item.put("name", arr[2]);
                item.put("nameId", arr[3]);
                // i advances only through the value returned by putAndAddSum, called with a step
                // of 1.
                i = AppUtils.putAndAddSum(item, "saveKey", arr[4], items, item, i, 1);
            }
            SettingAdapter adapter = new SettingAdapter(this, this, items, null);
            adapter.setItemLayout(R.layout.list_setting_item_2);
            adapter.setNullItemLayout(R.layout.list_setting_item_null_2);
            this.cycleList.setAdapter(adapter);
            this.cycleList.setOnItemClickListener(this.itemClickListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CrashHandler.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. The press is logged and the activity finished, and
        // the event is still passed to super.
        if (keyCode == 4) {
            AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.pageName, "_SB", "Command|"), this.pageName, "_SB", this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        try {
            // The icon is redone only after a theme change, and the flag is cleared on both the
            // normal and error paths so the update runs once per change.
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    this.backButton.updateIcon(R.drawable.ic_back_light);
                    this.backButton.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    this.backButton.updateIcon(R.drawable.ic_back);
                    this.backButton.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("交易确认设置界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }
}
