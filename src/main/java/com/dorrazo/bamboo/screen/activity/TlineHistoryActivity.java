/*
 * Displays one day's historical TLine chart for a contract whose market and name ids, date and
 * date list come from the intent extras. onCreate builds the title and a TLineContainer sized to
 * the screen height minus the space above it, then registers the view and requests that day's
 * data. Orientation changes go through onConfigurationChanged, which recomputes centerHeight and
 * resizes the chart. When the "openChartScreenLandscape" preference is false, orientation is
 * locked: touches reveal the lock button, and Back in landscape first returns to portrait.
 * isPortrait is the shared state that every layout branch reads and updates.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses.OPIINDEX;
import com.dorrazo.advanced.common.constants.EnumClasses.SWINGINDEX;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.PushNewsHelper;
import com.dorrazo.bamboo.screen.common.ButtonScreenLock;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.util.ArrayList;

import app.core.common.AppPrefs;
import app.chart.tline.TLineContainer;
import app.chart.tline.TLineView;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import c.h.c.c.bridge.DateUtils;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.draw.util.common.AppUtils;

public class TlineHistoryActivity extends BaseActivity {
	private DisplayMetrics dm;
	TLineView tLineView;
	private TLineContainer tLineChart;
	private ColorLinearLayout tLineLinearLayout;
	private ColorLinearLayout backgroundLayout;
	private int marketID;
	private int nameID;
	private String tline_history_date;
	private ArrayList<Integer> timeList;
	private CustomButtonWithAnimationBg btn_title_left;
	TextView tvTitleContract;
	TextView tvTitleDate;
	private View layoutTop; //标题栏
	private String ACTIVITY_FLAG = "TH";
	private ButtonScreenLock mLockScreenOrientation = null;//锁图标
	private float extendHeight=0;//分时图上方空间占用高度
	private float centerHeight;//分时图view的高度
	private ColorImageView mainFutureImg, delayFutureImg, noOptionFutureImg;
	String contractName = "";
	
	/**
	 * Starts from WatchChartTakeOrderActivity's static value, but onCreate overwrites it from the
	 * display's width and height before anything reads it.
	 */
	boolean isPortrait = WatchChartTakeOrderActivity.isPortrait;
	
    /**
     * Handed to the chart through setCallbackHandler, so messages from the chart reach this
     * activity through TlineHistoryMessageHandler.
     */
    Handler popupHandler = new TlineHistoryMessageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When isRestar() returns true, onCreate stops here and creates no views or chart.
		if (isRestar()) {
			return;
		}
		BambooTradingService.currentContext = TlineHistoryActivity.this;
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.setContentView(R.layout.act_tline_history);
		StatusBarTheme.applyStatusBarStyle(this);
		tLineLinearLayout = (ColorLinearLayout) findViewById(R.id.content);
		backgroundLayout = (ColorLinearLayout) findViewById(R.id.content1);
		mLockScreenOrientation = (ButtonScreenLock) findViewById(R.id.chartScreenLockButton);
		mLockScreenOrientation.setOnClickListener(onLockedClickListener);
		// The preference defaults to true; false means orientation is locked, so the lock button
		// is shown in mode 2 (showLonger) at start.
		if(! AppPrefs.readBooleanPref("openChartScreenLandscape", true)){
			refreshLockButtonStatus(2);
		}
		
		mainFutureImg = (ColorImageView) findViewById(R.id.img_main_future);
		delayFutureImg = (ColorImageView) findViewById(R.id.img_delay_future);
		noOptionFutureImg = (ColorImageView) findViewById(R.id.img_no_option_future);
		// The intent must carry extras with "MarketID", "NameID", "time_list" and "Time"; a
		// missing bundle ends in a NullPointerException on the next line.
		Bundle bundle = getIntent().getExtras();
		marketID = bundle.getInt("MarketID");
		nameID = bundle.getInt("NameID");
		timeList = bundle.getIntegerArrayList("time_list");
		//for title use
		tvTitleContract = (TextView) findViewById(R.id.act_title_contract);
		tvTitleDate = (TextView) findViewById(R.id.act_title_date);
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		btn_title_left.setVisibility(View.VISIBLE);
		// 10 scaled by screen density, for example 30 px at density 3, used for all four sides of
		// the back icon.
		int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
                padding, padding, padding,
                padding, new TlineHistoryBackClickListener(this));
		// Theme 1 is the default; any other value switches to the light back icon and the other
		// orange.
		if(ThemePrefs.getIntValue("theme", 1) != 1){
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
		}

		tline_history_date = bundle.getString("Time");
		// Element 0 is the contract name, and an empty name leaves the contract title untouched.
		// The "Time" extra must be a numeric string, because Integer.valueOf throws
		// NumberFormatException otherwise.
		String contractInfo[] = TradeUtils.getContractInfo(marketID, nameID);
		contractName = contractInfo[0];
		if(! contractName.equals("")){
			tvTitleContract.setText(contractName);
			tvTitleDate.setText(DateUtils.formatChineseDate(Integer.valueOf(tline_history_date)));
		}else{
			tvTitleDate.setText(DateUtils.formatChineseDate(Integer.valueOf(tline_history_date)));
		}
		//横竖屏判断
		if (dm.widthPixels > dm.heightPixels) {
			isPortrait = false;
		} else {
			isPortrait = true;
		}
		//防止手机在分时界面通过重力感应发生横竖屏的切换
		if( ! AppPrefs.readBooleanPref("openChartScreenLandscape", true)){
			setMyLockScreenOrientatioin(isPortrait); 
		}
		// 弹出页与指标高度设置
		if (isPortrait) {// 如果是竖屏，获取分时图状况栏高度
			// Portrait reserves the status bar plus 42 scaled by density; for example, a 72 px bar
			// at density 3 gives 72 + 126 = 198 px. Landscape is fullscreen, so only the 42-based
			// part is reserved.
			extendHeight = AppConstants.statusBarHeight + 42 * dm.density;
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			extendHeight = 42 * dm.density;
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		ArrayList<IndicatorInfo> indList = new ArrayList<IndicatorInfo>();
		// Each tlineIndexes entry must contain a comma, and its second field is the indicator
		// name. Names that getTlineIndexByName does not know add null to indList.
		for(int i = 0; i < AppConstants.tlineIndexes.length; i ++){
			indList.add(getTlineIndexByName(AppConstants.tlineIndexes[i].split(",")[1]));
		}
		// For example, a 2160 px tall portrait screen with extendHeight 198 gives a chart height
		// of 1962 px.
		centerHeight = dm.heightPixels - extendHeight;
		tLineChart = new TLineContainer(TlineHistoryActivity.this, indList, marketID, nameID, isPortrait, true,
				true);
		tLineView = tLineChart.getTLineView();
		tLineView.setKeyMode(true, tline_history_date);
		tLineView.setDateList(timeList);
		//是否有实盘
		if ( WatchChartTakeOrderActivity.isHaveRealContract) {
			tLineView.enterOrderMode(marketID,nameID, WatchChartTakeOrderActivity.realContract, false);
		}
		tLineChart.setCompact(true);
		tLineChart.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, (int) (centerHeight * 1f)));
		
		//////////////////按主题设置颜色//////////////////////
		if (ThemePrefs.getIntValue("theme", 1)==1){
			if(tLineChart!=null)
			tLineChart.setContractMode(true);
			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
		}else{
			if(tLineChart!=null)
			tLineChart.setContractMode(false);
			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
		}
		//////////////////end//////////////////////
		tLineView.setCallbackHandler(popupHandler);
		tLineLinearLayout.addView(tLineChart);
		// History is requested only after the chart is registered for replies and its handler set, so
		// replies have a view to land in (the window attaches it only after onResume).
		tLineView.registerAndLoad();
		// Sends the request for the date from the "Time" extra, tagged "history_from_day" with 0.
		tLineView.getChartHelper().requestHistoryData(tline_history_date, 
				"history_from_day", 0);
		
		AppLogger.enqueueLog("Quote", "Lines", "单日历史分时界面，申请历史分时数据,当前横竖屏状态：" + isPortrait);
		TradeConditionSync.logFuncTimes(88);
		// Must run after contractName is set above, because an empty name hides every badge.
		setTitleDMImage();
	}

	public int getMarketId() {
		return marketID;
	}

	public int getNameId() {
		return nameID;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Badges and theme are re-evaluated on every resume, since trade status or theme may have
		// changed while the activity was paused.
		setTitleDMImage();
		resetButton();
		PushNewsHelper.showHistoryImportantNews(marketID, nameID);
	}
	
	private void resetButton() {
		try {
			// Acts only when the inherited isThemeChanging flag is set. The flag is cleared on
			// both the normal and the exception path, so each theme change is applied once.
			if (isThemeChanging) {
				if(ThemePrefs.getIntValue("theme", 1) != 1){
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
					if(tLineChart!=null)
					tLineChart.setContractMode(false);
					backgroundLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
				}else{
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);
					if(tLineChart!=null)
					tLineChart.setContractMode(true);
					backgroundLayout.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
				}
			}
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("历史分时界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Metrics are re-read because the cached dm still holds the old size.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		changeScreenOrientation(newConfig);
	}

	private void changeScreenOrientation(Configuration newConfig) {
		int orientation = newConfig.orientation;
		// The service is told of every configuration change, including those where the orientation
		// stays the same.
		sendMessageToService(orientation);
		// Only a real flip against isPortrait changes the layout mode. A resize that keeps the
		// orientation, such as in multi-window, only recomputes the height below.
		if (orientation == Configuration.ORIENTATION_PORTRAIT && ! isPortrait) {// 切换到竖屏
			AppUtils.logAppendTags(new StringBuilder(),ACTIVITY_FLAG,"_LTP",
					"Other","Other");
			changeScreenToPortrait();
			
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE && isPortrait) {// 切换到横屏
			AppUtils.logAppendTags(new StringBuilder(),ACTIVITY_FLAG,"_PTL",
					"Other","Other");
			chageScreenToLandscape();
			
		} else {// 显示方向未改变，只是图宽高改变
			if (isPortrait) {
				// Uses the same formulas as the two switch methods. In landscape multi-window on
				// API 24+ the window is not fullscreen, so the status bar height is subtracted
				// too.
				centerHeight = dm.heightPixels - AppConstants.statusBarHeight - 42 * dm.density;
			} else {
				centerHeight = dm.heightPixels - 42 * dm.density;
				if (Build.VERSION.SDK_INT >= 24 
						&& isInMultiWindowMode()) {
					centerHeight -= AppConstants.statusBarHeight;
				}
			}
		}
		// Runs after all three branches, so the chart is resized even when the orientation did not
		// change.
		tLineChart.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, (int) centerHeight));
		tLineChart.setDimensions(centerHeight, dm.widthPixels);
		tLineView.setLocked(true);
		if (!AppPrefs.readBooleanPref("openChartScreenLandscape", true)) {// 启用了禁用重力感应按钮
			AppUtils.logAppendTags(new StringBuilder(),ACTIVITY_FLAG,"_HCR",
					"Other","Other");
		}else{
			AppUtils.logAppendTags(new StringBuilder(),ACTIVITY_FLAG,"_DCR",
					"Other","Other");
		}
	}
	
	private void changeScreenToPortrait() {
		if(statusBar != null){
			statusBar.show(this);
		}
		// The detail popup is closed before relayout so it is not left positioned for the old
		// orientation.
		dissmissTlineDetailPopup();
		isPortrait = true;
		centerHeight = dm.heightPixels - AppConstants.statusBarHeight - 42 * dm.density;
		
		tLineChart.applyOrientation(isPortrait, centerHeight, dm.widthPixels);
	
		layoutTop.setVisibility(View.VISIBLE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}
	
	private void chageScreenToLandscape() {
		if(statusBar != null){
			statusBar.hide(this);
		}
		isPortrait = false;
		centerHeight = dm.heightPixels - 42 * dm.density;
		
		if (Build.VERSION.SDK_INT >= 24 
				&& isInMultiWindowMode()) {
			centerHeight -= AppConstants.statusBarHeight;
		}
		tLineChart.applyOrientation(isPortrait, centerHeight, dm.widthPixels);
	
		// Fullscreen is requested only outside multi-window, which matches the status-bar
		// deduction made above.
		if (Build.VERSION.SDK_INT < 24 
				|| ! isInMultiWindowMode()){
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu, search and D-pad keys are consumed and do nothing on this screen.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Locked, landscape and not in multi-window: Back rotates to portrait, closing any
			// popup first, and does not leave the screen.
			if( ! AppPrefs.readBooleanPref("openChartScreenLandscape", true) ){
				if (!isPortrait) {
					if (Build.VERSION.SDK_INT < 24 
							|| ! isInMultiWindowMode()) {
						if (tLineView.isPopupShowing())
							dissmissTlineDetailPopup();
						setMyLockScreenOrientatioin(true);
						return true;
					}
				}
			}
			// Otherwise Back closes an open popup first, and only a later Back finishes the
			// activity with the return animation.
			if (tLineView.isPopupShowing()) {
				dissmissTlineDetailPopup();
				return true;
			}
			finishImpl();
			animationActivityGoBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		
		if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
			return true;
		}
		// Volume keys move the chart offset only while offset dragging is enabled; otherwise they
		// keep their default behaviour.
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			if(tLineView.isOffsetDragEnabled()){
				tLineView.adjustOffsetByKey(keyCode);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 获取分时页绘图次序索引类，采用现有字符串对应匹配即可
	 * */
	static IndicatorInfo getTlineIndexByName(String indexName) {
		IndicatorInfo inInfo = null;
		
		switch (indexName) {
		case "CJL":
			inInfo = new IndicatorInfo(OPIINDEX.CJL);
			break;
		case "MACD":
			inInfo = new IndicatorInfo(SWINGINDEX.MACD, 
					AppConstants.macdParam1, AppConstants.macdParam2, AppConstants.macdParam3);
			break;
		case "RSI":
			inInfo = new IndicatorInfo(SWINGINDEX.RSI, 
					AppConstants.rsiParam1, AppConstants.rsiParam2);
			break;
		case "KD":
			inInfo = new IndicatorInfo(SWINGINDEX.KD, 
					AppConstants.kdParam1, AppConstants.kdParam2, AppConstants.kdParam3);
			break;

		default:
			inInfo = null;
			break;
		}
		
		return inInfo;
	}

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// When the lock is on and no popup is open, each ACTION_DOWN shows the lock button if it
		// is hidden; both orientation branches act the same. The event is always passed on to
		// super.
		if (!AppPrefs.readBooleanPref("openChartScreenLandscape", true)) {
			if (action == MotionEvent.ACTION_DOWN && !tLineView.isPopupShowing()) {
				if (isPortrait) {
					if(!mLockScreenOrientation.isActive()) // 已经显示了不再显示
						refreshLockButtonStatus(1);
				}else{
					if(!mLockScreenOrientation.isActive()) // 已经显示了不再显示
						refreshLockButtonStatus(1);
				} 
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * The field initializer runs before the onCreate body, so the listener exists when onCreate
	 * attaches it to the lock button.
	 */
	private View.OnClickListener onLockedClickListener = new OrientationToggleClickListener(this);

	public void setMyLockScreenOrientatioin(boolean isPor) {
		if (isPor) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// Mode 2 keeps the lock button visible longer after a fixed orientation is requested.
		this.refreshLockButtonStatus(2);
	}
	
	public void setTitleDMImage(){
		// All three badges are hidden first, so each call starts from a clean state.
		noOptionFutureImg.setVisibility(View.GONE);
		mainFutureImg.setVisibility(View.GONE);
		delayFutureImg.setVisibility(View.GONE);
		if (contractName.equals("")) {
			return;
		}
		int tradeStatus = TradeUtils.getTradeStatus(marketID, nameID);
		// Status 1 shows only the no-option badge and returns. Status 2 or 3 shows the delay badge
		// and can also show the main badge below.
		if (tradeStatus == 1) {
			noOptionFutureImg.setVisibility(View.VISIBLE);
			return;
		} else if (tradeStatus == 2
				|| tradeStatus == 3) {
			delayFutureImg.setVisibility(View.VISIBLE);
		}
		if (TradeUtils.containsContractByNameId(marketID, nameID)) {
			mainFutureImg.setVisibility(View.VISIBLE);
		}
	}
	
	public void dissmissTlineDetailPopup() {
		tLineView.dismissPopup();
	}
	
	//刷新屏幕锁定按钮状态
	public void refreshLockButtonStatus(int viewId) {
		// Mode 1 toggles the button, mode 2 shows it longer, and any other value only shows it if
		// it is hidden.
		switch (viewId) {
		case 1:
			if (mLockScreenOrientation.isActive()) {// 已显示该图标，再按屏幕要隐藏该按钮
				mLockScreenOrientation.hide();
			}else{
				mLockScreenOrientation.showAndScheduleHide();
			}
			break;
		case 2:
			mLockScreenOrientation.showLonger();
			break;
		default:
			if (!mLockScreenOrientation.isActive()) {
				mLockScreenOrientation.showAndScheduleHide();
			}
			break;
		}
		return;
	}
	private void sendMessageToService(int i) {
		// Request code 15 with the new orientation value in "screenOrientation".
		Intent intent = AppUtils.createIntentWithInt(this, BambooDorrazoService.class, "request", 15);
		intent.putExtra("screenOrientation", i);
		startService(intent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		final String muid = "DayHistoryTLine";
		// The prompt appears at most once per muid, because markPromptShown runs right after it is
		// displayed.
		if (hasFocus && PromptConfig.shouldShowPrompt(muid)) {
			PopupManager popupManager = new PopupManager(this, null);
			int iconId = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_prompt_red_up_1 :
				R.drawable.ic_prompt_red_up_1_light;
			int padding = (int) (4 * DeviceInfo2.displayMetrics.density);
			TextView tv = new TextView(this);
			tv.setText(getString(R.string.tline_history_day_pop));
			TradeUtils.setTextSize(tv, 15);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			tv.setPadding(padding,padding,padding,padding);
			TextPaint paint = tv.getPaint();
			// Centers the text horizontally: (layout width − text width − 8·density) / 2, where
			// 8·density covers the 4·density padding on each side. For example, (1080 − 400 − 24)
			// / 2 = 328 at density 3. The y position is half the measured height.
			int x = (int)(tLineLinearLayout.getWidth() - paint.measureText(getString(R.string.tline_history_day_pop)) - 8 * DeviceInfo2.displayMetrics.density) / 2;
			popupManager.showPopup(0, -1, getString(R.string.tline_history_day_pop), tLineLinearLayout,
					muid, x, tLineLinearLayout.getMeasuredHeight()/2,
					iconId, true, 0);
			PromptConfig.markPromptShown(muid);
		}
	}
	
	
}
