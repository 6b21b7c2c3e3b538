/*
 * Shows the notification push settings list, built from a string array in which each entry holds
 * comma-separated fields. The layout is set in onCreate, while the title, back button, rows and
 * adapter are all set up again in onResume, so returning to the page rebuilds the list. Row taps
 * go to a single CloudPushItemClickListener created when the activity is constructed.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 通知推送设置页面
 */
public class CloudPushSettingActivity extends BaseActivity {

    /**
     * Created with the field initializer, before onCreate runs, so the same listener instance is
     * reused by every onResume.
     */
    private AdapterView.OnItemClickListener itemClickListener = new CloudPushItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Flushes pending log output before logging this page's command entry.
        AppLogger.flush();
        AppLogger.logOperate("Command|CloudPushSettingActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cloud_push_set);
        StatusBarTheme.applyStatusBarStyle(this);
        BambooTradingService.currentContext = this;
        // Nothing follows this restart check, so it does not stop onResume from running its own
        // setup.
        if (isRestar())
            return;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes through finishImpl and then plays the back animation, matching the title
            // button's FinishClickListener.
            finishImpl();
            animationActivityGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView titleTV = (TextView) findViewById(R.id.act_title);
        titleTV.setText(R.string.push_set);
        // 返回按钮
        CustomButtonWithAnimationBg titleBackButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Padding of 10 dp in pixels, e.g. density 2.0 gives 20 px.
        int mrg = (int) (DeviceInfo2.displayMetrics.density * 10);
        titleBackButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, mrg, mrg, mrg, mrg,new FinishClickListener(this));
        // 非默认主题时使用浅色返回图标
        if(ThemePrefs.getIntValue("theme", 1) != 1) {
            titleBackButton.updateIcon(R.drawable.ic_back_light);
            titleBackButton.setColorRes(R.color.color_orange_fc7f4d);
        }

        ListView cycleLlist = (ColorListView)findViewById(R.id.cycleList);
        // Configures the list's scroll cache and returns the setting entries from the array
        // resource.
        String[] cloudpushNames = AppUtils.setScrollCacheAndGetStrings(cycleLlist, false, this, R.array.cloud_push_setting_list_names);
        /**
         * 初始化list中的数据信息
         */
        ArrayList<Map<String, String>> list = new ArrayList<>();
        int i = 0;
        String[] item;
        Map<String,String> map;
        // The update step hands the current map, "saveKey", item[4] and the list to
        // AppUtils.putAndAddSum and uses its return value as the next index, so the loop only
        // advances through that call.
        for (int count = cloudpushNames.length; i < count; i = AppUtils.putAndAddSum(map,"saveKey", item[4], list, map, i, 1)) {
            // Each entry must have at least five comma-separated fields, or reading item[4] in the
            // update step throws.
            item = cloudpushNames[i].split(",");
            // items[0]  flag,
            // items[1] hasToggle
            // items[2] name,
            // items[3] nameId,
            // items[4] ,saveKey
            map = new HashMap<String,String>();
            map.put("flag", item[0]);
            map.put("hasToggle", item[1]);
            map.put("name", item[2]);
            map.put("nameId", item[3]);
        }
        //初始化适配器
        SettingAdapter bsa = new SettingAdapter(this, this, list, null);
        // Separate layouts are set for normal rows and for null rows before the adapter is
        // attached.
        bsa.setItemLayout(R.layout.list_setting_item_2);
        bsa.setNullItemLayout(R.layout.list_setting_item_null_2);
        cycleLlist.setAdapter(bsa);
        cycleLlist.setOnItemClickListener(itemClickListener);
    }

}
