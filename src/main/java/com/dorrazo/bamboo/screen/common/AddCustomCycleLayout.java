/*
 * Lets the user define extra chart cycles. On inflation it reads the system periods from a string
 * array and the saved custom cycles from the "customCycle" preference, then inflates the number
 * input, the unit toggle and the add button. Pressing add runs addCustomCycle, which checks the
 * number against the selected unit's range and rejects duplicates of system or already added
 * cycles. It then appends a "display,key" entry to the in-memory list and passes the same string
 * to the listener set through setAddListener. removeCustomCycle keeps that list in step when a
 * cycle is deleted elsewhere.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @Description (自定义周期的)View
 */
public class AddCustomCycleLayout extends ColorLinearLayout {

    InputUseTextView customCycleInput; //用户输入的自定义周期数值
    private ToggleButton cycleToggle; //自定义周期单位的选择按钮
    private ColorTextView addButton; //添加自定义周期进列表的按钮

    private String[] periodIndexes;//通过XML获取的系统周期列表
    /**
     * Each entry has the form "display,key", for example the number, the unit name, a comma and
     * then "235". addCustomCycle and removeCustomCycle compare only the part after the first
     * comma.
     */
    private ArrayList<String> customCycles;//用户添加的自定义周期列表

    private final LayoutInflater inflater;

    /**
     * Set at most once through setListener; CycleListener declares no methods.
     */
    CycleListener listener; //自定义周期的回调

    //添加自定义周期的回调
    private OnCycleAddedListener addListener;
    private Context context;

    /**
     * The inflater is fetched here because onFinishInflate needs it to inflate the child layout;
     * the context is kept for the toasts shown by addCustomCycle.
     */
    public AddCustomCycleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        try {
            // Each system entry is comma-separated, and addCustomCycle compares only its first
            // field.
            periodIndexes = getResources().getStringArray(R.array.watch_kline_period_index);

            // The list is created before the preference is read, so it stays empty when prefs are
            // not ready or the saved string is empty. An exception while loading is logged, and
            // view setup below still runs.
            customCycles = new ArrayList<>();

            if (AppUtils.isPrefsReady()) {
                String ccpx = AppUtils.getPrefString("customCycle", "");
                if (!ccpx.isEmpty()) {
                    //已保存的自定义周期以"|"分隔
                    String[] ccs = ccpx.split("\\|");
                    for (String cc : ccs) {
                        customCycles.add(cc);
                    }
                }
            }

        } catch (Exception e) {
            AppLogger.logException("初始化自定义周期数据错误", e, false);
        }

        /** 获取到关联进来的layout的View对象 */
        View view = inflater.inflate(R.layout.layout_add_custom_cycle, (ViewGroup) this.findViewById(R.id.add_custom_cycle));
        customCycleInput = (InputUseTextView) view.findViewById(R.id.text_custom_cycle);
        cycleToggle = (ToggleButton) view.findViewById(R.id.text_btn_change_cycle);
        addButton = (ColorTextView) view.findViewById(R.id.text_btn_add_cycle);

        customCycleInput.setMode(1);
        customCycleInput.setStep(1.0F);
        // addCustomCycle returns silently when the text is empty, so an empty field never shows an
        // error.
        customCycleInput.setAllowEmpty(true);//可以输入空

        addButton.setOnClickListener(addClickListener);

        int textColor;
        int arrowId;

        // Theme value 1, which is also the default when unset, selects the darker text colour and
        // the cycle toggle drawable; any other value uses the gray variant.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            textColor = getResources().getColor(R.color.color_dark_414141);
            arrowId = R.drawable.ic_togglebtn_bg_cycle;
        } else {
            textColor = getResources().getColor(R.color.color_dark_303030);
            arrowId = R.drawable.ic_togglebtn_bg_gray_light;
        }

        final String[] cycleNames = getResources().getStringArray(R.array.custom_cycle_list);
        // The toggle items come from custom_cycle_list, and addCustomCycle parses the selected
        // value as the unit code (23, 24, 25, 27 or 28).
        cycleToggle.setup(DeviceInfo2.displayMetrics, 2, arrowId, cycleNames, null, null);
        cycleToggle.setTextSizeAndColor(16.0F, textColor);
        cycleToggle.setSelectionListener(new CycleUnitChangeListener(this));

        /** 将文本设置提示信息 */
        customCycleInput.setHintFormat(MyApplication.getAppContext().getResources().getString(R.string.value_range) + "1-1440");
    }

    /**
     * One shared handler, in which only the add button id triggers addCustomCycle.
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_btn_add_cycle: {
                    addCustomCycle();
                    break;
                }
            }
        }
    };

    /**
     * _addCustomCycle
     */
    final void addCustomCycle() {
        // Builds two strings: a display text (number + unit name) and a key (unit code + number).
        // For example, unit 24 with input "4" gives key "244", and the stored entry is "4" plus
        // the hour name, a comma and "244".
        try {
            String unitValue = cycleToggle.getSelectedValue();
            String unitName = "";

            String customCycle = customCycleInput.getText().toString();
            if (customCycle.isEmpty()) {
                return;
            }

            // Non-numeric text throws here; the catch at the end logs it, and nothing is added.
            int cycle = Integer.parseInt(customCycle);

            //已经添加过的自定义周期以单位值加数值作为标识
            String countCycle = unitValue + customCycle;
            int unitInt = Integer.parseInt(unitValue);
            // Allowed ranges are minutes 1-1440, hours 1-24, days 1-1000, months 1-100 and years
            // 1-20; a value outside its range shows a toast and returns. A code not listed leaves
            // unitName empty and skips the range check.
            switch (unitInt) {
                case 23: {
                    unitName = getResources().getString(R.string.kLine_cycle_unit_minute);
                    if (cycle > 1440 || cycle == 0) {
                        showToast(MyApplication.getAppContext().getResources().getString(R.string.pleaseInput_1to1400_int), 2000, this.context);
                        return;
                    }
                    break;
                }
                case 24: {
                    unitName = getResources().getString(R.string.kLine_cycle_unit_hour);
                    if (cycle > 24 || cycle == 0) {
                        showToast(MyApplication.getAppContext().getResources().getString(R.string.pleaseInput_1to24_int), 2000, this.context);
                        return;
                    }
                    break;
                }
                case 25: {
                    unitName = getResources().getString(R.string.kLine_cycle_unit_day);
                    if (cycle > 1000 || cycle == 0) {
                        showToast(MyApplication.getAppContext().getResources().getString(R.string.pleaseInput_1to1000_int), 2000, this.context);
                        return;
                    }
                    break;
                }
                case 27: {
                    unitName = getResources().getString(R.string.kLine_cycle_unit_month);
                    if (cycle > 100 || cycle == 0) {
                        showToast(MyApplication.getAppContext().getResources().getString(R.string.pleaseInput_1to100_int), 2000, this.context);
                        return;
                    }
                    break;
                }
                case 28: {
                    unitName = getResources().getString(R.string.kLine_cycle_unit_year);
                    if (cycle > 20 || cycle == 0) {
                        showToast(MyApplication.getAppContext().getResources().getString(R.string.pleaseInput_1to20_int), 2000, this.context);
                        return;
                    }
                    break;
                }
            }

            //系统定义的周期
            for (String idc : periodIndexes) {
                String[] pps = idc.split(",");
                String period = pps[0];
                // A cycle is refused when its number plus unit name equals the first field of any
                // system period.
                if ((customCycle + unitName).equals(period)) {
                    showToast(MyApplication.getAppContext().getResources().getString(R.string.systemCycle_repetition_reset), 2000, this.context);
                    return;
                }
            }

            //已经添加过的自定义的周期
            for (int i = 0; i < customCycles.size(); i++) {
                String ppx = customCycles.get(i);
                String[] pps = ppx.split(",");
                String ccstr = pps[1];
                // Custom duplicates are found by key only, so the same number under two different
                // units is allowed.
                if (countCycle.equals(ccstr)) {
                    showToast(MyApplication.getAppContext().getResources().getString(R.string.added_sameCycle_reset), 2000, this.context);
                    return;
                }
            }

            //添加到本地的集合
            String ccpx = customCycle + unitName;
            // No preference is written here; only the in-memory list changes before the listener
            // is told.
            customCycles.add(ccpx + "," + countCycle);

            //通知添加自定义周期的回调
            addListener.onCycleAdded(ccpx + "," + countCycle);

            AppLogger.enqueueLog("Other", "Setting", "_addCustomCycle: " + customCycle + unitName + "," + countCycle);
        } catch (Exception e) {
            AppLogger.logException("处理添加自定义周期逻辑错误：", e, false);
        }
    }

    /**
     * 删除周期后，需要将本地的自定义周期集合更新
     *
     * @param reallyRemoved
     */
    public void removeCustomCycle(String reallyRemoved) {
        try {
            // Removes at most one entry, the first whose key equals reallyRemoved; an unknown key
            // leaves the list unchanged. An entry without a comma throws, which is logged and ends
            // the search.
            for (Iterator<String> iter = customCycles.iterator(); iter.hasNext(); ) {
                String ppx = iter.next();
                String ccstr = ppx.split(",")[1];
                if (reallyRemoved.equals(ccstr)) {
                    iter.remove();
                    break;
                }
            }
        } catch (Exception e) {
            AppLogger.logException("删除自定义周期后，更新自定义周期集合错误：", e, false);
        }
    }

    public View getInputView() {
        return customCycleInput;
    }

    /**
     * @param listener
     * @Description 设置自定义周期的回调接口对象，只设置一次
     */
    public void setListener(CycleListener listener) {
        // Once a listener is held, later calls are ignored.
        if (this.listener == null) this.listener = listener;
    }

    /**
     * 自定义周期的回调接口
     */
    public interface CycleListener {

    }

    /**
     * @param listener
     * @Description 设置自定义周期添加的回调接口的实现对象，只设置一次
     */
    public void setAddListener(OnCycleAddedListener listener) {
        // Once set, later calls are ignored; addCustomCycle calls this listener after each
        // accepted cycle.
        if (this.addListener == null) this.addListener = listener;
    }

    /**
     * 自定义周期添加的回调接口
     */
    public interface OnCycleAddedListener {
        void onCycleAdded(String customCycle);
    }


    public void showToast(String text, int ints, Context context) {
        try {
            // The toast always uses Toast.LENGTH_SHORT; a failure while creating or showing it is
            // printed, not rethrown.
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            //显示toast
            toast.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
