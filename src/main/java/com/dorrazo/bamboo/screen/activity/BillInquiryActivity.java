/*
 * Screen for looking up historical trading bills by day or by month and showing the returned text
 * inside an HTML template in a WebView fragment. reqBills starts BambooTradingService with the
 * date in stringDate and the mode taken from the toggle. The reply comes back on the main thread
 * as a RequestState in onTradeRelatedEvent, which builds the bill from
 * TradeDataManager.positionList, shows it, and can store day bills through
 * TransactionsAnalysisBillUtil. A second reply type reports a bill confirmation result in a
 * one-button dialog. ThemePrefs picks the template and icons, and onResume rebuilds them after a
 * theme change from the kept bill text in str_contain.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.BillAffirmResTBean;
import com.dorrazo.advanced.communication.trade.response.FixBillResBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.core.common.AppPrefs;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.DatePickerListener;
import app.dialog.ListMenuDialog;
import app.dialog.ProgressDialog2;
import c.h.c.c.bridge.DateUtils;
import app.draw.util.common.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 【历史账单查询】.
 */

@BindEventBus
public class BillInquiryActivity extends BaseActivity
		implements CordovaInterface {

	/**
	 * Intent extra keys that reqBills uses for the query date and for the day-or-month mode sent
	 * to BambooTradingService.
	 */
	public static final String SAVE_KEY_BILL_DATE = "bill_date";
	public static final String SAVE_KEY_MONTH_OR_DAY = "month_or_day";

	/**
	 * {write: 用于记录当前页面标识}
	 */
	String ACTIVITY_FLAG = "O";

	/** {write: 标题栏文字} */
	String title = AppUtils.getAppString(R.string.billInquiry_history);

	/**
	 * {write:当前显示的账单内容}.
	 */
	String str_contain = "";

	/**
	 * {write: 日历，用于日期选择框的默认日期}
	 */
	Calendar dateCalendar = Calendar.getInstance();

	/**
	 * Selected date as an eight-character yyyyMMdd string, set to today in onCreate; month mode
	 * reads only its first six characters.
	 */
	String stringDate = "";

	private TimerTask task = null;

	private Intent serviceIntent = new Intent();

	/**
	 * {write:提示对话框}
	 */
	CustomDepthDialog msgDialog;

	/**
	 * {write:所有更多选项显示的文本}
	 */
	String[] menuText = AppUtils.getStringArrayRes(R.array.billInquiryActivityMore);
	/**
	 * {write:菜单选项的图片(按下图片)}
	 */
	int[] menuImageLight = { R.drawable.ic_registe_dlg_img_light };

	/**
	 * {write:菜单选项的图片}
	 */
	int[] menuImage = { R.drawable.ic_registe_dlg_img };

	/**
	 * {write:新提示图片}
	 */
	int[] newNoteImage = { R.drawable.shape_cycle_new, };

	/**
	 * {write:新提示图片(按下)}
	 */
	int[] newNoteImageLight = { R.drawable.shape_cycle_new_light, };

	/**
	 * {write:标题栏更多按键}
	 */
	CustomButtonWithAnimationBg btn_title_right;

	/**
	 * {write:更多菜单对话框} .
	 */
	ListMenuDialog menuDialog;
	private CustomButtonWithAnimationBg btn_title_left;
	private android.view.View btn_title_right_layout;

	public View.OnClickListener moreClick = new BillMoreMenuClickListener(this);
	private Button rightButton;
	AdapterView.OnItemClickListener clickMenuDialog = new BillInquiryItemClickListener(this);
	DatePickerListener datePickerView = null;
	TextView mTextDate;
	private TextView mTitleView;
	private ToggleButtonDepth tButtonDepth;
	private View mDateButton;
	private WebViewFragment webFragment;
	private ImageView mProgressImageView;
	private View mProgressLayout;
	private TextView mProgressTitleView;
	private RotateAnimation animation;
	/**
	 * initColor overwrites these three fields by theme; the asset path and the file URL must name
	 * the same template, because showBillContent reads the path and passes the URL along with the
	 * filled markup.
	 */
	private int webViewBgRes = R.color.color_dark_414141;// 背景色
	private String htmlStr = "file:///android_asset/html/billshow_model.html";// HTML路径
	private String htmlPathParamStr = "html/billshow_model.html";// HTML路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logCommand(AppUtils.createBuilder("Command|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// When isRestar() reports a restart, setup stops right after super.onCreate, so no views,
		// listeners or billUtil exist on this instance.
		if (isRestar()) {
			return;
		}
		initColor();
		// Static field on the service that points at this screen; onResume sets it again so the
		// screen reclaims it when it comes back to the front.
		BambooTradingService.currentContext = this;
		mTitleView = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_bill_inquiry, this, R.id.act_title);
		mTitleView.setText(title);
		// (1)添加标题左边按键
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// (2)添加标题右边按键
		// 设置控件边距
		int padding_tab = (int) (10 * DeviceInfo2.displayMetrics.density);
		// Padding is 10 dp in pixels, for example 30 px at density 3.0, applied to all four sides
		// of both title icons.
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding_tab, padding_tab, padding_tab,
				padding_tab, new BillInquiryBackClickListener(this));
		btn_title_right = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
		btn_title_right_layout = (View) findViewById(R.id.act_title_right_btn_1_layout);
		btn_title_right_layout.setVisibility(View.VISIBLE);
		btn_title_right.setupIcon(true, R.drawable.ic_recharge_card_more, R.color.color_orange, padding_tab, padding_tab,
				padding_tab, padding_tab, moreClick);
		// Theme value 1, which is also the default when unset, keeps the resources set above; any
		// other value swaps in the _light icons and the fc7f4d orange.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
			btn_title_right.updateIcon(R.drawable.ic_recharge_card_more_light);
			btn_title_right.setColorRes(R.color.color_orange_fc7f4d);
		}
		// The more button keeps its badge until the hasUsedBillAffirm preference is true.
		if (!AppPrefs.getBoolean("hasUsedBillAffirm", false)) {
			btn_title_right.setBadge(2, 0);
		}
		// 选择按日或者月搜索账单
		tButtonDepth = (ToggleButtonDepth) findViewById(R.id.togglebutton);
		tButtonDepth.setLabels(getResources().getStringArray(R.array.toggleMonthDay));
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			tButtonDepth.setBackgroundColorValue(getResources().getColor(R.color.color_dark_202020));
			tButtonDepth.setTextColors(new int[] { getResources().getColor(R.color.color_dark_bebebe),
					getResources().getColor(R.color.color_white_f0f0f0) });
		}
		tButtonDepth.setSwitchListener(new BillInquiryDateListener(this, "", ""));
		// 设置日期点击事件
		mDateButton = findViewById(R.id.layoutDate);
		mDateButton.setOnClickListener(
				new DatePickerClickListener(this));

		mTextDate = (TextView) findViewById(R.id.textDate);
		// 右侧按钮添加监听事件
		rightButton = (Button) findViewById(R.id.button_right);
		rightButton.setOnClickListener(new BillInquiryClickListener(this));
		// 保存当前日期
		stringDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd");
		// The toggle's state decides whether the label shows only the month or the full day of the
		// date set just above.
		mTextDate.setText(formatShowDate());
		// 加载图标的旋转动画
		animation = new RotateAnimation(0.0f, 3600.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Rotating 0 to 3600 degrees over 10000 ms is ten turns in ten seconds, or one turn per
		// second at constant speed; a repeat count of -1 keeps it spinning until
		// dismissProgressImage clears it.
		animation.setDuration(10000);
		animation.setRepeatCount(-1);
		animation.setInterpolator(this, android.R.anim.linear_interpolator);
		mProgressImageView = (ImageView) findViewById(R.id.title_img);
		mProgressTitleView = (TextView) findViewById(R.id.title_txt);
		mProgressLayout = findViewById(R.id.layoutProgress);
		AppUtils.setTextFromAppRes(R.string.dataRequesting, mProgressTitleView);
		mProgressLayout.setOnClickListener(
				new BillInquiryProgressDismissListener(this));
		// Assigned last; onDestroy unregisters it only when it is non-null, which covers the
		// restart path that returns early.
		billUtil = TransactionsAnalysisBillUtil.getInstance(this);
	}

	private TransactionsAnalysisBillUtil billUtil;

	private void initColor() {
		// Theme 1, or no stored value, gets the dark background and the base template; any other
		// value gets white and the _light template.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			webViewBgRes = R.color.color_dark_414141;
			htmlStr = "file:///android_asset/html/billshow_model.html";
			htmlPathParamStr = "html/billshow_model.html";
		} else {
			webViewBgRes = R.color.color_white;
			htmlStr = "file:///android_asset/html/billshow_model_light.html";
			htmlPathParamStr = "html/billshow_model_light.html";
		}

	}

	/**
	 *
	 * <p>
	 * Title: 退出
	 * </p>
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// webFragment stays null until showBillContent first runs; the web view is torn down
		// before super.onDestroy.
		if (webFragment != null) {
			webFragment.destroyWebView();
		}
		super.onDestroy();
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
		}
		menuDialog = null;
		if (billUtil != null) {
			billUtil.unregisterEventBus();
		}
	}

	/**
	 *
	 * <p>
	 * Title: 处理搜索键和后退键
	 * </p>
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽搜索键
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// Consuming the search key keeps the default search action from running on this
			// screen.
			return true;
		}
		// 点击返回键
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After finishActivity the back key still falls through to super.onKeyDown, so the
			// default back handling runs as well.
			AppUtils.finishActivity(
					AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"),
					ACTIVITY_FLAG, "_HB", this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * <p>
	 * Title: 取消进度条
	 * </p>
	 */
	private void cancelProgressDialog() {
		AppLogger.enqueueLog("Trade", "Bills", "BillAffirm..cancelProgressDialog");
		// Only a dialog that is on screen is cancelled; showProgressDialog calls this first, so a
		// showing dialog is cancelled before it is shown again.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.cancel();
		}
	}

	private ProgressDialog2 m_pDialog;
	private ProgressDialog2 pDialog;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		// resetButton clears this flag right after, so the rebuild runs once per theme change:
		// theme paths are reloaded, open dialogs and the picker are dropped, and the last bill
		// text is shown again with the new template.
		if (isThemeChanging) {
			initColor();
			dismissDialogAndPicker();
			if (webFragment != null) {
				showBillContent(str_contain);
				webFragment.applyTheme(ThemePrefs.getIntValue("theme", 1));
				webFragment.updateNavButtons();
			} else {
				showBillContent(str_contain);
			}
		}
		// Runs on every resume but changes the icons only while a theme change is pending.
		resetButton();
	}

	private void dismissDialogAndPicker() {
		if (datePickerView != null) {
			if (datePickerView.isShowing()) {
				datePickerView.dismiss();
			}
			// The picked date is read before recycle so that showMyDatePickerDialog can open a
			// fresh picker on it; nulling these references forces the dialogs to be rebuilt with
			// the new theme.
			datePickerInfo = datePickerView.getPickedDate();
			datePickerView.recycle();
			datePickerView = null;
		}
		if (menuDialog != null) {
			if (menuDialog.isShowing()) {
				menuDialog.dismiss();
			}
			menuDialog = null;
		}
		if (msgDialog != null) {
			if (msgDialog.isShowing()) {
				msgDialog.dismiss();
			}
			msgDialog = null;
		}
	}

	/**
	 *
	 * <p>
	 * Title: 根据skin，切换标题栏的按钮背景
	 * </p>
	 * 
	 */
	private void resetButton() {
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
					btn_title_right.updateIcon(R.drawable.ic_recharge_card_more_light);
					btn_title_right.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);
					btn_title_right.updateIcon(R.drawable.ic_recharge_card_more);
					btn_title_right.setColorRes(R.color.color_orange);
				}
			}
			// The flag is cleared on both paths, so a failing icon update does not make every
			// later resume try again.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("历史账单查询界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	/**
	 *
	 * <p>
	 * Title: 显示账单内容
	 * </p>
	 * <p>
	 * Description: 显示账单内容，使用WebView
	 * </p>
	 *
	 * 
	 */
	private void showBillContent(String str_contain) {
		// 读取HTML模板
		StringBuffer contStringBuffer = new StringBuffer();
		// readLine drops the line breaks, so the template lines are joined with no separator
		// between them.
		try (InputStream inputStream = getResources().getAssets().open(htmlPathParamStr);
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				contStringBuffer.append(tempString);
			}
		} catch (IOException e) {
			AppLogger.logException("历史账单查询:显示账单内容读取模板文件错误", e, true);
			// If the template cannot be read, a bare <pre> wrapper with the same placeholder is
			// used, so the bill still shows as preformatted text.
			contStringBuffer = new StringBuffer();
			contStringBuffer.append("<pre>{BILLCONTENT}</pre>");
		}
		// 加载
		String data = contStringBuffer.toString();
		// Every {BILLCONTENT} placeholder is replaced with str_contain as-is, so the page
		// interprets any markup inside the bill text.
		data = data.replace("{BILLCONTENT}", str_contain);
		Bundle showBundle = AppUtils.newBundleWithBooleans(
				"intent_webview_trading_channel", false,
				"intent_webview_wait_window", true);
		showBundle.putInt("intent_webview_title_style", 0);
		showBundle.putInt("intent_webview_web_setting", 2);
		// The array holds, in order, the template's file URL, the filled markup, the MIME type,
		// the encoding and a null last entry.
		showBundle.putStringArray("intent_webview_load_html",
				new String[] { htmlStr, data, "text/html", "utf-8",
						null });
		// The fragment is looked up from the layout on each call and set up again from the new
		// bundle, so each call replaces the bill on screen.
		webFragment = (WebViewFragment) getFragmentManager()
				.findFragmentById(R.id.billWebview);
		webFragment.initFromBundle(showBundle);
	}

	/**
	 *
	 * <p>
	 * Title: 显示进度条
	 * </p>
	 *
	 */
	final void showProgressDialog() {
		cancelProgressDialog();
		// pDialog is created once and reused, and its title is reset on every show.
		if (pDialog == null) {
			pDialog = new ProgressDialog2(this, "正在确认账单", true, true, true);
		}
		pDialog.setTitleText("正在确认账单");
		pDialog.show();
	}

	/**
	 * 显示加载框
	 * 
	 */
	private void showProgressImage() {
		// Clearing first restarts the spinner from its start angle when a request is already
		// running.
		dismissProgressImage();
		mProgressLayout.setVisibility(View.VISIBLE);
		mProgressImageView.startAnimation(animation);
	}

	/**
	 * 消除加载框
	 * 
	 */
	final void dismissProgressImage() {
		mProgressImageView.clearAnimation();
		mProgressLayout.setVisibility(View.GONE);
	}

	final void reqBills(String time) {
		// The spinner stays up until the priority 18 reply in onTradeRelatedEvent hides it.
		showProgressImage();
		// 将消息封到Intent中
		Intent sendIntent = AppUtils.createIntentWithInt(this,
				BambooTradingService.class, "request", 38);
		// 设置查询时间
		sendIntent.putExtra(SAVE_KEY_BILL_DATE, formatServiceDate());
		// 日或月查询
		if (!tButtonDepth.isChecked()) {
			// An unchecked toggle (month) sends "2" and a checked one (day) sends "1"; the same
			// state sets the date length in formatServiceDate.
			sendIntent.putExtra(SAVE_KEY_MONTH_OR_DAY, "2");
		} else {
			sendIntent.putExtra(SAVE_KEY_MONTH_OR_DAY, "1");
		}
		startService(sendIntent);
	}

	public String formatServiceDate() {
		// Month mode sends the first six characters (yyyyMM) and day mode sends all eight
		// (yyyyMMdd).
		return !tButtonDepth.isChecked() ? stringDate.subSequence(0, 6).toString() : stringDate.toString();
	}

	public String formatShowDate() {
		// Passes the same six- or eight-character value as formatServiceDate to
		// TradeUtils.insertDateSeparator, with "-" as the separator.
		return !tButtonDepth.isChecked() ? TradeUtils.insertDateSeparator(stringDate.substring(0, 6),
				"-")
				: TradeUtils.insertDateSeparator(stringDate,
						"-");
	}

	/**
	 * {write:显示日期选择框}
	 * 
	 */
	public void showMyDatePickerDialog() {
		// An existing picker is reused as it is; a new one opens on the date saved by
		// dismissDialogAndPicker, which is used only once, or else on dateCalendar, whose month is
		// zero-based.
		if (datePickerView == null) {
			int y = 0;
			int m = 0;
			int d = 0;
			if (datePickerInfo != null) {
				y = datePickerInfo[0];
				m = datePickerInfo[1];
				d = datePickerInfo[2];
				datePickerInfo = null;
			} else {
				y = dateCalendar.get(Calendar.YEAR);
				m = dateCalendar.get(Calendar.MONTH);
				d = dateCalendar.get(Calendar.DAY_OF_MONTH);
			}
			datePickerView = new DatePickerListener(this,
					new BillDateSetListener(this),
					y, m, d, tButtonDepth.isChecked());
		}
		// The day column is hidden in month mode and shown in day mode on every call, so a reused
		// picker follows the current toggle state.
		if (!tButtonDepth.isChecked()) {
			datePickerView.setDayPickerVisible(false);
			datePickerView.setPickerVisibility(2,
					8);
		} else {
			datePickerView.setDayPickerVisible(true);
			datePickerView
					.setPickerVisibility(2, 0);
		}
		datePickerView.showPicker();
	}

	private int[] datePickerInfo;

	/**
	 *
	 * <p>
	 * Title: 处理其它地方的返回事件回调
	 * </p>
	 * 
	 * @param id
	 * @param data
	 * @return
	 */
	@Override
	public Object onMessage(String id, Object data) {
		// 销毁当前界面
		if (id.equalsIgnoreCase("exit")) {
			// Any id equal to exit, in any letter case, closes the screen; every message returns
			// null.
			finishImpl();
		}
		return null;
	}

	/**
	 *
	 * <p>
	 * 数值转换成两位
	 * </p>
	 *
	 */
	public static class NumberHelper {
		public static String LeftPad_Tow_Zero(int number) {
			// Pads to at least two digits: 7 gives 07, 12 stays 12, 123 stays 123, and -5 gives
			// -05.
			DecimalFormat df = new DecimalFormat("00");
			return df.format(number);
		}
	}

	/**
	 * <p>
	 * Description: 确认账单按钮动画
	 * </p>
	 *
	 */
	public class ConfirmButtonAnimation extends Animation {
		/**
		 * isChecked holds toHide; mStart is the bottom margin at construction, and mStop is mMin
		 * when hiding or mMax when showing, both read from the activity at that moment.
		 */
		private boolean isChecked = false;
		private int mStart = 0;
		private int mStop = 0;
		private View mView;
		private LinearLayout.LayoutParams mParams;

		/**
		 * {write:初始化动画数据}
		 * 
		 * @param duration
		 *            持续时间
		 * @param toHide
		 */
		public ConfirmButtonAnimation(View view, int duration, boolean toHide) {
			// The view is made visible first so a showing animation can be seen; its layout params
			// must be LinearLayout.LayoutParams or the cast throws.
			view.setVisibility(View.VISIBLE);
			isChecked = toHide;
			mView = view;
			mParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			setDuration(duration);
			mStart = mParams.bottomMargin;
			if (isChecked) {
				mStop = mMin;
			} else {
				mStop = mMax;
			}
		}

		/**
		 * @param interpolatedTime
		 * @param t
		 * @see android.view.animation.Animation#applyTransformation(float,
		 *      android.view.animation.Transformation)
		 */
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			if (interpolatedTime < 1.0f) {
				// Linear step between the margins: start 0, stop 100 and interpolatedTime 0.25
				// give a margin of 25, with the int cast truncating toward zero.
				mParams.bottomMargin = mStart + (int) ((mStop - mStart) * interpolatedTime);
				mView.requestLayout();
			} else {
				// 动画结束
				mParams.bottomMargin = mStop;
				// The last frame sets the exact stop value, then, only when hiding, makes the view
				// INVISIBLE, which keeps its layout space.
				mView.requestLayout();
				mView.requestFocus();
				if (isChecked) {
					mView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private int mMin = 0;
	private int mMax = 0;

	/**
	 * {write: service返回数据后回调}
	 * 
	 * 
	 * @param requestState
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState requestState) {
		// Bus events with any other name are ignored; MAIN thread mode lets the cases below touch
		// views directly.
		if (!requestState.getName().equals(AppConstants.TRADE_EVENT))
			return;
		int priority = requestState.getPriority();
		switch (priority) {
		case 18:
			// The spinner is hidden first, so it also goes away on failure.
			dismissProgressImage();
			ArrayList<Parcelable> myPosiList = TradeDataManager.positionList;
			// A null or empty position list means there is no bill: a result other than Y shows
			// the biz status as a three-second message, and the method returns without changing
			// the content on screen.
			if (myPosiList == null || myPosiList.size() == 0) {
				FixBillResBean lockedItem = null;
				FixBillResBean rspItem;
				// A locked state carries the response in lockedItem and any other state in
				// rspItem.
				if (requestState.isLocked()) {
					lockedItem = (FixBillResBean) requestState.getParcelable();
					rspItem = null;
				} else {
					rspItem = (FixBillResBean) requestState.getParcelable();
				}

				if (rspItem != null) {
					if (!"Y".equals(rspItem.getResult())) {
						AppLogger.enqueueLog("Trade", "Bills",
								AppUtils.newStringBuilder("查询账单失败:").append(rspItem.getBizStatus()).toString());
						TradeUtils.showMinMessage(0, this,
								MyApplication.getAppContext().getResources().getString(R.string.fail) + ":"
										+ rspItem.getBizStatus(), 3000, 0);
					}
				} else if (lockedItem != null && !"Y".equals(lockedItem.getResult())) {
					TradeUtils.showMinMessage(0, this,
							MyApplication.getAppContext().getResources().getString(R.string.fail) + ":"
									+ lockedItem.getBizStatus(), 3000, 0);
				}
				return;
			}
			// The bill text is built from the whole position list and kept in str_contain, so a
			// theme change can show it again.
			str_contain = TradeCache.getBillContent("BillInquuiryActivity",
					myPosiList);
			AppUtils.appendAndLog(AppUtils.newStringBuilder("转换账单内容："), str_contain, "Trade", "Bills");

			showBillContent(str_contain);
			// 保存账单

			Parcelable firtPosi = myPosiList.get(0);

			if (firtPosi != null) {
				String date = "";
				FixBillResBean item = (FixBillResBean) firtPosi;
				// The first item's getErrorMsg value is the key into contractNames; the stored
				// value is split on commas into type and date, so "1,D" saves the bill under date
				// D, while a single field or another type is not saved.
				if (MarketStatusCache.contractNames.containsKey(item.getErrorMsg())) {
					String cont = MarketStatusCache.contractNames.get(item.getErrorMsg());
					if (!TextUtils.isEmpty(cont)) {
						String[] tempStringArray = cont.split(",");
						int length = tempStringArray.length;
						if (length > 1) {
							// 账单类型
							String miaoshu_type = tempStringArray[0];
							// 真实时间
							date = tempStringArray[1];
							// 日账单先存储起来
							if ("1".equals(miaoshu_type)) {
								billUtil.saveQueriedBill(str_contain, date);
							}
						}
					}
				}
			}
			break;
		case 97:
			// The confirmation progress dialog is cancelled before the result dialog appears.
			cancelProgressDialog();
			BillAffirmResTBean item = (BillAffirmResTBean) requestState.getParcelable();
			String title = MyApplication.getAppContext().getString(R.string.billConfirmResultTitle);
			String content = null;
			// 结果为Y表示确认成功
			if (item.getTag10901().equalsIgnoreCase("Y")) {
				content = MyApplication.getAppContext()
						.getString(R.string.billConfirmResultSuc);
			} else {
				content = MyApplication.getAppContext().getString(R.string.billConfirmResultFai);
				if (item.getTag10903() != null) {
					content = AppUtils.joinToBuilder(content, ",").append(item.getTag10903()).toString();
				}
			}
			AppLogger.enqueueLog("Trade", "Bills", "账单确认结果：" + content);
			// A new dialog is built for each result and is not kept in msgDialog, so
			// dismissDialogAndPicker does not close it.
			CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithOneButton(this, title, content, 1,
					MyApplication.getAppContext().getResources().getString(R.string.affirm),
					new BillConfirmDialogListener2(this));
			dialog.showWithDepth();
			break;

		default:
			break;
		}
	}

	/**
	 * <p>
	 * Title: 显示登出对话框
	 * </p>
	 * 
	 * @param resBean
	 * @throws Exception
	 */
	@Override
	public void showLogoutDialog(FixLogoutResBean resBean) throws Exception {
		// The base class sets up dialogLogout; the extra dismiss listener is attached only if that
		// dialog is showing after the call.
		super.showLogoutDialog(resBean);
		if (dialogLogout != null && dialogLogout.isShowing()) {
			dialogLogout.setOnDismissListener(new BillInquiryDismissListener(this));
		}
	}

	@Override
	public void showMyCusttomToast(String text, int duration) {
		// Toasts requested through this hook become the app's small message, shown for the given
		// duration.
		TradeUtils.showMinMessage(0, this, text, duration,
				0);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * A cached pool is created for each activity instance and handed out through getThreadPool; it
	 * adds threads as needed.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	@Override
	public void startActivityForResult(CordovaPlugin arg0, Intent arg1, int arg2) {
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin arg0) {
	}

	@Override
	public boolean hasPermission(String s) {
		// Reports every permission as not held.
		return false;
	}

	@Override
	public void requestPermissions(CordovaPlugin cordovaPlugin, int i, String[] strings) {
	}

	@Override
	public void requestPermission(CordovaPlugin cordovaPlugin, int i, String s) {
	}

	@Override
	public Context getContext() {
		// getActivity and getContext both return this activity.
		return this;
	}
}
