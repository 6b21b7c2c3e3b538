/*
 * Screen where the user reorders and deletes the columns of the option quote list. On create,
 * initData copies the shared AppConstants.optionQuoteTitles beans into string maps that back a
 * draggable CycleListAdapter, and also loads a default width for each column key from two resource
 * arrays. The right title button uses selectMode, and changeSelectDeleteButtonStatus reflects that
 * mode in the icons, the header row and drag support; back leaves select mode before it leaves the
 * screen. When dataChanged is set, onPause rebuilds the shared bean list in adapter order, fits
 * the column widths to the screen and saves the list as JSON in SharedPreferences.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.bizlogic.io.holder.IndexFlagHolder;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.core.common.DisplayUtils;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OptionQuoteListTitleSettingActivity extends BaseActivity {
    DynamicListView listView;
    CycleListAdapter adapter;
    String logTag = "OptionQuoteListTitleSettingActivity";
    /**
     * Set when the column list has been changed; onPause saves only when it is true.
     */
    boolean dataChanged = false;
    /**
     * One map per column with the keys Text1, content, contentKey, width and clickChange, all
     * stored as strings; this list is handed to the adapter.
     */
    private ArrayList<HashMap<String, String>> titleItems = new ArrayList<>();
    /**
     * True while the screen is in select/delete mode; read by changeSelectDeleteButtonStatus and
     * by the back-key handling.
     */
    boolean selectMode = false;
    LinearLayout deleteLayout;
    private CustomButtonWithAnimationBg leftButton;
    private CustomButtonWithAnimationBg rightButton;
    private View rightButtonLayout;
    private ColorTextView headerSelectText;
    private ColorView headerSelectDivider;
    /**
     * Default column width for each contentKey, as a string in dip, used when the columns are too
     * wide for the screen.
     */
    private Map<String, String> widthByKey;
    private View.OnClickListener rightButtonClickListener = new EditModeToggleListener(this);

    /**
     * Brings the right button, the header and the adapter into line with selectMode, so call it
     * after every change of selectMode. Theme value 1 uses the plain icons and orange; any other
     * value uses the _light icons and the fc7f4d orange.
     */
    final void changeSelectDeleteButtonStatus() {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            if (this.selectMode) {
                this.rightButton.updateIcon(R.drawable.ic_select_delete_on);
            } else {
                this.rightButton.updateIcon(R.drawable.ic_select_delete_off);
            }
            this.rightButton.setColorRes(R.color.color_orange);
        } else {
            if (this.selectMode) {
                this.rightButton.updateIcon(R.drawable.ic_select_delete_on_light);
            } else {
                this.rightButton.updateIcon(R.drawable.ic_select_delete_off_light);
            }
            this.rightButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the select header column is shown only in
        // select mode.
        if (this.selectMode) {
            this.headerSelectText.setVisibility(0);
            this.headerSelectDivider.setVisibility(0);
        } else {
            this.headerSelectText.setVisibility(8);
            this.headerSelectDivider.setVisibility(8);
        }
        if (this.selectMode) {
            // Rows can be dragged to reorder only in select mode.
            this.adapter.setDragEnabled(true);
        } else {
            this.adapter.setDragEnabled(false);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Appends to titleItems without clearing it, so a caller that reloads must clear the list
     * first, as onActivityResult does. Numbers and booleans are turned into strings here and
     * parsed back in onPause.
     */
    private void initData() {
        try {
            for (OptionQuoteListTitleBean titleBean : AppConstants.optionQuoteTitles) {
                HashMap<String, String> map = new HashMap<>();
                String settingContent = titleBean.getSettingContent();
                String content = titleBean.getContent();
                String contentKey = titleBean.getContentKey();
                String width = String.valueOf(titleBean.getWidthDip());
                String clickChange = String.valueOf(titleBean.isClickChange());
                map.put("Text1", settingContent);
                map.put("content", content);
                map.put("contentKey", contentKey);
                map.put("width", width);
                map.put("clickChange", clickChange);
                this.titleItems.add(map);
            }
            this.widthByKey = new HashMap();
            String[] allKeys = getResources().getStringArray(R.array.option_title_setting_key_all);
            String[] allWidth = getResources().getStringArray(R.array.option_title_width_all);
            // The two resource arrays are paired by index, so allWidth must be at least as long as
            // allKeys; otherwise the exception is caught and logged, and the map is left only
            // partly filled.
            for (int i = 0; i < allKeys.length; i++) {
                this.widthByKey.put(allKeys[i], allWidth[i]);
            }
        } catch (Exception e) {
            AppUtils.logAppendException(new StringBuilder(), this.logTag, "_初始化数据错误:", e, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Reloads only for request 101 when the result carries dataChanged true; any other result
        // leaves the list as it is.
        if (requestCode == 101 && intent != null && intent.getBooleanExtra("dataChanged", false)) {
            try {
                this.titleItems.clear();
                // The adapter is cleared and given the rebuilt titleItems, so it shows the shared
                // bean list as it now stands.
                this.adapter.clear();
                initData();
                this.adapter.setmItems(this.titleItems);
                this.adapter.notifyDataSetChanged();
                // Marks the list as changed so the next onPause writes it back.
                this.dataChanged = true;
            } catch (Exception e) {
                AppUtils.logAppendException(new StringBuilder(), this.logTag, "_从添加期权报价抬头界面返回刷新数据错误:", e, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        AppUtils.appendAndLog(AppUtils.builderOf("GoPage|"), this.logTag);
        super.onCreate(bundle);
        // A restarted instance returns before any view is set up, so no field here is initialised
        // for it.
        if (isRestar()) {
            return;
        }
        BambooTradingService.currentContext = this;
        PromptConfig.recordPromptShown("OptionQuoteListTitleSettingActivity", true, Integer.MIN_VALUE);
        setContentView(R.layout.act_option_quote_list_title_setting);
        StatusBarTheme.applyStatusBarStyle(this);
        ((TextView) findViewById(R.id.act_title)).setText(MyApplication.getAppContext().getResources().getString(R.string.options_quote_title_setting));
        findViewById(R.id.title).setVisibility(0);
        // 10 dp in pixels, used as the padding on all four sides of both title buttons; for
        // example, density 3 gives 30.
        int dpToPx = (int) (DeviceInfo2.displayMetrics.density * 10.0f);
        this.leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        this.leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, dpToPx, dpToPx, dpToPx, dpToPx, new EditModeClickListener(this));
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            this.leftButton.updateIcon(R.drawable.ic_back_light);
            this.leftButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        // Must run before the adapter is created, because the adapter receives titleItems.
        initData();
        try {
            this.listView = (DynamicListView) findViewById(R.id.oqtsa_listView);
            this.adapter = new CycleListAdapter(this, this.titleItems, R.layout.list_zixuanmanage_item_drag, this.listView, "optionTitleSetting");
            // The screen starts outside select mode, so dragging starts disabled.
            this.adapter.setDragEnabled(false);
            this.deleteLayout = (LinearLayout) findViewById(R.id.layout_for_delete);
            ((RelativeLayout) findViewById(R.id.btn_esc)).setOnClickListener(new DeleteCancelClickListener(this));
            ((RelativeLayout) findViewById(R.id.btn_delete)).setOnClickListener(new DeleteConfirmClickListener(this));
            this.listView.setAdapter(this.adapter);
            this.listView.setSwapListener(new TitleSwapItemsListener(this));
            this.adapter.setCallback(new DeleteTitleDialogListener(this));
            this.listView.setOnItemClickListener(new TitleItemCheckListener(this));
        } catch (Exception e) {
            AppUtils.logAppendException(new StringBuilder(), this.logTag, "_初始化ListView错误：", e, false);
        }
        ((ColorRelativeLayout) findViewById(R.id.btn_add_title_item)).setOnClickListener(new OptionTitleClickListener(this));
        this.rightButtonLayout = findViewById(R.id.act_title_right_btn_1_layout);
        this.rightButtonLayout.setVisibility(0);
        this.rightButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
        this.rightButton.setupIcon(true, R.drawable.ic_select_delete_off, R.color.color_orange, dpToPx, dpToPx, dpToPx, dpToPx, this.rightButtonClickListener);
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            this.rightButton.updateIcon(R.drawable.ic_select_delete_off_light);
            this.rightButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        this.headerSelectText = (ColorTextView) findViewById(R.id.header_select_text);
        this.headerSelectDivider = (ColorView) findViewById(R.id.header_select_divider);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CrashHandler.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK. In select mode, back only leaves that mode and consumes the
        // event; otherwise it closes the screen with the back transition.
        if (keyCode == 4) {
            if (this.selectMode) {
                this.selectMode = false;
                changeSelectDeleteButtonStatus();
                // The delete bar is animated out only when something is checked, which is the only
                // case where it can be showing.
                if (this.adapter.hasItemChecked()) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_popup_down_out);
                    this.deleteLayout.startAnimation(loadAnimation);
                    this.deleteLayout.setVisibility(8);
                }
                // Clears the checks after the bar has been hidden, so hasItemChecked above still
                // sees the earlier state.
                this.adapter.clearAllCheckedItems();
                return true;
            }
            finishImpl();
            animationActivityGoBack();
            String str = this.logTag;
            AppUtils.appendPairAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), str, "_HB", "Command|"), str, "_HB");
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        // Saves only when dataChanged is set; every error is caught and logged, so a failed save
        // leaves the screen running.
        super.onPause();
        try {
            if (this.dataChanged) {
                // Posts an IndexFlagHolder(2, true) on the EventBus and sets remind flag 2, so
                // listeners know the column setting was updated.
                IndexFlagHolder indexFlagHolder = new IndexFlagHolder(2, true);
                EventBus.getDefault().post(indexFlagHolder);
                CloudManager.setRemindFlag(2, true);
                // Reuses the shared preferences object if one is already set; otherwise it opens
                // the file named optionListTitle.
                if (ServerIpSelector.walletPrefs == null) {
                    ServerIpSelector.walletPrefs = getSharedPreferences("optionListTitle", 0);
                }
                SharedPreferences.Editor edit = ServerIpSelector.walletPrefs.edit();
                edit.remove("optionListTitle");
                // The shared list is rebuilt in the adapter's current order, so any drag
                // reordering becomes the new column order.
                AppConstants.optionQuoteTitles.clear();
                int count = this.adapter.getCount();
                for (int i = 0; i < count; i++) {
                    HashMap hashMap = (HashMap) this.adapter.getItem(i);
                    OptionQuoteListTitleBean optionQuoteListTitleBean = new OptionQuoteListTitleBean();
                    String settingContent = (String) hashMap.get("Text1");
                    String content = (String) hashMap.get("content");
                    String contentKey = (String) hashMap.get("contentKey");
                    String width = (String) hashMap.get("width");
                    String clickChange = (String) hashMap.get("clickChange");
                    optionQuoteListTitleBean.setSettingContent(settingContent);
                    optionQuoteListTitleBean.setContent(content);
                    optionQuoteListTitleBean.setContentKey(contentKey);
                    // Parses the strings written by initData; a width that is not a number throws,
                    // and the save is abandoned after the shared list was cleared.
                    optionQuoteListTitleBean.setWidthDip(Float.parseFloat(width));
                    optionQuoteListTitleBean.setClickChange(Boolean.parseBoolean(clickChange));
                    AppConstants.optionQuoteTitles.add(optionQuoteListTitleBean);
                }
                float totalWidth = 0.0f;
                // Space left for the columns is the screen width minus 60 dp, all in pixels, and
                // totalWidth adds up each column width turned from dip to pixels.
                float availableWidth = DeviceInfo2.displayMetrics.widthPixels - (DeviceInfo2.displayMetrics.density * 60.0f);
                Iterator<OptionQuoteListTitleBean> it = AppConstants.optionQuoteTitles.iterator();
                while (it.hasNext()) {
                    totalWidth += it.next().getWidthDip() * DeviceInfo2.displayMetrics.density;
                }
                // When the columns do not fill the space, each one gets an equal share of the
                // leftover. For example, with density 3, 1080 px and five 50-dip columns:
                // available is 1080 - 180 = 900 px and total is 750 px, so each column gets 150/5
                // = 30 px, that is 10 dip, and becomes 60 dip. An empty list skips the loop.
                if (totalWidth < availableWidth) {
                    // Spread the remaining screen width evenly over all columns
                    float size = (availableWidth - totalWidth) / AppConstants.optionQuoteTitles.size();
                    int i2 = 0;
                    while (true) {
                        if (i2 >= AppConstants.optionQuoteTitles.size()) {
                            break;
                        }
                        OptionQuoteListTitleBean optionQuoteListTitleBean2 = AppConstants.optionQuoteTitles.get(i2);
                        optionQuoteListTitleBean2.setWidthDip(optionQuoteListTitleBean2.getWidthDip() + (size / DeviceInfo2.displayMetrics.density));
                        i2++;
                    }
                } else {
                    // When the columns already fill or overflow the space, each width is reset to
                    // its default from widthByKey, looked up by contentKey.
                    for (int i3 = 0; i3 < AppConstants.optionQuoteTitles.size(); i3++) {
                        OptionQuoteListTitleBean optionQuoteListTitleBean3 = AppConstants.optionQuoteTitles.get(i3);
                        String contentKey = optionQuoteListTitleBean3.getContentKey();
                        optionQuoteListTitleBean3.setWidthDip(Float.parseFloat(this.widthByKey.get(contentKey)));
                    }
                }
                // Stores the whole list as formatted JSON under optionListTitle; apply writes
                // asynchronously.
                edit.putString("optionListTitle", JSON.toJSONString(AppConstants.optionQuoteTitles, true));
                edit.apply();
            }
        } catch (Exception e) {
            AppUtils.logAppendException(new StringBuilder(), this.logTag, "_保存数据错误:", e, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        // After a theme switch, the adapter colours and both title buttons are reloaded to match
        // the current theme value.
        if (this.isThemeChanging) {
            CycleListAdapter cycleListAdapter = this.adapter;
            if (cycleListAdapter != null) {
                cycleListAdapter.loadThemeColors();
                this.adapter.notifyDataSetChanged();
            }
            changeSelectDeleteButtonStatus();
        }
        try {
            if (this.isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    this.leftButton.updateIcon(R.drawable.ic_back_light);
                    this.leftButton.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    this.leftButton.updateIcon(R.drawable.ic_back);
                    this.leftButton.setColorRes(R.color.color_orange);
                }
            }
            // Cleared on both the normal path and the error path, so the theme refresh runs once
            // per switch.
            this.isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("期权报价抬头设置界面切换皮肤后onResume时报错", e, false);
            this.isThemeChanging = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the hint for the select/delete button only when the window gains focus and
        // PromptConfig says the prompt is still due; it is then marked as shown.
        if (hasFocus && PromptConfig.shouldShowPrompt("optionQuoteTitleSelectDelete")) {
            PopupManager popupManager = new PopupManager(this, null);
            int intValue = ThemePrefs.getIntValue("theme", 1);
            int promptIconId = R.drawable.ic_prompt_red_up_2;
            if (intValue != 1) {
                promptIconId = R.drawable.ic_prompt_red_up_2_light;
            }
            int padding = (int) (DeviceInfo2.displayMetrics.density * 4.0f);
            // This TextView is only used to get a paint with the hint's text size and padding,
            // which measures the hint text below; the popup itself receives the string.
            TextView textView = new TextView(this);
            textView.setText(getResources().getString(R.string.optionQuoteTitleSelectDelete));
            TradeUtils.setTextSize(textView, 15);
            // 17 is Gravity.CENTER and -1 is opaque white.
            textView.setGravity(17);
            textView.setTextColor(-1);
            textView.setPadding(padding, padding, padding, padding);
            TextPaint paint = textView.getPaint();
            // The x offset is half the right button's width, minus the measured text width, minus
            // 8 dp, and the y offset is -4 dp. For example, a 120 px button, a 200 px text and
            // density 3 give 60 - 200 - 24 = -164 px.
            popupManager.showPopup(0, -1, getResources().getString(R.string.optionQuoteTitleSelectDelete), this.rightButtonLayout, "optionQuoteTitleSelectDelete", (int) ((this.rightButtonLayout.getWidth() / 2) - paint.measureText(getResources().getString(R.string.optionQuoteTitleSelectDelete)) - (DeviceInfo2.displayMetrics.density * 8.0f)), -DisplayUtils.dpToPx(this, 4), promptIconId, true, 0);
            PromptConfig.markPromptShown("optionQuoteTitleSelectDelete");
        }
    }
}
