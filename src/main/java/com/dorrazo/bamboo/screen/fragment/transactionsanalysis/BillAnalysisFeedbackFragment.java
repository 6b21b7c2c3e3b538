/*
 * Gathers bill files for up to three dates, plus a log file, and uploads them with the phone
 * number the user enters. A click on the upload button queues each date whose bill file is
 * missing. It then requests those bills one at a time through a service intent. Each reply comes
 * back as a RequestState event, is written to a "Temp" file, and triggers the next request; when
 * the queue is empty, startUpload passes the existing files to a MultiLogUploader. A 25-second
 * timer guards each request, and connection-status events can stop the upload or that timer.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.FixBillResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import lib.common.tools.shared.CommonUtils;
import app.draw.util.common.AppUtils;
import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.RequestBean;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.ProgressDialog2;
import app.logupload.MultiLogUploader;
import app.logupload.UploadItem;
import app.logupload.UploadListener;
import c.h.c.c.bridge.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易问题反馈账单查询
 *
 * */
public class BillAnalysisFeedbackFragment extends BaseFragment implements View.OnClickListener, UploadListener {
	/**
	 * Restyled from the "theme" preference both here in onViewCreated and in applyTheme; it must
	 * be set before applyTheme runs.
	 */
	private CustomButtonWithAnimationBg backButton;
	//手机号码
	EditText phoneEdit;
	//上传日志文件和账单文件
	MultiLogUploader uploadTask;
	//显示进度ProgressDialog
	private ProgressDialog2 progressDialog;
	//用于判断请求账单时，如果断线解除等待
	private TimerTask reqBillTimerTask;
	/**
	 * Supplies getBillDir, the directory in which every bill file is looked up, written and
	 * uploaded from.
	 */
	private TransactionsAnalysisBillUtil billUtil;
	//反馈问题日期的文件是否存在(如果存在走正常流程)，不存在就用这个日期申请账单
	private ArrayList<String> pendingDates;
	//当前正在申请的日期
	String currentDate;
	//开始日期
	private String startDate;
	//结束日期
	private String endDate;
	/**
	 * Read from the bundle as a ready-made string, unlike start and end, so it must already match
	 * their yyyyMMdd form to be compared and found on disk. It is ignored when it is empty or
	 * equals the start or end date.
	 */
	private String thirdDate;
	//开始日期临时存储名
	private String startTempName;
	//结束日期临时存储名
	private String endTempName;
	//第三个日期临时存储名
	private String thirdTempName;
	//是否正在申请账单
	boolean requestPending;
	/**
	 * Cleared on every upload click; while true, a bill reply neither requests the next date nor
	 * starts the upload.
	 */
	boolean uploadCancelled;

	/**
	 * Builds the title bar, the prompt text and the phone field, reads the dates from
	 * functionInfo.bundle, and subscribes to EventBus; the subscription is undone in onDestroy.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TextView title = view.findViewById(R.id.act_title);
		title.setText(R.string.bill_analysis_feedback);
		View titleView = view.findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		//返回按钮的监听
		backButton = (CustomButtonWithAnimationBg) view.findViewById(R.id.act_title_left_btn);
		// Converts 10 dp to pixels; at a density of 3.0 this gives 30 px on every side.
		int padding = (int) (DeviceInfo2.displayMetrics.density * 10.0f);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new HideKeyboardClickListener(this));
		// Any theme value other than the default 1 gets the light back icon and the alternate
		// orange.
		if (ThemePrefs.getIntValue("theme", 1) != 1){
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		int fontColor = ThemePrefs.getIntValue("theme", 1) == 1 ? getResources().getColor((R.color.color_yellow_f1cb66)) :
				getResources().getColor(R.color.color_red_e24440);
		TextView tv =view.findViewById(R.id.promptText);
		String finalText = getString(R.string.feedback_note);
		SpannableString spannableString = new SpannableString(finalText);
		// Each key string must occur inside the note text, because each span starts at the first
		// occurrence of its key and runs for the key's length.
		int key1Start = finalText.indexOf(getString(R.string.feedback_note_key_one));
		int key1End   =  key1Start+ getString(R.string.feedback_note_key_one).length();
		int key2Start = finalText.indexOf(getString(R.string.feedback_note_key_two));
		int key2End   =  key2Start+ getString(R.string.feedback_note_key_two).length();
		int key3Start = finalText.indexOf(getString(R.string.feedback_note_key_thr));
		int key3End   =  key3Start+ getString(R.string.feedback_note_key_thr).length();
		FirstOptionItem firstOptionItem = new FirstOptionItem(this, new DialClickListener(this));
		SecondOptionItem secondOptionItem = new SecondOptionItem(this, new ForumClickListener(this));
		spannableString.setSpan(new ForegroundColorSpan(fontColor),
				key1Start,key1End,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(firstOptionItem,
				key2Start,key2End,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(secondOptionItem,
				key3Start,key3End,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(spannableString);
		// LinkMovementMethod is what lets clickable spans in the text react to taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());

		phoneEdit = (EditText) view.findViewById(R.id.edit_phone);
		// Prefills the number saved under "phoneNumForLog", the same key onClick writes when an
		// upload starts.
		phoneEdit.setText(AppUtils.getStringPref("phoneNumForLog", DeviceInfo2.getBlankTag()));
		phoneEdit.setOnFocusChangeListener(new FocusSelectAllListener(this));

		Button useBtn = (Button) view.findViewById(R.id.btn_upload);
		useBtn.setOnClickListener(this);

		billUtil = TransactionsAnalysisBillUtil.getInstance(getContext());

		Bundle b = functionInfo.bundle;
		// Both dates arrive as epoch-millisecond longs and become eight-digit yyyyMMdd strings;
		// these strings double as bill file names.
		startDate = DateUtils.formatMillis(b.getLong("startDate"), "yyyyMMdd");
		endDate = DateUtils.formatMillis(b.getLong("endDate"), "yyyyMMdd");
		thirdDate = b.getString("thirdDate");
		// Each temp name starts as its bare date, the file name checked in onClick and uploaded by
		// startUpload. onTradeRelatedEvent switches it to date plus "Temp" once a bill for that
		// date is fetched here.
		thirdTempName = thirdDate;
		AppLogger.enqueueLog("Trade", "Analysis", "\u53cd\u9988\u95ee\u9898\u8d26\u5355\u7684\u8d77\u6b62\u65f6\u95f4\uff1a"+startDate+","+endDate+","+thirdDate);
		startTempName = startDate;
		endTempName = endDate;
		// EventBus rejects registering the same subscriber twice, so the check guards against a
		// second onViewCreated.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_upload:
			AppLogger.logOperate("Command|\u70b9\u51fb\u4e0a\u4f20\u6309\u94ae\uff01");
			// A fresh click clears any earlier cancel, so the bill queue and upload can proceed
			// again.
			uploadCancelled = false;
			// A number that is blank after trimming stops the flow before anything is saved,
			// requested or shown as progress.
			if (phoneEdit.getText().toString().trim().equals("")) {
				AppLogger.enqueueLog("Trade", "Analysis", "\u63d0\u793a\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
				CustomDepthDialog.createTextDialog(
						getContext(),
						getString(R.string.custom_dialog_commontitle),
						getString(R.string.uploadLogPhoneNumNull),
						1,
						null
				).showWithDepth();
				return;
			}

			// 保存用户输入的手机号码
			AppUtils.saveStringPref("phoneNumForLog", phoneEdit.getText().toString());

			String progressDialogMessage = MyApplication.getAppContext().getResources().getString(R.string.uploading_files);
			// Only a dialog that is showing is closed and nulled; a hidden one survives and is
			// reused below.
			dismissProgressDialog();
			if (progressDialog==null){
				progressDialog     = new ProgressDialog2(getContext(), null,true,true,true);
			}
			// The dataRequesting title is used only when the uploading_files string resolves to
			// empty.
			if (!progressDialogMessage.equals("") && !"".equals(progressDialogMessage)) {
				progressDialog.setTitleText(progressDialogMessage);
			} else {
				progressDialog.setTitleText(MyApplication.getAppContext().getResources().getString(R.string.dataRequesting));
			}
			progressDialog.setOnDismissListener(new ProgressDismissListener(this));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			// The start date is queued if its file is missing. The end date is queued only when it
			// differs from the start, and the third only when it is non-empty and distinct from
			// both. For example, equal start and end dates with no third date give at most one
			// entry.
			pendingDates = new ArrayList<String>();
			if(!CommonUtils.fileExists(billUtil.getBillDir()+startTempName)){
				pendingDates.add(startDate);
			}
			if(!startDate.equals(endDate)){
				if(!CommonUtils.fileExists(billUtil.getBillDir()+endTempName)){
					pendingDates.add(endDate);
				}
			}
			if(!TextUtils.isEmpty(thirdDate) && !(thirdDate.equals(startDate) || thirdDate.equals(endDate))){
				if(!CommonUtils.fileExists(billUtil.getBillDir()+thirdTempName)){
					pendingDates.add(thirdDate);
				}
			}
			// The bill callback is installed before the first request; later dates are taken from
			// the queue one at a time in onTradeRelatedEvent. An empty queue means every file is
			// already on disk, so the upload starts at once.
			if(pendingDates.size()>0){
				TradeMessageHandler.getInstance(getContext()).setBillCallback(new BillUtilCallback(this));
				currentDate = pendingDates.remove(0);
				requestBill(currentDate);
			} else {
				startUpload();
			}

			break;
		}
	}

	//准备上传日志文件
	final void startUpload(){
		// Lists only files that exist at this moment, so a date whose bill request failed is
		// silently left out. Bill files are tagged type 5 and the log type 0.
		AppLogger.enqueueLog("Trade", "Analysis", "\u5f00\u59cb\u4e0a\u4f20\u6587\u4ef6");
		ArrayList<UploadItem>  uploadFileInfoList =new ArrayList<>();
		UploadItem item;
		// With equal start and end dates, only startTempName is checked; onTradeRelatedEvent
		// likewise renames only startTempName in that case.
		if(startDate.equals(endDate)){//只有一个日期
			if(CommonUtils.fileExists(billUtil.getBillDir()+startTempName)){
				item = new UploadItem();
				item.setFileName(startTempName);
				item.setDirPath(billUtil.getBillDir());
				item.setFileType(5);
				uploadFileInfoList.add(item);
			}
			if(!TextUtils.isEmpty(thirdDate) && !(thirdDate.equals(startDate) || thirdDate.equals(endDate))){
				if(CommonUtils.fileExists(billUtil.getBillDir()+thirdTempName)){
					item = new UploadItem();
					item.setFileName(thirdTempName);
					item.setDirPath(billUtil.getBillDir());
					item.setFileType(5);
					uploadFileInfoList.add(item);
				}
			}
		}else{//日期有两个或以上
			if(CommonUtils.fileExists(billUtil.getBillDir()+startTempName)){
				item = new UploadItem();
				item.setFileName(startTempName);
				item.setDirPath(billUtil.getBillDir());
				item.setFileType(5);
				uploadFileInfoList.add(item);
			}
			if(CommonUtils.fileExists(billUtil.getBillDir()+endTempName)){
				item = new UploadItem();
				item.setFileName(endTempName);
				item.setDirPath(billUtil.getBillDir());
				item.setFileType(5);
				uploadFileInfoList.add(item);
			}
			if(!TextUtils.isEmpty(thirdDate) && !(thirdDate.equals(startDate) || thirdDate.equals(endDate))){
				if(CommonUtils.fileExists(billUtil.getBillDir()+thirdTempName)){
					item = new UploadItem();
					item.setFileName(thirdTempName);
					item.setDirPath(billUtil.getBillDir());
					item.setFileType(5);
					uploadFileInfoList.add(item);
				}
			}
		}
		//获取日志
		if(AppLogger.searchLogs()== EnumClasses.SEARCH_LOG_RESULT.SUCCESSS){
			item = new UploadItem();
			item.setFileName(AppLogger.logFiles[0]);
			item.setDirPath(AppLogger.logDir + File.separator);
			item.setSuffix(".log");
			item.setFileType(0);
			uploadFileInfoList.add(item);
		}

		// Any previous uploader is stopped before being replaced, so only one runs; progress comes
		// back through onStatus and onItemResult, since this fragment is the listener.
		if(uploadTask!=null){
			uploadTask.stop();
		}
		uploadTask = new MultiLogUploader(getContext(), uploadFileInfoList,phoneEdit.getText().toString());
		uploadTask.start(this);
	}

	/**
	 * Acts only on events named conStatusActionKey; a missing connect type defaults to -1 and
	 * falls to the default case. Type 0 with status 3 during an active upload stops it, closes
	 * progress and shows a notice. Type 2 with status 3 during a bill request only cancels the
	 * timer: requestPending stays set, and nothing here moves the queue on.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConnectStatusEvent(RequestBean bean) {

		if(bean.getName().equals(QuoteConnectionMonitor.conStatusActionKey)){
			int connectType = bean.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, -1);
			switch (connectType) {
				//行情连接
				case 0:
					if(3 == bean.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0)){
						if(uploadTask!=null && uploadTask.active){
							AppLogger.enqueueLog("Quote", "Connect", "\u884c\u60c5\u7f51\u7edc\u65ad\u5f00\uff0c\u6b63\u5728\u4e0a\u4f20\u4e2d\u5bf9\u8bdd\u6846\u63d0\u793a");
							uploadTask.stop();
							dismissProgressDialog();
							CustomDepthDialog.createTextDialog(
									getContext(),
									getString(R.string.custom_dialog_commontitle),
									getString(R.string.feedback_uploading_broken),
									1,
									null
							).showWithDepth();
						}
					}
					break;
				//交易连接
				case 2:
					if(3 == bean.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0)){
						if(requestPending){//在反馈问题模块申请账单，则停止计时
							AppLogger.enqueueLog("Trade", "Analysis", "\u4ea4\u6613\u7f51\u7edc\u65ad\u5f00\uff0c\u6b63\u5728\u7533\u8bf7\u8d26\u5355\uff0c\u505c\u6b62\u8ba1\u65f6");
							cancelBillTimerTask();
						}
					}

					break;

				default:
					break;
			}
		}
	}

	/**
	 * Unregisters first so no event arrives mid-teardown. It then drops the bill callback, the
	 * timer, the uploader and the dialog before the superclass teardown.
	 */
	@Override
	public void onDestroy() {
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		TradeMessageHandler.getInstance(getContext()).clearBillCallback();
		cancelBillTimerTask();
		if (uploadTask!=null){
			uploadTask.stop();
		}
		dismissProgressDialog();
		super.onDestroy();
	}

	/**
	 * Only TRADE_EVENT_ACTION with priority 18 is treated as a bill reply. A non-empty
	 * TradeDataManager.positionList counts as success and is written to currentDate plus "Temp".
	 * An empty list is logged as a failure from the FixBillResBean, and that date is simply
	 * missing from the upload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState event) {
		//账单查询应答
		if(event.getName().equals(AppConstants.TRADE_EVENT_ACTION) && event.getPriority() == 18){
			AppLogger.enqueueLog("Trade", "Analysis", "\u6536\u5230\u8d26\u5355\u67e5\u8be2\u5e94\u7b54\u5e7f\u64ad");
			requestPending = false;//请求到账单
			ArrayList<Parcelable> list = TradeDataManager.positionList;
			if (list != null && list.size() != 0) {
				String content = TradeCache.getBillContent("TransactionsAnalysisBillUtil",list);
				// Renaming the matching temp name is what makes startUpload find the file just
				// written; if none of the three dates matches, the file is written but never
				// uploaded.
				if(currentDate.equals(startDate)){
					startTempName = startDate+"Temp";
				}else if(currentDate.equals(endDate)){
					endTempName = endDate+"Temp";
				}else if(currentDate.equals(thirdDate)){
					thirdTempName = thirdDate+"Temp";
				}
				billUtil.writeText(billUtil.getBillDir(), currentDate+"Temp", content,true);
				AppLogger.enqueueLog("Trade", "Analysis", "\u4ea4\u6613\u5206\u6790\u62a5\u544a\u67e5\u8be2\u8d26\u5355\u6210\u529f: \u65e5\u671f\uff1a"+currentDate);
			} else {
				FixBillResBean fixBillResBean = (FixBillResBean) event.getParcelable();
				if (fixBillResBean != null) {
					if (!"Y".equalsIgnoreCase(fixBillResBean.getResultFlag())) {
						AppLogger.enqueueLog("Trade", "Analysis", "\u4ea4\u6613\u5206\u6790\u62a5\u544a\u67e5\u8be2\u8d26\u5355\u5931\u8d25:"+fixBillResBean.getBizStatus()+" \u65e5\u671f\uff1a"+currentDate);
					}
				} else {
					AppLogger.enqueueLog("Trade", "Analysis", "\u4ea4\u6613\u5206\u6790\u62a5\u544a\u67e5\u8be2\u8d26\u5355\u5931\u8d25: bean == null \u65e5\u671f\uff1a"+currentDate);
				}// end of if~else
			}// end of if~else
			// Three outcomes follow: request the next queued date, start the upload when the queue
			// is empty, or, if the upload was cancelled, only drop the callback.
			cancelBillTimerTask();
			if(pendingDates.size()>0 && !uploadCancelled){
				currentDate = pendingDates.remove(0);
				requestBill(currentDate);
			}else if(!uploadCancelled){
				TradeMessageHandler.getInstance(getActivity()).clearBillCallback();
				startUpload();
			}else {
				TradeMessageHandler.getInstance(getActivity()).clearBillCallback();
			}
		}
	}

	/**
	 * 关闭进度对话框
	 */
	final void dismissProgressDialog(){
		// Safe to call repeatedly, since after the first close the field is null; a dialog that is
		// not showing is left untouched.
		if(progressDialog!=null && progressDialog.isShowing()){
			AppLogger.enqueueLog("Trade", "Analysis", "ProgressDialog cancel");
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	/**
	 * 取消账单请求计时
	 */
	final void cancelBillTimerTask(){
		// After cancelling, the field is nulled so later calls do nothing.
		if(reqBillTimerTask != null) {
			AppLogger.enqueueLog("Trade", "Analysis", "cancelReqBillTimerTask");
			reqBillTimerTask.cancel();
			reqBillTimerTask = null;
		}
	}

	/**
	 * Stops any running upload on every call; returns true only when a showing progress dialog was
	 * closed here.
	 */
	@Override
	public boolean isReady() {
		if (uploadTask!=null){
			uploadTask.stop();
		}
		if(progressDialog!=null && progressDialog.isShowing()){
			dismissProgressDialog();
			return true;
		}
		return false;
	}
  /**
   * Repeats the theme rule from onViewCreated, and also restores the default icon and colour when
   * the theme is 1.
   */
  public void applyTheme(){
	  if (ThemePrefs.getIntValue("theme", 1) != 1){
	  	backButton.updateIcon(R.drawable.ic_back_light);
	  	backButton.setColorRes(R.color.color_orange_fc7f4d);
	  }else {
	  	backButton.updateIcon(R.drawable.ic_back);
	  	backButton.setColorRes(R.color.color_orange);
	  }
  }

	void requestBill(String date){
		AppLogger.enqueueLog("Trade", "Analysis", "\u7533\u8bf7\u8d26\u5355\uff0c\u65e5\u671f\uff1a"+date);
		AppLogger.enqueueLog("Trade", "Analysis", "startReqBillTimerTask");
		// Any earlier timer is cancelled first, so at most one 25-second guard is pending at a
		// time on the shared AppConstants.TIMER.
		cancelBillTimerTask();
		reqBillTimerTask = new BillRequestTimerTask(this);
		//请求账单定时器，25秒之后没有返回请求结果，则停止
		AppConstants.TIMER.schedule(reqBillTimerTask, 25000);
		// Set before the service starts, so a connection event arriving in between already sees a
		// pending request.
		requestPending = true;
		// The service receives request code 38 along with the date and a month_or_day value of
		// "1".
		Intent intent = new Intent(getContext(), BambooTradingService.class);
		intent.putExtra("request", 38);
		intent.putExtra("bill_date", date);
		intent.putExtra("month_or_day", "1");
		getContext().startService(intent);
	}

	@Override
	public void onStatus(int status) {
		AppLogger.enqueueLog("Trade", "Analysis", "onUploadLogResult result = "+status);
		switch(status){
			case -2:
				uploadTask.stop();
				getActivity().runOnUiThread(new UploadTimeoutRunnable(this));
				break;
			case 3:
				dismissProgressDialog();
				((BaseActivity) getActivity()).showMyCusttomToast(getString(R.string.feedback_uploading_done), 2000);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemResult(int result, String fileName, String dirPath, String suffix, int type) {
		StringBuilder sb = new StringBuilder();
		sb.append("onUploadMultipleProcessResult result = ");
		sb.append(result);
		sb.append("  fileName\uff1a");
		sb.append(fileName);
		sb.append(" filePath: ");
		sb.append(dirPath);
		sb.append(" fileSuffix: ");
		sb.append(suffix);
		sb.append(" fileType: ");
		sb.append(type);
		AppLogger.enqueueLog("Trade", "Analysis", sb.toString());
	}
}
