/*
 * Edits how market orders are replaced for two kinds of market. It keeps two integer modes, read
 * from the preferences "hsiMarketValueReplaceKey" and "insideMarketReplaceKey", and shows them
 * through a SettingAdapter list built from a comma-separated string-array resource. onCreate runs
 * initData before the mode switches, because those switches write into the two bundles that
 * initData creates. A single PanelHost input popup is built lazily by the static showInputPopup
 * and reused until a theme change discards it. On resume after a theme change, the three color
 * fields are recomputed and cached row views are recolored.
 */
package com.dorrazo.bamboo.sets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.core.common.PrefUtils;
import app.common.log.AppLogger;
import app.channel.dialog.DialogUtil;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfigSetMarketPriceReplaceActivity extends BaseActivity {
    /**
     * Stays null until the first showInputPopup call; a theme change resets it to null so the next
     * call rebuilds it.
     */
    public PanelHost inputPopup;
    /**
     * Created in onCreate and handed to every PanelHost that showInputPopup builds.
     */
    DisplayMetrics displayMetrics;
    TextView hsiText;
    /**
     * Each bundle gets its key only when the saved mode is 1 or 3; otherwise it stays empty.
     */
    Bundle hsiReplaceBundle;
    Bundle insideReplaceBundle;
    InputUseTextView hsiInput;
    TextView insideText;
    InputUseTextView insideInput;

    String pageId = "ConfigSetMarketPriceReplaceActivity";


    String[] hsiReplaceNames;
    String[] insideReplaceNames;

    /**
     * Starts at 1 and is overwritten from preferences by initData, which also falls back to 1 when
     * the key is absent.
     */
    int hsiReplaceMode = 1;
    int insideReplaceMode = 1;


    /**
     * Field initializers use the theme-1 colors; initColor replaces them once the actual theme is
     * known.
     */
    int ACCENT_COLOR = AppUtils.getAppColor(R.color.color_orange);
    int PRIMARY_TEXT_COLOR = AppUtils.getAppColor(R.color.color_white_f0f0f0);
    int SECOND_TEXT_COLOR = AppUtils.getAppColor(R.color.color_white_aaaaaa);

    View.OnClickListener promptClickListener = new MarketPriceReplacePopupListener(this);

    public void initColor() {
        // Theme 1, the default when unset, gets the orange and light-grey palette; any other value
        // gets the alternate orange and darker text colors.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            ACCENT_COLOR = AppUtils.getAppColor(R.color.color_orange);
            PRIMARY_TEXT_COLOR = AppUtils.getAppColor(R.color.color_white_f0f0f0);
            SECOND_TEXT_COLOR = AppUtils.getAppColor(R.color.color_white_aaaaaa);
        } else {
            ACCENT_COLOR = AppUtils.getAppColor(R.color.color_orange_fc7f4d);
            PRIMARY_TEXT_COLOR = AppUtils.getAppColor(R.color.color_dark_303030);
            SECOND_TEXT_COLOR = AppUtils.getAppColor(R.color.color_dark_646363);
        }
    }

    public void initData() {
        // Creating the bundles here means a repeated call discards any keys written earlier.
        hsiReplaceBundle = new Bundle();
        insideReplaceBundle = new Bundle();
        hsiReplaceNames = getResources().getStringArray(R.array.hsiMarketValueReplace);
        insideReplaceNames = getResources().getStringArray(R.array.hsiMarketValueReplace);

        hsiReplaceMode = PrefUtils.readIntPref("hsiMarketValueReplaceKey", 1);
        insideReplaceMode = PrefUtils.readIntPref("insideMarketReplaceKey", 1);
    }

    public void closeInputPopup() {
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), pageId);
        super.onCreate(savedInstanceState);
        if (this.isRestar()) {
            return;
        }
        BambooTradingService.currentContext = this;
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.act_config_market_price_replace);
        StatusBarTheme.applyStatusBarStyle(this);
        displayMetrics = new DisplayMetrics();
        initData();
        initColor();
        TextView tvTitle = (TextView) findViewById(R.id.act_title);
        tvTitle.setText(R.string.marketPriceReplace);
        titleView = findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        int iPadding = (int)(DeviceInfo2.displayMetrics.density * 10);
        leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, iPadding,iPadding,iPadding,iPadding, new MarketPriceReplaceExitListener(this));

        if(ThemePrefs.getIntValue("theme", 1) != 1) {
            leftButton.updateIcon(R.drawable.ic_back_light);
            leftButton.setColorRes(R.color.color_orange_fc7f4d);
        }

        settingList = (ColorListView) findViewById(R.id.marketPriceReplaceList);

        // Entries use the same five-field comma format as other setting lists; an entry with fewer
        // than five fields throws ArrayIndexOutOfBoundsException.
        String[] settingNames = AppUtils.setScrollCacheAndGetStrings(settingList, false, this,
                R.array.marketprice_replace_setting_list_names);
        ArrayList<Map<String, String>> adapterData = new ArrayList<Map<String, String>>();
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
        adapter.setFilter(MenuFunctionManager.insideMarketItems, new HashMap());
        adapter.setItemLayout(R.layout.list_setting_item_2);
        adapter.setNullItemLayout(R.layout.list_setting_item_null_2);
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(itemClickListener);
        TextView notice = (TextView) findViewById(R.id.promptText);
        // Only the given phrase inside the tip becomes clickable, and it routes to
        // promptClickListener; LinkMovementMethod on the next line is what lets that span receive
        // taps.
        notice.setText(DialogUtil.buildClickableSpan(getResources().getString(R.string.inside_replace_setting_tip),
                promptClickListener, "点此查看"));
        notice.setMovementMethod(LinkMovementMethod.getInstance());
        // Only modes 1 and 3 write a value. For example, a saved mode of 3 leaves hsiReplaceBundle
        // holding hsiMarketReplace=3, while 0, 2 or any other value leaves it empty.
        switch (hsiReplaceMode) {
            case 0:
                break;
            case 1:
                hsiReplaceBundle.putInt("hsiMarketReplace", 1);
                break;
            case 2:
                break;
            case 3:
                hsiReplaceBundle.putInt("hsiMarketReplace", 3);
                break;
        }
        switch (insideReplaceMode) {
            case 0:
                break;
            case 1:
                insideReplaceBundle.putInt("insideMarketReplace", 1);
                break;
            case 2:
                break;
            case 3:
                insideReplaceBundle.putInt("insideMarketReplace", 3);
                break;
        }
    }

    /**
     * Although declared here, these fields are initialized at construction, before onCreate reads
     * them.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MarketReplaceItemClickListener(this);
    private View titleView;
    private CustomButtonWithAnimationBg leftButton;
    ColorListView settingList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CrashHandler.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the input popup is visible, back only closes it. Otherwise back logs and
            // finishes, and the key is consumed in both cases without reaching the superclass.
            if (inputPopup != null && inputPopup.isShowing()) {
                closeInputPopup();
                return true;
            }
            AppUtils.finishActivityWithLog(
                    AppUtils.appendAndLogDebug(new StringBuilder(), pageId, "_HB", "Command|"), pageId, "_HB", this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        // After a theme change, the colors are rebuilt. The old popup is restyled, closed and
        // dropped so a new one is inflated later. Then the cached row views are fetched and
        // recolored.
        if (isThemeChanging) {
            initColor();
            if (inputPopup != null) {
                inputPopup.applyTheme();
                closeInputPopup();
                inputPopup = null;
            }
            // initViews fetches each view only while its field is null, so later theme changes
            // recolor the same cached views; row 0 is the inside entry and row 1 the hsi entry.
            initViews();
            insideText.setTextColor(PRIMARY_TEXT_COLOR);
            insideInput.setTextColor(SECOND_TEXT_COLOR);

            hsiText.setTextColor(PRIMARY_TEXT_COLOR);
            hsiInput.setTextColor(SECOND_TEXT_COLOR);
        }
        // Any exception is logged, and the flag is still cleared so the same retheme is not
        // retried on every resume.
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
            AppLogger.logException("市价指令替换设置界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    // Creates the input popup on first use, then shows it for the given view.
    static void showInputPopup(ConfigSetMarketPriceReplaceActivity activity, int inputType, View anchorView,
            PanelHost.OnContractSelectListener inputListener, Bundle bundle,
            PanelHost.CurrencyListener selectListener) {
        // inputType reaches the constructor only when the popup is first built; later calls pass
        // it just to showInput. The -1 sizes match ViewGroup.LayoutParams.MATCH_PARENT.
        if (activity.inputPopup == null) {
            View inputView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
            activity.inputPopup = new PanelHost(null, activity, inputView, activity.displayMetrics, -1, -1,
                    inputType);
            activity.inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                    .getColor(R.color.color_dark_646363)));
            activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            PanelHost popup = activity.inputPopup;
            popup.setOnDismissListener(new MarketPriceReplaceTabListener(activity, popup));
        }
        // With a null anchor the popup is built, if needed, but not shown.
        if (anchorView != null) {
            // 80 is the value of Gravity.BOTTOM, so the input panel is placed at the bottom of the
            // window's decor view.
            activity.inputPopup.showInput(inputType, activity.getWindow().getDecorView(), 80, anchorView, null,
                    inputListener, selectListener, 0, -100000, bundle, null);
        }
    }

    /**
     * The adapter must already be set on settingList, which onCreate does, or these casts fail on
     * a null adapter.
     */
    final void initViews() {
        if (hsiInput == null) {
            hsiInput = ((SettingAdapter) settingList.getAdapter()).getInputView(1, settingList);
        }
        if (insideInput == null) {
            insideInput = ((SettingAdapter) settingList.getAdapter()).getInputView(0, settingList);
        }
        if (hsiText == null) {
            hsiText = ((SettingAdapter) settingList.getAdapter()).getNameView(1, settingList);
        }
        if (insideText == null) {
            insideText = ((SettingAdapter) settingList.getAdapter()).getNameView(0, settingList);
        }
    }

    /**
     * Public so other code can pass it to showInputPopup; it is created at construction with this
     * activity.
     */
    public PanelHost.CurrencyListener hsiSelectCallback = new HsiMarketReplaceSelectListener(this);


    public PanelHost.CurrencyListener insideSelectCallback = new InsideMarketReplaceSelectListener(this);
}
