/*
 * Lists saved transaction-analysis reports and drives viewing, saving, deleting and regenerating
 * them through a shared TransactionsAnalysisBillUtil. Each report is a comma-separated string of
 * start date, end date, period type and an optional save flag. loadReportList fetches these
 * strings, SavedReportAdapter renders them as expandable rows, and every action method works on
 * the string held in reportConfig. The fragment registers itself as the bill util's progress
 * listener: onProgress fills a progress dialog, onFinish either opens the report screen (flag 0)
 * or starts a regeneration (flag 1), and onError closes the dialog and explains the failure.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.BillTemplateReader;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ListExpandItem;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import c.h.c.c.bridge.DateUtils;
import app.trade.login.TraderManager;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionsAnalysisHistoryReportFragment extends BaseFragment implements TransactionsAnalysisBillUtil.ProgressListener{
    /**
     * Config string of the report the action methods operate on. When it is empty,
     * toggleSaveReport does nothing and viewReport shows an error toast. Its third field must
     * parse as an integer, and a fourth field, if present, is the save flag.
     */
    String reportConfig;
    private ListView reportListView;
    /**
     * Assigned in onViewCreated and null before that, which is why onHiddenChanged checks it.
     */
    SavedReportAdapter adapter;
    private CustomButtonWithAnimationBg backButton;
    private ProgressBar progressBar;
    private TextView progressPercent;
    /**
     * Built by the first regeneration in onFinish and reused afterwards; progressBar and
     * progressPercent are assigned at the same moment, so all three stay null until then.
     */
    private CustomDepthDialog progressDialog;
    /**
     * Obtained from getInstance in onViewCreated; every action method dereferences it, so they
     * must not run before the view is created.
     */
    TransactionsAnalysisBillUtil billUtil;

    /**
     * Holds the report strings plus a parallel list of maps keyed "Text1", which bindData
     * displays. selectedPosition marks the single expanded, highlighted row; -1 means every row is
     * collapsed.
     */
    class SavedReportAdapter extends BaseAdapter {
        private String[] recreateLabels, saveLabels, cancelSaveLabels, checkLabels, deleteLabels;
        private int highlightColor;
        private ArrayList<HashMap<String, String>> displayItems;
        private ArrayList<String> reports;
        final TransactionsAnalysisHistoryReportFragment fragment = TransactionsAnalysisHistoryReportFragment.this;
        int selectedPosition = -1;

        public SavedReportAdapter(ArrayList<String> reports) {
            // Only the delete labels come from a string-array resource; each other label array
            // wraps a single string.
            deleteLabels = AppUtils.getStringArrayRes(R.array.extendButtonDell);
            recreateLabels = new String[]{MyApplication.getAppContext().getString(R.string.recreate_report)};
            saveLabels = new String[]{MyApplication.getAppContext().getString(R.string.save_report)};
            cancelSaveLabels = new String[]{MyApplication.getAppContext().getString(R.string.cancel_save_report)};
            checkLabels = new String[]{MyApplication.getAppContext().getString(R.string.check_report)};
            displayItems = new ArrayList<>();
            this.reports = reports;
            // One map per report, seeded with the raw string; getView later replaces it with the
            // readable title.
            for (int i = 0; i < reports.size(); i++) {
                HashMap<String, String> item = new HashMap<>();
                item.put("Text1", reports.get(i));
                displayItems.add(item);
            }
        }

        @Override
        public int getCount() {
            return reports.size();
        }

        @Override
        public Object getItem(int position) {
            return reports.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SavedReportViewHolder holder;
            // The view-holder pattern avoids repeated findViewById calls. The inflated root is
            // cast to ListExpandItem, so the layout's root view must be that class.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.list_item_saved_report1, null);
                holder = new SavedReportViewHolder();
                holder.itemView = (ListExpandItem) convertView;
                holder.titleView = (TextView) convertView.findViewById(R.id.text1);
                holder.iconView = (ImageView) convertView.findViewById(R.id.item_image);
                convertView.setTag(holder);
            } else {
                holder = (SavedReportViewHolder) convertView.getTag();
            }

            String report = reports.get(position);
            // Fields 0 to 2 must exist and field 2 must parse as an integer, otherwise binding
            // this row throws.
            String start = report.split(",")[0];
            String end = report.split(",")[1];
            int type = Integer.parseInt(report.split(",")[2]);
            String title;
            // Types 0 to 2 map to fixed period labels. Type 3 shows the range: start A and end B
            // give "A <joiner> B", while equal dates give just A. Any other type gets an empty
            // title.
            switch (type) {
                case 0:
                    title = getString(R.string.str_today);
                    break;
                case 1:
                    title = getString(R.string.str_week);
                    break;
                case 2:
                    title = getString(R.string.str_month);
                    break;
                case 3:
                    if (!start.equals(end)) {
                        title = start + " " + getString(R.string.str_zhi) + " " + end;
                    } else {
                        title = start;
                    }
                    break;
                default:
                    title = "";
            }
            boolean isSave = false;
            // Only a fourth field exactly equal to "1" marks a report as saved. Shorter strings
            // and other values hide the icon and keep the plain save label.
            if(report.split(",").length >= 4) {
                if(report.split(",")[3].equals("1")){
                    holder.iconView.setVisibility(View.VISIBLE);
                    isSave = true;
                }else{
                    holder.iconView.setVisibility(View.GONE);
                }
            }else{
                holder.iconView.setVisibility(View.GONE);
            }
            holder.titleView.setText(title);
            holder.itemView.position = position;
            // Both branches set expanded state explicitly, because a recycled view may still carry
            // the previous row's expansion and background.
            if (selectedPosition >= 0) {
                if (selectedPosition == position) {
                    holder.itemView.expanded = true;
                    holder.itemView.expandButtons();
                    // A theme value other than 1 selects the lighter highlight colour.
                    if(ThemePrefs.getIntValue("theme", 1) != 1){
                        highlightColor=R.color.color_orange_fed8c9;
                    }else{
                        highlightColor=R.color.color_orange_e96300;
                    }
                    holder.itemView.setBackgroundResource(highlightColor);
                } else {
                    holder.itemView.expanded = false;
                    holder.itemView.collapseButtons();
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                holder.itemView.expanded = false;
                holder.itemView.collapseButtons();
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
            // Fresh listeners bound to this adapter are attached on every bind, since the row view
            // may be recycled from another position.
            holder.itemView.setListeners(true, new ExpandStateListener(this), new ExpandActionListener(this), this);

            // Writes the computed title into this row's map, so bindData shows the title rather
            // than the raw config string.
            displayItems.get(position).put("Text1", title);
            // The third button offers cancel-save for saved reports and save for the rest; the
            // fourth button is always the check action.
            if(isSave){
                holder.itemView.setThirdButton(cancelSaveLabels,null);
            }else {
                holder.itemView.setThirdButton(saveLabels, null);
            }
            holder.itemView.setFourthButton(checkLabels, null);
            holder.itemView.bindData(displayItems.get(position), deleteLabels, null, recreateLabels, null);
            return convertView;
        }

        class SavedReportViewHolder {
            ListExpandItem itemView;
            TextView titleView;
            ImageView iconView;
        }

        /**
         * Replaces the report list, adds one map per report to displayItems and redraws. getView
         * then overwrites the map at each shown position with that row's title.
         */
        void updateReports(ArrayList<String> reports) {
            this.reports = reports;
            for (int i = 0; i < reports.size(); i++) {
                HashMap<String, String> item = new HashMap<>();
                item.put("Text1", reports.get(i));
                displayItems.add(item);
            }
            notifyDataSetChanged();
        }

    }

    // Toggles the saved state of the selected report; saved reports are not deleted automatically
    static void toggleSaveReport(TransactionsAnalysisHistoryReportFragment fragment) {
        // The current state comes from the fourth field, which counts as 0 when missing. A value
        // of 0 or -1 becomes saved (1), and 1 becomes unsaved (0). Any other value changes
        // nothing, but the list is still reloaded.
        if (!TextUtils.isEmpty(fragment.reportConfig)) {
            int isSave;
            if (fragment.reportConfig.split(",").length >= 4) {
                isSave = Integer.parseInt(fragment.reportConfig.split(",")[3]);
            } else {
                isSave = 0;
            }
            if (isSave == 0) {
                fragment.billUtil.setReportStatus(fragment.reportConfig, 1);
                TradeUtils.showMinMessage(0, BambooTradingService.currentContext, "报告已收藏，将不会自动删除", 5000, 0);
                AppLogger.logOperate("Command|_点击收藏报告");
            } else if (isSave == -1) {
                fragment.billUtil.setReportStatus(fragment.reportConfig, 1);
                TradeUtils.showMinMessage(0, BambooTradingService.currentContext, "报告已收藏，将不会自动删除", 5000, 0);
                AppLogger.logOperate("Command|_点击收藏报告");
            } else if (isSave == 1) {
                fragment.billUtil.setReportStatus(fragment.reportConfig, 0);
                TradeUtils.showMinMessage(0, BambooTradingService.currentContext, "收藏已取消，过期后将自动删除", 5000, 0);
                AppLogger.logOperate("Command|_点击取消收藏报告");
            }
            // Reloads from the bill util so that the new save flag shows up in the icon and button
            // labels.
            ArrayList<String> reports = fragment.loadReportList();
            fragment.adapter.updateReports(reports);
        }
    }

    static void deleteAllUnsavedReports(TransactionsAnalysisHistoryReportFragment fragment) {
        // With nothing unsaved, only a toast is shown. Otherwise a confirm dialog appears, and the
        // actual deletion is left to the confirm listener.
        if (!fragment.billUtil.hasUnsavedReports()) {
            AppLogger.logOperate("Command|_点击删除所有未收藏报告，没有未收藏的报告");
            ((BaseActivity) fragment.getActivity()).showMyCusttomToast(fragment.getString(R.string.delete_all_report_null), 2000);
        } else {
            AppLogger.logOperate("Command|_点击删除所有未收藏报告，弹出确认对话框");
            CustomDepthDialog.createConfirmDialog((Context) fragment.getActivity(), AppUtils.getStringRes(R.string.delete_all_report_btn),
                    (CharSequence) AppUtils.getStringRes(R.string.delete_all_report_tip), R.drawable.dialog_tip,
                    AppUtils.getStringRes(R.string.textCancel), AppUtils.getStringRes(R.string.affirm),
                    (DialogButtonListener) new CancelDialogListener(fragment),
                    (DialogButtonListener) new DeleteAllConfirmListener(fragment)).showWithDepth();
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        ((TextView) contentView.findViewById(R.id.act_title)).setText(R.string.bill_analysis_history_report);
        contentView.findViewById(R.id.title).setVisibility(View.VISIBLE);
        billUtil = TransactionsAnalysisBillUtil.getInstance(getContext());
        billUtil.setListener(this);
        backButton = contentView.findViewById(R.id.act_title_left_btn);
        // Converts 10 dp into pixels for every side of the icon; for example, density 3 gives 30
        // px.
        int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
        backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new KeyboardHideBackListener(this));
        // A theme value other than 1 swaps in the light back icon and its colour.
        if(ThemePrefs.getIntValue("theme", 1) != 1){
            backButton.updateIcon(R.drawable.ic_back_light);
            backButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        contentView.findViewById(R.id.btn_deleteAll).setOnClickListener(new OuterActionClickListener(this));
        // This must come after billUtil is assigned, because loadReportList reads from it.
        ArrayList<String> reports = loadReportList();
        adapter = new SavedReportAdapter(reports);
        reportListView = (ListView) contentView.findViewById(R.id.lv_saved);
        reportListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible again: re-registers this fragment as the shared util's listener
        // and reloads the list, so changes made while it was hidden are shown.
        if (!hidden) {
            AppLogger.logOperate("Command|TransactionsAnalysisHistoryReportFragment 返回此界面");
            if (billUtil != null) {
                billUtil.setListener(this);
            }
            if (adapter != null) {
                adapter.updateReports(loadReportList());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Clears the bill directory through the util with progress reporting; the outcome arrives
     * through the ProgressListener callbacks.
     */
    final void regenerateReport(){
        AppLogger.logOperate("Command|_" + "点击重新生成报告");
        billUtil.clearBillDirWithProgress();
    }

    final void viewReport() {
        AppLogger.logOperate("Command|_" + "点击查看报告");
        ArrayList<Long> dates = new ArrayList<>();
        if (!TextUtils.isEmpty(reportConfig)) {
            // The report name is set before requestDates, and onFinish later reads it back through
            // getReportName.
            billUtil.setReportName(reportConfig);
            String start = reportConfig.split(",")[0];
            String end = reportConfig.split(",")[1];
            int isSave = 0;
            if(reportConfig.split(",").length >= 4){
                isSave = Integer.parseInt(reportConfig.split(",")[3]);
            }
            long st = DateUtils.parseMillis(reportConfig.split(",")[0], "yyyy-MM-dd");
            long et = DateUtils.parseMillis(reportConfig.split(",")[1], "yyyy-MM-dd");
            long day = st;
            // Adds one timestamp per day from start to end inclusive, each 86,400,000 ms apart.
            // Equal dates give one entry; a start two days before the end gives three.
            while (day <= et) {
                dates.add(day);
                day += 24 * 60 * 60 * 1000;
            }
            // Requests period type 4 together with the config string. The log line below reads the
            // start and end dates back from billUtil after this call.
            billUtil.requestDates(dates, 4, reportConfig);
            AppLogger.logOperate("Command|_" + "点击查看报告，期间类型：4 起始时间："+ billUtil.getStartDate()+"  结束时间："+billUtil.getEndDate()+" 是否收藏："+isSave);
        } else {
            AppLogger.enqueueLog("Trade", "Analysis", "历史报告打开失败：没有找到文件！");
            ((BaseActivity) getActivity()).showMyCusttomToast(getString(R.string.analysis_error_thr), 2000);
        }
    }

    final void deleteReport() {
        AppLogger.logOperate("Command|_" + "点击删除报告");
        // Deletes by the current config string, then reloads so the removed row disappears.
        billUtil.deleteReport(reportConfig);
        ArrayList<String> reports = loadReportList();
        adapter.updateReports(reports);
    }

    /**
     * Keeps the listing order but moves every type-3 entry after all the others. For example,
     * types [3, 1, 3, 2] come out as [1, 2, 3, 3].
     */
    final ArrayList<String> loadReportList() {
        ArrayList<String> tmpTodayRep = new ArrayList<>();
        ArrayList<String> tmpAll = new ArrayList<>();
        ArrayList<String> tmps = billUtil.listReportFiles();
        for(String s :tmps){
            // Throws if a listed string lacks a third field or that field is not an integer.
            int period = Integer.parseInt(s.split(",")[2]);
            if(3 == period){
                tmpTodayRep.add(s);
            }else{
                tmpAll.add(s);
            }
        }
        tmpAll.addAll(tmpTodayRep);

        AppLogger.enqueueLog("Trade", "Analysis", "历史报告列表内容："+tmpAll.toString());
        return tmpAll;
    }
    @Override
    public void onFinish(final int flag) {
        AppUtils.logInfoConcat("进度完成监听：flag = ", flag, "Trade", "Analysis");
        // Flag 0 opens the report screen with the util's results; flag 1 starts a regeneration;
        // any other flag only gets logged.
        if (flag == 0) {
            Bundle b = new Bundle();
            b.putString("start", billUtil.getStartDate());
            b.putString("end", billUtil.getEndDate());
            // "type" and "isSave" are added only when reportConfig has at least three fields; a
            // missing save flag is sent as -1.
            if(!TextUtils.isEmpty(reportConfig)) {
                String[] parts = reportConfig.split(",");
                if(parts.length > 2) {
                    b.putInt("type", Integer.parseInt(parts[2]));
                    if(parts.length >= 4){
                        b.putInt("isSave", Integer.parseInt(parts[3]));
                    }else{
                        b.putInt("isSave", -1);
                    }
                }
            }
            b.putLongArray("dates", billUtil.getRequestDateArray());
            // Sends the util's error message when one is present, and the file name otherwise.
            b.putString("thirdDate", TextUtils.isEmpty(billUtil.getErrorMessage())?billUtil.getFileName():billUtil.getErrorMessage());
            b.putString("reportFileName",billUtil.getReportName());
            FunctionInfo rf = null;
            // If creating the function info throws, rf stays null and the interaction is still
            // sent with null.
            try{
                rf = app.draw.util.common.AppUtils.createFunctionInfo("report", b);
            }catch (Exception e){e.printStackTrace();}
            notifyFragmentInteraction(FunAction.ACTION_OPEN_ADDTOSTACK, rf,null);
            // Unregisters the event bus once the report is opened; the flag 1 branch registers it
            // again before requesting data.
            billUtil.unregisterEventBus();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else if (flag == 1) {
            // Regeneration requests the config's days again with the config's own period type and
            // no report name, then shows progress.
            ArrayList<Long> dates = new ArrayList<>();
            //期间是连续的
            if (!TextUtils.isEmpty(reportConfig)) {
                billUtil.setReportName(reportConfig);
                String start = reportConfig.split(",")[0];
                String end = reportConfig.split(",")[1];
                String type = reportConfig.split(",")[2];
                int isSave = 0;
                if(reportConfig.split(",").length >= 4){
                    isSave = Integer.parseInt(reportConfig.split(",")[3]);
                }
                long st = DateUtils.parseMillis(start, "yyyy-MM-dd");
                long et = DateUtils.parseMillis(end, "yyyy-MM-dd");
                long day = st;
                while (day <= et) {
                    dates.add(day);
                    day += 24 * 60 * 60 * 1000;
                }
                // The event bus is registered before requesting, so events raised during the
                // request can reach the util.
                billUtil.registerEventBus();
                billUtil.requestDates(dates, Integer.parseInt(type), null);
                String start1 = billUtil.getStartDate();
                String end1 = billUtil.getEndDate();
                // The session type decides which kline requests go out, over a seconds range
                // starting at the start date. When neither check matches, no kline request is
                // sent.
                if(TradeUtils.isCodeZero(TraderManager.sessionId)) {
                    billUtil.requestKline((byte) 6, 33955, (int) (st / 1000), (int) (57600L + et / 1000), Integer.parseInt(type));

                }else if(TradeUtils.isTypeTwo(TraderManager.sessionId)) {
                    // The range ends on the last second of the end day: the end timestamp plus
                    // 86,399 s.
                    billUtil.requestKline((byte) 15, 33927, (int) (st / 1000), (int) (et / 1000 + 24 * 60 * 60 - 1), Integer.parseInt(type));
                    billUtil.requestKline((byte) 15, 33931, (int) (st / 1000), (int) (et / 1000 + 24 * 60 * 60 - 1), Integer.parseInt(type));
                }

                int count = dates.size();
                int redId=0;
                if(ThemePrefs.getIntValue("theme", 1) != 1) {
                    redId= R.drawable.ic_transactions_analysis_select_date_pop_light;
                }else{
                     redId= R.drawable.ic_transactions_analysis_select_date_pop;
                }

                // The dialog and its views are built only once; later regenerations reuse them and
                // just reset the progress.
                if (progressDialog == null) {
                    View customView = getLayoutInflater().inflate(R.layout.layout_transaction_analysis_progress,null);
                    progressBar = customView.findViewById(R.id.progressBar);
                    progressPercent = customView.findViewById(R.id.progressPercent);
                    progressDialog = new CustomDepthDialog(getActivity(), customView, null, getString(R.string.progress_bar_title),redId);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setFullWidth(false);
                    progressDialog.showRightButton = true;
                    progressDialog.showWithDepth();
                    progressDialog.setOnDismissListener(new DialogDismissListener2(this));
                }
                // Sets the maximum to the number of days, because onProgress advances the bar by
                // one per callback. For example, 5 days gives a maximum of 5.
                progressBar.setMax(count);
                progressBar.setProgress(0);
                progressPercent.setText("0%");
                // Places the dialog at the top of the screen with 10 dp side margins and a top
                // margin of half the screen height minus 120 dp. For example, 1920 px at density 3
                // gives 960 − 360 = 600 px.
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                progressDialog.showWithDepth();
                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View rootDialogLayout = progressDialog.findViewById(R.id.rootDialogLayout);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rootDialogLayout.getLayoutParams();
                params.setMargins((int) (10*dm.density),(int)((dm.heightPixels/2) - 120*dm.density),(int) (10*dm.density),0);
                rootDialogLayout.setLayoutParams(params);
                progressDialog.getWindow().setGravity(Gravity.TOP);
                progressDialog.setDimAmount(0.8f);
                AppLogger.logOperate("Command|_"+"点击重新生成报告，期间类型：4 起始时间："+ start1+"  结束时间："+end1+" 是否收藏："+isSave);
            }
        }
    }

    @Override
    public void onProgress(int current, int total, int flag) {
        AppUtils.logInfoConcat("账单解析进度监听：current = " + current + "  total = " + total + "  flag = ", flag, "Trade", "Analysis");
        // The views exist only after the first regeneration, so earlier callbacks only get logged.
        if(progressPercent==null||progressBar==null) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressBar.incrementProgressBy(1);
            // Integer percentage: current 3 of total 8 gives 300 / 8 = 37%.
            progressPercent.setText(current * 100 / total + "%");
        }
    }

    /**
     * Uses backButton and adapter, so this must be called after onViewCreated; redrawing the
     * adapter refreshes the row highlight colours.
     */
    public void applyTheme() {
        if(ThemePrefs.getIntValue("theme", 1) != 1) {
            backButton.updateIcon(R.drawable.ic_back_light);
            backButton.setColorRes(R.color.color_orange_fc7f4d);
        } else {
            backButton.updateIcon(R.drawable.ic_back);
            backButton.setColorRes(R.color.color_orange);
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onError(Exception e) {
        // The progress dialog is closed first, so the error dialog does not stack above it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        TextView message = (TextView) getLayoutInflater().inflate(R.layout.layout_custom_dialog_depth_message, null);
        // Missing bill templates and missing history reports get their own messages; every other
        // exception gets a generic parse-failure message.
        if (e instanceof BillTemplateReader.NoBillTemplateException) {
            AppLogger.enqueueLog("Trade", "Analysis", "账单解析失败：没有相应解析模板！");
            message.setText(getString(R.string.analysis_error_one));
        } else if (e instanceof TransactionsAnalysisBillUtil.NoHistoryReportException) {
            AppLogger.enqueueLog("Trade", "Analysis", "历史报告打开失败：没有找到文件！");
            message.setText(getString(R.string.analysis_error_thr));

        } else {
            AppLogger.enqueueLog("Trade", "Analysis", "账单解析失败：账单解析错误！");
            message.setText(getString(R.string.analysis_error_two));
        }
        // A new dialog is created for each error reported.
        new CustomDepthDialog(getActivity(), message, null, getString(R.string.custom_dialog_commontitle), 1).show();
    }
}
