/*
 * Screen for uploading the app's running logs. It shows a phone-number field, a list of dates from
 * AppLogger.logDates and an upload button, and on creation it writes a one-line snapshot of many
 * stored user settings to the log. As a LoadUploadListener it receives the upload callbacks:
 * prepareUpload shows a progress dialog, and startUpload schedules UploadLogTimeoutTask to run
 * after 25 seconds. loadFailed and loadSuccess cancel that task, close the dialog, release
 * mUploadLogPresenter and show the result. Several fields are package-visible, and the listener
 * classes it creates are each given this activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.TitleListAdapter;
import com.dorrazo.bamboo.screen.view.LoadUploadListener;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import app.draw.util.common.AppUtils;
import app.core.common.SharedPrefs;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.ProgressDialog2;
import c.h.c.c.upload.UploadManager;

import java.util.TimerTask;

/**
 *
 * 上传日志的activity
 */
public class SettingForRadioActivity extends BaseActivity implements LoadUploadListener {

	/**
	 * Created lazily by showProgressDialog and kept for reuse; it is null until the first upload.
	 */
	private ProgressDialog2 m_pDialog;
	EditText editTextPhone;
	private Button btn_uploadButton;
	private TextView promptTextView;
	/**
	 * Page tag written to the navigation log on entry, and with an _HB suffix when leaving by the
	 * back key.
	 */
	String ACTIVITY_FLAG = "E4";//添加标志
	/**
	 * Passed to TitleListAdapter as the initially selected row; nothing in this class changes it
	 * from 0.
	 */
	int selecPosition = 0;
	private CustomButtonWithAnimationBg btn_title_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logged before super.onCreate, so the visit is recorded even when onCreate returns early
		// below.
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"),ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// When isRestar() is true, onCreate stops here: no layout is set, no views are looked up
		// and no settings snapshot is logged.
		if (isRestar()) {
			return;
		}
		
		// showFailDialog checks this value, so a failure dialog appears only while this screen is
		// still the current context.
		BambooTradingService.currentContext = this;
		TextView tv_Title = ((TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_config_radio, this, R.id.act_title));
		tv_Title.setText(getString(R.string.upload_running_log));
		findViewById(R.id.title).setVisibility(View.VISIBLE);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Converts 10 dp to pixels for each side of the back icon; for example, density 3.0 gives
		// 30 px.
		int paddingValue = (int)(10 * DeviceInfo2.displayMetrics.density);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, paddingValue, paddingValue, paddingValue, paddingValue, new SettingBackClickListener(this));
		// Theme value 1 keeps the default icon and orange; any other value switches to the light
		// icon and the alternate orange.
		if(ThemePrefs.getIntValue("theme",1) != 1) {
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
		}
		prepareData();//准备界面元素数据
		setMyAdapter();
		// A stored 0 names the traditional style, and any other value names the three-key style,
		// including the default 1.
		String orderStyle = SharedPrefs.getInt("takeOrderType", 1) == 0 ? AppUtils.getAppString(R.string.tradition) : AppUtils.getAppString(R.string.three_key);
		String macthFullScreenStyle = SharedPrefs.getBoolean("openChartScreenLandscape", true) ? AppUtils.getAppString(R.string.automaticity):AppUtils.getAppString(R.string.manual_operation);
		int defultOrderPriceType = SharedPrefs.getInt("fanshouDefultPriceType", 1);
		// Only codes 0, 1, 3, 4 and 6 have names; any other stored code, such as 2 or 5, is logged
		// as an empty string.
		String defultOrderPriceTyp = defultOrderPriceType == 0?AppUtils.getAppString(R.string.lineUpPrice):(defultOrderPriceType == 1?AppUtils.getAppString(R.string.adversaryPrice):(defultOrderPriceType == 3?AppUtils.getAppString(R.string.superPrice):(defultOrderPriceType == 4?AppUtils.getAppString(R.string.marketPrice):(defultOrderPriceType == 6?AppUtils.getAppString(R.string.newPrice):""))));
		int chartViewByKeyType = SharedPrefs.getInt("chartViewKey", 1);
		// Code 1, the default, joins two strings as first(second); codes outside 0 to 5 log as
		// empty.
		String chartViewByKeyTyp = chartViewByKeyType == 0?AppUtils.getAppString(R.string.highest_lowest_volume):(chartViewByKeyType == 1?MyApplication.getAppContext().getResources().getString(R.string.sell_buy_holdings) + "(" + MyApplication.getAppContext().getResources().getString(R.string.chengjiaoe) + ")":(chartViewByKeyType == 2?AppUtils.getAppString(R.string.outside_inside_average):(chartViewByKeyType == 3?AppUtils.getAppString(R.string.hides_price_content):(chartViewByKeyType == 4?AppUtils.getAppString(R.string.turnoverRate_peRatio_appoint_than):(chartViewByKeyType == 5?AppUtils.getAppString(R.string.highest_lowest_opi):"")))));
		
		int drawLinePriceType = SharedPrefs.getInt("drawLinePriceSet", 7);
		// Uses the same names as the reverse-order mapping, plus code 7, which is also the
		// default; unknown codes log as empty.
		String drawLinePriceTyp = drawLinePriceType == 0?AppUtils.getAppString(R.string.lineUpPrice):(drawLinePriceType == 1?AppUtils.getAppString(R.string.adversaryPrice):(drawLinePriceType == 3?AppUtils.getAppString(R.string.superPrice):(drawLinePriceType == 4?AppUtils.getAppString(R.string.marketPrice):(drawLinePriceType == 6?AppUtils.getAppString(R.string.newPrice):(drawLinePriceType == 7?AppUtils.getAppString(R.string.drawLinePrice):"")))));

		int guaranteedPriceType = SharedPrefs.getInt("stoplossPriceTypeIdKey", 4);
		// The four stop-loss and take-profit settings recognise only codes 1, 3 and 4. Option
		// stop-loss defaults to 1 and the other three to 4.
		String guaranteedPriceName = guaranteedPriceType == 1 ? AppUtils.getAppString(R.string.adversaryPrice) : (guaranteedPriceType == 3 ? AppUtils.getAppString(R.string.superPrice) : (guaranteedPriceType == 4 ? AppUtils.getAppString(R.string.marketPrice) : ""));

		int stopprofitPriceType = SharedPrefs.getInt("stopprofitPriceTypeIdKey", 4);
		String stopprofitPriceName = stopprofitPriceType == 1 ? AppUtils.getAppString(R.string.adversaryPrice) : (stopprofitPriceType == 3 ? AppUtils.getAppString(R.string.superPrice) : (stopprofitPriceType == 4 ? AppUtils.getAppString(R.string.marketPrice) : ""));

		int optionstoplossPriceType = SharedPrefs.getInt("stoplossOptionPriceTypeIdKey", 1);
		String optionstoplossPriceName = optionstoplossPriceType == 1 ? AppUtils.getAppString(R.string.adversaryPrice) : (optionstoplossPriceType == 3 ? AppUtils.getAppString(R.string.superPrice) : (optionstoplossPriceType == 4 ? AppUtils.getAppString(R.string.marketPrice) : ""));

		int optionstopprofitPriceType = SharedPrefs.getInt("stopprofitOptionPriceTypeIdKey", 4);
		String optionstopprofitPriceName = optionstopprofitPriceType == 1 ? AppUtils.getAppString(R.string.adversaryPrice) : (optionstopprofitPriceType == 3 ? AppUtils.getAppString(R.string.superPrice) : (optionstopprofitPriceType == 4 ? AppUtils.getAppString(R.string.marketPrice) : ""));
		
		// Builds a single record of label:value pairs separated by |?|. Each preference is read
		// with a fallback, so an unset setting logs its default value.
		StringBuilder builder = AppUtils.newStringBuilder("ACMESETINFO|?|");
		builder.append("SETING:下单确认:")
		.append(SharedPrefs.getBoolean("takeOrderSureKey", true))
		.append("|?|")
		.append("SETING:撤单确认:")
		.append(SharedPrefs.getBoolean("cancelOrderSureKey", true))
		.append("|?|")
		.append("SETING:反手确认:")
		.append(SharedPrefs.getBoolean("fanshouSureKey", true))
		.append("|?|")
		.append("SETING:回报信息提示:")
		.append(SharedPrefs.getBoolean("huibaotishi", true))
		.append("|?|")
		.append("SETING:震动提示设置-委托回报:")
		.append(SharedPrefs.getInt("weituo", 1))
		.append("|?|")
		.append("SETING:震动提示设置-成交回报:")
		.append(SharedPrefs.getInt("chengjiao", 1))
		.append("|?|")
		.append("SETING:震动提示设置-撤单回报:")
		.append(SharedPrefs.getInt("chedan", 1))
		.append("|?|")
		.append("SETING:震动提示设置-价格预警触发:")
		.append(SharedPrefs.getInt("warningStyleKey", 7))
		.append("|?|")
		.append("SETING:震动提示设置-网络连接断开:")
		.append(SharedPrefs.getInt("connectionStatus", 1))
		.append("|?|")
		.append("SETING:震动提示设置-条件单触发通知:")
		.append(SharedPrefs.getInt("condiTouch", 1))
		.append("|?|")
		.append("SETING:下单风格:")
		.append(orderStyle)
		.append("|?|")
		.append("SETING:开启持仓快捷操作栏:")
		.append(SharedPrefs.getBoolean("positionQuick", true))
		.append("|?|")
		.append("SETING:大单自动拆分:")
		.append(SharedPrefs.getBoolean("orderAutoSplitKey", false))
		.append("|?|")
		.append("SETING:图表显示挂单线:")
		.append(SharedPrefs.getBoolean("chartShowHangLineKey", true))
		.append("|?|")
		.append("SETING:图表显示画线分析:")
		.append(SharedPrefs.getBoolean("chartShowDrawLineAnalysisKey", true))
		.append("|?|")
		.append("SETING:图表显示画线下单:")
		.append(SharedPrefs.getBoolean("chartShowDrawLineOrderKey", true))
		.append("|?|")
		.append("SETING:图表显示止损止盈线:")
		.append(SharedPrefs.getBoolean("chartShowWinLostLineKeyNew", true))
		.append("|?|")
		.append("SETING:图表显示画线预警:")
		.append(SharedPrefs.getBoolean("chartShowWarningLineKey", true))
		.append("|?|")
		.append("SETING:报价列表常驻合约:")
		.append(SharedPrefs.getString("standingContract", "6,33955"))
		.append("|?|")
		.append("SETING:反手默认下单方式:")
		.append(defultOrderPriceTyp)
		.append("|?|")
		.append("SETING:画线下单默认价格设置:")
		.append(drawLinePriceTyp)
		.append("|?|SETING:期货止损单和保本单默认价格设置:")
		.append(guaranteedPriceName)
		.append("|?|SETING:期货止盈单默认价格设置:")
		.append(stopprofitPriceName)
		.append("|?|SETING:期权止损单和保本单默认价格设置:")
		.append(optionstoplossPriceName)
		.append("|?|SETING:期权止盈单默认价格设置:")
		.append(optionstopprofitPriceName)
		.append("|?|SETING:后台新闻实时提醒:")
		.append(SharedPrefs.getBoolean("backNewsWarn", true))
		.append("|?|SETING:图表横竖屏切换方式:")
		.append(macthFullScreenStyle)
		.append("|?|SETING:图表横屏显示副图:")
		.append(SharedPrefs.getBoolean("isShowFutu", true))
		.append("|?|SETING:波段高低价:")
		.append(SharedPrefs.getBoolean("klineHighLowKey", true))
		.append("|?|SETING:图表页面报价内容:")
		.append(chartViewByKeyTyp)
		.append("|?|SETING:界面配色风格")
		.append(ThemePrefs.getIntValue("theme", 1))
		.append("|?|SETING:界面配色方案,深色:")
		.append(ThemePrefs.getStringValue("darkThemeSetting", ""))
		.append("浅色:")
		.append(",")
		.append(ThemePrefs.getStringValue("lightThemeSetting", ""))
		.append("|?|SETING:添加持仓到自选：")
		.append(SharedPrefs.getBoolean("addPositionToZiXuan", false))
		.append("|?|SETING:禁止屏幕自动休眠:")
		.append(SharedPrefs.getBoolean("accessScreenLocked", false))
		.append("|?|SETING:常用指标设置-趋势指标:")
		.append(SharedPrefs.getString("indexActiveTrend", "默认所有的都选中"))
		.append("|?|SETING:常用指标设置-摆动指标:")
		.append(SharedPrefs.getString("indexActiveSwing", "默认所有的都选中"))
		.append("|?|SETING:关闭红包功能:")
		.append(SharedPrefs.getBoolean("redEnvelopeKey", true))
		.append("|?|SETING:资讯下方显示评论:")
		.append(SharedPrefs.getBoolean("showNewsComment", true))
		.append("|?|SETING:成交明细汇总显示:")
		.append(SharedPrefs.getBoolean("dealSummarizingKey", false));
		String wordsAfter = builder.toString();
		// Queued under the Trade and Setting categories each time this screen is created.
		AppLogger.enqueueLog("Trade", "Setting", wordsAfter);
	}

	/**取消进度条*/
	final void cancelProgressDialog(){
		// Only a dialog that is showing is cancelled; the instance is kept, so the next
		// showProgressDialog reuses it.
		if( m_pDialog != null && m_pDialog.isShowing()){
			m_pDialog.cancel();
		}
	}

	//----------------------------上传文件-------------------------------

	final void showFailDialog() {
		// If another activity has since set currentContext, a late failure report shows nothing.
		if(BambooTradingService.currentContext instanceof SettingForRadioActivity) {
			CustomDepthDialog dialog = CustomDepthDialog.createTextDialog(this,getString(R.string.custom_dialog_commontitle), getString(R.string.uploadLogFailed),1 , null);
			dialog.showWithDepth();
		}
	}
	
	private void showProgressDialog(String title) {
		// Closing any open dialog first means repeated calls leave a single dialog on screen.
		cancelProgressDialog();
		if(m_pDialog == null){
			m_pDialog= new ProgressDialog2(this,null,true,true,true);
		}
		// title must not be null; an empty string selects the generic data-requesting text
		// instead.
		if(title.equals("") || "".equals(title)){
			m_pDialog.setTitleText(MyApplication.getAppContext().getResources().getString(R.string.dataRequesting));
		}else{
			m_pDialog.setTitleText(title);
		}
		m_pDialog.setOnDismissListener(new SettingForRadioDismissListener(this));
		m_pDialog.show();
	};
	TimerTask task = null;
	/*初始化任务*/
	public void initTask() {
		try{
			// A new task is built on every call because a TimerTask can be scheduled only once.
			task = new UploadLogTimeoutTask(this);
			// Runs 25000 ms, that is 25 seconds, after the upload starts unless cancelTask runs
			// first.
			AppConstants.timer.schedule(task, 25000);
		}catch (Exception e) {
			// If scheduling throws, for example on a cancelled timer, the error is only printed
			// and the upload runs with no timeout task.
			e.printStackTrace();
		}
	}
	/*销毁**/
	public void cancelTask() {
		// Nulling the reference makes repeated calls harmless; onDestroy and both result callbacks
		// all call this.
		if(task != null){
			task.cancel();
			task = null;
		}
	}

	/**
	 * Built once when the activity is constructed, then attached to the upload button in
	 * prepareData.
	 */
	private View.OnClickListener uploadClickListener = new UploadLogClickListener(this);
	/**
	 * 准备界面元素数据
	 * 1、按钮事件
	 * 2、数据提示
	 */
	public void prepareData() {
		findViewById(R.id.layout_header).setVisibility(View.VISIBLE);
		editTextPhone = (EditText) findViewById(R.id.edit_phone);
		// Prefills the saved number stored under PHONE_NUM_KEY, or DeviceInfo2's blank tag when
		// none is stored.
		editTextPhone.setText(SharedPrefs.getString(PHONE_NUM_KEY,DeviceInfo2.getBlankTag()));
		editTextPhone.setOnFocusChangeListener(new PhoneFocusListener(this));
		btn_uploadButton = (Button) findViewById(R.id.btn_upload);
		btn_uploadButton.setOnClickListener(uploadClickListener);
		setPromptText();
	}
	private void setPromptText() {
			// The view is looked up again on each call because onResume rebuilds the prompt after
			// a theme change; setText first replaces any text appended earlier.
			promptTextView = (TextView) findViewById(R.id.txt_prompt);
			try{
				promptTextView.setText(MyApplication.getAppContext().getResources().getString(R.string.please_will_input));

				//电话号码后4位的提示按主题着色
				SpannableString spannableString = new SpannableString(MyApplication.getAppContext().getResources().getString(R.string.phone_after_4bits));
				// Theme 1 colours the last-four-digits hint yellow and other themes red, with the
				// span covering the whole hint.
				int color = ThemePrefs.getIntValue("theme",1) == 1 ? this.getResources().getColor(R.color.color_yellow_f1cb66) : this.getResources().getColor(R.color.color_red_e24440);
				spannableString.setSpan(new ForegroundColorSpan(color),0,spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				promptTextView.append(spannableString);
				promptTextView.append(MyApplication.getAppContext().getResources().getString(R.string.provide_dorrazo_technicalSupport));
			} catch (Exception e) {
				// A failure here leaves the prompt partly built but lets the screen continue.
				AppLogger.logException("上传日志处显示提示出错", e,false);
			}
	}
	/**
	 * 添加列表适配器
	 */
	public void setMyAdapter() {
		ListView listView = (ListView)findViewById(R.id.sfra_listView);
		// A new adapter is set on every call, so a theme change redraws the list with row
		// selecPosition selected.
		listView.setAdapter(new TitleListAdapter(this, AppLogger.logDates,selecPosition, null, false));
		listView.setOnItemClickListener(new SettingRadioItemClickListener(this));
	}

	UploadManager mUploadLogPresenter;

	@Override
	protected void onDestroy() {
		// Cancels any upload still running and its pending timeout, so neither outlives the
		// activity.
		if(mUploadLogPresenter != null) {
			mUploadLogPresenter.cancelUpload();
		}
		cancelTask();
		super.onDestroy();
	}

	//屏蔽系统搜索键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the search key stops the system search from opening over this screen.
		if(keyCode==KeyEvent.KEYCODE_SEARCH){
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Logs the leave-page command, tagged with ACTIVITY_FLAG and _HB, before finishing.
			AppUtils.logAppendStrings(AppUtils.appendStrings(new StringBuilder(), ACTIVITY_FLAG,"_HB","Command|"),ACTIVITY_FLAG,"_HB");
			// The back key cancels the upload but leaves the timeout task for onDestroy to cancel.
			if(mUploadLogPresenter != null) {
				mUploadLogPresenter.cancelUpload();
			}
			finishImpl();
			animationActivityGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void resetButton() {
		try{
			// Icons are recoloured only after a theme change, and the flag is cleared on both
			// paths so later resumes do nothing.
			if(isThemeChanging) {
				if (ThemePrefs.getIntValue("theme",1) != 1) {
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);
				}
			}
			isThemeChanging = false;
		}catch(Exception e){
			AppLogger.logException("上传日志界面切换皮肤后onResume时报错",e,false);
			isThemeChanging = false;
		}
	}

	
	@Override
	public void onResume(){
		super.onResume();
		BambooTradingService.currentContext = this;
		// The prompt and list are rebuilt before resetButton clears isThemeChanging; calling
		// resetButton first would skip this rebuild.
		if(isThemeChanging) {
			setPromptText();
			setMyAdapter();
		}
		resetButton();
	}

	@Override
	protected void onStart(){
		super.onStart();
	}

	/**
	 * Called before an upload begins; shows the progress dialog titled with the uploading-log
	 * string.
	 */
	@Override
	public void prepareUpload() {
		//显示进度
		showProgressDialog(AppUtils.getAppString(R.string.uploading_log));
	}
	
	// 开始上传
	@Override
	public void startUpload() {
		//加载或取消定时任务
		initTask();
	}

	// 上传失败
	@Override
	public void loadFailed(int errcode) {
		// errcode 0 means compression failed: only the dialog closes, and the task and presenter
		// are left as they are. errcode 1 is a timeout, and any other code does nothing.
		if(errcode == 0){
			cancelProgressDialog();
			AppUtils.showDialogWithRes(R.string.compress_file_fail, Toast.LENGTH_SHORT, SettingForRadioActivity.this, 2000, 0);
		} else if (errcode == 1){
			//超时，加载或取消定时任务
			cancelTask();
			cancelProgressDialog();
			// Once released, the presenter is not cancelled again by onDestroy or the back key.
			if(mUploadLogPresenter != null) {
				mUploadLogPresenter.cancelUpload();
				mUploadLogPresenter = null;
			}
			LayoutInflater inflate = getLayoutInflater();
			TextView tv = (TextView) inflate.inflate(R.layout.layout_custom_dialog_depth_message, null);
			tv.setText(R.string.setUpLoadLogFailed);
			CustomDepthDialog dialog = new CustomDepthDialog(SettingForRadioActivity.this, tv, null, getString(R.string.custom_dialog_commontitle), 1);
			dialog.setButton(null, 2, null);
			dialog.show();
		}
	}
	// 上传成功
	@Override
	public void loadSuccess() {
		//加载或取消定时任务
		cancelTask();
		// Success mirrors the timeout path, with the timer task cancelled first so it cannot fire
		// after the upload has finished.
		cancelProgressDialog();
		TradeUtils.showMinMessage(android.widget.Toast.LENGTH_SHORT, this, getString(R.string.setUpLoadLogSucceed), 2000, 0);
		if(mUploadLogPresenter != null) {
			mUploadLogPresenter.cancelUpload();
			mUploadLogPresenter = null;
		}
	}
	/**
	 * Preference key for the phone number shown in editTextPhone; being public and static, any
	 * class can use the same entry.
	 */
	public static final String PHONE_NUM_KEY = "phoneNumForLog";
}
