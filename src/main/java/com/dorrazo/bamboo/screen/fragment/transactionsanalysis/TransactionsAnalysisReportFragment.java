/*
 * Shows a transactions analysis report for a date range inside a web view taken from the hosting
 * TransactionsAnalysisActivity, and drives bill parsing through a TransactionsAnalysisBillUtil
 * that reports back through this fragment's ProgressListener methods. onViewCreated reads the
 * range, day list, type and save flag from the function bundle, sets up the title bar, attaches
 * the web view and registers as listener; it then posts PostRefreshTask after 100 ms, or, with the
 * app in the background, marks the report pending so onResume starts analysis later. onFinish with
 * flag 1 requests bill and kline data and opens a progress dialog that onProgress advances; flag 0
 * starts a BillAnalysisTask that asks the activity for the analysis content. Share results reach
 * the page through the callback stored under shareTo.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.BillTemplateReader;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil;
import com.dorrazo.bamboo.screen.activity.TransactionsAnalysisActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.MyWebView;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil.ProgressListener;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil.NoHistoryReportException;
import app.support.text.outline.OutlineHelper;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.ListMenuDialog;
import app.dialog.CustomDepthDialog;
import app.trade.login.TraderManager;
import c.h.c.c.bridge.DateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionsAnalysisReportFragment extends BaseFragment implements
		ProgressListener {
	/**
	 * webview
	 */
	MyWebView webView;
	/**
	 * 右上角更多菜单点击事件监听器
	 */
	public View.OnClickListener onRightButtonClick2 = new MoreMenuClickListener(this);
	/** 构造Dialog网格View的监听器 */
	AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);
	/**
	 * Menu data as parallel arrays: the icon and background arrays each hold five entries in the
	 * same item order, and the Light arrays hold the _light drawables matching the theme switch
	 * used elsewhere in this class.
	 */
	String[] moreMenuItems = OutlineHelper.getStringArrayRes(R.array.transactionsAnalysisActivityMore);
	int[] menuIconsLight = new int[]{R.drawable.ic_menu_zixuan_add_light,R.drawable.ic_clear_positions_new_light,R.drawable.ic_feedback_bill_problem_light,R.drawable.ic_condition_del_all_touch_light,R.drawable.ic_news_keyboard_share_light};
	int[] menuIcons = new int[]{R.drawable.ic_menu_zixuan_add,R.drawable.ic_clear_positions_new,R.drawable.ic_feedback_bill_problem,R.drawable.ic_condition_del_all_touch,R.drawable.ic_news_keyboard_share};
	/**
	 * Only the fifth position has a nonzero background.
	 */
	int[] menuBackgrounds = new int[]{0,0,0, 0,R.drawable.shape_cycle_new};
	int[] menuBackgroundsLight = new int[]{0,0,0, 0,R.drawable.shape_cycle_new_light};
	CustomButtonWithAnimationBg rightButton;
	private CustomButtonWithAnimationBg leftButton;
	View.OnClickListener onLeftButtonClick = new BackClickListener2(this);
	/**
	 * yyyy-MM-dd strings from the bundle; onFinish parses them with that pattern to bound the
	 * kline requests.
	 */
	String startDate,endDate;
	/**
	 * Day timestamps requested in onFinish; its length becomes the progress bar maximum.
	 */
	private long[] dates;
	private int type;
	/**
	 * Set when the view is created while the app is in the background; onResume clears it and
	 * starts analysis once the app is in the foreground.
	 */
	private boolean pendingReport;
	private ProgressBar progressBar;
	private CustomDepthDialog progressDialog;
	private TextView progressPercentView;
	TransactionsAnalysisBillUtil billUtil;
	int saveFlag = 0;
	/**
	 * Latest background analysis task, cancelled and cleared in onDestroyView.
	 */
	private BillAnalysisTask analysisTask;
	
	

	/**
	 * 分享后 回调JS函数
	 */
	private HashMap<String, CallbackContext> callbacks = new HashMap<String, CallbackContext>();

	

	/**
	 * Removes the web view from its parent so it no longer sits in this fragment's layout, and
	 * dismisses any open guide dialog.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ViewParent parent = webView.getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(webView);
			// The field is cleared only when the web view had a parent.
			webView = null;
		}

		if (guideDialog != null && guideDialog.isShowing()) {
			guideDialog.dismiss();
		}
		guideDialog = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling here keeps background analysis from running past this view's lifetime.
		if (analysisTask != null) {
			analysisTask.cancel(true);
			analysisTask = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Re-registers as the bill utility's listener whenever the fragment is shown again, so
		// progress, errors and completion come back to this fragment.
		if (hidden == false) {
			AppLogger.logOperate("Command|TransactionsAnalysisReportFragment 返回此界面");
			if (billUtil != null) {
				billUtil.setListener(this);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both guides are checked on every resume; showShareGuide requires the feedback prompt to
		// be no longer due, so the two prompts appear one after the other.
		showFeedbackGuide();
		showShareGuide();
		// A report deferred in onViewCreated starts 100 ms after a resume in the foreground;
		// clearing the flag first keeps it from starting twice.
		if (pendingReport && AppForegroundUtil.foreground) {
			pendingReport = false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startAnalysis();
				}
			}, 100);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		final TextView accountNu = (TextView) view.findViewById(R.id.tv_account_number);
		final TextView date = (TextView) view.findViewById(R.id.tv_date);
		
		leftButton = (CustomButtonWithAnimationBg) view.findViewById(R.id.act_title_left_btn);
		rightButton = (CustomButtonWithAnimationBg) view.findViewById(R.id.act_title_right_btn);
		// Bundle keys: start and end date strings, the dates array, type defaulting to 3 and
		// isSave defaulting to 0.
		startDate = functionInfo.bundle.getString("start");
		endDate = functionInfo.bundle.getString("end");
		dates = functionInfo.bundle.getLongArray("dates");
		type = functionInfo.bundle.getInt("type",3);
		saveFlag = functionInfo.bundle.getInt("isSave",0);
		// The date line shows only startDate unless both ends are non-empty and differ, in which
		// case it reads start, the localized connector, then end.
		String accountNumber = startDate;
		String text = getString(R.string.transactionsAnalysisActivityTitle);
		if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate) && !startDate.equals(endDate)) {
			accountNumber = startDate + " " + getString(R.string.str_zhi) + " " + endDate;
		}
		date.setText(accountNumber);
		accountNu.setText(text);
		// 10 dp in pixels, used as padding on all four sides; for example density 3 gives 30 px.
		int paddingDP = (int) (DeviceInfo2.displayMetrics.density * 10);
		leftButton.setupIcon(true,
				R.drawable.ic_back, R.color.color_orange,
				paddingDP, paddingDP, paddingDP, paddingDP,
				new BackClickListener2(this));

		rightButton.setupIcon(true,
				R.drawable.ic_recharge_card_more,
				R.color.color_orange,
				paddingDP, paddingDP, paddingDP, paddingDP,
				onRightButtonClick2);
		// Theme 1 keeps the icons and orange set just above; any other value switches to the
		// _light icons and the fc7f4d orange, as applyTheme does.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			leftButton.updateIcon(R.drawable.ic_back_light);
			leftButton.setColorRes(R.color.color_orange_fc7f4d);
			rightButton.updateIcon(R.drawable.ic_recharge_card_more_light);
			rightButton.setColorRes(R.color.color_orange_fc7f4d);
		}
		
		// The badge stays until the hasUsedShare flag is set.
		if(!AppUtils.readBooleanFlag("hasUsedShare", false)){
			rightButton.setBadge(2, 0);
		}
		LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
		webView = ((TransactionsAnalysisActivity) getActivity()).webView;
		// addView throws if the web view still has a parent, so on failure it is removed from that
		// parent and added again.
		try{
			root.addView(webView);
		}catch(Exception e){
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			root.addView(webView);		
		}
		if(((TransactionsAnalysisActivity) getActivity()).needReLoadUrl()){
			((TransactionsAnalysisActivity) getActivity()).webViewLoadUrl();
		}
		// The utility reports back to this fragment through onProgress, onError and onFinish.
		billUtil = TransactionsAnalysisBillUtil.getInstance(getContext());
		billUtil.setListener(this);
		final String LOCAL_PATH = billUtil
				.getSavedDir() + startDate + "," + endDate
				+ "," + type;
		billUtil.setReportName(functionInfo.bundle.getString("reportFileName"));
		// Starts the refresh only while the app is in the foreground; otherwise onResume starts
		// analysis later.
		if (AppForegroundUtil.foreground) {
			new Handler().postDelayed(new PostRefreshTask(this), 100);

		} else {
			pendingReport = true;
		}

	}

	/**
	 * Passing null makes sendShareResult take its failure branch.
	 */
	public void setCallbacks(HashMap<String, CallbackContext> callbacks) {
		this.callbacks = callbacks;
	}

	/**
	 * Sets title bar icons and colors for the current theme and drops the guide and progress
	 * dialogs; onFinish builds a new progress dialog whenever progressDialog is null.
	 */
	public void applyTheme() {
		int theme = ThemePrefs.getIntValue("theme", 1);
		if (theme != 1) {
			leftButton.updateIcon(R.drawable.ic_back_light);
			leftButton.setColorRes(R.color.color_orange_fc7f4d);
			rightButton.updateIcon(R.drawable.ic_recharge_card_more_light);
			rightButton.setColorRes(R.color.color_orange_fc7f4d);
			
		} else {
			leftButton.updateIcon(R.drawable.ic_back);
			leftButton.setColorRes(R.color.color_orange);
			rightButton.updateIcon(R.drawable.ic_recharge_card_more);
			rightButton.setColorRes(R.color.color_orange);
		}

		if (guideDialog != null && guideDialog.isShowing()) {
			guideDialog.dismiss();
		}
		guideDialog = null;
		if(progressDialog !=null) {
			if(progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
		
	}
	
	/** 更多操作的guideDialog */
	ListMenuDialog guideDialog;

	/**
	 * Shows the share hint anchored at the right button, only once the feedback prompt is no
	 * longer due and the BillShare prompt still is.
	 */
	final void showShareGuide() {
		if (!PromptConfig.shouldShowPrompt("BillReportFeedBack") && PromptConfig.shouldShowPrompt("BillShare")) {
			// Theme 1 selects the non-light indicator drawable.
			boolean nightMode = ThemePrefs.getIntValue("theme", 1) == 1;
			int indicatorRes = nightMode ? R.drawable.ic_prompt_red_up_2
					: R.drawable.ic_prompt_red_up_2_light;
			PopupManager pm = new PopupManager(getActivity(), null);
			String message = getString(R.string.bill_share_hint);
			// Offsets: y is half the title bar height and x is the full title bar height plus
			// twenty times the bottom line size, so a 2 px line adds 40 px.
			int y = getResources()
					.getDimensionPixelOffset(R.dimen.titleBarHeight) / 2;
			int x = getResources().getDimensionPixelSize(
					R.dimen.titleBarHeightTotal);
			int dpToShift =  getResources().getDimensionPixelSize(
					R.dimen.titleBarBottomLine) * 20;
			pm.showPopup(0, -1, message, rightButton,
					"BillShare", y, x + dpToShift,
					indicatorRes, false, Gravity.TOP | Gravity.RIGHT);
		}
	}

	public void showFeedbackGuide() {
		// Same placement as the share hint but with its own message and prompt key; the dismiss
		// listener is attached only after the popup is shown.
		if (PromptConfig.shouldShowPrompt("BillReportFeedBack")) {
			boolean nightMode = ThemePrefs.getIntValue("theme", 1) == 1;
			int indicatorRes = nightMode ? R.drawable.ic_prompt_red_up_2
					: R.drawable.ic_prompt_red_up_2_light;
			PopupManager pm = new PopupManager(getActivity(), null);
			String message = getString(R.string.red_guide_pop);
			int y = getResources()
					.getDimensionPixelOffset(R.dimen.titleBarHeight) / 2;
			int x = getResources().getDimensionPixelSize(
					R.dimen.titleBarHeightTotal);
			int dpToShift = getResources().getDimensionPixelSize(
					R.dimen.titleBarBottomLine)
					* 20;
			pm.showPopup(0, -1, message, rightButton,
					"BillReportFeedBack", y, x + dpToShift,
					indicatorRes, false, Gravity.TOP | Gravity.RIGHT);
			pm.getPopupWindow().setOnDismissListener(new PopupDismissListener(this));
		}
	}	

	
	/**
	 * Runs the activity's bill analysis on a ParallelTask worker, holding the fragment weakly; any
	 * exception, including one raised when the fragment or its activity is gone, is printed and
	 * the task returns null.
	 */
	public static class BillAnalysisTask extends ParallelTask {

		private WeakReference<TransactionsAnalysisReportFragment> fragment;

		BillAnalysisTask(TransactionsAnalysisReportFragment fragmet) {
			this.fragment = new WeakReference<TransactionsAnalysisReportFragment>(
					fragmet);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			try {
				((TransactionsAnalysisActivity) fragment.get().getActivity()).getBillAnalysisContent(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	// 开始解析
	public void startAnalysis() {
		// Each call starts a new task and overwrites the field, so onDestroyView cancels only the
		// most recent one.
		analysisTask = new BillAnalysisTask(this);
		analysisTask.start(new Void[0]);
	}
	@Override
	public boolean isReady() {
		if(webView!=null){
			if(webView.canGoBack()){
				webView.goBack();
				return true;
			}
		}
		return false;
	}

	/**
	 * The callback argument is not used; a share request just starts analysis.
	 */
	public void onShareRequested(CallbackContext callbackContext) {
		startAnalysis();
	}
	
	/**
	 * Sends the share target, the server address and a timestamp token to the page through the
	 * shareTo callback and shows the activity's progress dialog; without that callback it cancels
	 * the dialog, shows a failure message for 2000 ms and logs the failure.
	 */
	void sendShareResult(String shareApp){
		try {
			String mKey = TradeUtils.buildTimestampToken(HttpConnector
					.buildParams(0, false));
			JSONObject data = new JSONObject();;
			data.put("shareTo", shareApp);
			data.put("accountId",TraderManager.serverAddress);
			data.put("mKey", mKey);
			if (callbacks!=null&&callbacks.containsKey("shareTo")) {
				CallbackContext callbackContext = callbacks.get("shareTo");
				if(callbackContext != null){
					PluginResult result = new PluginResult(PluginResult.Status.OK, data);
					// Keeping the callback lets the page receive further results on the same
					// callback.
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);
					if(getActivity() instanceof TransactionsAnalysisActivity){
						((TransactionsAnalysisActivity)getActivity()).showProgressDialog();
					}
				}
			} else {
				if(getActivity() instanceof TransactionsAnalysisActivity){
					((TransactionsAnalysisActivity)getActivity()).cancelProgressDialog();
				}
				TradeUtils.showMinMessage(0,getActivity(), 
						getResources().getString(R.string.billShareFailure), 2000, 0);
				AppLogger.enqueueLog("Web", "Analysis", "分享失败，shareTo方法的callBack不存在");
			}
		} catch (JSONException e) {
			AppLogger.logException("交易账单向web传递分享指令失败。", e,false);
		}
	}

	/**
	 * Only flag 0 updates the UI, and only while the progress dialog is showing; the bar steps by
	 * one per call while the text shows an integer percent, e.g. progress 3 of max 8 gives 300/8 =
	 * 37%.
	 */
	@Override
	public void onProgress(int progress, int max, int flag) {
		AppUtils.appendAndLog(AppUtils.concatFiveParts("账单解析进度监听：current = " , progress, "  total = " , max ,"  flag = "), flag, "Trade", "Analysis");
		if(flag == 0
				&& progressPercentView!=null&& progressBar!=null){
			if(progressDialog != null && progressDialog.isShowing()){
				progressBar.incrementProgressBy(1);
				progressPercentView.setText(progress*100/max +"%");
			}
		}
	}

	@Override
	public void onError(Exception e) {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_custom_dialog_depth_message, null);

		if (e instanceof BillTemplateReader.NoBillTemplateException) {
			AppLogger.enqueueLog("Trade", "Analysis", "账单解析失败：没有相应解析模板！");
			textView.setText(getString(R.string.analysis_error_one));

		} else if (e instanceof NoHistoryReportException) {
			AppLogger.enqueueLog("Trade", "Analysis", "历史报告打开失败：没有找到文件！");
			textView.setText(getString(R.string.analysis_error_thr));

		} else {
			AppLogger.enqueueLog("Trade", "Analysis", "账单解析失败：账单解析错误！");
			textView.setText(getString(R.string.analysis_error_four));

		}
		new CustomDepthDialog(getActivity(), textView, null, getString(R.string.custom_dialog_commontitle), 
				1).show();
	}

	@Override
	public void onFinish(int flag) {
		OutlineHelper.logInfoConcat("进度完成监听：flag = " , flag, "Trade", "Analysis");
		// Flag 0 starts background analysis and closes the progress dialog.
		if(flag == 0){
			startAnalysis();
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		} else if(flag == 1){
			billUtil.registerEventBus();
			billUtil.initialize();
			ArrayList<Long> dateList = new ArrayList<Long>();
			for(long date: dates){
				dateList.add(date);
			}
			billUtil.requestDates(dateList, type,null);
			// Range bounds are parsed to milliseconds and passed as seconds.
			long firstDay = DateUtils.parseMillis(startDate, "yyyy-MM-dd");
			long lastDay = DateUtils.parseMillis(endDate, "yyyy-MM-dd");
			// The session decides the kline requests: one request ending 57600 seconds after the
			// last day's start, or two requests ending 86399 seconds after it, the last second of
			// that day; if neither check holds, no kline is requested.
			if(TradeUtils.isCodeZero(TraderManager.sessionId)){
				billUtil.requestKline((byte) 6, 
						33955, (int)(firstDay/1000), 
						(int)(lastDay/1000+57600), type);
			} else if(TradeUtils.isTypeTwo(TraderManager.sessionId)){
				billUtil.requestKline((byte) 15, 
						33927, (int)(firstDay/1000), 
						(int)(lastDay/1000+24*60*60-1), type);
				billUtil.requestKline((byte) 15, 
						33931, (int)(firstDay/1000), 
						(int)(lastDay/1000+24*60*60-1), type);
			}
			
			// One progress step per requested day.
			int dayCount = dates.length;
			// 下载中的弹框
			int backgroundResId;
			int theme = ThemePrefs.getIntValue("theme", 1);
			if (theme != 1) {
				backgroundResId = R.drawable.ic_transactions_analysis_select_date_pop_light;
			} else {
				backgroundResId = R.drawable.ic_transactions_analysis_select_date_pop;
			}

			// The dialog and its views are built once and reused across downloads until applyTheme
			// discards them.
			if (progressDialog == null) {
				View progressView = getLayoutInflater().inflate(
						R.layout.layout_transaction_analysis_progress, null);
				progressBar = (ProgressBar) progressView
						.findViewById(R.id.progressBar);
				progressPercentView = (TextView) progressView
						.findViewById(R.id.progressPercent);
				progressDialog = new CustomDepthDialog(
						getActivity(), progressView, null,
						getString(R.string.progress_bar_title), 
						backgroundResId);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setFullWidth(false);
				progressDialog.showRightButton = true;
				progressDialog.showWithDepth();
				progressDialog
						.setOnDismissListener(new DialogDismissListener(this));
			}

			// Reset for each download, whether or not the dialog is reused.
			progressBar.setMax(dayCount);
			progressBar.setProgress(0);
			progressPercentView.setText("0%");
			
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			// Called again so a reused dialog is shown as well.
			progressDialog.showWithDepth();
			progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			final View contentView = progressDialog.findViewById(R.id.rootDialogLayout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView
					.getLayoutParams();
			float density = metrics.density;
			// 10 dp side margins and a top margin of half the screen height minus 120 dp; e.g.
			// 1920 px at density 3 gives 960 - 360 = 600 px.
			int sideMargin = (int) (density * 10);
			params.setMargins(sideMargin,
					(int) (metrics.heightPixels / 2 - 120 * density),
					sideMargin, 0);
			contentView.setLayoutParams(params);
			progressDialog.getWindow().setGravity(Gravity.TOP);
			progressDialog.setDimAmount(0.8f);
		}
	}
	
	
}
