/*
 * Shows the user's price warnings as rows in two linked list views, a fixed contract column and a
 * horizontally scrolling part, and fills them with quote data. onCreate sets up the title buttons
 * and calls initView, which builds both adapters from prepareWarningContractData. It then sends a
 * quote subscription for every row and an option subscription for rows whose ids are in
 * AppConstants.optionCodeMap. EventBus handlers take the replies: quote results fill dataLst,
 * dynamic pushes update volume and open interest in it, and code 38 or a changed settings result
 * rebuilds the rows. The same dataLst is passed to both adapters.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.common.base.AppPreferences;
import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.BundleRequest;
import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.quote.bean.RequestBean;
import app.init.AppInitializer;
import app.market.option.HiddenMarketFilter;
import app.market.option.MarketRequestHandler;
import app.market.option.OptionManager;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.EarlyWarningDialog;
import app.channel.dialog.DialogUtil;
import c.h.c.d.theme.anim.StatusBarTheme;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.exception.LogicException;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.response.OptionRecordResBean;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.MarketChangeManager;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.LossListAdapter;
import com.dorrazo.bamboo.screen.common.wheel.WarningContractAdapter;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ManageWarningContractsActivity extends BaseActivity {

	private CustomButtonWithAnimationBg btn_title_left;
	private CustomButtonWithAnimationBg btn_title_right_cloud;
	private CustomButtonWithAnimationBg btn_title_right_has_done;
	private CustomButtonWithAnimationBg btn_title_right_add;
	private ListView warningList;
	private ListView warningListFix;// 固定行情的合约
	/**
	 * Tag passed to this class's log and finish helpers, so entries from this screen can be
	 * grouped.
	 */
	String ACTIVITY_FLAG = "N";

	private TextView promptText;

	/**
	 * Scrolling-part adapter; it is null until initView runs. Its rows drive both subscription
	 * requests.
	 */
	WarningContractAdapter adapterForExpandList = null;
	/**
	 * Fixed-column adapter. initView makes it and adapterForExpandList each other's parent adapter
	 * so the two lists stay linked.
	 */
	WarningContractAdapter adapterForExpandListFix = null;
	/**
	 * Click handler for the "look reason" link built into promptText by initView.
	 */
	View.OnClickListener onClickListenerLookReason = new WarningContractsClickListener(ManageWarningContractsActivity.this);

	/**
	 * Row map key for the contract id. The subscription code splits its value at ',' and parses
	 * the first two parts, so "5,1203" gives market id 5 and name id 1203.
	 */
	private static String CONTRACT_ID_KEY = "idKey";
	/**
	 * Placeholder text for any cell whose condition is unset or already triggered. It is loaded
	 * from resources only when prepareWarningContractData has beans to show.
	 */
	private String DISPLAY_NULL;
	private View btn_title_right_3_layout;
	/**
	 * Layout of the second right title button. onWindowFocusChanged attaches the prompt overlay's
	 * layout listener to it.
	 */
	View btn_title_right_2_layout;
	private View layoutTop;

	/**
	 * Turns each row of the scrolling adapter into a market/name id pair for the quote request. It
	 * returns null when there are no rows. If a key cannot be parsed, the exception is logged and
	 * the pairs built before it are returned.
	 */
	private ArrayList<CommContractBean> getRequestLst() // 请求联合查询的集合
	{
		ArrayList<CommContractBean> contractList = new ArrayList<>();
		try {
			ArrayList<HashMap<String, String>> rows = adapterForExpandList.getRows();
			if (rows == null || rows.size() == 0) {
				return null;
			}
			for (int i = 0; i < rows.size(); i++) {
				CommContractBean contract = new CommContractBean();
				// A key without a comma or with a non-numeric part throws here, which ends the
				// loop.
				contract.setMarketId(Integer.parseInt(rows.get(i).get(CONTRACT_ID_KEY).split(",")[0]));
				contract.setNameId(Integer.parseInt(rows.get(i).get(CONTRACT_ID_KEY).split(",")[1]));
				contractList.add(contract);
			}
		} catch (Exception e) {
			AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "生成行情订阅集合错误：", e, false);
		}
		return contractList;
	}

	/**
	 * Builds two separate row lists, one per adapter, by calling prepareWarningContractData twice.
	 * Both adapters share one horizontal scroll view and are linked as each other's parent. This
	 * must run before optionRequest and optionContractRequest, which read adapterForExpandList's
	 * rows.
	 */
	private void initView() {

		promptText = (TextView) findViewById(R.id.promptText);

		SpannableString clickableFillSpanString = DialogUtil.buildSingleLink(getResources().getString(R.string.priceWarningTip), onClickListenerLookReason,
				getResources().getString(R.string.look_reason));

		promptText.setText(clickableFillSpanString);
		// Without LinkMovementMethod the link span in the prompt text would not receive clicks.
		promptText.setMovementMethod(LinkMovementMethod.getInstance());

		// 合约代码滚动部分
		warningList = (ListView) findViewById(R.id.warningList);
		warningListFix = (ListView) findViewById(R.id.warningList_fix);
		MyHorizontalScrollView scroll = (MyHorizontalScrollView) findViewById(R.id.scroll);
		adapterForExpandList = new WarningContractAdapter(this, prepareWarningContractData(), R.layout.list_warningmanage_item, warningList, scroll);
		warningList.setAdapter(adapterForExpandList);
		// 合约代码固定部分
		adapterForExpandListFix = new WarningContractAdapter(this, prepareWarningContractData(), R.layout.list_warningmanage_item_fix, warningListFix, scroll);
		warningListFix.setAdapter(adapterForExpandListFix);

		// 联动
		adapterForExpandList.setParentAdapter(adapterForExpandListFix);
		adapterForExpandListFix.setParentAdapter(adapterForExpandList);
		// Keeps the vertical scroll position of the two lists in step, so a fixed-column row lines
		// up with its scrolling part.
		LossListAdapter.syncScroll(warningList, warningListFix);

	}

	/**
	 * 查询期权自选合约，是否有期权自选
	 */
	private void optionContractRequest() {
		try {
			ArrayList<ContractMinflagNewBean> contractList = new ArrayList<>();
			// Only the scrolling adapter's rows are read; the fixed adapter was built from the
			// same data.
			ArrayList<HashMap<String, String>> rows = adapterForExpandList.getRows();
			if (rows == null || rows.size() == 0) {
				return;
			}
			for (int i = 0; i < rows.size(); i++) {
				int marketId = Integer.parseInt(rows.get(i).get(CONTRACT_ID_KEY).split(",")[0]);
				int nameId = Integer.parseInt(rows.get(i).get(CONTRACT_ID_KEY).split(",")[1]);
				// Only rows whose key is in AppConstants.optionCodeMap are collected. If the first such row
				// is met while neither option condition holds, an option login is started and the
				// method returns with nothing subscribed; the login reply (case 70) calls this
				// method again.
				if (AppConstants.optionCodeMap.containsKey(marketId + "," + nameId)) {
					// A collected contract needs either a futures handler in OptionManager or a
					// contract connection status of 4.
					if (OptionManager.getInstance().hasFuturesHandler() || QuoteConnectionMonitor.getContractConnStatus() == 4) {
						// 期权登陆完成
						ContractMinflagNewBean contract = new ContractMinflagNewBean();
						contract.setMarketID(marketId);
						contract.setNameID(nameId);
						contractList.add(contract);
					} else {
						// 期权登陆未完成,进行期权登陆
						Intent intent = new Intent();
						intent.putExtra("isOptionRequest", 1);
						intent.putExtra("optionConnFrom", 0);
						QuoteConnectionMonitor.setOptionLoggedIn(true);
						MyApplication app = (MyApplication) AppInitializer.getApplication();
						app.dispatchIntent(intent, "init option conn from manageWarning");
						return;
					}
				}
			}
			// Request 46 is sent only when at least one option row was collected, so a list with
			// no option contracts sends nothing.
			if (contractList.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra("isOptionRequest", 1);
				intent.putExtra("request", 46);
				// 标记请求自选行情
				intent.putExtra("pageFlag", 1);
				intent.putParcelableArrayListExtra("requestList", contractList);
				MyApplication app = (MyApplication) AppInitializer.getApplication();
				app.dispatchIntent(intent, "request option recode for manageWarning");
				AppLogger.enqueueLog("Quote", "Market", "存在期权自选，订阅期权合约的行情：" + contractList.size());
			}
		} catch (Exception e) {
			AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "期权行情订阅错误：", e, false);
		}
	}

	/**
	 * Sends request 11 with the id pair of every row through the application's dispatchIntent. It
	 * returns without sending when getRequestLst yields null because there are no rows.
	 */
	private void optionRequest() {
		try {
			ArrayList<CommContractBean> lst = getRequestLst();
			if (lst == null) {
				return;
			}
			MyApplication app = (MyApplication) getApplication();

			Intent intent = new Intent();
			intent.putExtra("request", 11);
			intent.putParcelableArrayListExtra("requestList", lst);
			intent.putExtra("optionSimpleFlag", (byte) 0);
			app.dispatchIntent(intent, "ManageContractActivity.optionRequest 请求部分合约");
		} catch (Exception e) {
			AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "订阅行情错误：", e, false);
		}
	}

	/**
	 * 重新渲染button
	 */
	private void resetButton() {
		try {
			// isThemeChanging comes from the base class. Theme 1, also the default when unset,
			// gets the dark icons in orange; any other value gets the light icons in the fc7f4d
			// orange.
			if (isThemeChanging) {// 仅在切换皮肤后重新设置
				if (ThemePrefs.getInt("theme", 1) == 1) {
					// 选择主题黑色，图标用黑色
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);
					btn_title_right_has_done.updateIcon(R.drawable.ic_has_touch);
					btn_title_right_has_done.setColorRes(R.color.color_orange);
					btn_title_right_add.updateIcon(R.drawable.ic_condition_add);
					btn_title_right_add.setColorRes(R.color.color_orange);
					btn_title_right_cloud.updateIcon(R.drawable.ic_menu_warning);
					btn_title_right_cloud.setColorRes(R.color.color_orange);
				} else {
					// 选择主题白色，图标用白色
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
					btn_title_right_has_done.updateIcon(R.drawable.ic_has_touch_light);
					btn_title_right_has_done.setColorRes(R.color.color_orange_fc7f4d);
					btn_title_right_add.updateIcon(R.drawable.ic_condition_add_light);
					btn_title_right_add.setColorRes(R.color.color_orange_fc7f4d);
					btn_title_right_cloud.updateIcon(R.drawable.ic_menu_warning_light);
					btn_title_right_cloud.setColorRes(R.color.color_orange_fc7f4d);
				}
			}
			// The flag is cleared on both the success and the failure path, so icons are reapplied
			// once per theme change.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("未触发预警界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	/**
	 * 处理点击跳转到设置的返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Rows are rebuilt only for request code 7 with result code 10 and an isChanged extra
			// of true. If data is null, the exception is caught and logged.
			if (requestCode == 7 && resultCode == 10) {
				boolean needFresh = data.getBooleanExtra("isChanged", false);
				if (needFresh) {
					adapterForExpandList.setRows(prepareWarningContractData());
					adapterForExpandList.notifyDataSetChanged();
					adapterForExpandListFix.setRows(prepareWarningContractData());
					adapterForExpandListFix.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "处理onActivityResult数据错误：", e, false);
		}
	}

	/**
	 * 配置变化时重置两个列表的适配器
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The adapters stay null when onCreate returned early through isRestar, hence the null
		// checks.
		if (adapterForExpandList != null) {
			adapterForExpandList.clearSelection();
		}
		if (adapterForExpandListFix != null) {
			adapterForExpandListFix.clearSelection();
		}
	}

	/**
	 * 处理连接状态事件
	 * @param msg
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConnectStatusEvent(RequestBean msg) {
		// Only events named AppConstants.va are handled. Index 70 carries the option login reply
		// started by optionContractRequest; a flag above 0 runs that method again so the option
		// rows get subscribed.
		if (msg.getName().equals(AppConstants.va)) {
			switch (msg.getIndex()) {
				case 8:
					LogicException exception = (LogicException) msg.getParcelable();
					break;
				case 70:
					// 期权登陆结果接收
					LoginResBean loginResponse = (LoginResBean) msg.getParcelable();
					AppLogger.enqueueLog("Quote", "Market", "预警列表界面收到期权登录应答:" + (loginResponse.getFlag()));
					if (loginResponse.getFlag() > 0) {
						// 处理存在期权自选合约，订阅行情
						optionContractRequest();
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a restart detected by isRestar, no views, adapters or listeners are set up.
		if (isRestar()) {
			return;
		}
		BambooTradingService.currentContext = this;
		setContentView(R.layout.act_manage_warnings);
		StatusBarTheme.applyStatusBarStyle(this);
		AppLogger.logOperate("GoPage|" + ACTIVITY_FLAG);
		((TextView) this.findViewById(R.id.act_title)).setText(R.string.warningManageTitle);

		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_title_left = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_left_btn);
		btn_title_left.setVisibility(View.VISIBLE);
		// 10 dp turned into pixels; with a density of 3 this gives 30 px of padding on each side.
		int defaultPadding = (int) (10 * DeviceInfo2.displayMetrics.density);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
				defaultPadding, defaultPadding, defaultPadding, defaultPadding, new ManageWarningBackClickListener(this));

		btn_title_right_3_layout = (ColorLinearLayout) findViewById(R.id.act_title_right_btn_3_layout);
		btn_title_right_3_layout.setVisibility(View.VISIBLE);
		btn_title_right_cloud = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_right_btn_3);

		btn_title_right_cloud.setupIcon(true, R.drawable.ic_menu_warning, R.color.color_orange,
				defaultPadding, defaultPadding, defaultPadding, defaultPadding, new WarningSettingClickListener(this));

		btn_title_right_2_layout = (ColorLinearLayout) findViewById(R.id.act_title_right_btn_2_layout);
		btn_title_right_2_layout.setVisibility(View.VISIBLE);
		btn_title_right_has_done = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_right_btn_2);

		btn_title_right_has_done.setupIcon(true, R.drawable.ic_has_touch, R.color.color_orange,
				defaultPadding, defaultPadding, defaultPadding, defaultPadding, new ManageWarningContractsJumpListener(this));

		View btn_title_right_1_layout = (ColorLinearLayout) findViewById(R.id.act_title_right_btn_1_layout);
		btn_title_right_1_layout.setVisibility(View.VISIBLE);
		btn_title_right_add = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_right_btn_1);

		btn_title_right_add.setupIcon(true, R.drawable.ic_condition_add, R.color.color_orange,
				defaultPadding, defaultPadding, defaultPadding, defaultPadding, new AddWarningClickListener(ManageWarningContractsActivity.this));

		// setupIcon already installed the dark icons, so only themes other than 1 need the light
		// variants swapped in here.
		if (ThemePrefs.getInt("theme", 1) != 1) {
			// 选择主题白色，图标用白色
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
			btn_title_right_cloud.updateIcon(R.drawable.ic_menu_warning_light);
			btn_title_right_cloud.setColorRes(R.color.color_orange_fc7f4d);
			btn_title_right_has_done.updateIcon(R.drawable.ic_has_touch_light);
			btn_title_right_has_done.setColorRes(R.color.color_orange_fc7f4d);
			btn_title_right_add.updateIcon(R.drawable.ic_condition_add_light);
			btn_title_right_add.setColorRes(R.color.color_orange_fc7f4d);
		}
		// The order matters: the adapters must exist before the two request methods read their
		// rows.
		initView();
		optionRequest();
		// 请求期权自选行情订阅
		optionContractRequest();
		TradeConditionSync.logFuncTimes(17);

		// The listener field is assigned when the object is constructed, so it is already set when
		// this registration runs.
		MarketChangeManager.getInstance().addUpdateListener(listener);
	}
	
	private MarketChangeManager.UpdateListener listener = new ManageWarningContractsCallback(this);

	@Override
	protected void onDestroy() {
		// Removes this screen's records from CrashHandler and calls release on
		// MarketChangeManager's shared instance.
		super.onDestroy();
		// 将该页面记录全部移除
		CrashHandler.removeActivity(this);
		MarketChangeManager.getInstance().release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is logged and the activity finished through AppUtils. Returning true stops
		// the default back handling from also running; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			StringBuilder LOG_FLAG = AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|");
			AppUtils.finishActivityWithLog(LOG_FLAG, ACTIVITY_FLAG, "_HB", this);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 期权,行情
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOptionEvent(ParcelResult parcelResult) {
		if (parcelResult.getName().equals(AppConstants.va)) {
			// Only results of type 11 named AppConstants.va reach refresh(ArrayList).
			if (parcelResult.getType() == 11) {
				refresh(parcelResult.getParcelables());

			}
		}
	}

	/**
	 * 公共接口，处理其它分发请求
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOtherEvent(BundleRequest request) {
		if (request.getName().equals(AppConstants.va)) {
			switch (request.getCode()) {
				// Code 38 rebuilds both adapters from fresh row lists; any exception here is
				// ignored.
				case 38:
					try {
						adapterForExpandList.setRows(prepareWarningContractData());
						adapterForExpandList.notifyDataSetChanged();
						adapterForExpandListFix.setRows(prepareWarningContractData());
						adapterForExpandListFix.notifyDataSetChanged();
					} catch (Exception e) {
					}
					break;
			}
		}
	}

	/**
	 * 动态行情推送
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleUpdate(DynamicHolder dynamicHolder) {
		if (dynamicHolder.getName().equals(AppConstants.va)) {
			// Only revision 5 is handled. pos always equals i + 1, so isLast is true only for the
			// final box: with three boxes pos runs 1, 2, 3 and only the third is marked last.
			// OpenDY runs after the loop with the holder's mode.
			if (dynamicHolder.getRevision() == 5) {
				ArrayList<DynamicResBeanBox> lst = dynamicHolder.getDynamics();
				if (lst == null) {
					return;
				}
				int pos = 0;
				boolean isLast = false;
				for (int i = 0; i < lst.size(); i++) {
					DynamicResBeanBox data = lst.get(i);
					pos++;
					if (pos >= lst.size()) {
						isLast = true;
					}
					refresh(data, isLast);
				}
				OpenDY(dynamicHolder.getMode(), "ManageContractsActivity");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;

		if (warningDialog != null && warningDialog.isShowing()) {
			warningDialog.refreshCloudWarningView();
		}

		if (WarningManager.getWarningMode() == 0) {
			WarningManager.reloadContractWarnings();
			new WarningManager.LocalWarningLoadTask().start(new Void[0]);
			adapterForExpandList.setRows(prepareWarningContractData());
			adapterForExpandList.notifyDataSetChanged();
			adapterForExpandListFix.setRows(prepareWarningContractData());
			adapterForExpandListFix.notifyDataSetChanged();
			// 是否请求推送新的预警列表数据
			if ((CloudManager.loginInProgress || CloudManager.retryCount == 1)
					&& AppPreferences.readIntPref("warning_push_type", 0) == 0
					&& (AppPreferences.readBooleanFlag("key_detection_new", false) || AppPreferences.readBooleanFlag("isEmailWarningNew", false))) {
				if (WarningManager.contractBeans != null)
					WarningManager.pendingCount = WarningManager.contractBeans.size();
				WarningManager.requestWarningList(true);
			}
		} else {
			WarningManager.contractBeans = new ArrayList<>();
			WarningManager.requestWarningList(true);
		}

		// This check must come before resetButton, which clears isThemeChanging.
		if (isThemeChanging) {
			adapterForExpandList.notifyDataSetChanged();
		}
		resetButton();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 需要时在布局完成后显示提示浮层
		if (hasFocus && PromptConfig.shouldShowPrompt("warningTouchList")) {
			try {
				btn_title_right_2_layout.getViewTreeObserver().addOnGlobalLayoutListener(new WarningTipLayoutListener2(this));
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * 准备数据
	 */
	public ArrayList<HashMap<String, String>> prepareWarningContractData() {
		ArrayList<HashMap<String, String>> warningBeans = new ArrayList<>();

		try {
			if (WarningManager.contractBeans != null && WarningManager.contractBeans.size() > 0) {

				DISPLAY_NULL = getResources().getString(R.string.early_waring_noValue);

				for (int i = 0; i < WarningManager.contractBeans.size(); i++) {
					HashMap<String, String> pairs = new HashMap<>();

					WarningContractBean warBean = WarningManager.contractBeans.get(i);

					// Hidden market ids are held as strings, so the numeric market id is converted
					// before the lookup.
					if (HiddenMarketFilter.getInstance().getHiddenMarketIds().contains(String.valueOf(warBean.getMarketID()))) {
						continue;
					}

					pairs.put(CONTRACT_ID_KEY, (warBean.getContractId()));
					pairs.put("Text1", warBean.getcName());
					// 1 为云预警,0为本地预警
					if (!warBean.getCondiSerial().equals("")) {
						pairs.put("isCloud", "1");
						if (WarningManager.getWarningMode() == 0)
							continue;
					} else {
						pairs.put("isCloud", "0");
						if (WarningManager.getWarningMode() == 1)
							continue;
					}

					// A row is "normal" if the name matches its ids or its "marketId,nameId" key
					// is in AppConstants.optionRuleMap; otherwise "abnormal".
					if (BambooUtil.isContractNameMatched("" + warBean.getMarketID(), "" + warBean.getNameID(), warBean.getcName()) || AppConstants.optionRuleMap.containsKey(warBean.getMarketID() + "," + warBean.getNameID())) {
						pairs.put("contractIdentify", "normal");
					} else {
						pairs.put("contractIdentify", "abnormal");
					}

					// Each condition cell shows its value only when its "has" flag is "true" and
					// its "done" flag is "false"; otherwise it shows DISPLAY_NULL. This pattern
					// repeats for every condition below.
					if (warBean.getHasPriceCap().equals("true") && warBean.getPriceCapHasDone().equals("false")) {
						pairs.put("Text2", warBean.getPriceCap());
					} else {
						pairs.put("Text2", DISPLAY_NULL);
					}
					if (warBean.getHasPriceFloor().equals("true") && warBean.getPriceFloorHasDone().equals("false")) {
						pairs.put("Text3", warBean.getPriceFloor());
					} else {
						pairs.put("Text3", DISPLAY_NULL);
					}
					if (warBean.getHasPriceCap2().equals("true") && warBean.getPriceCapHasDone2().equals("false")) {
						pairs.put("Text4", warBean.getPriceCap2());
					} else {
						pairs.put("Text4", DISPLAY_NULL);
					}
					if (warBean.getHasPriceFloor2().equals("true") && warBean.getPriceFloorHasDone2().equals("false")) {
						pairs.put("Text5", warBean.getPriceFloor2());
					} else {
						pairs.put("Text5", DISPLAY_NULL);
					}
					if (warBean.getHasIncreasingCap().equals("true") && warBean.getIncreasingCapHasDone().equals("false")) {
						pairs.put("Text6", warBean.getIncreasingCap() + "%");
					} else {
						pairs.put("Text6", DISPLAY_NULL);
					}
					if (warBean.getHasIncreasingFloor().equals("true") && warBean.getIncreasingFloorHasDone().equals("false")) {
						// Floors are shown without their sign: an increasing floor of "-2.5"
						// becomes -2.5f, then 2.5, displayed as "2.5%".
						float increasingFloor = Float.valueOf(warBean.getIncreasingFloor());
						pairs.put("Text7", Math.abs(increasingFloor) + "%");
					} else {
						pairs.put("Text7", DISPLAY_NULL);
					}
					if (warBean.getHastradingVolume().equals("true") && warBean.getTradingVolumeHasDone().equals("false")) {
						pairs.put("Text8", warBean.getTradingVolume());
					} else {
						pairs.put("Text8", DISPLAY_NULL);
					}
					pairs.put("Text9", warBean.getRemarksText());

					// The upper and lower limit flags fill both Text10/Text11 and the
					// warning_price_upper_limit/warning_price_lower_limit keys from the same test.
					if (warBean.getHasPriceUpperLimit().equals("true") && warBean.getPriceUpperLimitHasDone().equals("false")) {
						pairs.put("Text10", "是");
					} else {
						pairs.put("Text10", DISPLAY_NULL);
					}
					if (warBean.getHasPriceLowerLimit().equals("true") && warBean.getPriceLowerLimitHasDone().equals("false")) {
						pairs.put("Text11", "是");
					} else {
						pairs.put("Text11", DISPLAY_NULL);
					}
					if (warBean.getHasPositionCap().equals("true") && warBean.getPositionCapHasDone().equals("false")) {
						pairs.put("warning_position_cap", warBean.getPositionCap());
					} else {
						pairs.put("warning_position_cap", DISPLAY_NULL);
					}
					if (warBean.getHasPositionFloor().equals("true") && warBean.getPositionFloorHasDone().equals("false")) {
						pairs.put("warning_position_floor", warBean.getPositionFloor());
					} else {
						pairs.put("warning_position_floor", DISPLAY_NULL);
					}
					if (warBean.getHasFastIncreasingCap().equals("true") && warBean.getFastIncreasingCapHasDone().equals("false")) {
						pairs.put("warning_fast_increasing_cap", warBean.getFastIncreasingCap() + "%");
					} else {
						pairs.put("warning_fast_increasing_cap", DISPLAY_NULL);
					}
					if (warBean.getHasFastIncreasingFloor().equals("true") && warBean.getFastIncreasingFloorHasDone().equals("false")) {
						float fastIncreasingFloor = Float.valueOf(warBean.getFastIncreasingFloor());
						pairs.put("warning_fast_increasing_floor", Math.abs(fastIncreasingFloor) + "%");
					} else {
						pairs.put("warning_fast_increasing_floor", DISPLAY_NULL);
					}
					if (warBean.getHasPriceUpperLimit().equals("true") && warBean.getPriceUpperLimitHasDone().equals("false")) {
						pairs.put("warning_price_upper_limit", "是");
					} else {
						pairs.put("warning_price_upper_limit", DISPLAY_NULL);
					}
					if (warBean.getHasPriceLowerLimit().equals("true") && warBean.getPriceLowerLimitHasDone().equals("false")) {
						pairs.put("warning_price_lower_limit", "是");
					} else {
						pairs.put("warning_price_lower_limit", DISPLAY_NULL);
					}
					warningBeans.add(pairs);

				}
			}
		} catch (Exception e) {
			AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "准备list数据错误：", e, false);
		}

		return warningBeans;

	}

	// 行情订阅应答刷新
	public void refresh(ArrayList<Parcelable> array) {
		try {
			if (dataLst == null) {
				dataLst = new ArrayList<>();
			}
			if (array.size() > 0) {
				Parcelable bs = array.get(0);
				if (bs instanceof CommContractResBeanBox) {
					FrameHeadPair head = ((CommContractResBeanBox) array.get(0));

					
					if (MarketRequestHandler.idCache.containsKey(head.getSubFrameHead().getId())) {
						if (MarketRequestHandler.idCache.get(head.getSubFrameHead().getId()) != 2) {
							// 不是追加时清空行情集合重来
							dataLst.clear();
						}
					}
					for (Parcelable bean : array) {
						CommContractResBeanBox box = (CommContractResBeanBox) bean;
						dataLst.addAll(box.getQuotes());
					}
				} else if (bs instanceof OptionRecordResBean) {
					for (Parcelable bean : array) {
						OptionRecordResBean box = (OptionRecordResBean) bean;
						dataLst.add(box.toQuoteBean());
					}
				}
			}
			adapterForExpandList.setQuotes(dataLst);
			adapterForExpandListFix.setQuotes(dataLst);
		} catch (Exception e) {
			AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "有行情订阅回来后刷新行情bean错误：", e, false);
		}
	}

	/**
	 * Quote list shared by both adapters. Each push's box is matched against it by id.
	 */
	ArrayList<QuoteBean> dataLst = new ArrayList<>();
	/**
	 * Created on the first showWarningDialog call and reused for later contracts.
	 */
	EarlyWarningDialog warningDialog;

	/**
	 * The first call inflates the warning layout into a custom dialog container and sizes it with
	 * calcWarningSetDialogHeight. Every call loads the given contract, pins the window to the top
	 * 20 dp down, shows the dialog, sets 10 dp side padding and installs a fresh saved listener.
	 * With a density of 2 this gives a 40 px offset and 20 px padding.
	 */
	public void showWarningDialog(String marketID, String nameID, String cName, String nowPriceText, QuoteBean quoteBean, boolean ignorePos, int openSource) {
		try {
			//懒加载，首次进入不用创建对话框
			if (warningDialog == null) {
				LayoutInflater inflater = LayoutInflater.from(ManageWarningContractsActivity.this);
				View contractEditView = inflater.inflate(R.layout.contract_early_warning, null);
				View root = inflater.inflate(R.layout.layout_custom_dialog_depth_margin0, null);
				LinearLayout container = (LinearLayout) root.findViewById(R.id.container);
				container.addView(contractEditView);
				warningDialog = new EarlyWarningDialog(ManageWarningContractsActivity.this, ManageWarningContractsActivity.this, getString(R.string.warningDialogTitle), root,
						contractEditView, "" + marketID, "" + nameID, cName, nowPriceText, quoteBean, true, ignorePos, openSource);
				DisplayMetrics displayMetrics = new DisplayMetrics();
				ManageWarningContractsActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int height = BambooUtil.calcWarningSetDialogHeight(ManageWarningContractsActivity.this, displayMetrics);
				warningDialog.updateWindowLayout(Gravity.TOP, 0, height, -1, -1);
				warningDialog.setOnDismissListener(new WarningDialogDismissListener2(this));
			}
			warningDialog.loadContract("" + marketID, "" + nameID, cName, nowPriceText, quoteBean, false);
			Window window = warningDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			window.setGravity(Gravity.TOP);
			params.y = (int) (20 * DeviceInfo2.displayMetrics.density);
			window.setAttributes(params);
			warningDialog.show();
			warningDialog.setRootPadding((int) (10 * DeviceInfo2.displayMetrics.density), 0, (int) (10 * DeviceInfo2.displayMetrics.density), 0);
			warningDialog.setOnSavedListener(new ManageWarningContractsRefreshListener(this));
		} catch (Exception e) {
			AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "弹出修改预警对话框错误：", e, false);
		}
	}

	/**
	 * 动态行情更新
	 * 
	 * @param data
	 */
	public void refresh(DynamicResBeanBox data, boolean last) {
		try {
			int count = data.getCount();
			int position = data.getPosition();
			int index = -1;
			if (dataLst != null) {
				for (int i = 0; i < dataLst.size(); i++) {
					QuoteBean tmp = dataLst.get(i);
					// The count value is matched against the name id and the position against
					// the market id; the first match wins.
					if (count == tmp.getNameId() && position == tmp.getMarketId()) {
						index = i;
						break;
					}
				}
				if (index >= 0) {
					refresh(data.getDynamics(), index, last);
				}
			}
		} catch (Exception e) {
			AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "有动态推送数据回来后刷新行情bean错误：", e, false);
		}
	}

	/**
	 * 更新本地数据
	 * 
	 * @param list
	 * @throws Exception
	 */
	private void refresh(List<DynamicMiniBean> list, int index, boolean last) throws Exception {
		boolean isDynamicTradingVolumeUpdate = false;
		float tradingVolume = -1;
		boolean isDynamicOpenVolumeUpdate = false;
		float openVolume = -1;
		for (DynamicMiniBean data : list) {
			switch (data.getIndex()) {
			case 3:
				isDynamicTradingVolumeUpdate = true;
				tradingVolume = data.getValue();
				break;
			case 22:
				isDynamicOpenVolumeUpdate = true;
				openVolume = data.getValue();
				break;
			default:
				break;
			}
		}
		if (isDynamicTradingVolumeUpdate || isDynamicOpenVolumeUpdate) {
			QuoteBean bean = dataLst.get(index);
			if (isDynamicTradingVolumeUpdate) {
				bean.setTradingVolume(tradingVolume);
			}
			if (isDynamicOpenVolumeUpdate) {
				bean.setOpenInterest(openVolume);
			}
		}
	}

}
