/*
 * Fragment where the user picks a bill-analysis date range, either one of four text tabs or
 * specified start and end date views, and then generates a report. It takes the shared
 * TransactionsAnalysisBillUtil instance and registers itself as that util's ProgressListener. The
 * util then drives it through onProgress, onFinish and onError, which update a progress dialog,
 * push a report fragment, or show an error dialog. Helper listeners created in onViewCreated call
 * back into package-visible fields and methods such as datePicker, selectedTabIndex and
 * showDatePicker. Theme changes recolour icons and tabs and discard the cached picker and dialog
 * so they are rebuilt.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.BillTemplateReader;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.view.picker.builder.TimePickerBuilder;
import com.dorrazo.bamboo.screen.view.picker.view.TimePicker;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import c.h.c.c.bridge.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TransactionsAnalysisSelectDateFragment extends BaseFragment implements TransactionsAnalysisBillUtil.ProgressListener {
    /**
     * Built lazily by showDatePicker and reused on later calls; refreshTheme nulls it so the next
     * call builds one with the current theme colours.
     */
    TimePicker datePicker;
    TextView firstDateView, secondDateView;
    private ViewGroup rootView2;
    LinearLayout titleRightLayout;
    CustomButtonWithAnimationBg titleRightButton;
    CustomButtonWithAnimationBg titleLeftButton;
    private CustomDepthDialog progressDialog;
    private ProgressBar progressBar;
    private TextView progressPercentView;

    /**
     * Shared util instance; onDetach calls exitAnalysisPage and nulls it, after which
     * onHiddenChanged skips it.
     */
    TransactionsAnalysisBillUtil billUtil;
    private ArrayList<TextView> tabViews;
    /**
     * Index into tabViews of the highlighted tab: 0 to 3 for the four text items, 4 and 5 for the
     * first and second date views. onFinish treats 4 specially and otherwise sends the index as
     * the report type.
     */
    int selectedTabIndex = 0;
    /**
     * Filled by applyThemeColors from the theme preference and used by refreshTheme to colour the
     * tabs.
     */
    int selectedTextColor;
    int unselectedTextColor;
    /**
     * Comma-separated values read by onFinish when tab 4 is selected; the third field is the
     * report type and the optional fourth is the save flag.
     */
    private String typeParams;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the dialog reference and tells the shared util the analysis page is left; billUtil
        // is nulled so the null checks elsewhere skip it.
        this.progressDialog = null;
        if(null != billUtil) {
            billUtil.exitAnalysisPage();
            billUtil = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AppLogger.logOperate("Command|TransactionsAnalysisSelectDateFragment 返回此界面");
            // On becoming visible again, for example after returning from the report, the fragment
            // reattaches itself as listener and re-registers the event bus that onFinish
            // unregistered before opening the report.
            if(null != billUtil) {
                billUtil.setListener(this);
            }
            if (null != billUtil) {
                billUtil.registerEventBus();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showHistoryReportTip();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView titleView = (TextView) view.findViewById(R.id.act_title);
        titleView.setText(R.string.bill_analysis_select_date);
        View titleLayout = view.findViewById(R.id.title);
        titleLayout.setVisibility(View.VISIBLE);

        // Gets the shared util, initializes it and makes this fragment the receiver of its
        // progress callbacks.
        billUtil = TransactionsAnalysisBillUtil.getInstance(getContext());
        billUtil.initialize();
        billUtil.setListener(this);

        titleLeftButton = (CustomButtonWithAnimationBg) view.findViewById(R.id.act_title_left_btn);
        // 10 dp converted to pixels and used for all four paddings of both title icons; at density
        // 3.0 that is 30 px.
        int paddingSize = (int) (DeviceInfo2.displayMetrics.density * 10);
        titleLeftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, paddingSize, paddingSize, paddingSize, paddingSize, new BackClickListener(this));
       
        titleRightLayout = (LinearLayout) view.findViewById(R.id.act_title_right_btn_1_layout);
        titleRightLayout.setVisibility(View.VISIBLE);
        titleRightButton = (CustomButtonWithAnimationBg) view.findViewById(R.id.act_title_right_btn_1);
        titleRightButton.setupIcon(true, R.drawable.ic_history_report, R.color.color_orange, paddingSize, paddingSize, paddingSize, paddingSize, new HistoryClickListener(this));

        // 应用当前主题到图标和颜色
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            titleLeftButton.updateIcon(R.drawable.ic_back_light);
            titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
            titleRightButton.updateIcon(R.drawable.ic_history_report_light);
            titleRightButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        // Loads the tab colours for the current theme before the tab listeners are attached below.
        applyThemeColors();
        RelativeLayout reportButton = (RelativeLayout) view.findViewById(R.id.btn_upload);
        reportButton.setOnClickListener(new GenerateReportClickListener(this));

        rootView2 = (ViewGroup) view.findViewById(R.id.rootView);
        // The add order defines the indexes that selectedTabIndex refers to: item1 to item4 take 0
        // to 3, and firstDateView and secondDateView take 4 and 5.
        tabViews = new ArrayList<>();
        TextView item1,item2,item3,item4;
        item1 = (TextView) view.findViewById(R.id.item_text1);
        item2 = (TextView) view.findViewById(R.id.item_text2);
        item3 = (TextView) view.findViewById(R.id.item_text3);
        item4 = (TextView) view.findViewById(R.id.item_text4);
        firstDateView = (TextView) view.findViewById(R.id.date_first);
        secondDateView = (TextView) view.findViewById(R.id.date_second);
        tabViews.add(item1);
        tabViews.add(item2);
        tabViews.add(item3);
        tabViews.add(item4);
        tabViews.add(firstDateView);
        tabViews.add(secondDateView);
        // Both date views start at today's date as yyyy-MM-dd; split gives year, month and day,
        // and the month and day pieces build the first tab's label as today (MM month DD day) from
        // string resources.
        String currentTime = DateUtils.formatMillis(System.currentTimeMillis(),"yyyy-MM-dd");
        firstDateView.setText(currentTime);
        secondDateView.setText(currentTime);
        String[] split = currentTime.split("-");
        String today = getString(R.string.str_today) + " (" + split[1] + getString(R.string.month) + split[2] + getString(R.string.day) + ")";
        item1.setText(today);
        // Every tab listener receives this fragment and the same four item views in the same
        // order, with item4 first.
        firstDateView.setOnClickListener(new SpecifiedStartClickListener(this, item4, item1, item2, item3));
        secondDateView.setOnClickListener(new SpecifiedEndClickListener(this, item4, item1, item2, item3));
        item1.setOnClickListener(new TodayClickListener(this, item4, item1, item2, item3));
        item2.setOnClickListener(new LastWeekClickListener(this, item4, item1, item2, item3));
        item3.setOnClickListener(new LastMonthClickListener(this, item4, item1, item2, item3));
    }

    /**
     * Shows the progress dialog, building it on the first call and reusing it afterwards. Every
     * call resets the bar to 0 of progressSize and the label to 0%, which onProgress then
     * advances.
     */
    final void showProgressDialog(int progressSize) {
        int progressDialogStyle =  ThemePrefs.getIntValue("theme", 1) != 1 ?
                R.drawable.ic_transactions_analysis_select_date_pop_light : R.drawable.ic_transactions_analysis_select_date_pop;
        // The dialog, bar and percent views are created together only when progressDialog is null.
        // refreshTheme and onDetach null it, so the next call rebuilds it with the current theme
        // background.
        if (this.progressDialog == null) {
            View progressView = this.getLayoutInflater().inflate(R.layout.layout_transaction_analysis_progress, (ViewGroup)null);
            this.progressBar = (ProgressBar)progressView.findViewById(R.id.progressBar);
            this.progressPercentView = (TextView)progressView.findViewById(R.id.progressPercent);
            this.progressDialog = new CustomDepthDialog(this.getActivity(), progressView, null, this.getString(R.string.progress_bar_title), progressDialogStyle);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setFullWidth(false);
            this.progressDialog.showRightButton = true;
            this.progressDialog.showWithDepth();
            this.progressDialog.setOnDismissListener(new PanelDismissListener(this));
        }

        this.progressBar.setMax(progressSize);
        this.progressBar.setProgress(0);
        this.progressPercentView.setText("0%");
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.progressDialog.showWithDepth();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window is full width and as tall as its
        // content.
        this.progressDialog.getWindow().setLayout(-1, -2);
        View rootDialogLayout = this.progressDialog.findViewById(R.id.rootDialogLayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rootDialogLayout.getLayoutParams();
        // The top margin places the dialog 120 dp above the vertical middle of the screen, and the
        // side margins use '\n', char value 10, as 10 dp. Example: with 1920 px height and density
        // 3.0, the top margin is 960 - 360 = 600 px and each side margin is 30 px.
        int i = metrics.heightPixels / 2;
        float density = metrics.density;
        float top = 120;
        layoutParams.setMargins((int)('\n' * density), (int)((float)i - top * density), (int)('\n' * density), 0);
        rootDialogLayout.setLayoutParams(layoutParams);
        // 48 is Gravity.TOP, so the top margin is measured from the top edge of the screen.
        this.progressDialog.getWindow().setGravity(48);
        this.progressDialog.setDimAmount(0.8F);
    }

    private void applyThemeColors() {
        // Theme value 1, also the default when the preference is unset, selects one colour pair;
        // any other value selects the alternate pair that matches the light icons.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            selectedTextColor = getResources().getColor(R.color.color_orange_fc7f4d);
            unselectedTextColor = getResources().getColor(R.color.color_dark_414141);
        } else {
            selectedTextColor = getResources().getColor(R.color.color_orange);
            unselectedTextColor = getResources().getColor(R.color.color_white_f0f0f0);
        }
    }

    // 按当前主题刷新图标与颜色
    public void refreshTheme() {
        applyThemeColors();
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            titleLeftButton.updateIcon(R.drawable.ic_back_light);
            titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
            titleRightButton.updateIcon(R.drawable.ic_history_report_light);
            titleRightButton.setColorRes(R.color.color_orange_fc7f4d);
        } else {
            titleLeftButton.updateIcon(R.drawable.ic_back);
            titleLeftButton.setColorRes(R.color.color_orange);
            titleRightButton.updateIcon(R.drawable.ic_history_report);
            titleRightButton.setColorRes(R.color.color_orange);
        }
        // 刷新tab文字颜色
        if (tabViews != null && tabViews.size() > 0) {
            // Recolours every tab with the unselected colour, except the one at selectedTabIndex,
            // which gets the selected colour.
            for (int i = 0; i < tabViews.size(); i++) {
                TextView textView = tabViews.get(i);
                if (i == selectedTabIndex) {
                    textView.setTextColor(selectedTextColor);
                } else {
                    textView.setTextColor(unselectedTextColor);
                }
            }
        }
        // 关闭日期选择器与进度弹窗
        if (datePicker != null) {
            // The cached picker and dialog keep the colours they were built with, so they are
            // closed and dropped; showDatePicker and showProgressDialog build new ones on next
            // use.
            datePicker.dismiss();
            datePicker = null;
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public void showHistoryReportTip(){
        // Runs on every resume, but PromptConfig decides whether the history-report prompt is due.
        // Posting to the title button's view defers the bubble to a later pass of the UI loop, and
        // the bubble drawable follows the theme.
        if (PromptConfig.shouldShowPrompt("HistoryReport"))  {
            int bubbleRes = ThemePrefs.getIntValue("theme", 1) == 1 ?
                    R.drawable.ic_prompt_red_up_2 : R.drawable.ic_prompt_red_up_2_light;
            PopupManager manager = new PopupManager(getActivity(), null);
            View root = this.rootView.findViewById(R.id.act_title_right_btn_1);
            root.post(new ShowHistoryReportRunnable(this, manager, bubbleRes));
        }
    }

    @Override
    public void onFinish(final int flag) {
        AppUtils.logInfoConcat("进度完成监听：flag = ", flag, "Trade", "Analysis");
        if(flag == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("start", billUtil.getStartDate());
            bundle.putString("end", billUtil.getEndDate());
            // With tab 4 and parameters present, "a,b,3,1" gives type 3 and isSave 1, and "a,b,3"
            // gives type 3 and isSave -1. With two or fewer fields, both keys are left out, and a
            // non-numeric field throws NumberFormatException. Every other case, including tab 4
            // with empty typeParams, sends the tab index as type and isSave 0.
            if(4 == selectedTabIndex && !TextUtils.isEmpty(typeParams)) {
                String[] split = typeParams.split(",");
                if(split.length > 2) {
                    bundle.putInt("type", Integer.parseInt(split[2]));
                    if(split.length >= 4) {
                        bundle.putInt("isSave", Integer.parseInt(split[3]));
                    } else{
                        bundle.putInt("isSave", -1);
                    }
                }
            } else{
                bundle.putInt("type", selectedTabIndex);
                bundle.putInt("isSave", 0);
            }
            bundle.putLongArray("dates", billUtil.getRequestDateArray());
            // thirdDate carries the util's error message when one exists, otherwise the file name.
            bundle.putString("thirdDate", TextUtils.isEmpty(billUtil.getErrorMessage()) ? billUtil.getFileName() : billUtil.getErrorMessage());
            bundle.putString("reportFileName", billUtil.getReportName());
            FunctionInfo fi = null;
            // If building the FunctionInfo throws, fi stays null and is still passed on.
            try {
                fi = AppUtils.createFunctionInfo("report", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyFragmentInteraction(FunAction.ACTION_OPEN_ADDTOSTACK, fi, null);
            billUtil.unregisterEventBus();
        } else if(flag == 1){
            ((BaseActivity)getActivity()).showMyCusttomToast(getString(R.string.delete_bill_finish), 2000);
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Opens the picker at defaultDate, parsed as yyyy-MM-dd and held in a GMT+08:00 calendar. The
     * first call builds the picker, and later calls only move it to the new date. The local
     * selectedTextColor shadows the field and colours only the picker's centre text.
     */
    void showDatePicker(String defaultDate) {
        int dialogBackgroundColor;
        int selectedTextColor;
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            dialogBackgroundColor = getResources().getColor(R.color.color_dark_303030);
            selectedTextColor =  getResources().getColor(R.color.color_white_f5f5f5);
        } else{
            dialogBackgroundColor = getResources().getColor(R.color.color_dark_202020);
            selectedTextColor =  getResources().getColor(R.color.color_white_eaeaea);
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        selectedDate.setTime(new Date(DateUtils.parseMillis(defaultDate, "yyyy-MM-dd")));

        if (this.datePicker == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            startDate.set(1970, 0, 1);
            // endDate is left at the current time from getInstance, so the selectable range ends
            // at the moment the picker is first built.
            Calendar endDate = Calendar.getInstance();
            endDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            TimePickerBuilder builder = new TimePickerBuilder(this.getContext(), new DatePickedListener(this));
            builder.setDateChangedListener(new DateChangedListener(this));
            builder.setLayoutRes(R.layout.pickerview_custom_time, new FinishButtonBinder(this));
            // Only the year, month and day columns are shown; the labels add suffixes to year and
            // month and leave day unlabelled.
            builder.setType(new boolean[]{true, true, true, false, false, false});
            builder.setLabel("年", "月", "", "", "", "");
            builder.setTextSize(22);
            // The picker is placed inside this fragment's rootView2 container.
            builder.setDecorView(this.rootView2);
            builder.setDate(selectedDate);
            builder.setRangeDate(startDate, endDate);
            builder.setCancelable(true);

            // The custom layout has no title bar, submit or cancel button to colour.
            builder.setTextColorCenter(selectedTextColor);
            builder.setBgColor(dialogBackgroundColor);
            this.datePicker = builder.build();
            this.datePicker.setResultCallback(new ItemChangedListener(this));
        } else{
            // A reused picker only changes its selected date; its colours remain those from build
            // time, which is why refreshTheme discards it.
            this.datePicker.setDate(selectedDate);
        }
        this.datePicker.show();
        AppLogger.enqueueLog("Trade", "Analysis", "弹出时间选择器，默认时间："+defaultDate);
    }

    @Override
    public void onProgress(int currentNum, int totalNum, int flag) {
        AppUtils.appendAndLog(AppUtils.concatFiveParts("账单解析进度监听：current = ", currentNum,
                "  total = ", totalNum, "  flag = "), flag, "Trade", "Analysis");
        if(null == progressPercentView || null == progressBar) {
            return;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            progressBar.incrementProgressBy(1);
            final int percent = currentNum*100 / totalNum;
            progressPercentView.setText(percent + "%");
        }
    }

    @Override
    public void onError(Exception exception) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        View messageView = this.getLayoutInflater().inflate(R.layout.layout_custom_dialog_depth_message, (ViewGroup)null);
        // The cast assumes the inflated layout's root is itself a TextView.
        TextView messageTextView = (TextView) messageView;

        if(exception instanceof BillTemplateReader.NoBillTemplateException) {
            AppLogger.enqueueLog("Trade", "Analysis", "账单解析失败：没有相应解析模板！");
            messageTextView.setText(getString(R.string.analysis_error_one));
        } else if(exception instanceof TransactionsAnalysisBillUtil.NoHistoryReportException){
            AppLogger.enqueueLog("Trade", "Analysis", "历史报告打开失败：没有找到文件！");
            messageTextView.setText(getString(R.string.analysis_error_thr));
        } else{
            AppLogger.enqueueLog("Trade", "Analysis", "账单解析失败：账单解析错误！");
            messageTextView.setText(getString(R.string.analysis_error_two));
        }
        CustomDepthDialog customDepthDialog = new CustomDepthDialog(this.getActivity(), messageTextView, null, getString(R.string.custom_dialog_commontitle), 1);
        customDepthDialog.show();
    }

    @Override
    public boolean isReady(){
        return false;
    }
}
