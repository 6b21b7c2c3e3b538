/*
 * Shows the common-cycle list from AppConstants.activeCycleList, where each entry is a "name,type"
 * string, and lets the user reorder entries by dragging or check and delete them while selectMode
 * is on. initData turns the entries into maps in cycleItems, a list that CycleListAdapter shares
 * with the DynamicListView. refreshData rebuilds both after a changed result or a theme switch.
 * changeSelectDeleteButtonStatus syncs the icons, header and drag state with selectMode. saveData
 * writes the adapter's contents on pause when needsSave is set, and clickKeyBackOrKeyDown checks
 * that the stored default cycle is still listed before the page closes.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.draw.util.common.AppUtils;
import core.home.base.CommonUtil;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import c.h.c.d.theme.anim.StatusBarTheme;

/**
 * 常用周期设置页面。
 * 支持进入选择模式进行多选删除操作，以及修改周期显示顺序。
 */
public class ActiveCycleSettingActivity extends BaseActivity {

    /**
     * Prefix for every log line this page writes, so its entries can be grouped together.
     */
    String logTag = "ActiveCycleSettingActivity";
    /**
     * Gates saveData: while this is false, onPause and the theme-change path write nothing.
     */
    boolean needsSave = false;
    /**
     * True while the page is in check-to-delete mode; Back leaves this mode first instead of
     * closing the page.
     */
    boolean selectMode = false;

    private ColorTextView selectText;
    private ColorView selectDivider;
    private CustomButtonWithAnimationBg selectDeleteButton;
    private View selectDeleteLayout;
    DynamicListView listView;
    LinearLayout deleteLayout;
    CycleListAdapter adapter;
    private CustomButtonWithAnimationBg leftButton;
    /**
     * Shared by reference with the adapter through its constructor and setmItems, so it must be
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<HashMap<String, String>> cycleItems = new ArrayList<>();

    /** 更新选择/删除按钮的图标及文字颜色，并切换选择模式文字与拖拽状态。 */
    final void changeSelectDeleteButtonStatus() {
        // Theme value 1 uses the default icons and R.color.color_orange; any other value uses the
        // light icon variants and color_orange_fc7f4d.
        int themeIndex = ThemePrefs.getIntValue("theme", 1);
        if (themeIndex != 1) {
            if (selectMode) {
                selectDeleteButton.updateIcon(R.drawable.ic_select_delete_on_light);
            } else {
                selectDeleteButton.updateIcon(R.drawable.ic_select_delete_off_light);
            }
            selectDeleteButton.setColorRes(R.color.color_orange_fc7f4d);
        } else {
            if (selectMode) {
                selectDeleteButton.updateIcon(R.drawable.ic_select_delete_on);
            } else {
                selectDeleteButton.updateIcon(R.drawable.ic_select_delete_off);
            }
            selectDeleteButton.setColorRes(R.color.color_orange);
        }
        if (selectMode) {
            selectText.setVisibility(View.VISIBLE);
            selectDivider.setVisibility(View.VISIBLE);
        } else {
            selectText.setVisibility(View.GONE);
            selectDivider.setVisibility(View.GONE);
        }
        // Dragging to reorder is allowed only in select mode, so rows cannot be moved by accident
        // during normal browsing.
        if (selectMode) {
            adapter.setDragEnabled(true);
        } else {
            adapter.setDragEnabled(false);
        }
        // Redraws every row so each one picks up the new drag state.
        adapter.notifyDataSetChanged();
    }

    /** 检查默认周期设置有效性并退出设置页。 */
    final void clickKeyBackOrKeyDown() {
        if (CommonUtil.shouldCheckDefaultCycle()) {
            // Falls back to 6 when nothing is stored, and is compared as text with the second
            // field of each entry.
            String curDefaultCycle = String.valueOf(CommonUtil.getInt(
                    "klineDefaultCycle",
                    6));
            // Runs one pass past the end; that extra pass with i == size is reached only when no
            // entry matched, because a match breaks out. Example: default "6" with entries "A,3"
            // and "B,6" stops at i = 1; with "A,3" and "B,5" it reaches i = 2 and stores 3 as the
            // new default.
            for (int i = 0; i <= AppConstants.activeCycleList.size(); i++) {
                if (i == AppConstants.activeCycleList.size()) {
                    // 默认周期不在常用周期中时，改用第一个常用周期作为默认周期
                    if (i != 0 && AppConstants.activeCycleList.get(0).split(",").length > 1) {
                        CommonUtil.saveInt(
                                "klineDefaultCycle",
                                Integer.valueOf(AppConstants.activeCycleList.get(0).split(",")[1]).intValue());
                        // Result code 4 is set only on this path, when the default cycle had to be
                        // replaced.
                        setResult(4);
                        AppUtils.logAppendString(new StringBuilder().append("Command|").append(logTag)
                                .append("_NoDefaultCycle setDefaultCycle:"), AppConstants.activeCycleList.get(0));
                    }
                } else if (AppConstants.activeCycleList.get(i).split(",").length > 1 && curDefaultCycle.equals(
                            AppConstants.activeCycleList.get(i).split(",")[1])) {
                    break;
                }
            }
        }
        AppLogger.enqueueLog("Quote",
                "Setting",
                AppUtils.newStringBuilder("退出常用周期设置：")
                        .append(SelectActiveCycleActivity.getActiveCycleSetting()).toString());
        // finishImpl runs before the back animation so the exit transition plays as the page
        // closes.
        finishImpl();
        animationActivityGoBack();
    }

    /** 初始化常用周期数据列表。 */
    private void initData() {
        try {
            for (String s : AppConstants.activeCycleList) {
                // An entry without a comma throws here; the catch below then ends the loop, so
                // entries after it are not added.
                String dataName = s.split(",")[0];
                String dataType = s.split(",")[1];
                HashMap<String, String> item = new HashMap<>();
                item.put("Text1", dataName);
                item.put("activeCycleType", dataType);
                cycleItems.add(item);
            }
        } catch (Exception ex) {
            AppUtils.logAppendException(new StringBuilder(), logTag, "_初始化数据错误:", ex, false);
        }
    }

    /** 刷新常用周期数据列表。 */
    private void refreshData() {
        try {
            // Cleared first because initData only appends, and calling it without this would
            // duplicate every row.
            cycleItems.clear();
            adapter.clear();
            initData();
            // Hands the refilled list back to the adapter after adapter.clear() emptied the
            // adapter's own contents.
            adapter.setmItems(cycleItems);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            AppUtils.logAppendException(new StringBuilder(),
                    logTag,
                    "_从添加常用周期界面返回刷新数据错误:",
                    ex,
                    false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for request code 1 when the returned intent sets dataChanged to true; any
        // other result leaves the list as it is.
        if (requestCode == 1 && data != null && data.getBooleanExtra("dataChanged", false)) {
            refreshData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("Command|"), logTag);
        super.onCreate(savedInstanceState);
        // On a restart this returns before setContentView, so no views, adapter or listeners are
        // set up.
        if (isRestar())
            return;
        // Points the service at this page; onResume sets it again when the user returns from
        // another screen.
        BambooTradingService.currentContext = this;
        PromptConfig.recordPromptShown("ActiveCycleSettingActivity", true, Integer.MIN_VALUE);
        setContentView(R.layout.act_common_cycle_setting);
        StatusBarTheme.applyStatusBarStyle(this);
        int padding;
        int themeIndex;
        ((TextView) findViewById(R.id.act_title)).setText(R.string.setActiveCommonCycleTitle);
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        // Converts 10 dp to pixels, for example 30 px at density 3, and uses it for all four sides
        // of both title buttons.
        padding = (int)(DeviceInfo2.displayMetrics.density * 10.0F);
        leftButton = findViewById(R.id.act_title_left_btn);
        leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new CycleSettingDoneListener(this));
        themeIndex = ThemePrefs.getIntValue("theme", 1);
        if (themeIndex != 1) {
            leftButton.updateIcon(R.drawable.ic_back_light);
            leftButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        selectDeleteLayout = findViewById(R.id.act_title_right_btn_1_layout);
        selectDeleteLayout.setVisibility(View.VISIBLE);
        selectDeleteButton = findViewById(R.id.act_title_right_btn_1);
        selectDeleteButton.setupIcon(true, R.drawable.ic_select_delete_off, R.color.color_orange, padding, padding, padding, padding, selectDeleteClickListener);
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            selectDeleteButton.updateIcon(R.drawable.ic_select_delete_off_light);
            selectDeleteButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        selectText = findViewById(R.id.header_select_text);
        selectDivider = findViewById(R.id.header_select_divider);
        // Must run before the adapter is built so the adapter starts with the filled list.
        initData();
        try {
            listView = findViewById(R.id.acsa_listView);
            adapter = new CycleListAdapter(this, cycleItems, R.layout.list_zixuanmanage_item_drag, listView, "activeCycle");
            // Starts with dragging off, matching the initial selectMode of false.
            adapter.setDragEnabled(false);
            deleteLayout = findViewById(R.id.layout_for_delete);
            ((RelativeLayout) findViewById(R.id.btn_esc)).setOnClickListener(new CancelEditClickListener(this));
            RelativeLayout btnDelete = findViewById(R.id.btn_delete);
            btnDelete.setOnClickListener(new DeleteCheckedClickListener(this));
            listView.setAdapter(adapter);
            // Reports drag swaps in the list view, which is how reordering reaches this page.
            listView.setSwapListener(new ActiveCycleSwapItemsListener(this));
            adapter.setCallback(adapterListener);
            listView.setOnItemClickListener(new ActiveCycleSettingItemClickListener(this));
        } catch (Exception ex2) {
            AppUtils.logAppendException(new StringBuilder(), logTag, "_初始化ListView错误：", ex2, false);
        }
        ((ColorRelativeLayout) findViewById(R.id.btn_select_active_cycle)).setOnClickListener(new OpenCycleSelectListener(this));
        TradeConditionSync.logFuncTimes(26);
    }

    // ============================================================
    // Activity 生命周期
    // ============================================================

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this page from CrashHandler's activity tracking once it is destroyed.
        CrashHandler.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectMode) {
                selectMode = false;
                changeSelectDeleteButtonStatus();
                // The delete bar slides out only when something was checked; the checks are
                // cleared afterwards in every case.
                if (adapter.hasItemChecked()) {
                    Animation popupAnim = AnimationUtils.loadAnimation(this, R.anim.anim_popup_down_out);
                    deleteLayout.startAnimation(popupAnim);
                    deleteLayout.setVisibility(View.GONE);
                }
                adapter.clearAllCheckedItems();
                // Consumed so that the first Back press only leaves select mode and keeps the page
                // open.
                return true;
            }
            clickKeyBackOrKeyDown();
            AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(),
                    logTag,
                    "_HB", "Command|"), logTag, "_HB");
            // Returning true stops the base class from handling Back a second time after
            // clickKeyBackOrKeyDown has closed the page.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves on every pause, so the order is stored even when the user leaves without pressing
        // Back.
        saveData();
    }

    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        if (isThemeChanging) {
            // Saves first so pending changes are written before refreshData rebuilds the list from
            // AppConstants.activeCycleList.
            saveData();
            refreshData();
            // Taken from the old adapter before it is replaced, so the checked rows survive the
            // rebuild that applies the new theme colors.
            Collection checkedCol = adapter.getCheckedItems();
            adapter = new CycleListAdapter(this,
                    cycleItems,
                    R.layout.list_zixuanmanage_item_drag,
                    listView,
                    "activeCycle");
            adapter.loadThemeColors();
            if (checkedCol != null) {
                adapter.setCheckedItem(checkedCol);
            }
            adapter.setCallback(adapterListener);
            listView.setAdapter(adapter);
        }
        try {
            if (isThemeChanging) {
                int themeIndex = ThemePrefs.getIntValue("theme", 1);
                if (themeIndex != 1) {
                    leftButton.updateIcon(R.drawable.ic_back_light);
                    leftButton.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    leftButton.updateIcon(R.drawable.ic_back);
                    leftButton.setColorRes(R.color.color_orange);
                }
                changeSelectDeleteButtonStatus();
            }
            // Reset on both the success and the error path, so the rebuild runs only once for each
            // theme change.
            isThemeChanging = false;
        } catch (Exception ex) {
            AppLogger.logException("常用周期设置界面切换皮肤后onResume时报错", ex, false);
            isThemeChanging = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs when the window gains focus, after layout, so selectDeleteLayout.getWidth() returns
        // a measured size; shouldShowPrompt and markPromptShown together limit this hint to one
        // display.
        if (hasFocus && PromptConfig.shouldShowPrompt("activeCycleSelectDelete")) {
            PopupManager popupManager = new PopupManager(this, null);
            int imgId = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_prompt_red_up_2 : R.drawable.ic_prompt_red_up_2_light;
            int padding = (int)(DeviceInfo2.displayMetrics.density * 4.0F);
            TextView promptText = new TextView(this);
            promptText.setText(getResources().getString(R.string.active_cycle_select_delete));
            TradeUtils.setTextSize(promptText, 15);
            promptText.setGravity(17);
            promptText.setTextColor(-1);
            promptText.setPadding(padding, padding, padding, padding);
            // Horizontal offset for the popup: half the anchor width minus the text width minus 8
            // dp. For example, a 120 px anchor, 80 px of text and density 2 give 60 - 80 - 16 =
            // -36.
            int j = (int)((selectDeleteLayout.getWidth() / 2) - promptText.getPaint().measureText(getResources().getString(R.string.active_cycle_select_delete)) - 8.0F * DeviceInfo2.displayMetrics.density);
            popupManager.showPopup(0,
                    -1, getResources().getString(R.string.active_cycle_select_delete),
                    selectDeleteLayout,
                    "activeCycleSelectDelete",
                    j,
                    -CommonUtil.dpToPx(this, 4),
                    imgId,
                    true,
                    0);
            PromptConfig.markPromptShown("activeCycleSelectDelete");
        }
    }

    /** 持久化常用周期数据。 */
    private void saveData() {
        try {
            if (needsSave) {
                // Errors are caught so that a failed save cannot crash onPause or the theme-change
                // resume.
                CommonUtil.saveActiveCycles(adapter, this);
            }
        } catch (Exception ex) {
            AppUtils.logAppendException(new StringBuilder(), logTag, "_保存数据错误:", ex, false);
        }
    }

    /**
     * Both listeners are created when the instance is constructed, so they already exist before
     * onCreate wires them to views.
     */
    private View.OnClickListener selectDeleteClickListener = new EditToggleListener(this);
    private CycleListAdapter.ItemCallback adapterListener = new ActiveCycleSettingDeleteListener(this);
}
