/*
 * Lists the warning items defined in a string array resource, and the row click listener receives
 * the parsed item maps. Each comma-separated entry becomes a map whose "flag", "name" and "nameId"
 * keys are the same strings WarningColumnSetActivity reads from its extras. While the page is
 * alive, the instance is published in the static BambooTradingService.settingActivity field from
 * onCreate and onResume. When request code 1 returns, the adapter is refreshed so the rows reflect
 * the changed preferences.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.SettingListAdapter;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WarningSettingActivity extends BaseActivity {
    private SettingListAdapter adapter;
    /**
     * onActivityResult refreshes the list only for this request code.
     */
    private final int REQUEST_CODE_DETAIL_SETTING = 1;
    String ACTIVITY_FLAG = "E8" ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.flush();
        LogUtil.write(LogConstants.CATEGORY, LogConstants.EVENT_HEARTBEAT, ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        CrashHandler.register(this);
        // The field is set again in onResume, so it points to whichever settings page was resumed
        // last.
        BambooTradingService.settingActivity = this;
        setContentView(R.layout.act_config_warningsetting);
        ThemeApplier.apply(this);
        TextView tvTitle = (TextView) findViewById(R.id.act_title);
        tvTitle.setText(R.string.warningsetting);
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        final CustomButtonWithAnimationBg titleButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        int imgPadding = (int) (10 * LogUtil.displayMetrics.density);
        titleButton.setImage(R.drawable.ic_back, imgPadding, imgPadding, imgPadding, imgPadding, new SettingBackClickListener(this));
        if (ThemePreference.getInt("theme", 1) != 1) {
            titleButton.setImageResource(R.drawable.ic_back_light);
            titleButton.setTint(R.color.color_orange_fc7f4d);
        }
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.settingActivity = this;
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only while it still refers to this instance, so a newer page that
        // registered in the meantime keeps its reference.
        if (BambooTradingService.settingActivity == this) {
            BambooTradingService.settingActivity = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        ListView lvSettingList = (ListView) findViewById(R.id.settingList);
        String[] itemNames = getResources().getStringArray(R.array.warning_setting_list_names);
        ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
        for (String name : itemNames) {
            // Example: an entry such as "2,1,Name,id,key" gives flag "2", hasToggle "1", name
            // "Name", nameId "id" and saveKey "key". An entry with fewer than five fields throws
            // ArrayIndexOutOfBoundsException.
            String[] params = name.split(",");
            Map<String, String> item = new HashMap<String, String>();
            item.put("flag", params[0]); //flag值，1=正常，2=会有邮箱提示出现
            item.put("hasToggle", params[1]); //是否有Toggle
            item.put("name", params[2]); //显示名称
            item.put("nameId", params[3]); //对应的常量Id
            item.put("saveKey", params[4]); //需要保存的KEY
            items.add(item);
        }
        adapter = new SettingListAdapter(this, items);
        lvSettingList.setAdapter(adapter);
        lvSettingList.setOnItemClickListener(new WarningItemClickListener(this, items));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_DETAIL_SETTING) {
            // The list is refreshed for any result code, including a cancelled detail page.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed here, and the back key finishes the page before passing on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.flush();
            LogUtil
                    .write(LogConstants.CATEGORY, LogConstants.EVENT_HEARTBEAT, ACTIVITY_FLAG + "_HB");
            finish();
            animationActivityGoBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
