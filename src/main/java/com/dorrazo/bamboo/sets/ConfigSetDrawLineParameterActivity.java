/*
 * Shows the settings screen for draw-line order parameters as a list and lets the user edit
 * entries through an input panel at the bottom of the screen. onCreate reads the saved default
 * price and sets the theme colors first. It then turns each comma-separated string-array entry
 * into a row map for SettingAdapter and hides the condition auto-delete items through the
 * adapter's filter. The input panel is created lazily by showInputPopup and closed by
 * closeInputPopup. After a theme change, onResume discards the panel, recolors the cached row
 * views and updates the back button.
 */
package com.dorrazo.bamboo.sets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.core.common.PrefUtils;
import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 画线下单参数设置界面
 */
public class ConfigSetDrawLineParameterActivity extends BaseActivity {

    /**
     * Tag attached to the page-entry log in onCreate and to the back-key finish log in onKeyDown.
     */
    String TAG = "ConfigSetDrawLineParameterActivity";
    /**
     * 标题布局
     */
    private View titleView;
    /**
     * 左上角返回按钮
     */
    private CustomButtonWithAnimationBg leftButton;

    /**
     * 默认下单价格选项列表
     */
    String[] priceShowNames;
    /**
     * 默认下单价格
     */
    int defaultPrice = 7;
    /**
     * 保存所有选项 View 的列表
     */
    ColorListView parameterList;
    /**
     * 分辨率类
     */
    DisplayMetrics displayMetrics;
    /**
     * 用于保存画线下单默认下单价格设置的 Bundle
     */
    Bundle settingsBundle;

    /**
     * 输入用的 PopupWindow
     */
    public PanelHost inputPopup;

    /**
     * 选择不同选项的点击事件监听器，点击不同选项按对应的需求进行处理
     */
    private AdapterView.OnItemClickListener itemClickListener = new ConfigSetDrawLineItemClickListener(this);
    /**
     * These three views are all taken from list row 1 and filled lazily by initTextViews; onResume
     * recolors them after a theme change.
     */
    TextView firstTextView;
    TextView secondTextView;
    InputUseTextView inputUseTextView;
    /**
     * These start with the theme-1 colors, and initColor overwrites all three from the theme
     * preference.
     */
    int orangeColor = AppUtils.getAppColor(R.color.color_orange);
    int whiteColor = AppUtils.getAppColor(R.color.color_white_f0f0f0);
    int grayColor = AppUtils.getAppColor(R.color.color_white_aaaaaa);
    /**
     * Does nothing if the panel was never created or is already hidden, so it can be called at any
     * time.
     */
    public void closeInputPopup() {
        if (inputPopup != null&&inputPopup.isShowing()){
            inputPopup.dismiss();
        }
    }


    /**
     * 输入弹框的回调监听器
     */
    PanelHost.CurrencyListener popupListener = new DrawLinePriceCallback(this);

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        //用户操作日志上传
        AppUtils.logAppended(AppUtils.newBuilder("GoPage|"), TAG);
        // When isRestar() is true, onCreate returns here, so no layout, list or bundle is set up.
        super.onCreate(savedInstanceState);
        if(isRestar()) {
            return;
        }
        // The same assignment is repeated in onResume.
        BambooTradingService.currentContext = this;
        setContentView(R.layout.activity_config_set_draw_line_parameter);
        // This empty DisplayMetrics is passed as-is to PanelHost in showInputPopup.
        displayMetrics = new DisplayMetrics();

        // initData must run before the switch at the end of onCreate, because it creates
        // settingsBundle; writing to it any earlier would throw a NullPointerException.
        initData();
        initColor();

        StatusBarTheme.applyStatusBarStyle(this);

        ((TextView) findViewById(R.id.act_title)).setText(R.string.drawLineParamTitle);
        titleView = findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);

        leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Converts 10 dp to pixels on every side; at density 3.0 this gives 30 px.
        int padding = (int) (10*DeviceInfo2.displayMetrics.density);
        leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
                padding, padding, padding, padding, new DrawLineBackListener(this));
        // Any theme value other than 1 switches to the light back icon and the fc7f4d orange;
        // onResume applies the same rule.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            leftButton.updateIcon(R.drawable.ic_back_light);
            leftButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        parameterList = (ColorListView) findViewById(R.id.drawLineParameterList);
        String[] settings = AppUtils.setScrollCacheAndGetStrings(parameterList, false, ConfigSetDrawLineParameterActivity.this, R.array.drawLine_parameter_setting_list_names);

        ArrayList<Map<String, String>> buySetList = new ArrayList<Map<String, String>>();
        Map<String, String> hashmap;
        // Each entry needs at least five comma-separated fields, or split[4] throws. For
        // "a,b,c,d,e" the map becomes flag=a, hasToggle=b, name=c, nameId=d, saveKey=e, and any
        // further fields are ignored.
        for (int i = 0; i < settings.length; i++) {
            String[] split = settings[i].split(",");
            hashmap = new HashMap<String, String>();
            hashmap.put("flag", split[0]);
            hashmap.put("hasToggle", split[1]);
            hashmap.put("name", split[2]);
            hashmap.put("nameId", split[3]);
            hashmap.put("saveKey", split[4]);
            buySetList.add(hashmap);
        }

        SettingAdapter adapter = new SettingAdapter(this, this, buySetList, null);
        //过滤需要单独处理的条件自动删除单
        String [] filterString = MenuFunctionManager.condiAutoDelItems;
        Map<String, StringTriple> filterMap = new HashMap<String, StringTriple>();
        // The adapter receives the condition auto-delete items as the filter list, together with a
        // triple that links them under the key "condiAutoDelSetting" to their group.
        StringTriple stringTriple = new StringTriple("condiAutoDelSetting", MenuFunctionManager.condiAutoDelGroup, "", "");
        filterMap.put("condiAutoDelSetting",stringTriple);
        adapter.setFilter(filterString,filterMap);
        adapter.setItemLayout(R.layout.list_setting_item_2);
        adapter.setNullItemLayout(R.layout.list_setting_item_null_2);
        parameterList.setAdapter(adapter);

        parameterList.setOnItemClickListener(itemClickListener);

        // The default price is copied into the bundle only for 1, 3, 4 or 7. A stored value such
        // as 5 leaves "drawLineDefaultPrice" unset.
        switch(defaultPrice) {
            case 1:
                settingsBundle.putInt("drawLineDefaultPrice", 1);
                break;
            case 7:
                settingsBundle.putInt("drawLineDefaultPrice", 7);
                break;
            case 3:
                settingsBundle.putInt("drawLineDefaultPrice", 3);
                break;
            case 4:
                settingsBundle.putInt("drawLineDefaultPrice", 4);
        }
    }

    /**
     * 获取数据
     */
    public void initData() {
        settingsBundle = new Bundle();
        priceShowNames = getResources().getStringArray(R.array.drawLinePriceShow);
        // If the preference is missing, this falls back to 7, the same value as the field's
        // initializer.
        defaultPrice = PrefUtils.readIntPref("drawLinePriceSet", 7);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CrashHandler.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed so it has no effect on this screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            // A first back press closes an open input panel and stops there; only when no panel is
            // showing does back finish the activity, with a log entry.
            case KeyEvent.KEYCODE_BACK:
                //输入弹框显示时先关闭弹框
                if (inputPopup != null && inputPopup.isShowing()) {
                    closeInputPopup();
                    return true;
                }

                AppUtils.finishActivityWithLog(AppUtils.appendAll(new StringBuilder(), TAG, "_HB", "Command|"),
                        TAG, "_HB", ConfigSetDrawLineParameterActivity.this);
                return true;
            default:
        }
        // All other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Theme 1 uses the f0f0f0 white and aaaaaa gray; any other theme value uses the dark 303030
     * and 646363 colors with the fc7f4d orange.
     */
    public void initColor () {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            orangeColor = AppUtils.getAppColor(R.color.color_orange);
            whiteColor = AppUtils.getAppColor(R.color.color_white_f0f0f0);
            grayColor = AppUtils.getAppColor(R.color.color_white_aaaaaa);
        } else {
            orangeColor = AppUtils.getAppColor(R.color.color_orange_fc7f4d);
            whiteColor = AppUtils.getAppColor(R.color.color_dark_303030);
            grayColor = AppUtils.getAppColor(R.color.color_dark_646363);
        }
    }

    @Override
    protected void onResume () {
        super.onResume();
        BambooTradingService.currentContext = this;
        // On a theme change, the panel is re-themed and dismissed, then dropped so that the next
        // showInputPopup builds a new one.
        if(isThemeChanging) {

            initColor();
            if (inputPopup != null) {
                inputPopup.applyTheme();
                closeInputPopup();
                inputPopup = null;
            }
            //弹框和外边框的字体颜色也进行了更换
            initTextViews();
            // Input and value text use the gray color and the name text uses the white color of
            // the current theme.
            inputUseTextView.setTextColor(grayColor);
            secondTextView.setTextColor(grayColor);
            firstTextView.setTextColor(whiteColor);
        }
        // If updating the button throws, the error is logged and the flag is still cleared, so the
        // theme work does not run again on the next resume.
        try {
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    leftButton.updateIcon(R.drawable.ic_back_light);
                    leftButton.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    leftButton.updateIcon(R.drawable.ic_back);
                    leftButton.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("画线下单参数设置界面切换皮肤后onResume时报错",e,false);
            isThemeChanging = false;
        }

    }

    /**
     * Each view is looked up only while its field is null, always from adapter position 1. This
     * needs the adapter set in onCreate, or the cast and lookup fail.
     */
    final void initTextViews() {
        if(firstTextView==null){
            firstTextView = ((SettingAdapter) parameterList.getAdapter()).getNameView(1,parameterList);
        }
        if (inputUseTextView == null) {
            inputUseTextView = ((SettingAdapter) parameterList.getAdapter()).getInputView(1,parameterList);
        }

        if(secondTextView==null){
            secondTextView = ((SettingAdapter) parameterList.getAdapter()).getValueView(1,parameterList);
        }
    }

    /**
     * 创建（如尚未创建）并在界面底部显示输入弹框
     */
    static void showInputPopup(ConfigSetDrawLineParameterActivity activity, int inputType, View anchorView,
            PanelHost.OnContractSelectListener option, Bundle bundle, PanelHost.CurrencyListener listener) {
        // The panel is built, given its background, animation and dismiss listener only once, and
        // reused until onResume discards it.
        if (activity.inputPopup == null) {
            View inputLayout = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
            activity.inputPopup = new PanelHost(null, activity, inputLayout, activity.displayMetrics, -1, -1, inputType);
            activity.inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                    .getColor(R.color.color_dark_646363)));
            activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            PanelHost popup = activity.inputPopup;
            // The dismiss listener is tied to this specific panel instance.
            popup.setOnDismissListener(new ConfigSetDrawLineTabClickListener(activity, popup));
        }
        // With a null anchor the panel is still created when missing but is not shown.
        if (anchorView != null) {
            // Shows the panel against the window's decor view at the bottom, using the anchor,
            // listeners and bundle passed in by the caller.
            activity.inputPopup.showInput(inputType, activity.getWindow().getDecorView(), Gravity.BOTTOM, anchorView, null,
                    option, listener, 0, -100000, bundle, null);
        }
    }
}
