/*
 * Lets the user choose which kline periods are active cycles and add or delete custom ones, laid
 * out in a grid. initData builds the grid's period list from a string array resource plus the
 * customCycle preference, where every entry is a "label,value" string. It marks an entry checked
 * when its value appears in AppConstants.activeCycleList, then hands both lists to
 * CycleGridAdapter. Clicks, deletions and the add-custom input popup go through listener and
 * runnable classes that are given this activity. On back, the lists are saved, the default kline
 * cycle is checked against the active list, and result 4 with dataChanged is returned.
 */
package com.dorrazo.bamboo.sets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.AddCustomCycleLayout;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import lib.common.tools.shared.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加我的常用周期界面
 *
 */
public class SelectActiveCycleActivity extends BaseActivity {

    GridView gridView;

    CycleGridAdapter cycleAdapter;

    /**
     * 当前的常用周期内容
     */
    ArrayList<String> originalCycles;

    /**
     * 排序后的常用周期，自定义周期排在后面
     */
    private ArrayList<String> displayCycles;

    /**
     * 网格显示的周期列表
     */
    ArrayList<String> periodItems;

    /**
     * 适配器选中的标识
     */
    ArrayList<Boolean> checkedFlags;

    FrameLayout rootFrame;

    private CustomButtonWithAnimationBg backButton;

    private PopupWindow popupWindow;
    LinearLayout rootLayout;
    AddCustomCycleLayout addCustomLayout;
    LinearLayout.LayoutParams rootParams;

    String tag = "SelectActiveCycleActivity";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 with a true dataChanged extra means cycles were added or removed
        // elsewhere, so the grid is rebuilt from the current global list and preferences.
        if (requestCode == 3) {
            if (data.getBooleanExtra("dataChanged", false)) {
                // 显示新增加了的周期
                initData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.logAppendString(CommonUtils.newLoggedBuilder("GoPage|"), tag);

        super.onCreate(savedInstanceState);
        // When isRestar() reports true, setup stops here, before the layout, the grid and the back
        // button exist.
        if (isRestar()) {
            return;
        }
        BambooTradingService.currentContext = this;
        TextView titleView = (TextView) CommonUtils.setLayoutAndFindView(this, R.layout.act_config_active_cycle, this, R.id.act_title);// 页面布局文件

        titleView.setText(R.string.setSelectActiveCycleTitle);
        rootFrame = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        rootFrame.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);

        rootParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // 10dp of padding for each side of the back icon, converted to pixels; at density 3.0 this
        // is 30 px.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10.0F);
        backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new SelectCycleBackListener(this));
        // Any theme value other than 1 switches to the light back icon and colour; onResume
        // repeats this check after a theme change.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            backButton.updateIcon(R.drawable.ic_back_light);
            backButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        initData();
    }

    /**
     * 用于刷新添加或删除了周期的数据。
     */
    private void initData() {
        try {
            // Works on a clone of the shared list, so the reordering below never touches
            // AppConstants.activeCycleList itself.
            originalCycles = (ArrayList<String>) AppConstants.activeCycleList.clone();

            displayCycles = new ArrayList<String>();
            this.periodItems = new ArrayList<String>();
            ArrayList<String> tempDisplay = new ArrayList<String>();
            ArrayList<String> tempLeft = new ArrayList<String>();
            for (String temp : originalCycles) {
                // The second comma field is the numeric period value; a missing or non-numeric
                // field throws, which the catch below logs.
                int cycleInt = Integer.parseInt(temp.split(",")[1]);// 得到周期的数值大小
                // Values above 230 are user-added cycles and are moved after the built-in ones,
                // each group keeping its order; values 5, 300, 15 end up as 5, 15, 300.
                if (cycleInt > 230)// 如果是自己添加的周期则放到后面显示
                {
                    tempDisplay.add(temp);
                } else {
                    tempLeft.add(temp);
                }
            }
            displayCycles.addAll(tempLeft);
            displayCycles.addAll(tempDisplay);

            String[] items = getResources().getStringArray(R.array.watch_kline_period_index);
            String customCycle = AppUtils.getStringPref("customCycle", "");// 自定义周期
            Collections.addAll(this.periodItems, items);
            if (!customCycle.isEmpty()) {
                // Custom cycles are stored as one preference string with entries joined by '|'; an
                // empty string adds none.
                String[] customArray = customCycle.split("\\|");
                Collections.addAll(this.periodItems, customArray);
            }

            // Sentinel entry with an empty label and value -1, always the last real item, which
            // the adapter takes as the position of its add button.
            this.periodItems.add(",-1");// 显示添加自定义的界面

            // One flag per periodItems entry, matched by index, so the flags must be rebuilt
            // whenever periodItems changes.
            checkedFlags = buildCheckedFlags(displayCycles, periodItems);

            // The first call creates the grid and adapter; later calls, such as from
            // onActivityResult, only push the new flags and items into the existing adapter.
            if (cycleAdapter == null || gridView == null) {

                gridView = (GridView) findViewById(R.id.gridViewForCustom);
                cycleAdapter = new CycleGridAdapter(SelectActiveCycleActivity.this, periodItems, checkedFlags, 4, true);

                gridView.setAdapter(cycleAdapter);
                gridView.setOnItemClickListener(itemClickListener);
                cycleAdapter.setCallback(selectionCallback);
            } else {
                cycleAdapter.setCheckedFlags(checkedFlags);
                cycleAdapter.reloadItems(periodItems);
            }
        } catch (Exception e) {
            CommonUtils.logAppendException(new StringBuilder(), tag, "_初始化数据错误:", e, false);
        }
    }

    /**
     * Handles leaving the screen: closes both popups, saves the lists, then makes sure the kline
     * default cycle is still one of the active cycles before finishing with result 4.
     */
    final void clickKeyBackOrKeyDown() {
        if (popupWindow != null && popupWindow.isShowing()) {

            popupWindow.dismiss();
        }
        if (inputPopup != null && inputPopup.isShowing()) {
            dismissInputMethod();
        }
        onSaveData();
        try {
            if (AppUtils.isPrefsReady()) {
                int dcid = AppUtils.readIntPref("klineDefaultCycle", 6);
                String defaultCycle = String.valueOf(dcid);
                // The loop runs to size inclusive, so reaching i == size means the stored default
                // value matched no active cycle.
                for (int i = 0; i <= AppConstants.activeCycleList.size(); i++) {
                    if (i == AppConstants.activeCycleList.size()) {
                        // Trace: default 6 with active values 1, 5, 15 reaches i == 3 and saves 1
                        // as the new default; an empty active list saves nothing.
                        String dcs[] = i != 0 ? AppConstants.activeCycleList.get(0).split(",") : new String[0];
                        if (i != 0 && dcs.length > 1) {
                            AppUtils.saveIntPref("klineDefaultCycle", Integer.valueOf(dcs[1]));
                            setResult(4);
                        }
                    } else {
                        String dcs[] = AppConstants.activeCycleList.get(i).split(",");
                        if (dcs.length > 1 && defaultCycle.equals(dcs[1])) {
                            break;
                        }
                    }
                }
            }
            // This second setResult replaces the bare setResult(4) above, so the caller always
            // receives the dataChanged extra.
            Intent it = new Intent();
            it.putExtra("dataChanged", true);
            setResult(4, it);
            finishImpl();
            animationActivityGoBack();
        } catch (Exception e) {
            CommonUtils.logAppendException(new StringBuilder(), tag, "_点击返回处理错误", e, false);
        }
    }

    /**
     * Given to the adapter so that deleting a custom cycle is reported back to this activity.
     */
    private SelectionCallback selectionCallback = new DeleteCycleListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new CycleItemClickListener(this);

    /**
     * Runs marginUpdater after the input popup opens; see showInputPopup.
     */
    Handler handler = new Handler();
    Runnable marginUpdater = new CycleMarginUpdater(this);

    /**
     * Input popup for adding a custom cycle, built lazily and reused; set to null after a theme
     * change so it gets rebuilt.
     */
    PanelHost inputPopup;

    Runnable scrollRunnable = new ScrollToLastItemRunnable(this);

    /**
     * 隐藏输入法
     */
    final void dismissInputMethod() {
        try {
            if (inputPopup != null) {
                if (inputPopup.isShowing()) {
                    inputPopup.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.logException("dismissInputMethod隐藏输入法出错：", e, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed by returning true, so the default finish never runs and the save and
        // result logic above always applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickKeyBackOrKeyDown();
            CommonUtils.appendAndLog(CommonUtils.appendAndLogDebug(new StringBuilder(), tag, "_HB", "Command|"), tag, "_HB");
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        // 标记改变，那么需要立即重新进行渲染
        if (isThemeChanging) {
            if (this.inputPopup != null) {
                this.inputPopup.applyTheme();
                this.inputPopup.dismiss();
                this.inputPopup = null;
            }
            if (cycleAdapter != null) {
                // Saves before the rebuild; the new adapter reuses the current periodItems and
                // checkedFlags.
                onSaveData();
                cycleAdapter = new CycleGridAdapter(SelectActiveCycleActivity.this, periodItems, checkedFlags, 4, true);
                gridView.setAdapter(cycleAdapter);
                cycleAdapter.setCallback(selectionCallback);
            }
        }

        try {
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    backButton.updateIcon(R.drawable.ic_back_light);
                    backButton.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    backButton.updateIcon(R.drawable.ic_back);
                    backButton.setColorRes(R.color.color_orange);
                }
            }
            // The flag is cleared on both the normal and the exception path, so the theme refresh
            // runs once per change.
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("添加常用周期界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    protected void onSaveData() {
        try {
            // Persists the working active cycles together with the full period list, including the
            // ",-1" sentinel entry.
            AppUtils.saveCycleLists(originalCycles, periodItems);
        } catch (Exception e) {
            CommonUtils.logAppendException(new StringBuilder(), tag, "_保存数据错误", e, false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // The hint popup appears only the first time the window gains focus, because the
            // preference is set to false right after it is shown.
            if (AppUtils.readBoolPref("isFirstShowAddCustomCyclePopup", true)) {
                PopupManager dis = new PopupManager(SelectActiveCycleActivity.this, null);


                int drawbleId = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_prompt_red_up_2 : R.drawable.ic_prompt_red_up_2_light;
                float density = DeviceInfo2.displayMetrics.density;
                // Vertical anchor in pixels: at density 2 with a top offset of 0 this is 500 + 84
                // = 584, and offsetY subtracts 8dp to give 568.
                float popupY = density * 250.0F + 42.0F * density + AppConstants.topOffset;
                DisplayMetrics metrics = DeviceInfo2.displayMetrics;
                int offsetY = (int) (popupY - metrics.density * 8.0F);
                // The horizontal offset is one eighth of the screen width minus 10 px, 125 px on a
                // 1080 px wide screen, measured from the top-right corner.
                dis.showPopup(0, -1, "添加自定义周期", rootFrame, "isShowAddCustomCyclePopup",
                        metrics.widthPixels / 8 - 10, offsetY, drawbleId,
                        false, Gravity.TOP | Gravity.RIGHT);
                // Kept so that leaving the screen can dismiss the hint if it is still open.
                popupWindow = dis.getPopupWindow();

                AppUtils.saveBoolPref("isFirstShowAddCustomCyclePopup", false);
            }
        }
    }

    @Override
    public void showMyCusttomToast(String content, int id) {
        TradeUtils.showMinMessage(0, this, content, id, 0);
    }

    /**
     * Builds a text line with the open flag and the stored activeCycle preference; the flag reads
     * false when preferences are not ready or the setting is off.
     */
    public static String getActiveCycleSetting() {// 得到固定常用周期是否设置开启，默认是不开启的
        if (!AppUtils.isPrefsReady() || !(AppUtils.readBoolPref("isActiveCycleOpen", false))) {// 设置是否开启固定在下方
            return CommonUtils.newStringBuilder(CommonUtils.concatPair("", "是否开启固定在下方false")).append(AppUtils.getStringPref("activeCycle", "")).toString();
        } else {
            return CommonUtils.newStringBuilder(CommonUtils.concatPair("", "是否开启固定在下方true,")).append(AppUtils.getStringPref("activeCycle", "")).toString();// 常用周期
        }
    }

    /**
     * A period item is flagged true when its second comma field equals the value of any active
     * cycle; the map only acts as a value set, so duplicate values collapse.
     */
    public ArrayList<Boolean> buildCheckedFlags(ArrayList<String> activeCycle, ArrayList<String> periodItems) {
        try {
            ArrayList<Boolean> checks = new ArrayList<Boolean>();
            Map<String, String> cyclesMap = new HashMap<String, String>();
            for (String cycle : activeCycle) {
                cyclesMap.put(cycle.split(",")[1], cycle.split(",")[1]);
            }
            for (int i = 0; i < periodItems.size(); i++) {
                if (cyclesMap.containsKey(periodItems.get(i).split(",")[1])) {
                    checks.add(true);
                } else {
                    checks.add(false);
                }
            }
            return checks;
        } catch (Exception e) {
            AppLogger.logException(tag + "_查找选中的常用周期位置错误", e, false);
        }
        // On error the list returned is empty (the argument only sets capacity), so isChecked then
        // reports false for every position.
        return new ArrayList<Boolean>(periodItems.size());
    }

    /**
     * When saving throws, the in-memory active list is replaced by the given cycles so that it
     * still holds something usable.
     */
    public static void saveDefaultCycles(String[] cus) {
        try {
            AppUtils.saveStringArray(cus);
        } catch (Exception e) {
            AppConstants.activeCycleList.clear();
            Collections.addAll(AppConstants.activeCycleList, cus);
            AppLogger.logException("读取常用周期错误，设置常用周期为全部系统周期", e, false);
        }
    }

    /**
     * 显示添加自定义周期的输入弹框
     */
    static void showInputPopup(SelectActiveCycleActivity activity, View anchor, int inputType, View target,
            PanelHost.OnContractSelectListener inputCallback) {
        // The popup and its listeners are built only once per instance; later calls just show the
        // existing popup again.
        if (activity.inputPopup == null) {
            View inputView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
            activity.inputPopup = new PanelHost(anchor, activity, inputView,
                    DeviceInfo2.displayMetrics, 0, 0, inputType);
            activity.inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                    .getColor(R.color.color_dark_646363)));
            activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            PanelHost popup = activity.inputPopup;
            popup.setOnDismissListener(new CycleInputCallback(activity, popup));
            activity.addCustomLayout = (AddCustomCycleLayout) activity.inputPopup.getContentLayout();
            activity.addCustomLayout.setAddListener(new AddCycleCallback(activity));
        }
        // Shown at the bottom of the screen, then marginUpdater is run 250 ms later, once the
        // popup has had time to appear.
        activity.inputPopup.showInput(inputType, anchor, 80, target, null, inputCallback, null, 0, -100000, null, null);
        activity.handler.postDelayed(activity.marginUpdater, 250L);
    }

    /**
     * Grid adapter holding its own copy of the items, padded with empty strings so the last row is
     * full, and one checked flag for each original item.
     */
    class CycleGridAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        private int columnCount;

        SelectionCallback callback;

        Activity activity;
        ArrayList<String> items;

        ArrayList<Boolean> checkedFlags;

        // 表示整个区域底部是否还需要绘制分隔线
        private boolean showBottomDivider = true;

        /**
         * Colours are resolved once, from the theme active when the adapter is built.
         */
        private int selectedTextColor;
        private int textColor;
        private int disabledTextColor;
        private boolean disabled = false;

        /**
         * Index of the last real item, the ",-1" add entry, where the add button is shown.
         */
        private int addIndex = 0;

        public CycleGridAdapter(Activity activity, ArrayList<String> items, ArrayList<Boolean> checkedflags, int columnCount, boolean showBottom) {

            this.activity = activity;
            this.inflater = activity.getLayoutInflater();
            this.checkedFlags = checkedflags;
            this.columnCount = columnCount;
            showBottomDivider = showBottom;

            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                selectedTextColor = activity.getResources().getColor(R.color.color_orange_e96300);
                textColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
                disabledTextColor = activity.getResources().getColor(R.color.color_dark_646363);
            } else {
                selectedTextColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
                textColor = activity.getResources().getColor(R.color.color_dark_414141);
                disabledTextColor = activity.getResources().getColor(R.color.color_dark_bebebe);
            }

            // Padding needed to fill the last row: 10 items in 4 columns gives 4 - 1 - (9 % 4) =
            // 2, so 12 cells; 8 items gives 0.
            int needAppend = columnCount - 1 - (items.size() - 1) % columnCount;
            int i = 0;
            this.items = new ArrayList<String>();
            for (String str : items) {
                this.items.add(str);
            }
            addIndex = this.items.size() - 1;// 得到添加的按钮位置
            for (; i < needAppend; i++) {
                this.items.add("");
            }
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any exception while binding is logged and the partly bound view is still returned,
            // so one bad entry cannot crash the grid.
            try{
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item_for_active_cycle_setting, null);
                holder.verticalDivide = convertView.findViewById(R.id.vertical_divide);
                holder.horizontalDivide = convertView.findViewById(R.id.horizontal_divide);

                // 文字布局
                LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.item_container);
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text1);
                holder.addButton = (ImageView) convertView.findViewById(R.id.item_btn_add);
                holder.deleteButton = (RelativeLayout) convertView.findViewById(R.id.item_btn_del);
                holder.choosingIcon = (ImageView) convertView.findViewById(R.id.item_choosing);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置分隔线显示，在添加常用周期界面最后一个显示隐藏分割线
            {
                // The last column hides its right-hand divider; with 4 columns these are positions
                // 3, 7, 11 and so on.
                if (columnCount - 1 == position % columnCount) {
                    holder.verticalDivide.setVisibility(View.INVISIBLE);
                } else {
                    holder.verticalDivide.setVisibility(View.VISIBLE);
                }
                // Bottom dividers show everywhere when showBottomDivider is true; otherwise the
                // final row, positions from size - columnCount up, hides them.
                if (showBottomDivider || position < items.size() - columnCount) {
                    holder.horizontalDivide.setVisibility(View.VISIBLE);
                } else {
                    holder.horizontalDivide.setVisibility(View.INVISIBLE);
                }
            }
            // 设置文本布局显示内容
            holder.itemText.setText(items.get(position).split(",")[0]);

            // 根据周期设置是否显示删除键
            if (!TextUtils.isEmpty(items.get(position)) && Integer.parseInt(items.get(position).split(",")[1]) > 230) {// 周期值大于230的是自己添加的周期
                // Reached only for non-empty entries whose value exceeds 230; blank padding cells
                // skip parseInt through the isEmpty check, and the ",-1" entry fails the test.
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
            // 设置自定义周期的点击事件
            holder.deleteButton.setOnClickListener(new DeleteCycleClickListener(this, position));

            // Only the sentinel cell shows the add button; its label is empty because ",-1" splits
            // into an empty first field.
            if (position == addIndex) {
                holder.addButton.setVisibility(View.VISIBLE);
            } else {
                holder.addButton.setVisibility(View.GONE);
            }
            // 默认是不显示选中图标的
            holder.choosingIcon.setVisibility(View.INVISIBLE);
            if (!disabled) // 不是禁用状态，那么才能根据选择设置文字颜色以及选中提示图标的显示
            {
                // Padding cells lie beyond the flag list, so they keep the colour from their last
                // bind and show no check icon.
                if (position < checkedFlags.size()) {
                    // 当前位置被选中
                    if (checkedFlags.get(position)) {
                        holder.itemText.setTextColor(selectedTextColor);
                        // 显示选中提示图标
                        holder.choosingIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.itemText.setTextColor(textColor);
                        // 隐藏选中提示图标
                        holder.choosingIcon.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                holder.itemText.setTextColor(disabledTextColor);
                // 隐藏选中提示图标
                holder.choosingIcon.setVisibility(View.INVISIBLE);
            }
            } catch (Exception e) {
                AppLogger.logException("adapter。getView错误：", e, false);
            }
            return convertView;
        }

        /**
         * Only swaps the flags; a redraw happens when reloadItems or toggle calls
         * notifyDataSetChanged.
         */
        public void setCheckedFlags(ArrayList<Boolean> checkedFlags) {
            this.checkedFlags = checkedFlags;
        }

        /**
         * Flips the check state of one real item and redraws; positions of padding cells are
         * ignored.
         */
        public void toggle(int position) {
            if (position < this.checkedFlags.size()) {
                this.checkedFlags.set(position, !checkedFlags.get(position));
                notifyDataSetChanged();
            }
        }

        public boolean isChecked(int position) {
            return position < this.checkedFlags.size() ? checkedFlags.get(position) : false;
        }

        /**
         * The first callback set is kept, so the adapter created in onResume gets it, while later
         * calls on the same adapter do nothing.
         */
        public void setCallback(SelectionCallback callback) {
            if (this.callback == null) {
                this.callback = callback;
            }
        }

        /**
         * 重新加载列表内容
         *
         * @param data 重新加载的数据列表
         */
        public void reloadItems(ArrayList<String> data) {
            // Same padding rule as the constructor, so the add entry stays last and the last row
            // stays full.
            int needAppend = columnCount - 1 - (data.size() - 1) % columnCount;
            int i = 0;
            if (items == null) {
                items = new ArrayList<String>();
            }
            items.clear();
            for (String str : data) {
                items.add(str);
            }
            // Taken before padding is added, so it points at the ",-1" entry, not at an empty
            // cell.
            addIndex  = this.items.size() - 1;// 得到添加的按钮位置
            for (; i < needAppend; i++) {
                items.add("");
            }
            notifyDataSetChanged();
        }

        /**
         * Cached child views of one grid cell, stored as the cell view's tag so recycled cells
         * skip findViewById.
         */
        class ViewHolder {
            View verticalDivide;// 垂直分割线
            View horizontalDivide;// 水平分割线
            RelativeLayout deleteButton;// 删除自定义周期按钮
            ImageView choosingIcon;
            ImageView addButton;// 添加按钮
            TextView itemText;// 周期文本
        }

    }

    /**
     * Reports the deletion of a custom cycle with its numeric period and its key string.
     */
    interface SelectionCallback {
        void onCycleDeleted(int cyclePeriod, String cycleKey);
    }

}
