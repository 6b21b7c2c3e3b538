/*
 * Settings screen that builds its list of setting rows from a string-array resource, sends each
 * row click to a sub-screen, and on leaving returns a result Intent of change flags. The
 * constructor snapshots many preference values, and exitSettingPage compares them with the values
 * read again on exit, so the snapshot must be taken before any sub-screen can write. It also runs
 * fingerprint checks: isCheked tests the device, showFingerDialog shows a single reused dialog,
 * and start begins authentication with a CancellationSignal. onPause cancels that signal and
 * onResume restarts it while the dialog is showing, and results come back through mFingerHandler
 * into handleErrorCode and handleHelpCode.
 */
package com.dorrazo.bamboo.screen.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.bamboo.common.EncodingHelper.KeyWithNote;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.fingerprint.FingerprintCallback;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.RadioListAdapter;
import com.dorrazo.bamboo.screen.common.SettingListAdapter2;
import com.dorrazo.bamboo.screen.dialog.ConfirmCallback;
import com.dorrazo.bamboo.screen.dialog.ConfirmDialog;
import com.dorrazo.bamboo.screen.view.NewsView;
import com.dorrazo.bamboo.screen.activity.ThemeChangeListener;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfigSettingActivity extends BaseActivity {
	/**
	 * Log marker for this screen. onCreate records it as is, and other records add suffixes such
	 * as "_MPI" and "_HB".
	 */
	String ACTIVITY_FLAG = "E";
	private String[] settingNames;
	private CustomButtonWithAnimationBg btn_title_left;
	ConfirmDialog checkFingerDialog;
	ColorListView settingList;
	private View layoutTop;
	/**
	 * Created with the field initialisers and attached to the list only in setAdapter.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new SettingItemClickListener(this);
	/**
	 * Both icon arrays have 38 entries with 0 in the same slots (indexes 0, 4, 15, 30 and 32), and
	 * every other slot holds the same icon in a dim or light version. Keep the two in step:
	 * setAdapter hands exactly one of them to the adapter, depending on the theme value.
	 */
	int[] iconsDim = new int[] { 0,
			R.drawable.ic_accountsetting_ofmarket, // 账号设置
			R.drawable.ic_up_down, // 盈亏色彩
			R.drawable.ic_setting_option_title,
			0,
			R.drawable.ic_chart_landscape, // 横屏
			R.drawable.ic_kline_deputy, // 以参考指标为两个副图指标
			R.drawable.ic_menu_portrait_drag_kline,// 竖屏拖动K线
			R.drawable.ic_menu_show_posi, // 是否在图中显示持仓均价
			R.drawable.ic_menu_kline_count_down,
			R.drawable.ic_menu_cycle,
			R.drawable.ic_kine_highlow,		// 显示K线高低价
			R.drawable.ic_chart_quote,	// 切图方式默认设置
			R.drawable.ic_common_index,		// 行情相关常用指标
			R.drawable.ic_index_modify,	// 参数修改
			0,
			R.drawable.ic_order_confirm,		//确认提示
			R.drawable.ic_return_msg,		//委托回报提示
			R.drawable.ic_takeorder_style,	// 点击报单方式
			R.drawable.ic_position_quick,			// 持仓反手快速设置
			R.drawable.ic_add_to_zixuan,	// 添加至自选的默认设置
			R.drawable.ic_show_stop_lose,			// 显示止损止盈线
			R.drawable.ic_fingerprint,			//指纹安全
			R.drawable.ic_fanshou,			// 反手方式
			R.drawable.ic_clear_positions,			// 平仓方式
			R.drawable.ic_menu_draw_order,			// 拖动委托
			R.drawable.ic_upper_hsi,			// 恒指价取值
			R.drawable.ic_upper_price,			// 价格区间报警
			R.drawable.ic_upper_priority_today,			// 优先平今
			R.drawable.ic_default_order_num,			// 设置默认报单手数
			0,
			R.drawable.ic_news_waring,			// 消息提醒
			0,
			R.drawable.ic_warning_setting,			//预警设置
			R.drawable.ic_theme,			// 主题
			R.drawable.ic_screen_sleep,				//屏幕休眠
			R.drawable.ic_setting_list_run_backstage,			//后台运行
			R.drawable.ic_log			//日志

	};
	int[] iconsLight = new int[] { 0,
			R.drawable.ic_accountsetting_ofmarket_light, // 账号设置
			R.drawable.ic_up_down_light, // 盈亏色彩
			R.drawable.ic_setting_option_title_light,
			0,
			R.drawable.ic_chart_landscape_light, // 横屏
			R.drawable.ic_kline_deputy_light, // 以参考指标为两个副图指标
			R.drawable.ic_menu_portrait_drag_kline_light,
			R.drawable.ic_menu_show_posi_light, // 是否在图中显示持仓均价
			R.drawable.ic_menu_kline_count_down_light,
			R.drawable.ic_menu_cycle_light,
			R.drawable.ic_kine_highlow_light	,	// 显示K线高低价
			R.drawable.ic_chart_quote_light,
			R.drawable.ic_common_index_light,
			R.drawable.ic_index_modify_light,
			0,
			R.drawable.ic_order_confirm_light,
			R.drawable.ic_return_msg_light,
			R.drawable.ic_takeorder_style_light,
			R.drawable.ic_position_quick_light,
			R.drawable.ic_add_to_zixuan_light,
			R.drawable.ic_show_stop_lose_light,
			R.drawable.ic_fingerprint_light,
			R.drawable.ic_fanshou_light,			// 反手方式
			R.drawable.ic_clear_positions_light,			// 平仓方式
			R.drawable.ic_menu_draw_order_light,			// 拖动委托
			R.drawable.ic_upper_hsi_light,			// 恒指价取值
			R.drawable.ic_upper_price_light,			// 价格区间报警
			R.drawable.ic_upper_priority_today_light,			// 优先平今
			R.drawable.ic_default_order_num_light,			// 设置默认报单手数
			0,
			R.drawable.ic_news_waring_light,			// 消息提醒
			0,
			R.drawable.ic_warning_setting_light,			//预警设置
			R.drawable.ic_theme_light,			//主题
			R.drawable.ic_screen_sleep_light,			//屏幕休眠
			R.drawable.ic_setting_list_run_backstage_light,			//后台运行
			R.drawable.ic_log_light		//日志
	};
	/**
	 * Snapshots of settings taken in the constructor. exitSettingPage compares each one with the
	 * current value to decide which change flags to return.
	 */
	private boolean oldKlineTradeOrNatureSet;
	private boolean oldKline4Set;
	private boolean oldFanShouOpenSet;
	private boolean oldNewsFreshSet;
	private boolean oldHighLowSet;
	private int oldHighLowPercent;
	private boolean oldShowPosi;

	private ThemeChangeListener themeLinstener = new SettingThemeListener(this);
	private boolean querenOrder;
	private int oldColorType;
	private int oldCycleType;
	private int oldCycleNum;
	private boolean oldPortraitDragKline;
	private String oldNewsTheme;

	/**
	 * Runs at construction, before onCreate. PreferenceStore.preferences may still be null then,
	 * so each fallback equals the default given to the getter: true for the switches, 15 for the
	 * percent, 6 for the cycle. A missing key and a null store therefore give the same snapshot.
	 */
	public ConfigSettingActivity() {
		boolean b = true;
		oldKline4Set = PreferenceStore.preferences == null ? b : PreferenceStore.preferences.getBoolean(
				"klineData4", true);
		oldKlineTradeOrNatureSet = PreferenceStore.preferences == null ? b : PreferenceStore.preferences.getBoolean(
				"tradeOrNature", true);
		oldHighLowSet = PreferenceStore.preferences == null ? b : PreferenceStore.preferences.getBoolean(
				"klineHighLowKey", true);
		if(ThemePreference.isFollowSystem()){
			// -1 marks "following the system theme". exitSettingPage only compares themes while
			// not following the system, so after switching from following to a fixed theme the new
			// value (for example 1) differs from -1 and is flagged.
			oldColorType = -1;
		}else{
			oldColorType = ThemePreference.getInt("theme", 1);
		}
		// On exit this is compared with AppConstants.highLowPercent, not with the preference, so a
		// sub-screen must update that field for a percent change to be seen.
		oldHighLowPercent = PreferenceStore.preferences == null ? 15 : PreferenceStore.preferences.getInt("highLowPercentKey", 15);
		oldFanShouOpenSet = PreferenceStore.preferences == null ? b : PreferenceStore.preferences.getBoolean(
				"positionQuick", true);
		oldCycleType = PreferenceStore.preferences == null ? 6 : PreferenceStore.preferences.getInt(
				"klineDefaultCycle", 6);
		// Counts the active cycles held in memory; exitSettingPage counts the same list again to
		// detect a change in how many there are.
		oldCycleNum = AppConstants.activeCycleList.size();
		oldNewsFreshSet = PreferenceStore.preferences == null ? b : PreferenceStore.preferences.getBoolean(
				"backNewsWarn", true);
		querenOrder = PreferenceStore.preferences == null ? b : PreferenceStore.preferences.getBoolean(
				"queren", true);
		oldShowPosi = PreferenceStore.preferences == null ? b : PreferenceStore.preferences.getBoolean(
				"chartShowPositionKey", true);
		oldPortraitDragKline = PreferenceStore.preferences == null ? b : PreferenceStore.preferences.getBoolean(
				"portraitDragKlineKey", true);
		oldNewsTheme = ThemePreference.getString("newsThemeKey");
		// Created here so the handler exists before setAdapter passes it to the adapter and before
		// start wraps it in a FingerprintCallback.
		mFingerHandler = new FingerHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logging is initialised and the screen marker recorded before super.onCreate, so the
		// entry is logged even when the restart branch below skips setup.
		LogUtil.init();
		LogUtil.record(LogConstants.LOG_MODULE, LogConstants.LOG_TAG, ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// All view setup, including setAdapter, runs only when isRestar() returns false; otherwise
		// settingList and btn_title_left are never assigned.
		if (!isRestar()) {
			CrashHandler.register(this);
			// The service's static context points at this screen. onResume sets it again so it
			// points here after returning from a sub-screen.
			BambooTradingService.currentContext = this;
			setContentView(R.layout.act_configuration);
			ThemeApplier.apply(this);
			TextView act_title = ((TextView) this.findViewById(R.id.act_title));
			act_title.setText(R.string.shezhi);
			layoutTop = (View) this.findViewById(R.id.title);
			layoutTop.setVisibility(View.VISIBLE);
			btn_title_left = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_left_btn);
			// 10 dp converted to pixels and truncated by the cast: density 2.0 gives 20 px,
			// density 1.5 gives 15 px.
			int pL = (int) (10 * LogUtil.displayMetrics.density);
			int pT = (int) (10 * LogUtil.displayMetrics.density);
			int pR = (int) (10 * LogUtil.displayMetrics.density);
			int pB = (int) (10 * LogUtil.displayMetrics.density);
			btn_title_left.setIconWithPadding(R.drawable.ic_back, pL, pT, pR, pB, new BackClickListener2(this));
			// Theme value 1 keeps the default back icon from the line above; any other value
			// switches to the light icon and the fc7f4d orange.
			if (ThemePreference.getInt("theme", 1) != 1) {
				btn_title_left.setIcon(R.drawable.ic_back_light);
				btn_title_left.setColor(R.color.color_orange_fc7f4d);
			}
			setAdapter();
		}
	}

	/**
	 * Applies either style in full, so it can re-style the button in both directions when onResume
	 * sees isThemeChanging.
	 */
	public void refreshBtnTitleLeft() {
		if (ThemePreference.getInt("theme", 1) == 1) {
			btn_title_left.setIcon(R.drawable.ic_back);
			btn_title_left.setColor(R.color.color_orange);

		} else {
			btn_title_left.setIcon(R.drawable.ic_back_light);
			btn_title_left.setColor(R.color.color_orange_fc7f4d);
		}
	}

	private void setAdapter() {

		settingList = (ColorListView) findViewById(R.id.settingList);
		// Turns off the list's scrolling cache.
		settingList.setScrollingCacheEnabled(false);
		// 每个选项以逗号分隔：flag、是否有开关（Y,N）、名称、nameId、保存时用的key
		settingNames = this.getResources().getStringArray(R.array.setting_list_names);
		int sysType = ThemePreference.getInt("theme", 1);
		// Theme value 1 selects iconsDim and every other value selects iconsLight, matching the
		// back-button rule in onCreate.
		int[] realIcons = sysType == 1 ? iconsDim : iconsLight;
		ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		// Each row must hold at least five comma-separated fields, or the index lookups throw
		// ArrayIndexOutOfBoundsException. Extra fields are ignored, and a comma inside a name
		// shifts every field after it.
		for (String rowContent : settingNames) {
			String[] contents = rowContent.split(",");
			Map<String, String> rMap = new HashMap<String, String>();
			rMap.put("flag", contents[0]);
			rMap.put("hasToggle", contents[1]);
			rMap.put("name", contents[2]);
			rMap.put("nameId", contents[3]);
			rMap.put("saveKey", contents[4]);

			dataList.add(rMap);
		}

		SettingListAdapter2 adapter = new SettingListAdapter2(this, this, dataList, realIcons);
		// The adapter gets this activity twice (as context and as owner), the icon set, a callback
		// listener and the fingerprint handler, so toggle rows can start fingerprint checks
		// through this screen.
		adapter.setAdapterListener(new SettingAdapterListener(this));
		adapter.setFingerHandler(mFingerHandler);
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(onItemClickListener);
		// Lets the list report theme changes to this screen through SettingThemeListener.
		settingList.setThemeListener(themeLinstener);
	}

	/**
	 * 自定义的Toast
	 * 
	 * @param content
	 * @param displayTime
	 */
	public void showMyCusttomToast(String content, int displayTime) {
		// The 0 is passed unchanged as ToastUtil's fourth argument.
		ToastUtil.show(this, content, displayTime, 0);

	}

	/**
	 * 各个选项点击事件
	 */
	public void executeOperation(HashMap<String, String> rowMap, final int position) {
		// Branches on the row's nameId alone. A nameId that matches no branch does nothing here,
		// and a row map without "nameId" throws NullPointerException on the first equals call.
		String nameId = rowMap.get("nameId");
		// 单选设置项
		if (nameId.equals("chartQuoteContent") || nameId.equals("fanshouOrderType") || nameId.equals("drawLinePrice")
				|| nameId.equals("hsiMarketValueReplace") || nameId.equals("clearPositionsOrderType")) {
			String saveKey = rowMap.get("saveKey");
			Intent singleSelectIntent = new Intent(ConfigSettingActivity.this, SettingSingleSelectActivity.class);
			singleSelectIntent.putExtra("nameFlag", nameId);
			singleSelectIntent.putExtra("saveConfigKey", saveKey);
			startActivity(singleSelectIntent);
			// Every branch that opens a screen plays the forward transition right after
			// startActivity.
			animationActivityGoNext();

		} 
		else
			if (nameId.equals("isSettleOrClose"))
			{
				new StringBuilder().append(ACTIVITY_FLAG).append("_RF");
				LogUtil.init();
				startActivity(new Intent(ConfigSettingActivity.this, SetRiseAndFallActivity.class));
				animationActivityGoNext();
			} else if (nameId.equals("accountSetting"))
			{
				new StringBuilder().append(ACTIVITY_FLAG).append("_AS");
				LogUtil.init();
				startActivity(new Intent(ConfigSettingActivity.this, AccountSettingOfMarketActivity.class));
				animationActivityGoNext();
			} else if (nameId.equals("warningWaySet"))// 预警方式设置
			{
				new StringBuilder().append(ACTIVITY_FLAG).append("_WS");
				LogUtil.init();
				startActivity(new Intent(ConfigSettingActivity.this, WarningSettingActivity.class));
				animationActivityGoNext();
			} else if (nameId.equals("themes"))// 界面主题跳转
			{
				new StringBuilder().append(ACTIVITY_FLAG).append("_TS");
				LogUtil.init();

				startActivity(new Intent(ConfigSettingActivity.this, ThemeSettingActivity.class));
				animationActivityGoNext();
			} else if (nameId.equals("uploadLog"))// 上传日志
			{
				// The upload screen opens only when LogUtil.canUpload returns true; otherwise the
				// click has no effect here.
				if(LogUtil.canUpload(this)){
					Intent intent = new Intent(ConfigSettingActivity.this, SettingForRadioActivity.class);
					intent.putExtra("whatToDo", "uploadLog");
					intent.putExtra("title", "上传运行日志");
					startActivity(intent);
					animationActivityGoNext();
				}
			}
			else if (nameId.equals("chartIndexParam")) // 参数设置
			{
				new StringBuilder().append(ACTIVITY_FLAG).append("_MPI");
				LogUtil.init();
				// Unlike the other branches, this one also records a log entry with the "_MPI"
				// suffix before opening the screen.
				LogUtil.record(LogConstants.LOG_MODULE, LogConstants.LOG_TAG, ACTIVITY_FLAG + "_MPI");

				startActivity(new Intent(ConfigSettingActivity.this, ConfigIndexParamActitiy.class));
				animationActivityGoNext();
			} else if (nameId.equals("chartIndexActive"))// 激活指标
			{

				startActivity(new Intent(ConfigSettingActivity.this, ConfigActiveIndexActivity.class));
				animationActivityGoNext();
			} else if (nameId.equals("chartZhouQiSet"))// 周期设置
			{
				startActivity(new Intent(ConfigSettingActivity.this, CycleAboutSettingActivity.class));
				animationActivityGoNext();
			} else if (nameId.equals("newsWarn"))// 新闻提示
			{
				startActivity(new Intent(ConfigSettingActivity.this, NewsWarningActivity.class));
				animationActivityGoNext();
			} else if (nameId.equals("upperPriceSet"))// 价格区间设置
			{
				// Price-range alerts and default order size share ConfigSetTradeParam. The
				// activityFlag value ("upper" here, "orderNum" below) selects the mode, and the
				// contract title string is the same for both.
				Intent i = new Intent(ConfigSettingActivity.this, ConfigSetTradeParam.class);
				i.putExtra("titleBreedContract", this.getResources().getString(R.string.setTradeParamMainTitle));
				i.putExtra("titleContract", this.getResources().getString(R.string.setTradeParamContractTitle));
				i.putExtra("activityFlag", "upper");
				startActivity(i);
				animationActivityGoNext();
			}
			else if (nameId.equals("orderNumSet"))// 默认手数设置
			{
				Intent i = new Intent(ConfigSettingActivity.this, ConfigSetTradeParam.class);
				i.putExtra("titleBreedContract", this.getResources().getString(R.string.setDefaultOrderNumMainTitle));
				i.putExtra("titleContract", this.getResources().getString(R.string.setTradeParamContractTitle));
				i.putExtra("activityFlag", "orderNum");
				startActivity(i);
				animationActivityGoNext();
			}
			else if (nameId.equals("prioritySaleTodaySet"))// 优先平今设置
			{
				startActivity(new Intent(ConfigSettingActivity.this, ConfigPrioritySaleTodayActivity.class));
				animationActivityGoNext();
			} else if (nameId.equals("klineHighLow"))// 显示高低价
			{
				Intent mIntent = new Intent(ConfigSettingActivity.this, SettingWaveRangActivity.class);
				Bundle mBundle = new Bundle();
				// These values go in a Bundle under settingWaverang* keys, not in direct extras,
				// so the target screen must read those exact keys.
				mBundle.putString("settingWaverangKey", rowMap.get("saveKey"));
				mBundle.putString("settingWaverangKeyID", rowMap.get("nameId"));
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
				animationActivityGoNext();

			} else if (nameId.equals("optionTitleSetting")) { // 期权表头设置
				startActivity(new Intent(ConfigSettingActivity.this, OptionQuoteListTitleSettingActivity.class));
				animationActivityGoNext();
			}
		
	}

	/**
	 * 显示一个选择界面
	 * 
	 * @param l
	 *            ConfirmCallback
	 * @param ls
	 *            OnItemClickListener
	 * @param items
	 *            列表选项
	 * @param selectedPosition
	 *            未确认前默认选项
	 */
	private void showRadioListDialog(ConfirmCallback l, AdapterView.OnItemClickListener ls, String[] items, int selectedPosition,
			int titleId, int iconId, Map<String, KeyWithNote> map) {
		// Both buttons share the callback l and are told apart by their ids: 1 for the negative
		// button, 2 for the positive one. The dark style is applied only after show(), when the
		// theme value is 1.
		ListView threadTypeListView = createRadioList(ls, items, selectedPosition, map);
		ConfirmDialog dialog = new ConfirmDialog(this, threadTypeListView, getString(titleId), iconId);
		dialog.addButton(getString(R.string.custom_dialog_nag), 1, l);
		dialog.addButton(getString(R.string.custom_dialog_pos), 2, l);
		dialog.show();
		if (ThemePreference.getInt("theme", 1) == 1) {
			dialog.applyDarkStyle();
		}
	}

	private ListView createRadioList(AdapterView.OnItemClickListener l, String[] items, int selectedPosition,
			Map<String, KeyWithNote> map) {
		RadioListAdapter adapter = new RadioListAdapter(this, items, selectedPosition, map,false);
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		// A transparent cache colour hint stops the list from painting a solid background while it
		// scrolls.
		listView.setCacheColorHint(0);
		// The dark divider is the default, and it is replaced with the light grey one for any
		// theme value other than 1. The height is 1 pixel whatever the density.
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dark_2a2a2a)));
		if(ThemePreference.getInt("theme", 1) != 1){
			listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_white_bebebe)));
		}
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(l);
		return listView;
	}

	

	@Override
	protected void onPause() {

		super.onPause();
		// Cancels a scan that is running while the dialog is visible so it does not go on in the
		// background; onResume restarts it under the same condition.
		if (checkFingerDialog != null && checkFingerDialog.isShowing()) {
			cancleFinger();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed here so it has no effect on this screen.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			new StringBuilder().append(ACTIVITY_FLAG).append("_HB");
			LogUtil.init();
			LogUtil.record(LogConstants.LOG_MODULE, LogConstants.LOG_TAG, ACTIVITY_FLAG + "_HB");
			// The result Intent is built and finish() called before the default key handling runs
			// below.
			exitSettingPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	/** * 退出当前Activity */
	final void exitSettingPage() {
		// The Bundle holds two kinds of flag. kline4Set, tradeOrNature, chartShowPosi,
		// portriatDragKline, isCycleTypeChanged, isCycleNumChanged and isNewsThemeChanged are
		// always written as true or false. querenOrder, FanShouOpenSetChanged,
		// NewsFreshSetChanged, highLowAnyChanged and colorTypeChange are written only when true,
		// so a receiver must treat a missing key as false.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		boolean newKline4Set = PreferenceStore.preferences.getBoolean("klineData4", true);
		if (oldKline4Set == newKline4Set) {
			bundle.putBoolean("kline4Set", false);
		} else {
			bundle.putBoolean("kline4Set", true);
		}
		boolean newKlineTradeOrNatureSet = PreferenceStore.preferences.getBoolean("tradeOrNature", true);
		if (oldKlineTradeOrNatureSet == newKlineTradeOrNatureSet) {
			bundle.putBoolean("tradeOrNature", false);
		} else {
			bundle.putBoolean("tradeOrNature", true);
		}
		boolean isFresh = PreferenceStore.preferences.getBoolean("queren", true);
		if (querenOrder != isFresh)// 确认框
		{
			bundle.putBoolean("querenOrder", true);
		}
		boolean isFanShou = PreferenceStore.preferences.getBoolean("positionQuick", true);
		if (oldFanShouOpenSet != isFanShou)// 反手快调开启功能更改了
		{
			bundle.putBoolean("FanShouOpenSetChanged", true);
		}
		boolean isNewsFresh = PreferenceStore.preferences.getBoolean("backNewsWarn",
				true);
		if (oldNewsFreshSet != isNewsFresh)
		{
			bundle.putBoolean("NewsFreshSetChanged", true);
		}
		// When real-time news alerts were toggled: switching them on clears
		// NewsView.requestedKeys, switching them off calls PreferenceStore.setString, and either
		// way subscribeAll runs with the new state.
		if (oldNewsFreshSet != isNewsFresh) {
			LogUtil.record(LogConstants.LOG_CATEGORY_NEWS, LogConstants.LOG_LEVEL_INFO, "用户离开设置界面时新闻时时提醒功能有变化,是否打开订阅:" + isNewsFresh);
			if (isNewsFresh) {
				NewsView.requestedKeys.clear();
			} else {
				PreferenceStore.setString("", true);
			}
			NewsView.subscribeAll((MyApplication) getApplication(), isNewsFresh);
		}
		boolean isHighLow = PreferenceStore.preferences.getBoolean("klineHighLowKey", true);
		// Flagged when the switch changed, or when it is on and the percent moved. For example, on
		// both times with 15 becoming 20 sets the flag; off both times with the percent changed
		// does not.
		if (oldHighLowSet != isHighLow || (PreferenceStore.preferences.getBoolean("klineHighLowKey", true) && (oldHighLowPercent != AppConstants.highLowPercent)))
		{
			bundle.putBoolean("highLowAnyChanged", true);

			String hL_log = isHighLow ? "波段高低价功能打开，绘制百分比为: " + AppConstants.highLowPercent
					: "波段高低价功能关闭!";
			LogUtil.record(LogConstants.LOG_MODULE, LogConstants.LOG_LEVEL_INFO, hL_log);
		}
		// While following the system theme no colour flag is set, even if the stored theme value
		// changed.
		if(!ThemePreference.isFollowSystem()){
			int newColorType = ThemePreference.getInt("theme", 1);
			if(this.oldColorType!=newColorType){
				bundle.putBoolean("colorTypeChange", true);
			}
		}
		
		boolean chartShowPosi = PreferenceStore.preferences.getBoolean("chartShowPositionKey", true);
		if(oldShowPosi==chartShowPosi){
			bundle.putBoolean("chartShowPosi", false);
		}else{
			bundle.putBoolean("chartShowPosi", true);
		}
		boolean portraitDragKline = PreferenceStore.preferences.getBoolean("portraitDragKlineKey", true);
		if(oldPortraitDragKline==portraitDragKline){
			bundle.putBoolean("portriatDragKline", false);
		}else{
			bundle.putBoolean("portriatDragKline", true);
		}
		
		int type = PreferenceStore.preferences.getInt("klineDefaultCycle", 6);
		if(oldCycleType==type){
			bundle.putBoolean("isCycleTypeChanged", false);
		}else{
			bundle.putBoolean("isCycleTypeChanged", true);
		}
		int num = AppConstants.activeCycleList.size();
		// Only a change to or from exactly one active cycle counts: 1→3 and 3→1 set true, while
		// 3→5 sets false.
		if(oldCycleNum!=num && (oldCycleNum==1||num==1)){
			bundle.putBoolean("isCycleNumChanged", true);
		}else{
			bundle.putBoolean("isCycleNumChanged", false);
		}
		
		String tempNews = ThemePreference.getString("newsThemeKey");
		// Compared with equals on the constructor's snapshot, so the snapshot itself must not be
		// null here.
		if(oldNewsTheme.equals(tempNews)){
			bundle.putBoolean("isNewsThemeChanged", false);
		}else{
			bundle.putBoolean("isNewsThemeChanged", true);
		}
		intent.putExtras(bundle);
		// Result code 1 carries the flag Bundle back to the screen that started this one.
		setResult(1, intent);
		this.finish();
		// The back transition is played after finish(), as in the other exit paths.
		animationActivityGoBack();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		BambooTradingService.currentContext = this;

		// isThemeChanging comes from the base class; when it is set, the back button is re-styled
		// for the current theme.
		if (isThemeChanging)
			refreshBtnTitleLeft();
		// Restarts the fingerprint scan that onPause cancelled if the dialog is still up.
		if (checkFingerDialog != null && checkFingerDialog.isShowing()) {
			start(mFingerHandler);
		}
		((SettingListAdapter2) settingList.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * 打开指纹验证弹层
	 */
	private void showFingerDialog() {
		LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO, getResources().getString(R.string.check_finger_insetting));
		// One dialog is reused. It is shown again only if it is not already showing; the first
		// call inflates the layout, picks the icon for the theme, sets fingerMode and attaches the
		// dismiss listener.
		if (checkFingerDialog != null) {
			if (!checkFingerDialog.isShowing())
				checkFingerDialog.showDialog();

		} else {
			int sysType = ThemePreference.getInt("theme", 1);
			int iconId = sysType != 1 ? R.drawable.ic_fingerprint_light : R.drawable.ic_fingerprint;
			View fingerDialog = this.getLayoutInflater().inflate(R.layout.layout_fingerpringttip_dialog, null);
			checkFingerDialog = new ConfirmDialog(this, fingerDialog, getResources().getString(R.string.check_finger),
					iconId);
			checkFingerDialog.fingerMode = true;
			checkFingerDialog.setOnDismissListener(new FingerDialogDismissListener(this));
			checkFingerDialog.showDialog();
		}
	}

	/**
	 * Null whenever no scan is active. cancleFinger clears it so the next start creates a new
	 * signal, because a cancelled CancellationSignal stays cancelled and cannot start another
	 * authentication.
	 */
	private CancellationSignal cancellationSignal;
	private FingerprintManager fingerprintManager;
	@TargetApi(23)
	void cancleFinger() {
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
			cancellationSignal = null;
		}
	}

	/**
	 * 判断是否能进入指纹
	 * @param showToast 是否显示提示toast
	 * @param showDialog 是否显示指纹弹层
	 * @return 是否可以使用指纹
	 */
	public boolean isCheked(boolean showToast, boolean showDialog) {
		// Checks run in this order: API 23 or later, hardware present, secure lock screen, at
		// least one enrolled fingerprint. Returns true only when all pass. showToast controls the
		// feedback for each failure (a toast or a go-to-settings dialog), and showDialog opens the
		// fingerprint dialog only on success.
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			FingerprintManager fm = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

			try {
				// 没有指纹硬件
				if (fm == null || !fm.isHardwareDetected()) {
					LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO,
							getResources().getString(R.string.havenot_finger_insetting));
					if (showToast) {
						ToastUtil.show(this, getResources().getString(R.string.havenot_finger), 2000,
								0);
					}
					return false;
				}
				// 设备未锁屏
				else if (!km.isKeyguardSecure()) {

					LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO, getResources().getString(R.string.not_turnon_insetting));
					if (showToast) {
						showSetFingerDialog(getResources().getString(R.string.please_turnon_screelock),
								getResources().getString(R.string.finger_cancle),
								getResources().getString(R.string.finger_gosetting));
					}
					return false;
				}
				// 没有指纹
				else if (!fm.hasEnrolledFingerprints()) {

					LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO,
							getResources().getString(R.string.not_discoverfinger_insetting));
					if (showToast) {
						showSetFingerDialog(getResources().getString(R.string.please_add_finger),
								getResources().getString(R.string.finger_cancle),
								getResources().getString(R.string.finger_addfingers));
					}
					return false;// 添加指纹
				}
			}
			catch (SecurityException e) {
				 e.printStackTrace();
				 return false;
				 }
			if(showDialog){

			showFingerDialog();
			}
		} else {
			LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO, getResources().getString(R.string.version6_finger_insetting));
			if (showToast) {
				ToastUtil.show(this, getResources().getString(R.string.havenot_finger), 2000, 0);
			}
			return false;
		}
		return true;
	}
	/**
	 * 显示系统指纹设置弹层
	 * @param title
	 * @param neg
	 * @param pos
	 */
	public void showSetFingerDialog(String title, String neg, String pos) {
		LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO, getResources().getString(R.string.login_finger_insetting) + title);
		int sysType = ThemePreference.getInt("theme", 1);
		int iconId = sysType != 1 ? R.drawable.ic_fingerprint_light : R.drawable.ic_fingerprint;
		// FingerGoSettingListener and FingerGiveUpListener handle the dialog's two buttons; the
		// text on those buttons is passed in as neg and pos.
		ConfirmDialog.create(ConfigSettingActivity.this, getResources().getString(R.string.check_finger_login), title, iconId,
				neg, pos, new FingerGoSettingListener(this), new FingerGiveUpListener(this)).showDialog();
	}
	/**
	 * 指纹验证
	 * @param handler
	 */
	@TargetApi(23)
	public void start(Handler handler) {
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			// A missing USE_FINGERPRINT permission only shows a toast and does not return;
			// isCheked(true, true) below then decides, and on success it also opens the dialog.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this,getResources().getString(R.string.no_finger_permission),
						Toast.LENGTH_SHORT).show();
			}
			if(!isCheked(true, true))
				return;
			// The callback posts results to the given handler, which is mFingerHandler when called
			// from onResume.
			FingerprintCallback authenticationCallback = new FingerprintCallback(handler);
			fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
			try {
				// Reuses a live signal so that cancleFinger can stop this scan; a new one is made
				// only after cancleFinger has cleared the old one.
				if (cancellationSignal == null) {
					cancellationSignal = new CancellationSignal();
				}
				// Authenticates with no crypto object, flags 0 and a null handler, so the
				// framework delivers callbacks on the main looper.
				fingerprintManager.authenticate(null, cancellationSignal, 0, authenticationCallback, null);
				ToastUtil.startTip(75);

			} catch (Exception e) {
				// Any exception from starting the scan is only logged, so the dialog can stay up
				// with no scan running.
				LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO,
						getResources().getString(R.string.exception_finger_insetting) + e);
			}
		}
	}

	/**
	 * Created in the constructor and shared with the adapter and each FingerprintCallback.
	 */
	Handler mFingerHandler;

	/**
	 * recoginze error
	 * 
	 * @param errCode
	 */
	final void handleErrorCode(int errCode) {
		// Only the five listed errors log and show one generic toast for 2000 ms. Every other
		// code, including the cancel error caused by cancleFinger, is ignored here.
		switch (errCode) {
		case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
		case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
		case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
		case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE:
		case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
			LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO,
					getResources().getString(R.string.unknowerror_finger_insetting));
			showMyCusttomToast(getResources().getString(R.string.unknowerror_finger), 2000);
			break;

		default:
			break;
		}
	}

	/**
	 * recoginze help
	 * 
	 * @param helpCode
	 */
	final void handleHelpCode(int helpCode) {
		// Acquisition hints are only logged, each under its own string, with no message to the
		// user. Any code not listed, such as a good read, falls through to default.
		switch (helpCode) {
		case FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL:
			LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO,
					getResources().getString(R.string.finger_error3_insetting));
			break;
		case FingerprintManager.FINGERPRINT_ACQUIRED_INSUFFICIENT:
			LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO,
					getResources().getString(R.string.finger_error2_insetting));
			break;
		case FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY:
			LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO,
					getResources().getString(R.string.finger_error1_insetting));
			break;
		case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_SLOW:
			LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO,
					getResources().getString(R.string.finger_error5_insetting));
			break;
		case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST:
				LogUtil.record(LogConstants.categoryFinger, LogConstants.LOG_LEVEL_INFO,
						getResources().getString(R.string.finger_error4_insetting));
				break;
		default:
			break;
		}
	}
}
