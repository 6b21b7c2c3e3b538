/*
 * Shows the user's untriggered stop-loss and take-profit condition orders in two tabs: a cloud
 * list held by the trading server and a local list kept on the device. Order beans from
 * TradeDataManager (positionCopyList, localConditionList, or a clone of extraConditionList) pass
 * through refreshLossData, which turns each bean into a HashMap row for the LossListAdapter
 * instances and then sorts them. Trade events come in through onTradeRelatedEvent, keyed by
 * request code, and either refresh the lists or remove single rows. Requests go out as intents to
 * the trading service, except when no trading session is active: then local modify and delete
 * requests are handled in place. The contract fields (marketId, nameId, contractID, exhangeNo,
 * decimal, perMinPrice) are shared and are rewritten for each processed row, so outgoing requests
 * use whichever contract was set last. initViews must run before any refresh because it builds the
 * adapters and the header arrays.
 */
package com.dorrazo.bamboo.screen.activity;

import app.common.log.AppLogger;

import c.h.c.d.theme.anim.StatusBarTheme;
import app.serverip.ContractCache;

import app.serverip.ServerIpSelector;


import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertSendProfitResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.communication.trade.struct.OrderInfoBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.ConditionComparator;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.LossListAdapter;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shared.app.api.ext.TextOutline;
import app.draw.util.common.AppUtils;
import app.quote.bean.DynamicHolder;
import app.quote.bean.RequestState;
import app.market.option.QuoteCache;
import app.trade.login.TraderManager;
import app.channel.dialog.DialogUtil;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.dialog.ProgressDialog2;
import c.h.c.c.bridge.DateUtils;

/**
 * 未触发损盈单界面
 */
@BindEventBus
public class StopLossOrderActivity extends BaseActivity {
	
	/** 页面标识 */
	String ACTIVITY_FLAG = "V";
	/** 存放全局变量 */
	private MyApplication appData;
	/** 市场 ID */
	int marketId = -1;
	/** 合约 ID */
	int nameId = 0;
	/** 屏幕宽高 */
	DisplayMetrics dm;
	/**
	 * List view of the local tab, bound to mAdapterLocal.
	 */
	private ListView lossListViewLocal;
	/** 标题 */
	private TextView title1;
	/**
	 * Back button and the first right title button. Their clicks go to titleLeftButtonListener and
	 * titleRightButton1Listener, and their icons are swapped by theme in initViews and
	 * resetButton.
	 */
	private CustomButtonWithAnimationBg btn_title_left, btn_kline_title_right;
	/**
	 * Container of the first right button. It is made visible in initViews and anchors one of the
	 * guide tips in onWindowFocusChanged.
	 */
	View btn_title_right_1_layout;
	/** 多选删除按钮 */
	CustomButtonWithAnimationBg btn_title_right_2;
	/**
	 * Container of the multi-select delete button. It anchors the delete-mode guide tip.
	 */
	View btn_title_right_2_layout;
	/**
	 * Title bar, made visible in initViews.
	 */
	private View layoutTop;
	
	/** TabLayout */
	CustomTabLayoutCommon layoutLossUntouch;
	/** 未触发损盈单提示语 */
	private View promptUnTouchLoss, promptUnTouchLocal;
	/** 提示语 */
	private TextView promptUnTouchText, promptUnTouchLocalText;
	/** 未触发损盈单界面的布局 */
	private View layoutUnTouch, layoutUnTouchLocal;
	/**
	 * Tab entries that pair each tab title with its inflated page. The cloud page is index 0 and
	 * the local page is index 1 when both are shown.
	 */
	private CustomTabLayoutCommon.TabItem unTouchHolder, unTouchHolderLocal;
	
	/**
	 * The cloud tab is split into a scrolling part (lossListView) and a fixed-column part
	 * (lossListViewFix). LossListAdapter.syncScroll keeps their vertical scroll in step.
	 */
	private ListView lossListView, lossListViewFix;
	/** 监听横滑 */
	public MyHorizontalScrollView lossListScroll, lossListScrollLocal;
	public MyHorizontalScrollView lossListTouchScroll;
	
	/**
	 * mAdapter and mAdapterFix receive the same row list from refreshLossData and are set as each
	 * other's parent. mAdapterLocal holds the local rows only.
	 */
	LossListAdapter mAdapter = null, mAdapterLocal = null, mAdapterFix = null;
	/**
	 * Sort column and direction of the cloud list. They are restored from the preference
	 * "lossListSortKey", stored as "column,direction", and default to the first column with
	 * "desc".
	 */
	String sortColumnLeft = "", sortType = "";
	String preColumnFlagLeft = "";
	boolean IsAscLeft = false;
	/**
	 * Cloud header views, index-aligned with DialogUtil.columnsAltNoUser. They are filled by
	 * initHeaderListener and read by refreshHeader.
	 */
	private View[] listHeaderViewsLeft = null;
	/**
	 * Sort column and direction of the local list, stored under "lossListSortKeyLocal" in the same
	 * "column,direction" form.
	 */
	String sortColumnRight = "", sortTypeRight = "";
	String preColumnFlagRight = "";
	boolean IsAscRight = false;
	/**
	 * Local header views, index-aligned with DialogUtil.columnsNoText8.
	 */
	private View[] listHeaderViewsRight = null;
	
	private TimerTask task = null;
	private Intent serviceIntent = new Intent();
	/** 当前修改的条件单 */
	public ConditionListResTBean currentModCondi = null;
	public boolean hasRecordFuncTimesCloud = false;
	public boolean hasRecordFuncTimesLocal = false;
	/** 删除多条损盈单的确认框 */
	private CustomDepthDialog deleteMultipleStopLossDialog;
	/**
	 * 未触发损盈单tab选项监听器
	 */
	CustomTabLayoutCommon.OnTabSelectListener lossTabChangeListener = new StopLossTabListener(this);
	
	/**
	 * Notice button above the lists. Its visibility is decided by refreshNoticeButton from the
	 * session state and a show or hide flag.
	 */
	private LinearLayout noticeButton;
	/** 多选删除 */
	private ColorRelativeLayout btnEsc;
	/**
	 * Confirm-delete button of the bottom delete bar. Its click goes to
	 * StopLossDeleteClickListener.
	 */
	private ColorRelativeLayout btnDelete;
	/** 是否处于多选删除状态 */
	boolean isSelectDeleteOn = false;
	/**
	 * Bottom bar of delete mode. It is slid in and out by showDeleteLayout and hideDeleteLayout,
	 * which check the current visibility first so the animation never replays.
	 */
	ColorLinearLayout layoutForDelete;
	/**
	 * Header row and divider views, looked up in the tab layout container rather than in a single
	 * page.
	 */
	ColorLinearLayout lossListHeaderLayout;
	ColorView lossListHeaderDivider;
	
	/**
	 * Select-all area of the cloud header. A click on it is handled by
	 * DeleteModeToggleClickListener.
	 */
	ColorLinearLayout lossListHeaderSelectLayout;
	/**
	 * Select-all icon. changeSelectAllButtonStatus switches it between its on and off drawables
	 * for the current theme.
	 */
	private ColorImageView lossListHeaderSelect;
	/**
	 * Progress dialog for batch deletes. It is created on first use in showProgressDialog and
	 * reused afterwards.
	 */
	private ProgressDialog2 pDialog;
	private ProgressDialog2 m_pDialog;
	/**
	 * 已处理的删除数量
	 */
	private int dealDeleteStopLossCount = -1;
	
	/**
	 * Total number of delete replies expected for the running batch. Together with
	 * dealDeleteStopLossCount it stays at -1 when no batch is pending, and the event handler
	 * counts replies toward it.
	 */
	private int dealDeleteStopLossSum = -1;

	/** 最小变动价位 */
	private float perMinPrice = 0.0F;
	/**
	 * Price tick format. On special markets a value other than 1 makes refreshLossData adjust the
	 * displayed prices by tick.
	 */
	private float priceFormat = 1.0F;
	/**
	 * Set by changeContractInfo when the current contract's key is found in
	 * AppConstants.optionCodeMap. It decides which quote key format and which tick source are
	 * used.
	 */
	private boolean isOptionContract = false;

	/**
	 * 点击标题左边返回键
	 */
	private View.OnClickListener titleLeftButtonListener = new StopLossBackListener(this);
	/**
	 * Handler of the first right title button, whose icon is ic_has_touch.
	 */
	private View.OnClickListener titleRightButton1Listener = new StopLossOpenClickListener(this);

	/**
	 * Handler of the multi-select delete title button.
	 */
	private View.OnClickListener titleRightButton2Listener = new StopLossSelectToggleListener(this);
	/**
	 * Callbacks handed to the cloud adapters. They show or hide the delete bar, track selection
	 * changes, update the select-all icon, and receive row button bundles. deleteOption also feeds
	 * this last callback directly.
	 */
	private LossListAdapter.ToggleListener mOnShowOrHideLayoutForDelete = new StopLossDeleteModeListener(this);

	private LossListAdapter.SelectionListener mOnChangeDeleteSelectStatusSuccess = new StopLossSelectModeListener(this);

	private LossListAdapter.StateListener mOnChangeSelectAllButtonStatus = new StopLossSelectAllListener(this);

	private LossListAdapter.BundleListener mOnButtonClick = new StopLossOperationCallback(this);

	/**
	 * Click handlers for the two clickable phrases in the prompt banners, built with
	 * DialogUtil.buildDoubleLink and buildSingleLink.
	 */
	View.OnClickListener onClickListenerLookReason = new StopLossOrderClickListener(this);
	View.OnClickListener onClickListenerTip = new StopLossOrderClickListener2(this);

	/**
	 * 根据来源页面返回
	 */
	final void back() {
		// Chooses where to go back to from the "rootFrom" extra that the opening page set.
		Intent intent = getIntent();
		String rootStr = intent.getStringExtra("rootFrom");
		if (rootStr != null && rootStr.length() > 0) {
			// Coming from the quote page, that page is brought back to the front with
			// REORDER_TO_FRONT instead of being created anew. This branch does not call finish().
			if (rootStr.equals("m_lossToLogin")) {
				AppLogger.logOperate(TextOutline.builderOf("Command|").append(ACTIVITY_FLAG)
						.append("跳转到MarketOptionActivity：从损盈单界面跳转").toString());
				Intent intents = new Intent(this, MarketOptionActivity.class);
				intents.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intents);
			} else if (rootStr.equals("kline_lossToLogin")
					|| rootStr.equals("tline_lossToLogin")
					|| rootStr.equals("detail_lossToLogin")) {
				// Coming from a chart or detail page, every original extra is forwarded, and the
				// current contract name and decimals are added so the chart can open on the same
				// contract.
				Bundle extras = intent.getExtras();
				Intent intents = new Intent(this, WatchChartTakeOrderActivity.class);
				intents.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intents.putExtras(extras);
				intents.putExtra("rootFrom", rootStr);
				int marketId = intent.getIntExtra("marketId",
						-1);
				int nameId = intent.getIntExtra("nameId", 0);
				int pageId = intent.getIntExtra("pageId",
						-1);
				intents.putExtra("marketId", marketId);
				intents.putExtra("nameId", nameId);
				intents.putExtra("pageId", pageId);
				intents.putExtra("cName", contractName);
				intents.putExtra("decimal", decimal);
				// The chart needs a market either as the byte extra "MarketID" or as the int extra
				// "marketId". For example, if both are -1, the code falls back to the quote page.
				int market = extras.getByte("MarketID", (byte) -1);

				if (market == -1 && -1 == marketId) {
					AppLogger.logOperate(TextOutline.builderOf("Command|").append(ACTIVITY_FLAG)
							.append("没有进入图表界面的有效参数，改为进入报价页面").toString());
					// The fallback intent is built fresh, so none of the extras gathered above are
					// passed to the quote page.
					intents = new Intent(this, MarketOptionActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				}

				startActivity(intents);
				finish();
			} else {
				finishImpl();
			}
		} else {
			finishImpl();
		}
		// The back transition animation runs on every path, including the one that does not finish
		// this activity.
		animationActivityGoBack();
	}
	/** 合约名称 */
	private String contractName;
	/** 合约代码 */
	private String contractID;
	/** 小数点位数 */
	private int decimal;
	/** 交易所代码 */
	private String exhangeNo;
	
	
	/**
	 * 切换合约信息
	 */
	final boolean changeContractInfo(String contractCode, String exhangeNo) {
		// Looks up the ids again only when both arguments are non-null and the pair differs from
		// the current contract. With null input or an unchanged contract, the method returns true
		// and changes nothing.
		if ((contractCode != null)
				&& (exhangeNo != null)
				&& (!contractCode.equals(contractID) 
						|| !exhangeNo.equals(this.exhangeNo))) {
			// A null or too-short result means the contract cannot be resolved. The method then
			// returns false and leaves every contract field as it was.
			int[] marketAndName = getMarketIdAndNameId(contractCode, exhangeNo);
			if (marketAndName != null && marketAndName.length >= 2) {
				marketId = marketAndName[0];
				nameId = marketAndName[1];
				Map<String, OptionCodeBean> optionCodes = AppConstants.optionCodeMap;
				// The option check uses the prefix made of marketId and a comma, together with
				// nameId, against optionCodeMap. Its result then decides how
				// updataCurrentContractInfo finds the tick.
				isOptionContract = TextOutline.containsJoinedKey(
						new StringBuilder().append(marketId).append(","), nameId, optionCodes);
				updataCurrentContractInfo();
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * 改变全选按钮状态
	 * 
	 * @param allOptionsChecked boolean true:全选 false:未全选
	 */
	final void changeSelectAllButtonStatus(boolean allOptionsChecked) {
		// Theme value 1 selects the dark-theme drawables. Any other value selects the light ones.
		if (allOptionsChecked) {
			// The select-all view is looked up from the tab layout and may be absent, hence the
			// null guard.
			if (lossListHeaderSelect != null) {
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					lossListHeaderSelect
							.setBackground(getDrawable(R.drawable.ic_select_all_on));
				} else {
					lossListHeaderSelect
							.setBackground(getDrawable(R.drawable.ic_select_all_on_light));
				}
			}
		} else {
			if (lossListHeaderSelect != null) {
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					lossListHeaderSelect
							.setBackground(getDrawable(R.drawable.ic_select_all_off));
				} else {
					lossListHeaderSelect
							.setBackground(getDrawable(R.drawable.ic_select_all_off_light));
				}
			}
		}
	}
	
	/**
	 * 改变多选删除按钮状态
	 */
	private void changeSelectDeleteButtonStatus() {
		// The icon follows the delete-mode flag. The tint depends only on the theme: orange for
		// theme 1, the lighter orange otherwise.
		if (isSelectDeleteOn) {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				btn_title_right_2
						.updateIcon(R.drawable.ic_select_delete_on);
				btn_title_right_2
						.setColorRes(R.color.color_orange);
			} else {
				btn_title_right_2
						.updateIcon(R.drawable.ic_select_delete_on_light);
				btn_title_right_2
						.setColorRes(R.color.color_orange_fc7f4d);
			}

		} else {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				btn_title_right_2
						.updateIcon(R.drawable.ic_select_delete_off);
				btn_title_right_2
						.setColorRes(R.color.color_orange);
			} else {
				btn_title_right_2
						.updateIcon(R.drawable.ic_select_delete_off_light);
				btn_title_right_2
						.setColorRes(R.color.color_orange_fc7f4d);
			}
		}
	}
	
	
	/** 检测当前是否禁止使用条件单 */
	private boolean checkAvalid(){
		// A non-null prohibitInfo means the server forbids condition orders. A dialog explains
		// why, and returning true tells onCreate and the list-reply handler to stop before loading
		// data.
		if(TradeDataManager.prohibitInfo != null) {
			CustomDepthDialog dialog = CustomDepthDialog.createTextDialog(this, getString(R.string.conditionProhibitTitle),
					TradeDataManager.prohibitInfo.getMessage(), 1, new StopLossBackDialogListener(this));
			dialog.showDialog();
			AppLogger.enqueueLog("Trade", "Condition",
					"弹出禁止使用条件单对话框!OnCreate:" + TradeDataManager.prohibitInfo.getMessage());
			return true;
		}
		return false;
	}
	
	/**
	 * Local delete path, used by requestLossOperation when request 33 arrives without an active
	 * trading session.
	 */
	private void dealStockDelCondition(Intent intent) {
		String condiSerial = intent.getStringExtra("condiSeral");
		// Without a serial nothing is removed, saved or announced. The case is only logged.
		if (condiSerial == null) {
			AppLogger.enqueueLog("Trade", "Order",
					"删除股票损盈单时，流水号为null");
			return;
		}
		// Only the first entry with a matching serial is removed, both from localConditionList and
		// from TradeDataManager's stop-loss store.
		for (int i = 0; i < TradeDataManager.localConditionList.size(); i++) {
			ConditionListResTBean b = (ConditionListResTBean) TradeDataManager.localConditionList
					.get(i);
			if (condiSerial.equals(b.getCondiSeral())) {
				TradeDataManager.localConditionList.remove(b);
				TradeDataManager.removeStopLoss(b);
				break;
			}
		}
		// The list is saved and the toast is shown even when no entry matched the serial.
		BambooUtil.saveStopLossList();
		showMyCusttomToast(MyApplication
				.getAppContext().getResources().getString(R.string.localConditionDeleted), 2000);
		AppLogger.enqueueLog("Trade", "Condition",
				"删除本地条件单，流水号：" + condiSerial);
	}

	/**
	 * Local modify path, used by requestLossOperate for request 39 without a session. The intent
	 * carries the bundle that doModLoss and requestLossOperate filled, so the extra keys read here
	 * must match the keys written there.
	 */
	private void dealStockModCondition(Intent intent) {
		// 删除旧的本地条件单后按修改内容重新添加
		String condiSerial = intent.getStringExtra("condiSeral");
		if (condiSerial == null) {
			AppLogger.enqueueLog("Trade", "Other",
					"修改股票损盈单时，流水号为null");
			return;
		}
		// Only the first entry with this serial is removed. If none matches, the rebuilt entry
		// below is still added.
		for (int i = 0; i < TradeDataManager.localConditionList.size(); i++) {
			ConditionListResTBean b = (ConditionListResTBean) TradeDataManager.localConditionList
					.get(i);
			if (condiSerial.equals(b.getCondiSeral())) {
				TradeDataManager.localConditionList.remove(b);
				break;
			}
		}

		ConditionListResTBean b = new ConditionListResTBean();
		b.setUserName(intent.getStringExtra("userName"));
		b.setPassWord(intent.getStringExtra("passWord"));
		b.setTradeCode(intent.getStringExtra("tradeCode"));
		// Exchange and contract come from the activity's current contract fields, not from the
		// intent, so they reflect the last changeContractInfo call.
		b.setExhangeNo(exhangeNo);
		b.setContract(contractID);
		b.setBidAsk(intent.getStringExtra("bidask"));
		b.setEOFlag(intent.getStringExtra("eoflag"));
		b.setOrderVol(intent.getStringExtra("ordervol"));
		b.setOrderPrice(intent.getStringExtra("orderprice"));
		b.setMFuturestype(intent.getStringExtra("futureType"));
		b.setCondiType(intent.getStringExtra("conditionType"));
		b.setCompPrice(intent.getStringExtra("compPrice"));
		b.setCondiAttri(intent.getStringExtra("conditionAttri"));
		b.setUppriceNum(intent.getStringExtra("uppriceNum"));
		b.setCondiLimit(intent.getStringExtra("conditionLimit"));
		b.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
		b.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));
		b.setCondiTime(intent.getStringExtra("condiTime"));
		b.setCondiBidOver(intent.getStringExtra("condiBidOver"));
		b.setCondiAskOver(intent.getStringExtra("condiAskOver"));
		b.setStrategyType(intent.getIntExtra("condiStrategyType", -1));
		b.setBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
		b.setLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
		b.setProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
		b.setLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
		b.setProfitOrdtypePrice(intent
				.getStringExtra("condiProfitOrdtypePrice"));
		b.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
		b.setPcCompPrice(intent.getStringExtra("compPrice2"));
		b.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
		b.setOpiqty(intent.getStringExtra("conditionOpi"));
		b.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
		b.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
		b.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
		b.setLastVolume(intent.getStringExtra("conditionLastOpi"));
		b.setMOrderType(intent.getStringExtra("conditionMOrderType"));
		b.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
		b.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
		// The rebuilt entry is marked untriggered ("0") and keeps the old serial, so later deletes
		// and edits by serial still find it.
		b.setCondiTouch("0");
		b.setCondiSeral(condiSerial);
		
		b.setPauseSignal(intent.getIntExtra("conditionPauseSingal", 0));
		b.setCondiSetDate(intent.getStringExtra("setData"));
		b.setCondiSettime(intent.getStringExtra("setTime"));
		b.setModDate(DateUtils.formatMillis(System.currentTimeMillis(), "yyyMMdd"));
		b.setStockCondiStyle(0);
		b.setPromptContent("");
		b.setMarketId(marketId);
		b.setNameId(nameId);
		b.setTerminalType(201);
		// The entry is appended at the end of the local list. The displayed order comes from
		// sortListData, not from the list position.
		TradeDataManager.localConditionList.add(b);
		BambooUtil.saveStopLossList();
		showMyCusttomToast("本地损盈单已修改", 2000);
		AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "修改本地损盈单："
				+ b.toString());
		TradeDataManager.updateStopLoss(b);
		// Subscribes to quotes for the current contract so that price-based columns can fill in.
		reqOneContractOption(marketId, nameId);
	}
	
	/**
	 * 删除多条损盈单弹出框
	 */
	final void deleteMultipleStopLoss() {
		// The negative button only dismisses the dialog. The positive button runs
		// StopLossDeleteConfirmListener, which starts the delete.
		DialogButtonListener commonListener = new DialogDismissCallback(this);
		DialogButtonListener clLisenter = new StopLossDeleteConfirmListener(this);
		// The count comes from mAdapter's selection only, because multi-select exists only on the
		// cloud list.
		List<Integer> lists = mAdapter.getSelectedPositions();
		final StringBuilder text = new StringBuilder();
		// The message is the first resource text, then the count, then the second text. For
		// example, 3 selected rows put "3" between the two phrases.
		String temps = MyApplication.getAppContext().getResources().getString(R.string.confirm_delete_select_stop_loss_content_1) + lists.size() + MyApplication.getAppContext().getResources().getString(R.string.confirm_delete_select_stop_loss_content_2);
		text.append(temps);

		showDeleteMultipleStopLossDialog(
				this,
				TextOutline.getString(R.string.custom_dialog_commontitle),
				text.toString(),
				0,
				TextOutline.getString(R.string.custom_dialog_nag),
				TextOutline.getString(R.string.custom_dialog_pos),
				commonListener, clLisenter);
	}
	
	/**
	 * 按最小变动价位格式化对比价格
	 * @param comPrice
	 * @param win
	 * @param priceStep
	 * @param changePrice
	 * @param decimal
	 * @return
	 */
	public static String getCorrectPrice(float comPrice, int win,
			float priceStep, float changePrice, int decimal) {
		// The floats pass through Float.toString before becoming BigDecimal, so the math uses
		// their short decimal text and not the binary float value.
		String comPriceStr = Float.toString(comPrice);
		String priceStepStr = Float.toString(priceStep);
		// The multiplier is the quotient truncated to an int. For example, comPrice 10.27 with
		// priceStep 0.05 gives 205.4, which becomes 205.
		String multiplierStr = String
				.valueOf((int) (comPrice / priceStep));
		BigDecimal comPriceBigDecimal = new BigDecimal(comPriceStr);
		BigDecimal priceStepBigDecimal = new BigDecimal(
				priceStepStr);
		BigDecimal multiplierBigDecimal = new BigDecimal(
				multiplierStr);

		// win 1 rounds down to a tick multiple and win 2 rounds up. Any other win value keeps the
		// price. In the example above, win 1 gives 205 × 0.05 = 10.25 and win 2 gives 10.25 + 0.05
		// = 10.30.
		switch (win) {
		case 1:
			// 不是最小变动价位的整数倍时向下取整
			if (!TradeUtils.isIntegerQuotient(Float.toString(comPrice), priceStep + "")) {
				comPriceBigDecimal = multiplierBigDecimal
						.multiply(priceStepBigDecimal);
			}
			break;
		case 2:
			// 不是最小变动价位的整数倍时向上取整
			if (!TradeUtils.isIntegerQuotient(Float.toString(comPrice), priceStep + "")) {
				comPriceBigDecimal = multiplierBigDecimal
						.multiply(priceStepBigDecimal)
						.add(priceStepBigDecimal);
			}
			break;
		}
		// On special markets the rounded price is then moved by TradeUtils.adjustPriceByTick using
		// changePrice.
		if (TradeUtils.isSpecialMarket()) {
			float beforCalcPrice = Float.valueOf(comPriceBigDecimal
					.floatValue());
			String price = TradeUtils.adjustPriceByTick(false, beforCalcPrice,
					changePrice);
			comPriceBigDecimal = new BigDecimal(price);
		}
		// The result is rounded half-up to the decimal count, trailing zeros are stripped, and it
		// is printed without an exponent. For example, 10.30 with decimal 2 gives "10.3", and 100
		// gives "100".
		return comPriceBigDecimal.setScale(decimal,
				BigDecimal.ROUND_HALF_UP).stripTrailingZeros()
				.toPlainString();
	}
	
	/**
	 * Returns the open average price of the position that the order would close. It returns 0 when
	 * no position is found or when anything fails.
	 */
	private float getOpenAprice(String bidAsk, String exhangeNo,
			String contract, String sHFlag) {
		float openAprice = 0;
		try {
			// The position side is the opposite of the order side: bidAsk "3" looks for side "1",
			// and any other value looks for "3".
			String bOrs = "3";
			if ("3".equals(bidAsk)) {
				bOrs = "1";
			}
			
			// In third-party mode the lookup uses fixed side and flag arguments ("1", "1") and
			// ignores bidAsk and sHFlag.
			if (AppConstants.isThirdParty) {
				Context context = BambooTradingService.currentContext;
				FixPositionResBean fixbean = AppUtils.findPositionInList(
						TradeDataCache.positionList, exhangeNo, contract, "1", "1");
				if (fixbean != null) {
					openAprice = Float.parseFloat(fixbean.getOpenAvgPrice());
				}
			} else {
				FixPositionResBean fix = TradeCache
						.findPosition(exhangeNo, contract, bOrs, sHFlag);

				if (fix != null) {
					openAprice = Float.parseFloat(fix.getOpenAvgPrice());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return openAprice;
	}
	
	/**
	 * 隐藏多选删除布局
	 */
	final void hideDeleteLayout() {
		if (layoutForDelete.getVisibility() == View.VISIBLE) {
			Animation animDown = AnimationUtils.loadAnimation(this,
					R.anim.anim_popup_down_out);
			layoutForDelete.startAnimation(animDown);
			layoutForDelete.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置表头点击事件
	 */
	private void initHeaderListener() {
		try {
			// 初始化左侧列表表头排序View
			listHeaderViewsLeft = new View[DialogUtil.columnsAltNoUser.length];
			int[] listHeaderIdsLeft = { R.id.lossHeaderContract,
					R.id.lossHeaderBidOrAsk, R.id.lossHeaderType,
					R.id.lossHeaderPauseSingal,
					R.id.condiHangListHeaderAddTime };
			for (int i = 0; i < DialogUtil.columnsAltNoUser.length; i++) {
				listHeaderViewsLeft[i] = findViewById(listHeaderIdsLeft[i]);
				// listType 1 marks a cloud header and 2 a local header. The click listener
				// receives the column flag that matches the header's position.
				setOnListHeaderClick(listHeaderViewsLeft[i],
						DialogUtil.columnsAltNoUser[i], 1);
			}

			// 初始化右侧列表表头排序View
			listHeaderViewsRight = new View[DialogUtil.columnsNoText8.length];
			int[] listHeaderIdsRight = { R.id.condiHangListHeaderUser_local,
					R.id.lossHeaderContract_local,
					R.id.lossHeaderType_local,
					R.id.lossHeaderPauseSingal_local,
					R.id.condiHangListHeaderAddTime_local };
			for (int i = 0; i < DialogUtil.columnsNoText8.length; i++) {
				// Local headers are searched only inside the local page, because both pages can
				// contain headers with the same kind of ids.
				listHeaderViewsRight[i] = layoutUnTouchLocal
						.findViewById(listHeaderIdsRight[i]);
				setOnListHeaderClick(listHeaderViewsRight[i],
						DialogUtil.columnsNoText8[i], 2);
			}

			// Draws the sort arrows on both header sets for the restored columns.
			refreshHeader(0);

		} catch (Exception e) {
			// Any failure is only logged. The header arrays may then be only partly filled.
			AppLogger.logException("初始化损盈单明细表头排序View报错",
					e, true);
		}
	}
	
	private void initSortParamas() {
		// needSave becomes true only when a stored value had to be corrected, so the corrected
		// default is written back once. A missing preference is not saved.
		boolean needSave = false;
		String leftSortKey = AppUtils.readStringPref(
				"lossListSortKey", null);
		if (leftSortKey != null) {
			try {
				// The stored value is split on the comma. A value without a comma throws at index
				// 1 and ends in the catch, which resets to the first column with "desc".
				sortColumnLeft = leftSortKey.split(",")[0];
				sortType = leftSortKey.split(",")[1];
				boolean columnExist = false;
				for (String column : DialogUtil.columnsAltNoUser) {
					if (sortColumnLeft.equals(column)) {
						columnExist = true;
						break;
					}
				}
				// 如果之前设置的列不存在，则恢复为第一列排序
				if (!columnExist) {
					sortColumnLeft = DialogUtil.columnsAltNoUser[0];
					needSave = true;
				}
			} catch (Exception e) {
				sortColumnLeft = DialogUtil.columnsAltNoUser[0];
				sortType = "desc";
				needSave = true;
			}
		} else {
			// With no stored value the defaults apply: first column, descending.
			sortColumnLeft = DialogUtil.columnsAltNoUser[0];
			sortType = "desc";
		}

		String rightSortKey = AppUtils.readStringPref(
				"lossListSortKeyLocal", null);
		if (rightSortKey != null) {
			try {
				sortColumnRight = rightSortKey.split(",")[0];
				sortTypeRight = rightSortKey.split(",")[1];
				boolean columnExist = false;
				for (String column : DialogUtil.columnsNoText8) {
					if (sortColumnRight.equals(column)) {
						columnExist = true;
						break;
					}
				}
				// 如果之前设置的列不存在，则恢复为第一列排序
				if (!columnExist) {
					sortColumnRight = DialogUtil.columnsNoText8[0];
					needSave = true;
				}
			} catch (Exception e) {
				sortColumnRight = DialogUtil.columnsNoText8[0];
				sortTypeRight = "desc";
				needSave = true;
			}
		} else {
			sortColumnRight = DialogUtil.columnsNoText8[0];
			sortTypeRight = "desc";
		}

		// Flag 0 makes saveSortPara write both keys.
		if (needSave) {
			saveSortPara(0);
		}
		
		// Listeners are attached after the sort state is known, so refreshHeader can draw the
		// arrows on the restored columns.
		initHeaderListener();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		title1 = (TextView) findViewById(R.id.act_title);
		title1.setText(getString(R.string.titleUntouchStopLoss));
		
		noticeButton = (LinearLayout) findViewById(R.id.notice_button);
		noticeButton.setOnClickListener(new StopLossLoginClickListener(this));
		refreshNoticeButton(0);
		
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		// Padding of 10 dp converted to pixels. For example, density 3.0 gives 30 px on each side
		// of the title icons.
		int pd = (int) (DeviceInfo2.displayMetrics.density * 10.0F);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
				pd, pd, pd, pd, titleLeftButtonListener);
		// Theme 1 keeps the dark icon and tint set in setupIcon. Any other theme switches to the
		// light variants.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left
					.setColorRes(R.color.color_orange_fc7f4d);
		}
		
		btn_kline_title_right = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
		btn_title_right_1_layout =  findViewById(R.id.act_title_right_btn_1_layout);
		btn_title_right_1_layout.setVisibility(View.VISIBLE);
		btn_kline_title_right.setupIcon(true, R.drawable.ic_has_touch, R.color.color_orange,
				pd, pd, pd, pd, titleRightButton1Listener);
		if(ThemePrefs.getIntValue("theme", 1)!= 1) {
			btn_kline_title_right.updateIcon(R.drawable.ic_has_touch_light);
			btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
		}
		
		layoutLossUntouch = (CustomTabLayoutCommon) findViewById(R.id.layout_loss_untouch);
		layoutLossUntouch.setIndicatorHeight(2);

		// The pages are inflated without a parent and handed to the tab layout as TabItem content.
		layoutUnTouch = this.getLayoutInflater().inflate(R.layout.layout_loss_untouch, null);
		layoutUnTouchLocal = this.getLayoutInflater().inflate(R.layout.layout_loss_untouch_local, null);
		
		promptUnTouchLoss = layoutUnTouch.findViewById(R.id.lossUnTouchPrompt);
		promptUnTouchLocal = layoutUnTouchLocal
				.findViewById(R.id.lossUnTouchPrompt);
		String promptText = this.getResources().getString(R.string.lossBottomBannerNex2);
		// With third-party mode and an active session, the banner switches to the Nex3 text if any
		// cloud order is untriggered (lastVolume "0"), has a non-zero stockCondiStyle and
		// condiType "2". refreshLossData and setLossPromptShow repeat this rule.
		if (AppConstants.isThirdParty && TraderManager.sessionActive) {
			boolean isAllStopLoss = false;
			// The raw double cast lets the Parcelable list be walked as ConditionListResTBean
			// entries. Any element of another type would throw ClassCastException.
			for (ConditionListResTBean temp : (ArrayList<ConditionListResTBean>) (ArrayList) TradeDataManager.positionCopyList) {
				if ("0".equals(temp.getLastVolume()) && temp.getStockCondiStyle() != 0 && "2".equals(temp.getCondiType())) {
					isAllStopLoss = true;
					break;
				}
			}
			if(isAllStopLoss) {
				promptText = this.getResources().getString(R.string.lossBottomBannerNex3);
			}
		}
		promptUnTouchText = (TextView) promptUnTouchLoss
				.findViewById(R.id.lossBottomBannerAft);
		// LinkMovementMethod is needed so the spans built by DialogUtil receive clicks.
		SpannableString ss = DialogUtil.buildDoubleLink(promptText, onClickListenerLookReason, this.getResources().getString(R.string.look_reason),onClickListenerTip, this.getResources().getString(R.string.lossTip));  
		promptUnTouchText.setText(ss);
		promptUnTouchText.setMovementMethod(LinkMovementMethod.getInstance()); 

		boolean isAllStopLossTradeLocal = false;
		String promptTextLocal = this.getResources().getString(
				R.string.lossBottomBannerNexLocal);
		// The local banner uses the same rule without the condiType check.
		for (ConditionListResTBean temp : (ArrayList<ConditionListResTBean>) (ArrayList) TradeDataManager.localConditionList) {
			if ("0".equals(temp.getLastVolume())
					&& temp.getStockCondiStyle() != 0) {
				isAllStopLossTradeLocal = true;
				break;
			}
		}
		if (isAllStopLossTradeLocal) {
			promptTextLocal = this.getResources().getString(
					R.string.lossBottomBannerNexLocal2);
		}

		promptUnTouchLocalText = (TextView) promptUnTouchLocal
				.findViewById(R.id.lossBottomBannerAft);
		SpannableString ssLocal = DialogUtil.buildSingleLink(
				promptTextLocal, onClickListenerLookReason,
				this.getResources().getString(R.string.look_reason));
		promptUnTouchLocalText.setText(ssLocal);
		promptUnTouchLocalText.setMovementMethod(LinkMovementMethod.getInstance());

		unTouchHolder = new CustomTabLayoutCommon.TabItem(
				getString(R.string.cloudStopLoss), "unTouchLoss", layoutUnTouch);
		unTouchHolderLocal = new CustomTabLayoutCommon.TabItem(
				getString(R.string.localStopLoss), "unTouchLossLocal", layoutUnTouchLocal);
		// The local tab is hidden only when a session is active and the local list is empty. Every
		// other case shows both tabs.
		if(TraderManager.sessionActive
				&& TradeDataManager.localConditionList.size() == 0) {
			layoutLossUntouch.setTabItems(lossTabChangeListener ,dm
					,new CustomTabLayoutCommon.TabItem[]{unTouchHolder});
		} else if(TraderManager.sessionActive
				&& TradeDataManager.localConditionList.size() > 0) {
			layoutLossUntouch.setTabItems(lossTabChangeListener ,dm
					,new CustomTabLayoutCommon.TabItem[]{unTouchHolder, unTouchHolderLocal});
		} else {
			layoutLossUntouch.setTabItems(lossTabChangeListener ,dm
					,new CustomTabLayoutCommon.TabItem[]{unTouchHolder, unTouchHolderLocal});
		}
		
		// Starts on the cloud tab. onCreate and onResume may move to index 1 afterwards.
		layoutLossUntouch.resetIndex(0);

		lossListScroll = (MyHorizontalScrollView) layoutUnTouch
				.findViewById(R.id.lossListScroll);
		lossListView = (ListView) layoutUnTouch
				.findViewById(R.id.lossList);

		// View ids in the adapter's column order for the cloud rows. The same array serves the
		// scrolling and the fixed part.
		int[] resid = { R.id.text1,
				R.id.text1_layout,
				R.id.textPauseSingal,
				R.id.text2, R.id.text3, R.id.text4, R.id.text0,
				R.id.text7, R.id.text11, R.id.textSetTime,
				R.id.txt_data_number };
		mAdapter = new LossListAdapter(this,
				new ArrayList<>(),
				R.layout.list_item_loss, lossListView, resid,
				lossListScroll);
		mAdapter.lock();
		mAdapter.setBundleListener(mOnButtonClick);
		mAdapter.setButtonMode(2);
		
		lossListViewFix = (ListView) layoutUnTouch.findViewById(R.id.lossList_fix);
		mAdapterFix = new LossListAdapter(this,
				new ArrayList<>(),
				R.layout.list_item_loss_fix, lossListViewFix, resid,
				lossListScroll);
		mAdapterFix.lock();
		mAdapterFix.setBundleListener(mOnButtonClick);
		mAdapterFix.setButtonMode(2);
		
		// Each cloud adapter is given the other as parent, and both are given the same listeners
		// below, so either half can report selection changes.
		mAdapter.setParentAdapter(mAdapterFix);
		mAdapterFix.setParentAdapter(mAdapter);
		
		lossListView.setAdapter(mAdapter);
		lossListViewFix.setAdapter(mAdapterFix);
		
		LossListAdapter.syncScroll(lossListView, lossListViewFix);
		
		lossListScrollLocal = (MyHorizontalScrollView) layoutUnTouchLocal
				.findViewById(R.id.lossListScroll);
		lossListViewLocal = (ListView) layoutUnTouchLocal
				.findViewById(R.id.lossList);
		// The local rows use a different column order and add a user-name column (txt_user).
		int[] residLocal = { R.id.text0,
				R.id.text1_layout,
				R.id.txt_user, R.id.textPauseSingal, R.id.text2,
				R.id.text3, R.id.text4, R.id.text7, R.id.text11,
				R.id.textSetTime, R.id.txt_data_number };
		mAdapterLocal = new LossListAdapter(this,
				new ArrayList<>(),
				R.layout.list_item_loss_local, lossListViewLocal, residLocal,
				lossListScrollLocal);
		mAdapterLocal.lock();
		mAdapterLocal.setBundleListener(mOnButtonClick);
		mAdapterLocal.setButtonMode(2);
		
		lossListViewLocal.setAdapter(mAdapterLocal);


		// Only the cloud adapters receive delete-mode listeners. The local list has no
		// multi-select.
		mAdapter.setToggleListener(mOnShowOrHideLayoutForDelete);
		mAdapter.setSelectionListener(mOnChangeDeleteSelectStatusSuccess);
		
		mAdapterFix.setToggleListener(mOnShowOrHideLayoutForDelete);
		mAdapterFix.setSelectionListener(mOnChangeDeleteSelectStatusSuccess);
		
		mAdapter.setStateListener(mOnChangeSelectAllButtonStatus);
		mAdapterFix.setStateListener(mOnChangeSelectAllButtonStatus);
		
		// 多选删除按钮
		btn_title_right_2 = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_2);
		btn_title_right_2_layout = findViewById(R.id.act_title_right_btn_2_layout);
		btn_title_right_2_layout.setVisibility(View.VISIBLE);
		btn_title_right_2.setupIcon(true, R.drawable.ic_select_delete_off, R.color.color_orange,
				pd, pd, pd, pd, titleRightButton2Listener);
		if(ThemePrefs.getIntValue("theme", 1)!= 1) {
			btn_title_right_2.updateIcon(R.drawable.ic_select_delete_off_light);
			btn_title_right_2.setColorRes(R.color.color_orange_fc7f4d);
		}

		layoutForDelete = (ColorLinearLayout) findViewById(R.id.layout_for_delete);
		btnEsc = (ColorRelativeLayout) findViewById(R.id.btn_esc);
		btnDelete = (ColorRelativeLayout) findViewById(R.id.btn_delete);

		btnEsc.setOnClickListener(new CancelDeleteModeClickListener(this));
		btnDelete.setOnClickListener(new StopLossDeleteClickListener(this));
		
		// Header views are looked up in the tab layout container, while the select area is looked
		// up in the cloud page.
		lossListHeaderLayout = (ColorLinearLayout) layoutLossUntouch.findViewById(R.id.lossListHeaderLayout);
		lossListHeaderSelect = (ColorImageView) layoutLossUntouch.findViewById(R.id.lossListHeaderSelect);
		lossListHeaderDivider = (ColorView) layoutLossUntouch.findViewById(R.id.lossListHeaderDivider);
		lossListHeaderSelectLayout = (ColorLinearLayout) layoutUnTouch.findViewById(R.id.lossListHeaderSelectLayout);
		if (lossListHeaderSelectLayout != null) {
			lossListHeaderSelectLayout
					.setOnClickListener(new DeleteModeToggleClickListener(this));
		}

		
		// Runs last because initHeaderListener looks up the local headers inside
		// layoutUnTouchLocal.
		initSortParamas();
	}
	
	/**
	 * Sets the order's compare price to the open price of the position it closes. When there is
	 * none, it uses compPrice minus profitOrdtypePrice instead.
	 */
	final void modStrategyWinBCompPrice(ConditionListResTBean condi) {
		float openAprice = getOpenAprice(condi.getBidAsk(),
				exhangeNo, contractID, condi.getSHFlag());
		// In effect the fallback applies whenever the open price is at most 0.00001, meaning no
		// position price was found.
		if ((TradeUtils.supportsMarketPrice(marketId) && openAprice <= 0.00001f) 
				|| openAprice <= 0.00001f) {
			float comPrice = 0;
			float proFit = 0;
			try {
				comPrice = Float.parseFloat(condi.getCompPrice());
				proFit = Float.parseFloat(condi.getProfitOrdtypePrice());

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			openAprice = comPrice - proFit;
		}
		
		// Stored through string concatenation of a float. For example, 100 becomes "100.0".
		condi.setCompPrice("" + openAprice);
	}
	
	/**
	 * 请求合约的信息
	 */
	private void reqContractMsg(String exhangeNo_noCurr,String contractCode_noCurr) {
		// The key has the form "exchange,contract", which is also the key used by the
		// contract-info map and the pending-request set.
		String key = TextOutline.concat(exhangeNo_noCurr,",", contractCode_noCurr);
	    // Nothing is sent when the info is already cached or a request is already pending, so
	    // repeated list refreshes do not repeat the request.
	    if (TradeCache.getContractInfoMap().containsKey(key) || TradeDataCache.getContractRequests().contains(key)) {
	    	
		} else {
			Intent intent = new Intent();
			// Request code 23 is passed to TraderManager together with the contract and exchange.
			// Any exception from sending is swallowed.
			intent.putExtra("request", 23);
			intent.putExtra("contractEname_noCurr", contractCode_noCurr);
			intent.putExtra("exchangeNo_noCurr", exhangeNo_noCurr);
			try {
				TraderManager.getInstance().handleIntent(intent);
			} catch (Exception e) {
			}
		} 
	}
	
	/**
	 * 切换主题后重新设置adapter，保留已选中的条目
	 */
	private void resetAdapter() {
		
		// Saves the selected row keys of the old cloud adapter, so that a theme switch does not
		// lose the user's delete selection.
		LossListAdapter tempAdapter = null;
		List<String> keys = null;
		tempAdapter = mAdapter;
		boolean hasListCopy = false;
		if (tempAdapter != null) {
			keys = tempAdapter.getSelectedKeys();
			hasListCopy = true;
		}
		
		lossListScroll = (MyHorizontalScrollView) layoutUnTouch
				.findViewById(R.id.lossListScroll);
		lossListView = (ListView) layoutUnTouch
				.findViewById(R.id.lossList);
		int[] resid = { R.id.text1,
				R.id.text1_layout,
				R.id.textPauseSingal,
				R.id.text2, R.id.text3, R.id.text4, R.id.text0,
				R.id.text7, R.id.text11, R.id.textSetTime,
				R.id.txt_data_number };
		mAdapter = new LossListAdapter(this, new ArrayList<>(),
				R.layout.list_item_loss, lossListView, resid, lossListScroll);
		mAdapter.setBundleListener(mOnButtonClick);
		mAdapter.setButtonMode(2);
		
		lossListViewFix = (ListView) layoutUnTouch.findViewById(R.id.lossList_fix);
		mAdapterFix = new LossListAdapter(this,
				new ArrayList<>(),
				R.layout.list_item_loss_fix, lossListViewFix, resid,
				lossListScroll);
		mAdapterFix.setBundleListener(mOnButtonClick);
		mAdapterFix.setButtonMode(2);
		
		// The same keys go to both halves, because they show the same rows.
		if (hasListCopy && keys != null) {
            mAdapter.setSelectedKeys(keys);
            mAdapterFix.setSelectedKeys(keys);
        }
		
		mAdapter.setParentAdapter(mAdapterFix);
		mAdapterFix.setParentAdapter(mAdapter);
		
		lossListView.setAdapter(mAdapter);
		lossListViewFix.setAdapter(mAdapterFix);
		
		LossListAdapter.syncScroll(lossListView, lossListViewFix);
		
		// Gives the new adapter the current delete-mode flag.
		mAdapter.setAllChecked(isSelectDeleteOn);
		mAdapter.setToggleListener(mOnShowOrHideLayoutForDelete);
		mAdapter.setSelectionListener(mOnChangeDeleteSelectStatusSuccess);
		
		mAdapterFix.setToggleListener(mOnShowOrHideLayoutForDelete);
		mAdapterFix.setSelectionListener(mOnChangeDeleteSelectStatusSuccess);
		
		mAdapter.setStateListener(mOnChangeSelectAllButtonStatus);
		mAdapterFix.setStateListener(mOnChangeSelectAllButtonStatus);

		lossListScrollLocal = (MyHorizontalScrollView) layoutUnTouchLocal
				.findViewById(R.id.lossListScroll);
		lossListViewLocal = (ListView) layoutUnTouchLocal
				.findViewById(R.id.lossList);
		int[] residLocal = { R.id.text0,
				R.id.text1_layout,
				R.id.txt_user, R.id.textPauseSingal, R.id.text2,
				R.id.text3, R.id.text4, R.id.text7, R.id.text11,
				R.id.textSetTime, R.id.txt_data_number };
		mAdapterLocal = new LossListAdapter(this, new ArrayList<>(),
				R.layout.list_item_loss_local, lossListViewLocal, residLocal,
				lossListScrollLocal);
		mAdapterLocal.setBundleListener(mOnButtonClick);
		mAdapterLocal.setButtonMode(2);
		
		lossListViewLocal.setAdapter(mAdapterLocal);

		// Runs the sort setup again, which also attaches the header listeners again and redraws
		// the arrows for the new theme.
		initSortParamas();
		
		// Both lists are rebuilt because the new adapters start empty.
		refreshLossData(TradeDataManager.positionCopyList, 0);
		refreshLossData((ArrayList) TradeDataManager.localConditionList, 1);
		
	}
	
	/**
	 * 切换主题后刷新标题按钮
	 */
	private void resetButton() {
		try {
			// Icons are swapped only after a theme switch. The flag is then cleared, also on
			// error, so onResume rebuilds the adapters only once per switch.
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					// 浅色
					btn_title_left
							.updateIcon(R.drawable.ic_back_light);
					btn_title_left
							.setColorRes(R.color.color_orange_fc7f4d);
					btn_kline_title_right
							.updateIcon(R.drawable.ic_has_touch_light);
					btn_kline_title_right
							.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					// 深色
					btn_title_left
							.updateIcon(R.drawable.ic_back);
					btn_title_left
							.setColorRes(R.color.color_orange);
					btn_kline_title_right
							.updateIcon(R.drawable.ic_has_touch);
					btn_kline_title_right
							.setColorRes(R.color.color_orange);
				}
				// The delete button follows both the theme and the delete-mode state, so it is
				// redrawn through its own method.
				changeSelectDeleteButtonStatus();
			}
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("未触发损盈单界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}
	
	/**
	 * 发送日志到服务
	 * @param requestsub 子请求码
	 * @param msg 日志
	 */
	private void sendLogMsgToService(int requestsub, String msg) {
		// Starts the service with request 4. The sub code and message travel as extras.
		Intent intent = TextOutline.newIntent(this,
				BambooDorrazoService.class, "request",
				4);
		intent.putExtra("requestSub", requestsub);
		intent.putExtra("operateMsg", msg);
		this.startService(intent);
	}
	
	/** 
	 * 删除多条损盈单数据
	 * @param selectedPositions
	 */
	final void sendMultipleStopLossDeleteRequest(List<Integer> selectedPositions) {
		AppLogger.logOperate(TextOutline
				.logAndStart(new StringBuilder(),
						ACTIVITY_FLAG, "_DSLM", "Command|").append(ACTIVITY_FLAG)
				.append("_DSLM").toString());
		// The progress dialog stays up until every expected delete reply has arrived.
		showProgressDialog(getString(R.string.deleting_stop_loss));
		// Sum and count are set before the thread starts, so no reply can be counted against a
		// stale batch. For example, 3 selected rows give a sum of 3. Each reply with code 36 adds
		// 1, and the third reply closes the dialog and resets both to -1.
		dealDeleteStopLossSum = selectedPositions.size();
		dealDeleteStopLossCount = 0;
		// The delete requests are issued from a background thread by DeleteOptionsTask.
		Thread thread = new Thread(new DeleteOptionsTask(this, selectedPositions));
		thread.start();
	}
	
	/**
	 * 给表头标题设置点击监听器
	 * 
	 * @param view View
	 * @param columnFlag String
	 * @param listType
	 *            int
	 */
	private void setOnListHeaderClick(View view, final String columnFlag,
			final int listType) {
		// listType 1 attaches the cloud header handler. Any other value attaches the local one.
		if (listType == 1) {
			view.setOnClickListener(new StopLossHeaderClickListener(this, columnFlag));
		} else {
			view.setOnClickListener(new StopLossHeaderClickListener2(this, columnFlag));
		}
	}
	
	/**
	 * 显示多选删除布局
	 */
	final void showDeleteLayout() {
		if (layoutForDelete.getVisibility() == View.GONE) {
			Animation animUp = AnimationUtils.loadAnimation(this,
					R.anim.anim_popup_up_in);
			layoutForDelete.startAnimation(animUp);
			layoutForDelete.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 删除多条
	 */
	private void showDeleteMultipleStopLossDialog(Context context, String title,
			String content, int type, String nagButton, String posButton,
			DialogButtonListener ocLisenter, DialogButtonListener clLisenter) {
		// A second confirm dialog is not stacked over one that is already showing.
		if (deleteMultipleStopLossDialog != null
				&& deleteMultipleStopLossDialog.isShowing()) {
			return;
		}

		deleteMultipleStopLossDialog = CustomDepthDialog.createWithButtons(context,
				title, (CharSequence) content, type, nagButton, posButton, ocLisenter,
				clLisenter);
		// A touch outside does not dismiss the dialog, so the user must press one of the two
		// buttons.
		deleteMultipleStopLossDialog.setCanceledOnTouchOutside(false);
		deleteMultipleStopLossDialog.showDialog();
	}
	
	/**
	 * 显示progress弹出框
	 */
	private void showProgressDialog(String text) {
		try {
			// Cancels a dialog that is still showing before it is reused with a new title.
			cancelProgressDialog();
			if (pDialog == null) {
				pDialog = new ProgressDialog2(this, null, true,
						true, true);
			}

			// An empty title falls back to a default text. A given title is also logged.
			if (TextUtils.isEmpty(text)) {
				pDialog.setTitleText("正在请求数据");
			} else {
				AppLogger.enqueueLog("App", "Setting", text);
				pDialog.setTitleText(text);
			}
			pDialog.show();
		} catch (Exception e) {
			TextOutline.logError("showProgressDialog显示提示框时出错:", text, e, false);
		}
	}
	
	/**
	 * 列表排序
	 * @param isNeedRefresh 是否需要刷新列表
	 * @param listType 0:全部 1:云端 2:本地
	 */
	final void sortListData(boolean isNeedRefresh, int listType) {
		// listType 0 sorts both lists, 1 the cloud list and 2 the local list, each in place with
		// ConditionComparator. mAdapterFix is only notified, not sorted on its own.
		switch (listType) {
		//刷新全部
		case 0:
			Collections.sort(mAdapter.getItems(), new ConditionComparator(
					0, sortColumnLeft, sortType, 0));
			Collections.sort(mAdapterLocal.getItems(),
					new ConditionComparator(0, sortColumnRight, sortTypeRight, 0));
			// refreshLossData passes false here.
			if (isNeedRefresh) {
				mAdapter.notifyDataSetChanged();
				mAdapterFix.notifyDataSetChanged();

				mAdapterLocal.notifyDataSetChanged();
			}
			break;
		case 1:
			Collections.sort(mAdapter.getItems(), new ConditionComparator(
					0, sortColumnLeft, sortType, 0));
			if (isNeedRefresh) {
				mAdapter.notifyDataSetChanged();
				mAdapterFix.notifyDataSetChanged();
			}
			break;
		case 2:
			Collections.sort(mAdapterLocal.getItems(),
					new ConditionComparator(0, sortColumnRight, sortTypeRight, 0));
			if (isNeedRefresh) {
				mAdapterLocal.notifyDataSetChanged();
			}
			break;
		}		
	}

	/**
	 * 切换合约信息后，更新合约的信息
	 */
	private void updataCurrentContractInfo() {
		// Skipped until a contract has been resolved, that is while marketId is -1 or nameId is 0.
		if (marketId != -1 && nameId != 0) {
			String rootStr[] = null;
			// The returned array holds the contract name at index 0 and the decimal count at index
			// 1.
			rootStr = TradeUtils.getContractInfo(marketId, nameId);
			// 合约名称
			contractName = rootStr[0];
			// 小数位数
			decimal = Integer.parseInt(rootStr[1]);
			// 交易所代码
			exhangeNo = TradeUtils.getExchangeNo(marketId,
					nameId);
			contractID = TradeUtils.getOptionDisplayCode(marketId,
					nameId);
			try {
				// The tick source is tried in order: the option rule map for options, then the
				// quote product for market-price markets, then the quote product for all other
				// markets. For example, 2 decimals with no product give 10^-2 = 0.01, and 0
				// decimals give 0.01.
				if (isOptionContract) {
					perMinPrice = AppConstants.optionRuleMap.get(marketId
							+ ","
							+ nameId)
							.getChangePrice();
					priceFormat = 1;
				} else if (TradeUtils.supportsMarketPrice(marketId)) {
					ProductInfo product = ServerIpSelector
							.findQuoteBean(
									"" + marketId,
									contractName,
									contractID);
					if (product != null) {
						perMinPrice = product.getMinPrice();
						priceFormat = product.getPriceFormat();
					} else {
						if (decimal > 0) {
							perMinPrice = TradeUtils
									.stripTrailingZeros3((float) Math
											.pow(0.1,
													decimal));
						} else {
							perMinPrice = 0.01f;
						}
						priceFormat = 1;
					}

				} else {
					ProductInfo product = ServerIpSelector.findQuoteBean(
							"" + marketId, contractName,
							contractID);
					perMinPrice = product.getMinPrice();
					priceFormat = product.getPriceFormat();
				}
			} catch (Exception e) {
				// Any failure, such as a missing rule or a missing product, resets the tick to 0
				// and the format to 1.
				perMinPrice = 0;
				priceFormat = 1;
			}
		}
	}

	public void cancelProgressDialog() {
		// Cancels only a dialog that exists and is showing.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.cancel();
		}
	}

	public void closeThisPage() {
		finish();
	}

	/**
	 * 处理删除全部已触发或未触发损盈单的回报
	 */
	protected void delAllTouchOrUntouch(ConditionInsertDelResTBean bean) {
		// Only deleteAllFlag 1 and 2 are handled here.
		if (bean.getIsDelAll() != 1 && bean.getIsDelAll() != 2) {
			return;
		}
		// Only a successful delete-all of untriggered orders (flag 2) clears the cloud rows. Flag
		// 1 shows just its toast.
		if ("Y".equalsIgnoreCase(bean.getResultFlag())) {
			String tip = bean.getIsDelAll() == 1 ? "删除所有已触发损盈单成功"
					: "删除所有未触发损盈单成功";
			if (bean.getIsDelAll() == 2) {
				mAdapter.getItems().clear();
				mAdapter.notifyDataSetChanged();
				mAdapterFix.getItems().clear();
				mAdapterFix.notifyDataSetChanged();
				// Empties the selection, because the rows it pointed at are gone.
				if (isSelectDeleteOn) {
					mAdapter.setAllChecked(false);
				}
			}
			showMyCusttomToast(tip, 2000);
		} else {
			// On failure a dialog shows the server message.
			CustomDepthDialog.createTextDialog(this, "删除条件单失败", bean.getMessage(), 1, null).showDialog();
		}
	}

	/**
	 * 按流水号从列表中删除数据
	 */
	public void delDataBySarel(String sarel, LossListAdapter adapter) {
		// Rows are matched on "lossSarel", which refreshLossData fills from the condition serial.
		ArrayList<HashMap<String, String>> items = adapter.getItems();
		for (int i = 0; i < items.size(); i++) {
			if (sarel.equals(items.get(i).get("lossSarel"))) {
				items.remove(i);
			}
		}
		// The adapter is notified once, after the loop.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds the same bundle that a row button produces (whichButton 1, with flag "all" or
	 * "multiple") and hands it to mOnButtonClick, so batch deletes take the same path as a single
	 * row delete.
	 */
	public void deleteOption(int id, String strId, boolean isAll) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("strId", strId);
		bundle.putInt("whichButton", 1);
		if (isAll) {
			bundle.putString("flag", "all");
		} else {
			bundle.putString("flag", "multiple");
		}
		mOnButtonClick.onResult(bundle);
	}

	/**
	 * Fills the outgoing add or modify request from the bundle built by sendModConditionRequst.
	 * The key names differ on the two sides, so a change to a key must be made in both methods and
	 * in dealStockModCondition.
	 */
	public void doAddLoss(Bundle bundle, Bundle source) {
		bundle.putString("eoflag", TextOutline.copyString(source, "bidOrAsk", bundle, "bidask", "eoFlag"));
		bundle.putString("orderprice", TextOutline.copyString(source, "orderVol", bundle, "ordervol", "orderPrice"));
		// The trading file code comes from the current server address and session id.
		bundle.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
		bundle.putString("conditionType", source.getString("conditionType"));
		bundle.putString("conditionAttri", TextOutline.copyString(source, "compPrice", bundle, "compPrice", "conditionAttri"));
		bundle.putString("conditionLimit", TextOutline.copyString(source, "uppriceNum", bundle, "uppriceNum", "condiLimit"));
		bundle.putInt("condiOrderType", TextOutline.copyInt(source, "effected", bundle, "conditionAvadate", "orderType"));
		bundle.putString("condiTime", TextOutline.copyString(source, "condiAutoBill", bundle, "condiAutoBill", "condiTime"));
		bundle.putString("condiAskOver", TextOutline.copyString(source, "condiBidOver", bundle, "condiBidOver", "condiAskOver"));
		bundle.putInt("condiBasicPriceType",
				TextOutline.copyInt(source, "condiStrategyType", bundle, "condiStrategyType", "condiBasicPriceType"));
		bundle.putInt("condiProfitOrdtype",
				TextOutline.copyInt(source, "condiLossOrdtype", bundle, "condiLossOrdtype", "condiProfitOrdtype"));
		bundle.putString("condiProfitOrdtypePrice",
				TextOutline.copyString(source, "condiLossOrdtypePrice", bundle, "condiLossOrdtypePrice",
				"condiProfitOrdtypePrice"));
		bundle.putInt("isAutoFullStop", source.getInt("isAutoFullStop"));
		bundle.putString("compPrice2", source.getString("compPrice2"));
		// newPriceForWinb is copied only when sendModConditionRequst set it, which it does only
		// when a quote matched the contract.
		if (source.getString("newPriceForWinb") != null) {
			bundle.putString("newPriceForWinb", source.getString("newPriceForWinb"));
		}
		bundle.putString("conditionTodayOpi", TextOutline.copyString(source, "opiqty", bundle, "conditionOpi", "todayOpi"));
		bundle.putString("conditionOpifreeqty",
				TextOutline.copyString(source, "lastOpi", bundle, "conditionLastOpi", "opifreeqty"));
		bundle.putString("conditionMOrderType",
				TextOutline.copyString(source, "todayOpifreeqty", bundle, "conditionTodayOpifreeqty", "conditionMOrderType"));
		// The source key is spelled "pauseSingnal" and the target key "conditionPauseSingal". Both
		// spellings must stay as they are.
		bundle.putInt("conditionPauseSingal", source.getInt("pauseSingnal"));
		bundle.putString("shflag", source.getString("sHFlag"));
	}

	public void doModLoss(Bundle bundle, Bundle source) {
		doAddLoss(bundle, source);
		// The serial turns the add bundle into a modify request for an existing order.
		bundle.putString("condiSeral", source.getString("condiSeral"));
	}

	public void doQueLoss(Bundle bundle, Bundle source) {
		// The list query needs only the file code and condition type "2". The source bundle is not
		// read, which is why onCreate can pass null.
		bundle.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
		bundle.putString("conditionType", "2");
	}

	/**
	 * 根据合约代码和交易所代码获取市场ID和合约ID
	 */
	public int[] getMarketIdAndNameId(String contractCode, String exchangeNo) {
		// Resolves the market and name ids for a contract. It returns them as {marketId, nameId},
		// or null when the contract cannot be resolved.
		int[] ids = null;
		String displayCode;
		try {
			// A failing name lookup ends the method with a null result.
			displayCode = TradeDataManager.getContractName(contractCode, exchangeNo);
		} catch (Exception e) {
			return ids;
		}
		String[] parts;
		if (!exchangeNo.equals("")) {
			// Exchanges other than "101" and "102" use the key string from findContractKey. For
			// example, "12,345" splits into {"12","345"}.
			if (!"101".equals(exchangeNo) && !"102".equals(exchangeNo)) {
				parts = TradeDataManager.findContractKey(exchangeNo, displayCode).split(",");
			} else {
				ContractBean bean = TradeDataCache.getContractBean(contractCode, exchangeNo);
				if (bean != null) {
					parts = new String[]{TextOutline.marketIdText(bean, TextOutline.builderOf("")),
							TextOutline.nameIdText(bean, TextOutline.builderOf(""))};
				} else {
					// A one-element array marks "not found", and the length check below turns it
					// into null.
					parts = new String[1];
				}
			}
		} else {
			// An empty exchange number falls back to looking up the bean by display name alone.
			ContractBean bean = TradeDataManager.getContractBean(displayCode);
			if (bean != null) {
				parts = new String[]{TextOutline.marketIdText(bean, TextOutline.builderOf("")),
						TextOutline.nameIdText(bean, TextOutline.builderOf(""))};
			} else {
				parts = new String[1];
			}
		}
		if (parts.length <= 1) {
			return null;
		}
		// Both parts are parsed as ints. A non-numeric part throws NumberFormatException to the
		// caller.
		ids = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
		return ids;
	}

	public boolean isCloseLossPop() {
		boolean close = false;
		// Returns true only when the order being edited has terminal type 1 and its serial is no
		// longer in positionCopyList. For example, an order deleted from elsewhere while its edit
		// popup is open gives true.
		if (currentModCondi != null && currentModCondi.getTerminalType() == 1) {
			if (TradeDataManager.positionCopyList.size() > 0) {
				for (int i = 0; i < TradeDataManager.positionCopyList.size(); i++) {
					if (((ConditionListResTBean) TradeDataManager.positionCopyList.get(i)).getCondiSeral()
							.equals(currentModCondi.getCondiSeral())) {
						return close;
					}
				}
			}
			close = true;
		}
		return close;
	}

	public void loginOFF() {
		// Logs out of trading first, then opens the login page.
		BambooUtil.logoutTrade(this, true);
		Intent intent = new Intent(this, TradingLoginActivity.class);
		Intent currentIntent = getIntent();
		String rootFrom = currentIntent.getStringExtra("rootFrom");
		// Coming from chart, detail or watch pages, the extras are passed on with rootFrom set to
		// "m_lossToLogin", together with the current contract. With no rootFrom, only that marker
		// is set. Any other value adds nothing.
		if (rootFrom != null && !rootFrom.equals("m_lossToLogin")) {
			if (rootFrom.equals("kline_lossToLogin") || rootFrom.equals("tline_lossToLogin")
					|| rootFrom.equals("detail_lossToLogin") || rootFrom.equals("watchToLoss")) {
				TextOutline.copyExtras(currentIntent, intent, "rootFrom", "m_lossToLogin");
				intent.putExtra("marketId", marketId);
				intent.putExtra("nameId", nameId);
				intent.putExtra("cName", contractName);
				intent.putExtra("decimal", decimal);
			}
		} else {
			intent.putExtra("rootFrom", "m_lossToLogin");
		}
		startActivtyImpl(intent, true);
		closeThisPage();
		animationActivityGoNext();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 with isLossListChange set triggers a reload of the cloud list.
		if (resultCode == 1 && data.getBooleanExtra("isLossListChange", false)) {
			refreshLossData(TradeDataManager.positionCopyList, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isRestar() ends creation early, before any view is set up.
		if (isRestar()) {
			return;
		}
		// The trading service reads this static context, so it is set here and again in onResume.
		BambooTradingService.currentContext = this;
		PromptConfig.recordPromptShown("StopLossOrderAcitivity", true, Integer.MIN_VALUE);
		setContentView(R.layout.act_loss_order);
		StatusBarTheme.apply(this);
		TextOutline.appendFlagAndLog(TextOutline.newBuilder("Command|"), ACTIVITY_FLAG);
		dm = DeviceInfo2.displayMetrics;
		appData = (MyApplication) getApplication();
		initViews();
		TradeDataManager.sortTypeT = 0;
		// A prohibited state stops creation after the views exist but before any data is loaded or
		// requested.
		if (checkAvalid()) {
			return;
		}
		refreshLossData(TradeDataManager.positionCopyList, 0);
		refreshLossData((ArrayList) TradeDataManager.localConditionList, 1);
		// Request 34 asks the server for the cloud list. The reply arrives as event 44.
		requestLossOperate(34, null);
		BambooUtil.updateNotice(1);
		int cloudSize = mAdapter.getItems().size();
		int localSize = mAdapterLocal.getItems().size();
		// The local tab is selected in two cases: when the cloud list is empty and the local list
		// is not, or when there is no session and either the cloud list is empty or the local list
		// is non-empty. For example, with a session, cloud 3 and local 1, the cloud tab stays.
		// With no session, cloud 0 and local 0, the local tab opens.
		if ((cloudSize <= 0 || localSize != 0) && (cloudSize == 0 && localSize > 0 || !TraderManager.sessionActive)) {
			layoutLossUntouch.resetIndex(1);
			refreshNoticeButton(1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set again because another page may have replaced the shared context while this one was
		// in the background.
		BambooTradingService.currentContext = this;

		// When auto refresh is on, the page logs out and goes to login instead of resuming.
		if (TraderManager.isAutoRefresh) {
			loginOFF();
			return;
		}

		// On the cloud tab, an "isStockCondi" extra moves the page to the local tab.
		if (layoutLossUntouch.getCurrentIndex() == 0) {
			if (getIntent().getBooleanExtra("isStockCondi", false)) {
				layoutLossUntouch.resetIndex(1);
				refreshNoticeButton(1);
			} else {
				refreshNoticeButton(0);
			}
		}
		
		// 主题切换后adapter重新设置一下
		if (isThemeChanging) {
			resetAdapter();
		}
		// resetButton always runs and clears isThemeChanging itself. It must come after the
		// adapter check, which reads that flag.
		resetButton();
		refreshHeader(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 按返回键实现的方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 处于多选删除状态时，先退出多选删除
			if (isSelectDeleteOn) {
				// Back first leaves delete mode, and the key event is consumed there.
				mAdapter.setAllChecked(false);
				return true;
			}
			TextOutline.appendAndLog(
					TextOutline.logAndStart(new StringBuilder(), ACTIVITY_FLAG, "_HB",
							"Command|"), ACTIVITY_FLAG, "_HB");
			back();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleUpdate(DynamicHolder holder) {
		// Only the protocol update action with revision 5 opens the protocol page.
		if (holder.getName().equals(AppConstants.protocolUpdateAction) && holder.getRevision() == 5) {
			OpenDY(holder.getMode(), "StopLossOrderActivity");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState state) {
		// Events are handled only for the trade event action. The priority field carries the
		// request code.
		if (state.getName().equals(AppConstants.tradeEventAction)) {
			switch (state.getPriority()) {
				// 删除损盈单
				case 36: {
					// The count advances only while a batch is pending and has not yet reached its
					// sum.
					if (dealDeleteStopLossCount != -1) {
						if (dealDeleteStopLossCount < dealDeleteStopLossSum) {
							dealDeleteStopLossCount++;
						}
					}
					// Outside a batch both values are -1, so this branch also runs then. It only
					// cancels a progress dialog that is showing.
					if (dealDeleteStopLossCount == dealDeleteStopLossSum) {
						cancelProgressDialog();
						dealDeleteStopLossCount = -1;
						dealDeleteStopLossSum = -1;
					}
					ConditionInsertDelResTBean bean = (ConditionInsertDelResTBean) (state.getParcelable());
					if (bean.getIsDelAll() == 1 || bean.getIsDelAll() == 2) {
						delAllTouchOrUntouch(bean);
					} else {
						String tipDelStr =  getString(R.string.lossDelSuccess);
						String tipDelFailed =  getString(R.string.lossDelFailed);
						ConditionListResTBean currentCondi = TradeCache.findCondition(bean.getCondiSeral()); // 服务器的应答：云端止损单（本地的删除不经服务器）
						if (currentCondi != null) {
							// Only condition type "2" belongs on this page. Replies for other
							// condition types are ignored.
							if (!"2".equals(currentCondi.getCondiType())) {
								return;
							}
							// Replies to this device's own requests get texts chosen by strategy
							// type. Others get the generic text, and their failures stay silent
							// through the "noTip" marker.
							if (TradeDataManager.isOwnRequest(bean.getReqIdentify())){
								if (4 == currentCondi.getStrategyType() || 5 == currentCondi.getStrategyType()) {
									tipDelStr = getString(R.string.lossDelSuccess);
									tipDelFailed = getString(R.string.lossDelFailed);
								} else if (6 == currentCondi.getStrategyType() ) {
									tipDelStr = getString(R.string.profitDelSuccess);
									tipDelFailed = getString(R.string.profitDelFailed);
								} else if (7 == currentCondi.getStrategyType()){
									tipDelStr = getString(R.string.guaranteeDelSuccess);
									tipDelFailed = getString(R.string.guaranteeDelFailed);
								}
								else if (8 == currentCondi.getStrategyType()){
									tipDelStr = getString(R.string.lossDrawDelSuccess);
									tipDelFailed = getString(R.string.lossDrawDelFailed);
								}
								else if (9 == currentCondi.getStrategyType()){
									tipDelStr = getString(R.string.profitDrawDelSuccess);
									tipDelFailed = getString(R.string.profitDrawDelFailed);
								}
							} else {
								tipDelStr = getString(R.string.delNewLoss);
								tipDelFailed = "noTip";
							}
							if ("Y".equalsIgnoreCase(bean.getResultFlag())) {
								// The row is removed only while the cached order is still
								// untriggered ("0").
								if("0".equals(currentCondi.getLastVolume())) {
									delDataBySarel(bean.getCondiSeral(), mAdapter);
									delDataBySarel(bean.getCondiSeral(), mAdapterFix);
									setLossPromptShow();
									// Toasts and failure dialogs are suppressed when the reply's
									// request id is a key in contractCodeMap.
									if(!TradeDataManager.contractCodeMap.containsKey(bean.getReqIdentify())) {
										showMyCusttomToast(tipDelStr, 2000);
									}
								}
							} else {
								if ("noTip".equals(tipDelFailed)) {
									return;
								}
								if (!TradeDataManager.contractCodeMap.containsKey(bean.getReqIdentify())) {
									CustomDepthDialog.createTextDialog(this, tipDelFailed, bean.getMessage(), 1, null)
									.showDialog();
								}
							}
						} 
					}
					break;
				}
				case 37:
					// The reply flag decides between a full server query and a reload from the
					// cached list.
					if (state.getBundle().getBoolean("isFreshCondiLst")) {
						// 需要重新查询损盈单列表
						requestLossOperate(34, null);
					} else {
						refreshLossData(TradeDataManager.positionCopyList, 0);
					}
					break;
				// 修改损盈单
				case 39: {
					ConditionInsertModResTBean modBean = (ConditionInsertModResTBean) (state.getParcelable());
					// Modify replies for other condition types are ignored.
					if(!"2".equals(modBean.getCondiType())){
						return;
					}
					String tipModStr =  getString(R.string.lossModSuccess);
					String tipModFailed =  getString(R.string.lossModFailed);
					if (TradeDataManager.isOwnRequest((modBean.getReqIdentify()))){
						if (4 == modBean.getStrategyType() || 5 == modBean.getStrategyType()) {
							tipModStr = getString(R.string.lossModSuccess);
							tipModFailed = getString(R.string.lossModFailed);
						} else if (6 == modBean.getStrategyType() ) {
							tipModStr =  getString(R.string.profitModSuccess);
							tipModFailed = getString(R.string.profitModFailed);
						} else if (7 == modBean.getStrategyType()){
							tipModStr =  getString(R.string.guaranteeModSuccess);
							tipModFailed = getString(R.string.guaranteeModFailed);
						} else if (8 == modBean.getStrategyType()){
							tipModStr =  getString(R.string.lossDrawModSuccess);
							tipModFailed = getString(R.string.lossDrawModFailed);
						} else if (9 == modBean.getStrategyType()){
							tipModStr =  getString(R.string.profitDrawModSuccess);
							tipModFailed = getString(R.string.profitDrawModFailed);
						}
					} else {
						tipModStr = getString(R.string.modNewLoss);
						tipModFailed = "noTip";
					}
					// A successful modify reloads the cloud list from positionCopyList. A failed
					// one shows the server's error text, unless the request came from another
					// device.
					if ("Y".equalsIgnoreCase(modBean.getResultFlag())) {
						refreshLossData(TradeDataManager.positionCopyList, 0);
						showMyCusttomToast(tipModStr, 2000);
					} else {
						if ("noTip".equals(tipModFailed)) {
							return;
						}
						String modfailediStr = modBean.getErrorText();
						CustomDepthDialog.createTextDialog(this,
								tipModFailed, modfailediStr, 
								1, null).showDialog();
					}
					break;
				}
				case 40:
					refreshLossData(TradeDataManager.positionCopyList, 0);
					break;
				// 发送损盈单
				case 43: {
					ConditionInsertSendProfitResTBean sendBean = (ConditionInsertSendProfitResTBean) (state.getParcelable());
					if ("Y".equalsIgnoreCase(sendBean.getResultFlag())) {
						String tipStr = "";
						if (TradeDataManager.isOwnRequest(sendBean.getRequestId())) {
							tipStr = getString(R.string.lossSendSuccess);
						} else {
							tipStr = getString(R.string.sendNewLoss);
						}
						
						// A sent order leaves the untriggered list. Its row is found by
						// conditionOrderNo in both cloud halves.
						delDataBySarel(sendBean.getConditionOrderNo(), mAdapter);
						delDataBySarel(sendBean.getConditionOrderNo(), mAdapterFix);
						setLossPromptShow();
						showMyCusttomToast(tipStr, 2000);
					} else {
						// A send failure is shown only for this device's own requests.
						if (TradeDataManager.isOwnRequest(sendBean.getRequestId())){
							CustomDepthDialog.createTextDialog(this, getString(R.string.lossSendFailed),
									sendBean.getMessage(), 1, null).showDialog();
						}
					}
					break;
				}
				// 损盈单列表
				case 44: {
					// The prohibited check runs again, because the server may have forbidden
					// condition orders since creation.
					if (checkAvalid()) {
						return;
					}
					ConditionListResTBean netFailBean = (ConditionListResTBean) (state.getParcelable());
					// A non-null result is the failure report. The list itself is read from
					// TradeDataManager.extraConditionList.
					if (netFailBean != null) {
						String failM = netFailBean.getMessage();
						CustomDepthDialog.createTextDialog(this,
								getString(R.string.lossQueryListFailed), failM, 1, null)
								.showDialog();
						AppLogger.enqueueLog("Trade", "Order",
								"查询损盈单明细失败对话框:" + failM);
						return;
					}
					// The list is cloned shallowly, so later changes to extraConditionList do not
					// affect this pass.
					ArrayList listDa = (ArrayList) TradeDataManager.extraConditionList
							.clone();
					for (ConditionListResTBean cc : (ArrayList<ConditionListResTBean>) listDa) {
						// For stock-option contracts with no cached info and no pending request,
						// the contract info is requested, so names can be taken from that info on
						// later refreshes.
						String key = TradeDataManager.findContractKey(
								cc.getExhangeNo(), cc.getContract());
						if (key.split(",").length > 1
								&& ContractCache.isStockOptionContract(key.split(",")[0], key.split(",")[1])
								&& !TradeCache.getContractInfoMap()
										.containsKey(cc.getExhangeNo() + "," + cc.getContract())
								&& !TradeDataCache.getContractRequests().contains(cc.getExhangeNo() + "," + cc.getContract())) {
							reqContractMsg(cc.getExhangeNo(), cc.getContract());
						}
					}
					refreshLossData(listDa, 0);
					TextOutline.logListSize(listDa,
							new StringBuilder().append("Activity返回损盈单明细个数："),
							"Trade", "Order");
					break;
				}
				// 新建损盈单
				case 49: {
					ConditionInsertAddResTBean addBean = (ConditionInsertAddResTBean) (state.getParcelable());
					// Add replies for other condition types are ignored. Strategy types 8 and 9
					// have no texts of their own here, so they keep the generic stop-loss texts.
					if(!"2".equals(addBean.getCondiType())){
						return;
					}
					String tipAddStr =  getString(R.string.lossAddSuccess);
					String tipAddFailed =  getString(R.string.lossAddFailed);
					if (TradeDataManager.isOwnRequest(addBean.getReqIdentify())){
						if (4 == addBean.getStrategyType() || 5 == addBean.getStrategyType()) {
							tipAddStr = getString(R.string.lossAddSuccess);
							tipAddFailed = getString(R.string.lossAddFailed);
						} else if (6 == addBean.getStrategyType() ) {
							tipAddStr =  getString(R.string.profitAddSuccess);
							tipAddFailed = getString(R.string.profitAddFailed);
						} else if (7 == addBean.getStrategyType()){
							tipAddStr =  getString(R.string.guaranteeAddSuccess);
							tipAddFailed = getString(R.string.guaranteeAddFailed);
						} 
					} else {
						tipAddStr = getString(R.string.addNewLoss);
						tipAddFailed = "noTip";
					}
					// The result flag is trimmed first, so padded values such as " Y" still count
					// as success.
					if ("Y".equalsIgnoreCase(addBean.getResultFlag().trim())) {
						refreshLossData(TradeDataManager.positionCopyList, 0);
						showMyCusttomToast(tipAddStr, 2000);
					} else {
						if ("noTip".equals(tipAddFailed)) {
							return;
						}
						String tipMsgStr = addBean.getErrorText(); 
						// Error code "-10116" shows a dialog whose positive button goes to cloud
						// login. Other errors show a plain dialog.
						if ("-10116".equals(addBean.getErrorCode())) {
							CustomDepthDialog cd = CustomDepthDialog.createWithButtons(this,
									"", (CharSequence) tipMsgStr, 1, getString(R.string.textCancel),
									getString(R.string.now_login_cloud), (DialogButtonListener) null,
									(DialogButtonListener) new CloudLoginClickListener(this));
							cd.showDialog();
						} else {
							CustomDepthDialog.createTextDialog(this, tipAddFailed, tipMsgStr, 1, null).showDialog();
						}
					}
					break;
				}
				case 52: {
					// A locked state reloads the local list, and an isFromDynamic bundle reloads
					// the cloud list. Otherwise the bundle carries a status update for one order.
					if (state.isLocked()) {
						refreshLossData((ArrayList) TradeDataManager.localConditionList, 1);
					} else if (state.getBundle().getBoolean("isFromDynamic", false)) {
						refreshLossData(TradeDataManager.positionCopyList,0);
					} else {
						String currentCondiSeral = state.getBundle().getString("condiSeral");
						String currentCondiStatus = state.getBundle().getString("condiState");
						String currentCondiMessage = state.getBundle().getString("condiMsg");
						ConditionListResTBean currentCondi = TradeCache
								.findCondition(currentCondiSeral);
						if (currentCondi != null && TradeDataManager.positionCopyList
								.contains(currentCondi)) {
							// The order is removed, updated and appended again, then the list is
							// rebuilt. This happens only when the order is present in
							// positionCopyList.
							TradeDataManager.positionCopyList.remove(currentCondi);
							currentCondi.setCondiOrderSte(currentCondiStatus);
							currentCondi.setCondiOrderMsg(currentCondiMessage);
							TradeDataManager.positionCopyList.add(currentCondi);
							refreshLossData(TradeDataManager.positionCopyList,0);
						}
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * 获得焦点后显示功能引导
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// At most one guide is shown per focus gain, and the delete guide comes before the
		// touch-list guide. Each is attached as a layout listener so it runs once its anchor has
		// been laid out. Exceptions are swallowed.
		if (hasFocus
				&& PromptConfig
						.shouldShowPrompt("stopLossSelectDelete")) {
			try {
				btn_title_right_2_layout.getViewTreeObserver()
						.addOnGlobalLayoutListener(new StopLossDeleteTipLayoutListener(this));
			} catch (Exception e) {
			}
		} else if (hasFocus
				&& PromptConfig.shouldShowPrompt("stopLossTouchList")) {
			try {
				btn_title_right_1_layout.getViewTreeObserver()
						.addOnGlobalLayoutListener(new WarningTipLayoutListener(this));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 刷新表头排序图标
	 */
	public void refreshHeader(int listIndex) {
		// Picks the down and up sort arrows for the theme: theme 1 uses the dark variants, any
		// other theme the light ones.
		int sortImgRes1, sortImgRes2;
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			sortImgRes1 = R.drawable.ic_condition_sort_desc;
			sortImgRes2 = R.drawable.ic_condition_sort_asc;
		} else {
			sortImgRes1 = R.drawable.ic_condition_sort_desc_light;
			sortImgRes2 = R.drawable.ic_condition_sort_asc_light;
		}

		int sizeLeft = listHeaderViewsLeft.length;
		int sizeRight = listHeaderViewsRight.length;
		// Loops up to the longer header set and bounds-checks each side. listIndex 0 updates both
		// sets, 1 only the cloud set and 2 only the local set.
		int countTemp = Math.max(sizeLeft, sizeRight);
		String textContent = "";
		for (int i = 0; i < countTemp; i++) {
			if ((listIndex == 0 || listIndex == 1) && i < sizeLeft
					&& listHeaderViewsLeft[i] instanceof TextView) {
				TextView tvView = (TextView) listHeaderViewsLeft[i];
				if (DialogUtil.columnsAltNoUser[i].equals(sortColumnLeft)) {
					Drawable drawable;
					if (sortType.equals("desc")) {
						drawable = getResources().getDrawable(
								sortImgRes1);
					} else {
						drawable = getResources().getDrawable(
								sortImgRes2);
					}

					if (tvView.getWidth() != 0) {
						textContent = tvView.getText().toString();
						int length = (int) tvView.getPaint().measureText(
								textContent);
						int paddingSpace = tvView.getWidth() - length
								- drawable.getMinimumWidth() - 20;
					}
					// setCompoundDrawables needs explicit bounds, so they are set to the
					// drawable's minimum size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					tvView.setCompoundDrawables(null, null, drawable, null);
					// markSort records the direction on the view. Headers that are not sorted get
					// null instead.
					CustomTabLayout.markSort(tvView, sortType);
				} else {
					tvView.setCompoundDrawables(null, null, null, null);
					CustomTabLayout.markSort(tvView, null);
				}
			}
			
			if ((listIndex == 0 || listIndex == 2) && i < sizeRight
					&& listHeaderViewsRight[i] instanceof TextView) {
				TextView tvView = (TextView) listHeaderViewsRight[i];
				if (DialogUtil.columnsNoText8[i].equals(sortColumnRight)) {
					Drawable drawable;
					if (sortTypeRight.equals("desc")) {
						drawable = getResources().getDrawable(
								sortImgRes1);
					} else {
						drawable = getResources().getDrawable(
								sortImgRes2);
					}

					// The leftover width is width minus text width minus icon width minus 20,
					// split evenly on both sides to center text and icon. For example, 200 − 80 −
					// 24 − 20 = 76 gives 38 px per side. A view not yet measured gets 10, which is
					// 5 px per side.
					int paddingSpace;
					if (tvView.getWidth() == 0) {
						paddingSpace = 20 / 2;
					} else {
						textContent = tvView.getText().toString();
						int length = (int) tvView.getPaint().measureText(
								textContent);
						paddingSpace = tvView.getWidth() - length
								- drawable.getMinimumWidth() - 20;						
					}

					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					tvView.setCompoundDrawables(null, null, drawable, null);
					tvView.setPadding(paddingSpace / 2, 0, paddingSpace / 2, 0);
					CustomTabLayout.markSort(tvView, sortTypeRight);
				} else {
					tvView.setCompoundDrawables(null, null, null, null);
					CustomTabLayout.markSort(tvView, null);
				}
			}
		}
	}

	/**
	 * 刷新损盈单列表数据
	 * 
	 * @param dataCopy 损盈单列表
	 * @param lossRefreshWhich 0:云端列表 1:本地列表
	 */
	public void refreshLossData(
			ArrayList<Parcelable> dataCopy, int lossRefreshWhich) {
		// Untriggered rows (lastVolume other than "1") collect in listDaTemp and reach the
		// adapters. Triggered rows are set aside in positionDetailTemp.
		ArrayList<HashMap<String, String>> listDaTemp = new ArrayList<>();
		ArrayList<HashMap<String, String>> positionDetailTemp = new ArrayList<>();

		String promptText = this.getResources().getString(R.string.lossBottomBannerNex2);
		if (AppConstants.isThirdParty && TraderManager.sessionActive) {
			boolean isAllStopLossTrade = false;
			for (ConditionListResTBean temp : (ArrayList<ConditionListResTBean>) (ArrayList) dataCopy) {
				if ("0".equals(temp.getLastVolume())
						&& temp.getStockCondiStyle() != 0 
						&& "2".equals(temp.getCondiType())) {
					isAllStopLossTrade = true;
					break;
				}
			}
			if (isAllStopLossTrade) {
				promptText = this.getResources().getString(R.string.lossBottomBannerNex3);
			} 
		}
		SpannableString ss = DialogUtil.buildDoubleLink(promptText, onClickListenerLookReason, this.getResources().getString(R.string.look_reason),onClickListenerTip, this.getResources().getString(R.string.lossTip));  
		promptUnTouchText.setText(ss);
		promptUnTouchText.setMovementMethod(LinkMovementMethod.getInstance()); 
		
		// 价格小数位数
		int currentPisition2 = 3;
		for (ConditionListResTBean cc : (ArrayList<ConditionListResTBean>) (ArrayList) dataCopy) {
			// Moves the shared contract fields to this row's contract and subscribes to its
			// quotes. After the loop the fields hold the last row's contract.
			changeContractInfo(cc.getContract(), cc.getExhangeNo());
			reqOneContractOption(marketId, nameId);
			HashMap<String, String> hashMap = new HashMap<>();
			
			// An empty contract code is shown as it is, with no name lookup.
			if (cc.getContract().equals("")) {
				hashMap.put("Text1", cc.getContract());
			} else {
				String strtem1;

				if (TradeUtils.supportsMarketPrice(marketId)) {
					strtem1 = TradeDataCache.getContractName(
							cc.getContract(),
							cc.getExhangeNo());
				} else {
					strtem1 = TradeDataManager.getContractName(
							cc.getContract(),
							cc.getExhangeNo());
				}
				
				currentPisition2 = TradeHelper.getDecimalsOrDefault(cc.getExhangeNo(), cc.getContract(), currentPisition2);
				hashMap.put("Text1", strtem1);
				
				// For stock options, a cached contract-info name replaces the looked-up name. If
				// the key split fails, the catch repeats the same choice.
				try {
					String key = TradeDataManager.findContractKey(
							cc.getExhangeNo(), strtem1);
					if (ContractCache.isStockOptionContract(key.split(",")[0], key.split(",")[1])) {
						if (TradeCache.getContractInfoMap()
								.containsKey(new StringBuilder().append(cc.getExhangeNo())
										.append(",").append(cc.getContract()).toString())) {
							hashMap.put(
									"Text1",
									((QueryContractResTBean) TradeCache
											.getContractInfoMap()
											.get(cc.getExhangeNo()
													+ ","
													+ cc.getContract()))
											.getContractName());
						} else {
							hashMap.put("Text1", strtem1);
						}
					}
				} catch (Exception e) {
					AppLogger.logException("CustomTabLayout转化中文名出错！",
							e, false);
					if(TradeCache.getContractInfoMap().containsKey(
							cc.getExhangeNo()+ "," + cc.getContract())) {
						hashMap.put("Text1",((QueryContractResTBean) TradeCache.getContractInfoMap()
										.get(cc.getExhangeNo()+ ","+ cc.getContract()))
												.getContractName());
					} else {
						hashMap.put("Text1", strtem1);
					}
				}
			}
			

			// Same tick choice as updataCurrentContractInfo, except that the fallback uses this
			// row's decimal count.
			try {
				if (isOptionContract) {
					perMinPrice = AppConstants.optionRuleMap.get(marketId
							+ "," + nameId)
							.getChangePrice();
					priceFormat = 1;
				} else if (TradeUtils
						.supportsMarketPrice(marketId)) {
					ProductInfo product = ServerIpSelector
							.findQuoteBean("" + marketId,
									contractName,
									contractID);
					if (product != null) {
						perMinPrice = product
								.getMinPrice();
						priceFormat = product.getPriceFormat();
					} else {
						if (currentPisition2 > 0) {
							perMinPrice = TradeUtils
									.stripTrailingZeros3((float) Math
											.pow(0.1,
													currentPisition2));
						} else {
							perMinPrice = 0.01F;
						}
						priceFormat = 1;
					}
				} else {
					ProductInfo product = ServerIpSelector.findQuoteBean(
							"" + marketId, contractName,
							contractID);
					perMinPrice = product.getMinPrice();
					priceFormat = product.getPriceFormat();

				}
			} catch (Exception e) {
				perMinPrice = 0;
				priceFormat = 1;
			}
			// temp3:跟踪价差 tdComPrice:保本价 lossSign:发送标志 winString:类型 temp4:价格
			String temp3, tdComPrice, lossSign, winString, temp4;
			// Strategy 4 shows its lossOrdtypePrice as a tracking difference (temp3). Strategies 5
			// to 9 show compPrice as the price. lossSign is "1" only for 6 and 9.
			int tri = cc.getStrategyType();
			switch (tri) {
			case 4:
				winString = TextOutline.getString(R.string.stop_loss);
				temp3 = "0";
				try {
					temp3 = AppUtils.formatFloatValue(Float.parseFloat(cc.getLossOrdtypePrice()));
				} catch (Exception e1) {
				}
				lossSign = "0";
				tdComPrice = "--";
				temp4 = "--";
				break;
			case 5:
				winString = TextOutline.getString(R.string.stop_loss);
				try {
					temp4 = AppUtils.formatFloatValue(Float.parseFloat(cc.getCompPrice()));
				} catch (Exception e1) {
					temp4 = "0";
				}
				lossSign = "0";
				temp3 = "--";
				tdComPrice = "--";
				break;
			case 6:
				winString = TextOutline.getString(R.string.stop_gain);
				try {
					temp4 = AppUtils.formatFloatValue(Float.parseFloat(cc.getCompPrice()));
				} catch (Exception e1) {
					temp4 = "0";
				}
				lossSign = "1";
				temp3 = "--";
				tdComPrice = "--";
				break;
			case 7:
				winString = TextOutline.getString(R.string.capital_preservation);
				try {
					temp4 = AppUtils.formatFloatValue(Float.parseFloat(cc.getCompPrice()));
				} catch (Exception e1) {
					temp4 = "0";
				}
				lossSign = "0";
				temp3 = "--";
				tdComPrice = "--";
				break;
			case 8:// 画线止损
				winString = TextOutline.getString(R.string.drawLine_stopLoss);
				try {
					temp4 = AppUtils.formatFloatValue(Float.parseFloat(cc.getCompPrice()));
				} catch (Exception e1) {
					temp4 = "0";
				}
				lossSign = "0";
				temp3 = "--";
				tdComPrice = "--";
				break;
			case 9:// 画线止盈
				winString = TextOutline.getString(R.string.drawLine_stopgain);
				try {
					temp4 = AppUtils.formatFloatValue(Float.parseFloat(cc.getCompPrice()));
				} catch (Exception e1) {
					temp4 = "0";
				}
				lossSign = "1";
				temp3 = "--";
				tdComPrice = "--";
				break;
			default:
				temp3 = "0";
				tdComPrice = "0";
				lossSign = "0";
				temp4 = "0";
				winString = "";
				break;
			}
			hashMap.put("Text2", winString);

			hashMap.put("conditions_number", cc.getCondiSeral());

			// On special markets with a tick format other than 1, the displayed prices are
			// adjusted by tick, and a "--" price becomes empty.
			if (TradeUtils.isSpecialMarket()
					&& priceFormat != 1F) {
				if (!temp4.equals("--")) {
					temp4 = AppUtils.formatFloatValue(Float.parseFloat(TradeUtils.adjustPriceByTick(
							false,
							Float.parseFloat(temp4),
							priceFormat)));
				} else {
					temp4 = "";
				}

				// A non-zero tracking difference replaces the price column with the
				// tracking-difference text.
				if (!temp3.equals("--") && !temp3.equals("0")) {
					temp3 = AppUtils.formatFloatValue(Float.parseFloat(TradeUtils.adjustPriceByTick(
							false,
							Float.parseFloat(temp3),
							priceFormat)));
					temp4 = TextOutline.appendResource(
							R.string.tracking_priceDifference,
							new StringBuilder(), temp3);
				}
				if (!tdComPrice.equals("--") && !tdComPrice.equals("0")) {
					String formattedComPrice = AppUtils.formatFloatValue(Float.parseFloat(TradeUtils.adjustPriceByTick(
							false,
							Float.parseFloat(tdComPrice),
							priceFormat)));
					temp4 = TextOutline.appendResource(
							R.string.capital_preservation_price,
							new StringBuilder(), formattedComPrice);
				}
			} else {
				if (temp4.equals("--")) {
					temp4 = "";
				}
				if (!temp3.equals("--") && !temp3.equals("0")) {
					temp4 = TextOutline.appendResource(
							R.string.tracking_priceDifference,
							new StringBuilder(), temp3);
				}
				if (!tdComPrice.equals("--") && !tdComPrice.equals("0")) {
					temp4 = TextOutline.appendResource(
							R.string.capital_preservation_price,
							new StringBuilder(), tdComPrice);
				}
			}

			// For untriggered trailing stops (strategy 4 with a non-zero difference), extra detail
			// is appended in brackets.
			if (tri == 4 && !"0".equals(temp3)
					&& "0".equals(cc.getLastVolume())) {
				if (TradeDataManager.stopLossByContractMap
						.containsKey(cc.getContract())) {
					// When the contract has stop-loss order info, the fee of the entry whose
					// remark equals this serial is appended in brackets. Only the first match is
					// used.
					for (OrderInfoBean orderInfoBean : TradeDataManager.stopLossByContractMap.get(cc.getContract())) {
						if (cc.getCondiSeral().equals(orderInfoBean.getRemark())) {
							StringBuilder builder = TextOutline.startWith(temp4, "(");
							temp4 = TextOutline.appendPrice(orderInfoBean.getFee(),
									currentPisition2, builder, ")");
							break;
						}
					}
				} else {
					int[] temp = getMarketIdAndNameId(
							cc.getContract(),
							cc.getExhangeNo());
					
					if (temp != null && temp.length >= 2) {
						int currentMarketId = temp[0];
						int currentNameId = temp[1];
						String strCondition;
						if (isOptionContract) {
							strCondition = TradeUtils.formatOptionName(
									currentMarketId,
									currentNameId);
						} else {
							strCondition = TextOutline.join(currentMarketId,
									",",
									currentNameId);
						}

						// The quote key has the same format as in reqOneContractOption.
						QuoteBean quote = QuoteCache.getQuoteByKey(strCondition);

						// 没有最新价时显示跟踪价差
						if (quote == null
								|| quote.getLastPrice() == 0.0F) {
							// With no last price, the difference itself is appended, with a minus
							// sign unless bidAsk is "1". For example, temp3 "5" with bidAsk "3"
							// appends "(-5)".
							if ("1".equals(cc.getBidAsk())) {
								temp4 = TextOutline.wrap(temp4, "(", temp3, ")");
							} else {
								temp4 = TextOutline.wrap(temp4, "(-", temp3, ")");
							}
						}
					}
				}
			}
			// Text3 to Text11, lossSarel and sendFlag are the row keys that LossListAdapter binds.
			// Renaming one breaks the binding.
			hashMap.put("Text3", temp4);
			hashMap.put("Text4",
					cc.getFormattedOrderVol());
			hashMap.put("lossSarel",
					cc.getCondiSeral());
			hashMap.put("sendFlag", lossSign);
			hashMap.put("terminalType", "" + cc.getTerminalType());

			// bidAsk "1" and "3" set the side and position labels. Any other value leaves both
			// keys unset.
			if ("1".equals(cc.getBidAsk())) {
				hashMap.put("bidOrAsk",  MyApplication.getAppContext()
						.getResources().getString(R.string.only_buy));
				hashMap.put("Text7",  MyApplication.getAppContext()
						.getResources().getString(R.string.only_empty));
			} else if ("3".equals(cc.getBidAsk())) {
				hashMap.put("bidOrAsk",  MyApplication.getAppContext()
						.getResources().getString(R.string.only_sell));
				hashMap.put("Text7",  MyApplication.getAppContext()
						.getResources().getString(R.string.only_many));
			}

			String triggerString;
			// The trigger text follows condiOrdtype. Type 3 appends the over-price tick count for
			// the order side, type 5 appends the order price, and unknown types give an empty
			// text.
			switch (cc.getCondiOrdtype()) {
			case 0:
				triggerString = TextOutline.getString(R.string.lineUpPrice);
				break;
			case 1:
				triggerString = TextOutline.getString(R.string.adversaryPrice);
				break;
			case 2:
				triggerString = TextOutline.getString(R.string.entireContinuousChasePrice);
				break;
			case 3:
				String superString1 = "";
				if ("1".equals(cc.getBidAsk())) {
					superString1 = cc
							.getCondiBidOver();
				} else if ("3".equals(cc.getBidAsk())) {
					superString1 = cc
							.getCondiAskOver();
				}
				triggerString = MyApplication.getAppContext()
						.getResources()
						.getString(R.string.superPrice)
						+ "(" + superString1 + ")";
				break;
			case 4:
				triggerString = MyApplication.getAppContext().getResources()
						.getString(R.string.marketPrice)
						+ MyApplication.getAppContext().getResources()
						.getString(R.string.limitMovePrice);
				break;
			case 5:
				triggerString = MyApplication.getAppContext().getResources()
						.getString(R.string.specifiedPrice)
						+ "(" + cc.getOrderPrice() + ")";
				break;
			case 6:
				triggerString = TextOutline.getString(R.string.newPrice);
				break;
			case 7:// 画线价格
				triggerString = TextOutline.getString(R.string.drawLinePrice);
				break;
			default:
				triggerString = "";
				break;
			}

			hashMap.put("Text0",
					triggerString);
			// Validity value 0 means today only. Any other value is shown as permanent.
			hashMap.put(
					"Text11",
					cc.getCondiAvadate() == 0 ? TextOutline
							.getString(R.string.today_validity) : TextOutline
							.getString(R.string.permanent_validity));
			// An exception here leaves the remaining keys of this block unset and is otherwise
			// ignored.
			try {
				hashMap.put("userName",
						AesEcryption.decryptHex("YOUR_AES_KEY",
								cc.getUserName()));
				FutureInterfaceBean futureInterface = AppConstants.futureInterfaceMap
						.get(cc.getMFuturestype());
				hashMap.put(
						"companyName",
						futureInterface != null ? futureInterface.getFutureCName()
								: "");
				hashMap.put("stockCondiStyle",
						"" + cc.getStockCondiStyle());
			} catch (Exception e) {
			}
			// Sets the style again with an active session, so the key exists even when the block
			// above threw before reaching it.
			if (TraderManager.sessionActive){
				hashMap.put("stockCondiStyle",
						"" + cc.getStockCondiStyle());
			}

			hashMap.put(
					"setTime",
					TradeUtils.insertDateSeparator(
							cc.getCondiSetDate(),
							"-") + " " + cc.getCondiSettime());
			if ("1".equals(cc.getLastVolume())) {
				hashMap.put(
						"Text8",
						TradeUtils.insertDateSeparator(
								cc.getCondiCuoDate(),
								"-") + " " + cc.getCondiCuoTime());
				String state;
				// Order states "0" to "2" map to resource texts. Any other state shows the message
				// stored on the order.
				if (cc.getCondiOrderSte().trim().equals("0")) {
					state = getResources().getString(
							R.string.conditionOrderSte0);
				} else if (cc.getCondiOrderSte().trim().equals("1")) {
					state = getResources().getString(
							R.string.conditionOrderSte1);
				} else if (cc.getCondiOrderSte().trim()
						.equals("2")) {
					state = getResources().getString(
							R.string.conditionOrderSte2);
				} else {
					state = cc.getCondiOrderMsg();
				}
				hashMap.put("Text9", state);
				positionDetailTemp.add(hashMap);
			} else {
				String bidAsk = cc
						.getBidAsk();
				int currentStatus = cc.getBidAsk()
						.equals("3") ? 0 : cc
						.getBidAsk().equals(
								"1") ? 1 : 2;
				// Status and action texts are paired: 0 shows "run" with the action "pause", and 1
				// shows "pause" with the action "boot up". Other values leave both keys unset.
				if (cc.getPauseSignal() == 0) {
					hashMap.put("TextPasusingal",
							 MyApplication.getAppContext()
									.getResources()
									.getString(R.string.run));
					hashMap.put("pauseSingal",
							 MyApplication.getAppContext()
									.getResources()
									.getString(R.string.pause));
				} else if (cc.getPauseSignal() == 1) {
					hashMap.put("TextPasusingal",
							 MyApplication.getAppContext()
									.getResources()
									.getString(R.string.pause));
					hashMap.put("pauseSingal",
							 MyApplication.getAppContext()
									.getResources()
									.getString(R.string.boot_up));
				}
				hashMap.put("sHFlag", cc.getSHFlag());
				listDaTemp.add(hashMap);
			}
		}

		// The value 0 gives both cloud halves the same row list, and 1 fills the local adapter.
		// Any other value builds rows that are never shown.
		if (lossRefreshWhich == 0) {
			mAdapter.setItems(listDaTemp);
			mAdapterFix.setItems(listDaTemp);
		} else if (lossRefreshWhich == 1) {
			mAdapterLocal.setItems(listDaTemp);
		}

		// 刷新列表时进行重新排序
		sortListData(false, 0);
	}

	
	/** 
	 * 刷新提示按钮 0:显示 1:隐藏
	 * @param flag int
	 */
	public void refreshNoticeButton(int flag) {
		// The button is visible only when the flag is 0 and either auto refresh is on while not
		// reconnecting, or no session is active. Every other case hides it.
		if ((!TraderManager.isReconnecting && TraderManager.isAutoRefresh) || !TraderManager.sessionActive) {
			if(flag == 0){
				noticeButton.setVisibility(View.VISIBLE);
			}else{
				noticeButton.setVisibility(View.GONE);
			}
			return;
		}
		noticeButton.setVisibility(View.GONE);
	}
	
	/**
	 * 发送一条报价请求
	 */
	public void reqOneContractOption(int mId, int nId) {
		// Nothing is sent when the quote is already subscribed. Options use the formatted option
		// name as key, and other contracts use "mId,nId", for example "7,1203".
		if (isOptionContract){
			String shPriceKey = TradeUtils.formatOptionName(mId, nId);
			if (QuoteCache.isSubscribed(shPriceKey, true)) {
				return;
			}
		} else {
			String shPriceKey = mId + ","+ nId;
			if (QuoteCache.isSubscribed(shPriceKey, false)) {
				return;
			}
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putByte("MarketID", (byte) mId);
		bundle.putInt("NameID", nId);
		bundle.putInt("pageFlag", 4);
		intent.putExtras(bundle);
		// Request 12 with page flag 4 and option flag 1 goes out through the application's
		// dispatcher. isOptionRequest tells the dispatcher whether the contract is an option.
		intent.putExtra("request", 12);
		intent.putExtra("optionSimpleFlag", (byte) 1);
		if (isOptionContract){
			intent.putExtra("isOptionRequest", 1);
		} else {
			intent.putExtra("isOptionRequest", 0);
		}
		appData.dispatchIntent(intent, "ConditionInsertAcivity");
	}

	public void requestLossOperate(int requestType, Bundle bd) {
		Intent intent = TextOutline.newIntent(this,
				BambooTradingService.class, "request", requestType);
		Bundle bundle = new Bundle();
		
		// Request 34 is a query and 39 a modify. Other codes carry only the exchange and contract
		// added below.
		if (34 == requestType) {
			doQueLoss(bundle,bd);
		} else if (39 == requestType) {
			doModLoss(bundle,bd);
			// Without a session, a modify is applied to the local list right away and never
			// reaches the service.
			if (!TraderManager.sessionActive) {
				bundle.putString(
						"passWord",
						TextOutline.copyString(bd, "userName", bundle, "userName", "passWord"));
				bundle.putString("futureType", TextOutline.copyString(bd, "tradeCode", bundle, "tradeCode", "futureType"));
				bundle.putString("setTime", TextOutline.copyString(bd, "setData", bundle, "setData", "setTime"));

				intent.putExtras(bundle);
				dealStockModCondition(intent);
				return;
			}
		}
		
		// The service is started only while TraderManager.isReconnecting is true. Otherwise the
		// request is dropped.
		if (!TraderManager.isReconnecting) {
			return;
		}
		// Uses the shared contract fields, so the exchange and contract are those of the last
		// changeContractInfo call.
		bundle.putString("exchangeNo", exhangeNo);
		bundle.putString("contract", contractID);
		intent.putExtras(bundle);
		startService(intent);
	}
	
	public void requestLossOperation(int requestType, Bundle bd) {
		Intent intent = TextOutline.newIntent(this,
				BambooTradingService.class, "request", requestType);
		Bundle bundle = new Bundle();
		// The row key "lossSarel" becomes "condiSeral". The delete-all flag defaults to 0 and the
		// delete-loss flag to 2.
		bundle.putString("condiSeral", bd.getString("lossSarel"));
		bundle.putInt("condiIsDelAll",bd.getInt("condiIsDelAll",0));
		bundle.putInt("condiIsDelLoss",bd.getInt("condiIsDelLoss",2));
		
		intent.putExtras(bundle);
		// Request 33 without a session deletes from the local list. Every other request goes to
		// the service.
		if (33 == requestType && !TraderManager.sessionActive) {
			dealStockDelCondition(intent);
		} else {
			startService(intent);
		}
	}
	
	
	/**
	 * 保存表头排序
	 * @param flag 1:只保存左边 2:只保存右边 其他:保存所有
	 */
	public void saveSortPara(int flag) {
		// Writes the "column,direction" values that initSortParamas reads back.
		switch (flag) {
		case 1:
			try {
				AppUtils.saveStringPref(
						"lossListSortKey", sortColumnLeft + "," + sortType);
			} catch (Exception e) {
				AppLogger.logException("保存损盈单未触发明细列表排序规则报错",
						e, true);
			}
			break;
		case 2:
			try {
				AppUtils.saveStringPref(
						"lossListSortKeyLocal", sortColumnRight + ","
								+ sortTypeRight);
			} catch (Exception e) {
				AppLogger.logException("保存损盈单已触发明细列表排序规则报错",
						e, true);
			}
			break;
		default:
			try {
				AppUtils.saveStringPref(
						"lossListSortKey", sortColumnLeft + "," + sortType);
				AppUtils.saveStringPref(
						"lossListSortKeyLocal", sortColumnRight + ","
								+ sortTypeRight);
			} catch (Exception e) {
				AppLogger.logException("保存损盈单明细列表排序规则报错",
						e, true);
			}
			break;
		}
	}

	public void sendModConditionRequst(ConditionListResTBean condi) {
		Bundle bundle = new Bundle();
		// A null order still sends request 39, with an empty bundle.
		if (condi != null) {
			bundle.putString("bidOrAsk", condi.getBidAsk());
			bundle.putString("eoFlag", condi.getEOFlag());
			bundle.putString("orderVol", condi.getFormattedOrderVol());
			bundle.putString("orderPrice", condi.getOrderPrice());

			bundle.putString("conditionType", "2");
			String temp = condi.getCompPrice();
			// Without a session the compare price is sent reduced by the profit price. For
			// example, 105 and 5 give "100.0".
			if (!TraderManager.sessionActive) {
				if (!condi.getProfitOrdtypePrice().equals("")
						&& condi.getProfitOrdtypePrice() != null) {
					temp = "" + (Float.parseFloat(temp)
							- Float.parseFloat(condi.getProfitOrdtypePrice()));
				}
			}
			bundle.putString("compPrice", temp);
			bundle.putString("conditionAttri", "");
			bundle.putString("uppriceNum", condi.getUppriceNum());
			bundle.putString("condiLimit", "");
			bundle.putInt("effected", condi.getCondiAvadate());
			bundle.putInt("orderType", condi.getCondiOrdtype());
			bundle.putString("condiAutoBill", "0");
			bundle.putString("condiTime", condi.getCondiTime());
			bundle.putInt("condiStrategyType", condi.getStrategyType());
			bundle.putInt("condiBasicPriceType", condi.getBasicPriceType());
			bundle.putInt("condiLossOrdtype", condi.getLossOrdtype());
			bundle.putInt("condiProfitOrdtype", condi.getProfitOrdtype());
			bundle.putString("condiLossOrdtypePrice",
					condi.getLossOrdtypePrice());
			bundle.putString("condiProfitOrdtypePrice",
					condi.getProfitOrdtypePrice());
			bundle.putInt("isAutoFullStop", 0);
			bundle.putString("conditionMOrderType", condi.getMOrderType());

			if(condi.getStrategyType() == 8
					|| condi.getStrategyType() == 9){
				bundle.putInt(
						"condiStrategyType", condi.getStrategyType());
			}

			bundle.putString("condiSeral", condi.getCondiSeral());
			bundle.putString("condiBidOver", condi.getCondiBidOver());
			bundle.putString("condiAskOver", condi.getCondiAskOver());
			boolean isContain = false;
			float newPrice = 0;
			float compPrice = 0;
			// Uses the shared contract ids, so the quote belongs to whichever contract was set
			// last.
			QuoteBean high = QuoteCache
					.getQuoteByKey(isOptionContract ? TradeUtils.formatOptionName(marketId,nameId): marketId +"," + nameId);
			// Quote values are used only when the quote's ids match the current contract.
			if (high != null && marketId == high.getMarketId()
					&& nameId == high.getNameId()) {
				isContain = true;
				newPrice = high.getLastPrice();
				compPrice = high.getSettlePrice();
			}

			// Trailing stops (4) and capital preservation (7) also send the last price as
			// compPrice2, but only when the quote is valid.
			if ((bundle.getInt("condiStrategyType") == 4 
					|| bundle.getInt("condiStrategyType") == 7)
					&& TradeUtils.hasValidQuote(high)) {
				bundle.putString("compPrice2", "" + newPrice);
			}
			// The reference price is the last price when the quote is valid, and the settle price
			// otherwise.
			if (isContain) {
				bundle.putString(
						"newPriceForWinb",
						"" + (!TradeUtils.hasValidQuote(high) ? compPrice : newPrice));
			}

			bundle.putString("opiqty", condi.getOpiqty());
			bundle.putString("todayOpi", condi.getTodayOpiqty());
			bundle.putString("lastOpi", condi.getLastVolume());
			bundle.putString("opifreeqty", condi.getOpifreeqty());
			bundle.putString("todayOpifreeqty", condi.getTodayOpifreeqty());
			bundle.putInt("pauseSingnal", condi.getPauseSignal());

			bundle.putString("userName", condi.getUserName());
			bundle.putString("passWord", condi.getPassWord());
			bundle.putString("tradeCode", condi.getTradeCode());
			bundle.putString("futureType", condi.getMFuturestype());
			bundle.putString("setData", condi.getCondiSetDate());
			bundle.putString("setTime", condi.getCondiSettime());
			bundle.putString("sHFlag", condi.getSHFlag());
		}
		// Request 39 goes through requestLossOperate, which switches to the local path when no
		// session is active.
		requestLossOperate(39, bundle);
	}
	
	public void setLossPromptShow() {
		// Rebuilds the cloud banner with the same Nex3 rule used in initViews.
		if (promptUnTouchLoss != null) {
			boolean isAllStopLossTrade = false;
			String promptText = this.getResources().getString(R.string.lossBottomBannerNex2);
			if (AppConstants.isThirdParty && TraderManager.sessionActive) {
				for (ConditionListResTBean temp : (ArrayList<ConditionListResTBean>) (ArrayList) TradeDataManager.positionCopyList) {
					if ("0".equals(temp.getLastVolume()) && temp.getStockCondiStyle() != 0 && "2".equals(temp.getCondiType())) {
						isAllStopLossTrade = true;
						break;
					}
				}
				if(isAllStopLossTrade) {
					promptText = this.getResources().getString(R.string.lossBottomBannerNex3);
				}
			}
			SpannableString ss = DialogUtil.buildDoubleLink(promptText, onClickListenerLookReason, this.getResources().getString(R.string.look_reason),onClickListenerTip, this.getResources().getString(R.string.lossTip));  
			promptUnTouchText.setText(ss);
			promptUnTouchText.setMovementMethod(LinkMovementMethod.getInstance()); 
		}

		// Looks for the first untriggered order whose closing position is missing or has less
		// available volume than the order. This check runs only once positions are loaded. For
		// example, available "2.0" against an order volume of 3 sets needShow.
		boolean needShow = false;
		for (ConditionListResTBean bean : (ArrayList<ConditionListResTBean>) (ArrayList) TradeDataManager.positionCopyList) {
			if (!"0".equals(bean.getLastVolume())) {
				continue;
			}
			// Each row moves the shared contract fields, so the position lookup below uses this
			// row's exchange and contract.
			changeContractInfo(bean.getContract(),
					bean.getExhangeNo());
			
			String bDOrSs = bean.getBidAsk();
			String reverseAdb = bean.getBidAsk();
			if ("3".equals(bDOrSs)) {
				reverseAdb = "1";
			} else if ("1".equals(bDOrSs)) {
				reverseAdb = "3";
			}

			FixPositionResBean fixbean = TradeCache
					.findPosition(exhangeNo,
							contractID,
							reverseAdb,
							bean.getSHFlag());

			if ((fixbean == null
					|| ((int) Float
							.parseFloat(fixbean.getAvailableVolume())) < ((int) Float
							.parseFloat(bean.getFormattedOrderVol())))
					&& TradeDataManager.positionsReady) {
				needShow = true;
				break;
			}
		}
	}

	@Override
	public void showLogoutDialog(FixLogoutResBean bean) throws Exception {
		super.showLogoutDialog(bean);
		// Attaches the dismiss listener only when the dialog shown by the superclass exists and is
		// showing.
		if (dialogLogout != null && dialogLogout.isShowing()) {
			dialogLogout.setOnDismissListener(new StopLossDismissListener(this));
		}
	}

	/**
	 * 自定义的提示
	 * 
	 * @param content
	 * @param duration
	 */
	@Override
	public void showMyCusttomToast(String content, int duration) {
		// Every toast on this page goes through TradeUtils.showMinMessage with the given duration.
		TradeUtils.showMinMessage(0, this, content, duration, 0);
	}

	/**
	 * 表头点击监听，回传列标识
	 */
	public abstract class OnListHeaderClick implements View.OnClickListener {
		/**
		 * Column flag fixed at construction. Each click passes it to onHeaderClick.
		 */
		private String mColumnFlag = "";

		public OnListHeaderClick(String mColumnFlag) {
			this.mColumnFlag = mColumnFlag;
		}

		@Override
		public void onClick(View view) {
			// Forwards the click so that subclasses see only the column flag, not the view.
			onHeaderClick(mColumnFlag);
		}

		public abstract void onHeaderClick(String columnFlag);
	}
	
}
