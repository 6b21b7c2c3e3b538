/*
 * Lets the user choose which K-line cycles are active, from a grid of system cycles plus
 * user-added custom cycles. Each cycle is a comma-separated string whose second field is a numeric
 * code, and codes above 230 count as custom. The in-memory list AppConstants.activeCycles and the
 * preference keys "activeCycle", "customCycle" and "klineDefaultCycle" are the state shared with
 * other screens. onCreate calls initData to build the grid from that state; the back key saves
 * dataTemp back to memory and preferences, moves the default K-line cycle if it is no longer
 * active, and returns result code 4. The static readActiveCycles loads the preferences into memory
 * and rewrites older entries into the numeric-code form.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.AddCustomCycleLayout;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputListener;
import com.dorrazo.bamboo.screen.common.InputMethodPopup;
import com.dorrazo.bamboo.screen.common.MiniGuidePopupBuilder;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 常用周期选择
 */
public class SelectActiveCycleActivity extends BaseActivity {
    //activity的标识，用于日志记录。
    String ACTIVITY_FLAG = "SelectActiveCycleActivity";

    /**
     * Root content view; it gets the page background colour and anchors the first-run guide popup.
     */
    FrameLayout actContent;
    LinearLayout ll_root;
    /**
     * Layout params of ll_root, captured once in onCreate so they can be changed later without
     * fetching them again.
     */
    LinearLayout.LayoutParams params;
    //删除自定义周期
    private DeleteCycleItemListener delCustomCycleItemListener = new DeleteCycleItemListenerImpl(this);
    //输入法
    InputMethodPopup inputPopup;
    /**
     * Working copy of the active cycles, cloned in initData; onSaveData writes this list, not
     * allActiviteCycle, back to memory and preferences.
     */
    ArrayList<String> dataTemp;
    /**
     * The same active entries as dataTemp, reordered with system codes first and custom codes
     * after; it is used only to compute checked states.
     */
    private ArrayList<String> allActiviteCycle;
    /**
     * Every selectable entry in grid order: system resource entries, then stored custom entries,
     * then the ",-1" sentinel.
     */
    ArrayList<String> allCycle;
    /**
     * One flag per allCycle entry at the same index, true when that entry's code is active.
     */
    ArrayList<Boolean> checkedArray;

    private PopupWindow miniGuidePopup;

    GridView gridView;
    //自定义周期GridView的适配器
    CycleGridAdapter adapterForCustom;
    private AdapterView.OnItemClickListener onItemClickListener = new CycleItemClickListener(this);

    AddCustomCycleLayout toolsView;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed runnables run on that thread.
     */
    Handler handler = new Handler();
    Runnable runnableChangeMargin = new ChangeMarginRunnable(this);

    Runnable runnableSmoothGridView = new SmoothGridRunnable(this);

    @Override
    protected void onCreate(Bundle icicle) {
        // Logging is set up before super.onCreate so this screen's entry action is recorded even
        // if the rest of the setup fails.
        LogUtil.init();
        LogUtil.write(LogConstants.MODULE, LogConstants.TYPE_ACTION, ACTIVITY_FLAG);
        super.onCreate(icicle);
        // The views, theme, crash handler and data are set up only when isRestar() returns false;
        // otherwise the activity only runs super.onCreate.
        if (!isRestar()) {
            CrashHandler.register(this);

            BambooTradingService.currentContext = this;

            setContentView(R.layout.act_config_active_cycle);
            ThemeApplier.apply(this);

            TextView tvTitle = (TextView) findViewById(R.id.act_title);
            tvTitle.setText(R.string.setSelectActiveCycleTitle);

            actContent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            actContent.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
            ll_root = (LinearLayout) findViewById(R.id.ll_root);

            params = (LinearLayout.LayoutParams) ll_root.getLayoutParams();

            CustomButtonWithAnimationBg btnBack = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
            // Converts 10dp to pixels; at density 3 this gives 30 px of padding on each side of
            // the back icon.
            int padding = (int) (10 * LogUtil.displayMetrics.density);
            btnBack.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new BackClickListener3(this));
            // Theme 1 is the default and keeps the icon set up above; any other theme value swaps
            // in the light icon and another orange.
            int currentTheme = ThemePreference.getInt("theme",1);
            if (currentTheme != 1) {
                btnBack.updateIcon(R.drawable.ic_back_light);
                btnBack.setColorRes(R.color.color_orange_fc7f4d);
            }

            //初始化所需要的数据
            initData();

        }
    }


    /**
     * 初始化所需要的数据，1,读取常用周期，
     *  2,设置常用周期的选中状态，
     *  3,使用常用周期和查询到的选中状态更新布局
     *
     */
    private void initData() {
        // Any exception in this method is logged and swallowed, so the grid keeps whatever data it
        // had before.
        try {
            //1,读取当前常用周期
            dataTemp = (ArrayList<String>) AppConstants.activeCycles.clone();
            //1.1按系统的，自定义的排序下
            allActiviteCycle = new ArrayList<>();
            allCycle = new ArrayList<>();
            ArrayList<String> systemCycle = new ArrayList<>();
            ArrayList<String> customCycle = new ArrayList<>();
            // Splitting into two lists and appending them keeps each group's original relative
            // order, e.g. codes [240, 5, 7] become [5, 7, 240].
            for (String str : dataTemp) {
                // The second comma field is the numeric cycle code, and codes above 230 count as
                // custom. An entry with a non-numeric code is kept with the system entries.
                int code;
                try {
                    // An entry without a comma has no second field, so this throws
                    // ArrayIndexOutOfBoundsException, which only the outer catch handles and which
                    // ends the whole method.
                    code = Integer.parseInt(str.split(",")[1]);
                } catch (NumberFormatException nfe) {
                    systemCycle.add(str);
                    continue;
                }
                if (code > 230) {
                    customCycle.add(str);
                } else {
                    systemCycle.add(str);
                }
            }
            allActiviteCycle.addAll(systemCycle);
            allActiviteCycle.addAll(customCycle);

            //系统周期
            String[] systemPeriod = getResources().getStringArray(R.array.watch_kline_period_index);
            //读取所有的自定义周期，以|分隔
            String customCycleString = PreferenceStore.sharedPreferences.getString("customCycle", "");
            Collections.addAll(allCycle, systemPeriod);
            if (!customCycleString.isEmpty()) {
                String[] customCycles = customCycleString.split("\\|");
                Collections.addAll(allCycle, customCycles);
            }
            // The sentinel entry gives the grid one more cell; its code splits out as "-1", which
            // never exceeds 230, so onSaveData never stores it as a custom cycle.
            allCycle.add(",-1");
            //设置所有周期的选中状态，
            checkedArray = getCheckedArray(allActiviteCycle, allCycle);
            // On the first call the grid and adapter are created and wired to the click and delete
            // listeners; later calls, for example after onActivityResult, only give the existing
            // adapter new data.
            if (adapterForCustom == null || gridView == null) {
                gridView = (GridView) findViewById(R.id.gridViewForCustom);

                adapterForCustom = new CycleGridAdapter(this, this, allCycle, checkedArray);
                // 填充到界面上
                gridView.setAdapter(adapterForCustom);
                gridView.setOnItemClickListener(onItemClickListener);
                adapterForCustom.setDeleteListener(this.delCustomCycleItemListener);

            } else {
                // The checked flags are set before the data so that the two lists agree when the
                // adapter rebinds.
                adapterForCustom.setCheckedArray(checkedArray);
                adapterForCustom.setData(allCycle);
            }
        } catch(Exception e) {
            LogUtil.writeError(ACTIVITY_FLAG + "_初始化数据错误:", e, false);
        }
    }

    //查找哪些条目是选中的,使用Map 用空间换时间。
    public ArrayList<Boolean> getCheckedArray(ArrayList<String> active, ArrayList<String> current) {
        ArrayList<Boolean> checkedArray;
        try {
            checkedArray = new ArrayList<Boolean>();
            Map<String,String> map = new HashMap<>();
            for (String itemTemp:active) {
                // Only the code is compared, so two entries with the same code but different
                // labels still match; duplicate codes just overwrite one map key.
                map.put(itemTemp.split(",")[1], itemTemp.split(",")[1]);
            }
            for (int i = 0; i<current.size(); i++) {
                //长度是一样的。
                if (map.containsKey(current.get(i).split(",")[1])) {
                    checkedArray.add(true);
                } else {
                    checkedArray.add(false);
                }
            }
        } catch (Exception e) {
            LogUtil.writeError(ACTIVITY_FLAG + "_查找选中的常用周期位置错误", e, false);
            // On failure the returned list is empty: the constructor argument only sets its
            // capacity, not its size.
            checkedArray = new ArrayList<>(current.size());
        }
        return  checkedArray;
    }

    /**
     * 保存数据
     */
    protected void onSaveData() {
        try {
            if (PreferenceStore.sharedPreferences != null) {
                SharedPreferences.Editor editor = PreferenceStore.sharedPreferences.edit();
                // 需要保存的常用周期
                StringBuilder sb = new StringBuilder();
                for (String string : dataTemp) {
                    // Each entry is followed by "|", so ["a,5", "b,240"] becomes "a,5|b,240|";
                    // split drops the trailing empty piece and yields two entries again.
                    sb.append(string).append("|");
                }
                //先将sb转化成String,判断是否是空，如果是空就不添加活跃周期。
                String result = sb.toString();
                // No selected cycles gives an empty string, so the in-memory list is left empty
                // and an empty "activeCycle" is stored.
                if (result.equals("")) {
                    AppConstants.activeCycles.clear();
                } else {
                    AppConstants.activeCycles.clear();
                    Collections.addAll(AppConstants.activeCycles, result.split("\\|"));
                }
                editor.remove("activeCycle");
                editor.putString("activeCycle", result);
                //保存所有的自定义的周期
                editor.remove("customCycle");
                StringBuilder allCustomCycle = new StringBuilder();
                for (String string : allCycle) {
                    // The code must be numeric; a non-numeric code throws here before apply, and
                    // the catch below skips the preference write.
                    if (Integer.parseInt(string.split(",")[1]) > 230) {
                        allCustomCycle.append(string + "|");
                    }
                }
                editor.putString("customCycle", allCustomCycle.toString());
                // apply writes asynchronously, so the in-memory list updated above is what other
                // screens see right away.
                editor.apply();
            }
        } catch(Exception e) {
            LogUtil.writeError(ACTIVITY_FLAG + "_保存数据错误", e, false);
        }
    }
    /**
     * 返回时处理的情况，区分隐藏输入法和返回。
     */
    final void clickKeyBackOrKeyDown() {
        // The back action first closes the guide popup, then either closes the input popup alone
        // or saves and leaves the screen.
        dismissMiniGuidePopup();
        if (inputPopup != null && inputPopup.isShowing()) {
            dismissInputMethod();
        } else {
            //输入法未显示时才执行返回。
            onSaveData();

            try {
					/*
					通过读取当前K线使用的K线周期，和读取最新保存的常用周期数据对比，
					查看是否被删除。
					 */
                if (PreferenceStore.sharedPreferences != null) {
                    // The stored default K-line cycle code, 6 when none is set, as a string for
                    // comparison with the codes in the saved list.
                    String klineTs = String.valueOf(PreferenceStore.sharedPreferences.getInt("klineDefaultCycle", 6));
                    // The loop runs one step past the end: a match breaks early, and reaching i ==
                    // size means no active entry has the default code.
                    for (int i = 0; i <= AppConstants.activeCycles.size(); i++) {
                        //i=active.size,则所有的常用周期数据都比较过了，没有相等的，则将默认的周期修改成第一个常用周期
                        if (i == AppConstants.activeCycles.size()) {
                            //如果遍历完最新的常用周期数据，没有数据相等，将默认周期修改成常用周期的第一个
                            if (i != 0) {
                                // Only an empty active list leaves the default unchanged. For
                                // example, a default of 6 with active codes [5, 240] matches
                                // nothing, so the default becomes 5.
                                if (AppConstants.activeCycles.get(0).split(",").length > 1) {
                                    int defaultCycle = Integer.valueOf(AppConstants.activeCycles.get(0).split(",")[1]);
                                    SharedPreferences.Editor editor = PreferenceStore.sharedPreferences.edit();
                                    editor.putInt("klineDefaultCycle", defaultCycle);
                                    editor.apply();
                                    setResult(4);
                                }
                            }
                        } else {
                            //避免数组越界
                            if (AppConstants.activeCycles.get(i).split(",").length > 1) {
                                String klineTsTemp = AppConstants.activeCycles.get(i).split(",")[1];
                                if (klineTs.equals(klineTsTemp)) {
                                    break;
                                }
                            }
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("dataChanged", true);
                // This always replaces any earlier setResult call, so the caller gets code 4 with
                // dataChanged = true whether or not the default changed.
                setResult(4, intent);
                finish();
                // The exit animation is started after finish so that it replaces the default
                // transition.
                animationActivityGoBack();
            } catch(Exception e) {
                LogUtil.writeError(ACTIVITY_FLAG + "_点击返回处理错误", e, false);
            }
        }
    }


    /**
     * 读取用户的常用周期的偏好设置信息
     * @param act
     * @param originalCycles 全部系统周期
     */
    public static void readActiveCycles(Activity act, String[] originalCycles) {
        if (PreferenceStore.sharedPreferences!= null) {
            try {
                //获取Editor对象
                SharedPreferences.Editor editor = PreferenceStore.sharedPreferences.edit();
                StringBuffer allStringBuffer = new StringBuffer();

                // 取得相应的值，如果没有该值，说明还未写入，用空字符串作为默认值
                String activeCycles = PreferenceStore.sharedPreferences.getString("activeCycle", "");
                //当前的K线默认周期
                int currentTs = PreferenceStore.sharedPreferences.getInt("klineDefaultCycle", 6);

                // 如果存放的数据为空，把常用周期的偏好设置默认为所有支持的周期
                if (activeCycles.isEmpty()) {
                    //如果读取数据为空，将全部的常用周期赋值到偏好设置中。
                    for (int i = 0; i < originalCycles.length; i++) {
                        // Joins with "|" between elements only, so ["a","b"] becomes "a|b" with no
                        // trailing separator.
                        if (i == 0) {
                            allStringBuffer.append(originalCycles[i]);
                        } else {
                            allStringBuffer.append("|" + originalCycles[i]);
                        }
                    }
                    editor.putString("activeCycle", allStringBuffer.toString());
                    //清空之前的占用的内存。
                    AppConstants.activeCycles.clear();
                    Collections.addAll(AppConstants.activeCycles, allStringBuffer.toString().split("\\|"));
                    LogUtil.write(LogConstants.MODULE, LogConstants.TYPE_INFO, "读取常用周期，常用周期个数为0，设置常用周期为全部系统周期");
                } else {
                    //下面代码是为了兼容之前的字符长周期。字符转数字
                    AppConstants.activeCycles.clear();
                    String[] allCycles = activeCycles.split("\\|");
                    for (String tempCycle: allCycles) {
                        // Entries with more than three fields and a second field above 18 are
                        // taken as the older form: type, period, value and a unit word. The length
                        // check runs first, so shorter entries are never parsed here.
                        if (tempCycle.split(",").length > 3 && Integer.parseInt(tempCycle.split(",")[1]) > 18) {
                            String KLType = tempCycle.split(",")[0];
                            String period = tempCycle.split(",")[1];
                            String ktValue = tempCycle.split(",")[2];
                            String ktStatus = tempCycle.split(",")[3];
                            //将周期单位转化成对应的数字类型
                            String code = "";
                            // The unit word picks a two-digit prefix that goes in front of the
                            // value; a unit not listed leaves code empty, so that entry is
                            // dropped.
                            switch (ktStatus) {
                                case "分钟": {
                                    code = "23";
                                    break;
                                }
                                case "小时":{
                                    code = "24";
                                    break;
                                }
                                case "日": {
                                    code = "25";
                                    break;
                                }
                                case "月": {
                                    code = "27";
                                    break;
                                }
                                case "年": {
                                    code = "28";
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(code)) {
                                //转化完成。
                                String itemCycle = KLType + "," + code + ktValue;
                                allStringBuffer.append("|").append(itemCycle);
                                AppConstants.activeCycles.add(itemCycle);
                                // When the stored default K-line cycle was this entry's old
                                // period, the default is moved to the new numeric code.
                                if (currentTs == Integer.parseInt(period)) {
                                    editor.putInt("klineDefaultCycle", Integer.parseInt(code + ktValue));
                                }
                            }
                        } else {
                            // Entries not in the older form are kept unchanged.
                            AppConstants.activeCycles.add(tempCycle);
                        }
                    }
                    if (!TextUtils.isEmpty(allStringBuffer.toString())) {
                        // Each converted entry was added with a leading "|", so the first
                        // character is removed; "customCycle" then holds only the converted
                        // entries and replaces its earlier value.
                        String newStr = allStringBuffer.toString().substring(1);
                        editor.remove("customCycle");
                        editor.putString("customCycle", newStr);
                    }
                    LogUtil.write(LogConstants.MODULE, LogConstants.TYPE_INFO, "读取常用周期，常用周期为：" + activeCycles);
                }
                // Only the default-cycle and custom-cycle changes are written; converted entries
                // reach "activeCycle" only when onSaveData later writes dataTemp.
                editor.apply();
            } catch (Exception cee) {
                // Any parse failure resets the in-memory list to all system cycles, and the
                // pending editor changes are never applied.
                AppConstants.activeCycles.clear();
                Collections.addAll(AppConstants.activeCycles, originalCycles);
                LogUtil.writeError("读取常用周期错误，设置常用周期为全部系统周期", cee, false);
            }
        }


    }

    /**
     * 获得常用周期的使用状态
     * 返回是否开启固定在下方，以及保存的常用周期
     */
    public static String getCycycUseState() {
        // Builds a text summary of the "isActiveCycleOpen" flag and the stored "activeCycle"
        // string; only the true branch puts a comma between the two.
        String cycycUseState = "";

        //isActiveCycleOpen是否为true
        if (PreferenceStore.sharedPreferences != null
                && PreferenceStore.sharedPreferences.getBoolean("isActiveCycleOpen", false) == true) {
            cycycUseState += "是否开启固定在下方true,";
            cycycUseState += PreferenceStore.sharedPreferences.getString("activeCycle", "");
        } else {
            cycycUseState += "是否开启固定在下方false";
            if (PreferenceStore.sharedPreferences != null) {
                cycycUseState +=PreferenceStore.sharedPreferences.getString("activeCycle", "");
            }
        }


        return cycycUseState;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Request code 3 returns a dataChanged flag; when it is true the grid is rebuilt from
            // the current in-memory active cycles.
            case 3:
                boolean dataChanged = intent.getBooleanExtra("dataChanged", false);
                if (dataChanged) {
                    //有更新，重新加载常用周期的数据。
                    initData();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and true is returned, so the default back handling does not finish
        // the activity; clickKeyBackOrKeyDown decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击手机的返回键
            clickKeyBackOrKeyDown();
            LogUtil.init();
            LogUtil.write(LogConstants.MODULE, LogConstants.TYPE_ACTION, ACTIVITY_FLAG + "_HB");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this screen as the service's current context each time it returns to the
        // foreground.
        BambooTradingService.currentContext = this;
    }
    /**
     * 显示输入法的popup
     * @param position
     * @param layoutId
     * @param parent
     * @param textView
     */
    final void showInputMethod(View position, int layoutId, View parent, InputListener textView) {
        // The popup and its tools view are built once and reused; only the first call sets the
        // background, animation, dismiss listener and tools listener.
        if (inputPopup == null) {
            //创建toolsView
            View view = getLayoutInflater().inflate(R.layout.layout_input, null);
            inputPopup = new InputMethodPopup(position, this, view, LogUtil.displayMetrics, 0, 0, layoutId);
            inputPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
            inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            inputPopup.setOnDismissListener(new InputPopupDismissListener2(this, Objects.requireNonNull(inputPopup)));
            toolsView = (AddCustomCycleLayout) inputPopup.getToolsView();

            toolsView.setListener(new AddCycleLayoutListener(this));
        }
        // Every call shows the popup and posts the margin change after 250 ms, presumably so the
        // popup is on screen before the margins are adjusted.
        inputPopup.show(layoutId, position, parent, null, textView);
        //延迟调整布局边距
        handler.postDelayed(runnableChangeMargin, 250);
    }

    /**
     * 隐藏输入法
     */
    final void dismissInputMethod() {
        try {
            if (inputPopup != null && inputPopup.isShowing()) {
                inputPopup.dismiss();
            }
        } catch (Exception eee) {
            LogUtil.writeError("dismissInputMethod隐藏输入法出错：", eee, false);
        }
    }


    /**
     * 显示自定义提示
     * @param msg
     * @param duration
     */
    public void showMyCusttomToast(String msg, int duration) {
        TradeUtils.showMinMessage(0, this, msg, duration, 0);
    }

    /**
     * 窗口获得焦点时，首次显示添加自定义周期的提示
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on each focus gain, but showNickNameLoginPopup shows the guide only until its
        // preference flag has been cleared.
        if (hasFocus) {
            showNickNameLoginPopup();
        }
    }
    private void showNickNameLoginPopup() {
        // The flag defaults to true, so the guide appears the first time and is cleared as soon as
        // it is built.
        if (PreferenceStore.sharedPreferences.getBoolean("isFirstShowAddCustomCyclePopup", true)) {
            //miniGuidePopup
            MiniGuidePopupBuilder popupBuilder = new MiniGuidePopupBuilder(this, null);
            int drawableId = ThemePreference.getInt("theme",1) == 1
                    ? R.drawable.ic_prompt_red_up_2
                    : R.drawable.ic_prompt_red_up_2_light;
            //提示显示的y坐标
            int height = (int) (200 * LogUtil.displayMetrics.density + 42 * LogUtil.displayMetrics.density
                    + AppConstants.extraOffset - 8 * LogUtil.displayMetrics.density);
            popupBuilder.setContent("添加自定义周期", actContent, "isShowAddCustomCyclePopup", LogUtil.displayMetrics.widthPixels/8-10, height,
                    drawableId, false, Gravity.RIGHT
                            | Gravity.TOP);
            miniGuidePopup = popupBuilder.build();
            SharedPreferences.Editor editor = PreferenceStore.sharedPreferences.edit();
            editor.putBoolean("isFirstShowAddCustomCyclePopup", false);
            editor.apply();
        }
    }
    private void dismissMiniGuidePopup() {
        // Safe to call when no guide was built or it is already hidden.
        if (miniGuidePopup != null && miniGuidePopup.isShowing()) {
            miniGuidePopup.dismiss();
        }
    }
}
