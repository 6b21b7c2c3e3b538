/*
 * Shows the stop-loss and take-profit settings list and opens the matching editor when an entry is
 * picked. In onCreate, each entry of a string-array resource is split on commas into a five-field
 * map, and the list goes to a SettingAdapter. onSettingItemClick branches on an entry's "nameId".
 * Three ids open a single-choice dialog preset from a saved int preference. "lossPriceSet" starts
 * ConfigSetTradeParam. A separate bottom popup hint is raised by showMiniGuide and dismissed in
 * onDestroy.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.TitleListAdapter;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.core.common.PrefUtils;
import app.dialog.CustomDepthDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfigSetLossAndProfitActivity extends BaseActivity {
    private View titleView;
    private CustomButtonWithAnimationBg leftButton;

    ListView settingList;
    private String[] settingNames;
    PopupWindow miniGuidePopup;

    String pageId = "E6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the page entry before super.onCreate, so it is written even when setup stops early
        // below.
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), pageId);
        super.onCreate(savedInstanceState);
        // When isRestar() reports true, setup ends here and every view field stays null.
        if (this.isRestar()) {
            return;
        }
        // Points the service's static context at this screen; onResume repeats this so it points
        // back here whenever the activity returns to the front.
        BambooTradingService.currentContext = this;
        TextView tvTitle = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.ac_config_loss_profit, this,
                R.id.act_title);
        tvTitle.setText(R.string.setLossAndPRrofitTitle);
        titleView = findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Ten density-independent pixels in raw pixels; for example, density 3.0 gives 30 px on
        // every side of the back icon.
        int iPadding = (int)(DeviceInfo2.displayMetrics.density * 10);
        leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, iPadding,iPadding,iPadding,iPadding, new LossProfitBackClickListener(this));

        // Any theme value other than 1 (1 is also the default when unset) swaps in the light back
        // icon and the alternate orange.
        if(ThemePrefs.getIntValue("theme", 1) != 1) {
            leftButton.updateIcon(R.drawable.ic_back_light);
            leftButton.setColorRes(R.color.color_orange_fc7f4d);
        }

        settingList = (ListView) findViewById(R.id.settingList);
        settingNames = getResources().getStringArray(R.array.loss_setting_list_names);
        int[] normal = {
                R.drawable.ic_auto_loss,
                R.drawable.ic_auto_loss_dl,
                R.drawable.ic_loss_strategy,
                R.drawable.ic_loss_orderprice,
                R.drawable.ic_win_orderprice,
                R.drawable.ic_loss_price};
        ArrayList<Map<String, String>> adapterData = new ArrayList<Map<String, String>>();
        // Each entry must hold at least five comma-separated fields, such as "a,b,c,d,e"; fewer
        // throws ArrayIndexOutOfBoundsException, and a comma inside a name would shift the later
        // fields.
        for (String str : settingNames) {
            String[] items = str.split(",");
            Map<String, String> item = new HashMap<String, String>();
            item.put("flag", items[0]);
            item.put("hasToggle", items[1]);
            item.put("name", items[2]);
            item.put("nameId", items[3]);
            item.put("saveKey", items[4]);
            adapterData.add(item);
        }
        SettingAdapter adapter = new SettingAdapter(this, this, adapterData, null);
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new LossProfitItemClickListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Search key presses are consumed and do nothing here.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        // Back logs and finishes the activity, then still falls through to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.finishActivityWithLog(
                    AppUtils.appendAndLogDebug(new StringBuilder(), pageId, "_HB", "Command|"), pageId, "_HB", this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the popup is not left attached after the activity
        // window goes away.
        dismissMiniGuide();
        super.onDestroy();
    }



    @Override
    protected void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
    }

    public void showMiniGuide() {
        try {
            // An early return keeps repeated calls from stacking a second popup over one that is
            // already visible.
            if (miniGuidePopup != null && miniGuidePopup.isShowing()) {
                return;
            }
            // Four dp in pixels, used as padding; for example, density 2.0 gives 8 px.
            int pecent = (int)(4 * DeviceInfo2.displayMetrics.density);
            TextView textView = new TextView(this);
            textView.setText(getResources().getString(R.string.openAutoStopLossNotification));
            textView.setTextSize(18);
            TradeUtils.setTextSize(textView, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(pecent, pecent, pecent, pecent);
            miniGuidePopup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            miniGuidePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_float_prompt_blue_bg));
            miniGuidePopup.setAnimationStyle(R.style.anim_alpha);
            // Neither focusable nor outside-touchable, so keys and touches elsewhere still reach
            // the activity; taps on the text go to the listener built with this activity.
            miniGuidePopup.setFocusable(false);
            miniGuidePopup.getContentView().setOnClickListener(new LossProfitDialogDismissListener(this));
            miniGuidePopup.setOutsideTouchable(false);
            // Horizontally centred and raised from the bottom by twice the line height plus 16 dp;
            // for example, line height 40 px and pecent 8 give (40 + 32) * 2 = 144 px.
            miniGuidePopup.showAtLocation(settingList, Gravity.CENTER | Gravity.BOTTOM, 0,
                    (textView.getLineHeight() + pecent * 4) * 2);
        } catch (Exception e) {
            // On failure the popup is dismissed and the field cleared, so the next call builds a
            // fresh one.
            miniGuidePopup.dismiss();
            miniGuidePopup = null;
            e.printStackTrace();
        }

    }

    public void dismissMiniGuide() {
        if (miniGuidePopup != null && miniGuidePopup.isShowing()) {
            miniGuidePopup.dismiss();
        }
    }

    public void onSettingItemClick(HashMap<String, String> item, int which) {
        boolean isHide = false;

        String value = item.get("nameId");
        // These three ids share one dialog layout and differ only in title, option array, icon and
        // default choice.
        if (value.equals("lossStrategySet") || value.equals("lossOrderPriceSet") || value.equals("winOrderPriceSet")) {
            String title = "";
            int iImgId = R.drawable.ic_loss_strategy;
            String key = item.get("saveKey");
            String[] nameAry = getResources().getStringArray(R.array.lossStrategyType);
            // The saved index preselects a row: the strategy dialog defaults to index 0, and the
            // two order-price dialogs default to index 3 when nothing is saved.
            int choice = 0;
            if (value.equals("lossStrategySet")) {
                title = getString(R.string.setLossStrategyTitle);
                nameAry = getResources().getStringArray(R.array.lossStrategyType);
                iImgId = R.drawable.ic_loss_strategy;
                choice = PrefUtils.readIntPref(key, 0);
            } else {
                if (value.equals("lossOrderPriceSet")) {
                    title = getString(R.string.setLossOrderPriceTitle);
                    nameAry = getResources().getStringArray(R.array.lossWinOrderPrice);
                    iImgId = R.drawable.ic_loss_orderprice;
                } else if (value.equals("winOrderPriceSet")) {
                    title = getString(R.string.setWinOrderPriceTitle);
                    nameAry = getResources().getStringArray(R.array.lossWinOrderPrice);
                    iImgId = R.drawable.ic_win_orderprice;
                }
                choice = PrefUtils.readIntPref(key, 3);
            }
            AdapterItemClickListener listener = new AdapterItemClickListener(this);
            // The dialog callback gets the same preference key that the current choice was just
            // read from.
            LossProfitDialogCallback settingListener = new LossProfitDialogCallback(this, key);
            TitleListAdapter adapters = new TitleListAdapter(this, nameAry, choice, null, false);
            ListView listView = new ListView(this);
            listView.setAdapter(adapters);
            // A zero cache hint (transparent) avoids the default dark fill while the list scrolls.
            listView.setCacheColorHint(0);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dark_2a2a2a)));
            listView.setDividerHeight(1);
            listView.setOnItemClickListener(listener);
            CustomDepthDialog dialog = new CustomDepthDialog(this, listView, null, title, iImgId);
            // Button ids 1 (negative label) and 2 (positive label) both report to the same
            // callback instance.
            dialog.setButton(getString(R.string.custom_dialog_nag), 1, settingListener);
            dialog.setButton(getString(R.string.custom_dialog_pos), 2, settingListener);
            dialog.show();

        } else if (value.equals("lossPriceSet")) {
            Intent intent = new Intent(this, ConfigSetTradeParam.class);
            intent.putExtra("titleBreedContract", getResources().getString(R.string.setLossPriceTitle));
            intent.putExtra("titleContract", getResources().getString(R.string.setLossPriceContractTitle));
            intent.putExtra("activityFlag", "loss");
            startActivtyImpl(intent, isHide);
            animationActivityGoNext();
        }
    }

}
