package com.dorrazo.bamboo.screen.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.AdjustHandNumEditText;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.screen.common.ToggleGroup;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

import java.util.ArrayList;

import app.dialog.CustomDepthDialog;

/**
 * 银行间/贵金属（PF）品种的下单页：买卖、开平、限价/市价、手数与价格输入、止损止盈，以及持仓、挂单、委托、成交四个列表。
 * 下单时把参数交给 WatchChartTakeOrderActivity.onBankOTCInsertButtonClick。
 */
public class TakeOrderPFBankOTCView extends ColorLinearLayout {

	Context context;
	int marketId = -1;
	int nameId = 0;
	String contractName = "";
	int decimalDigits = 2;
	int contractType = 0;
	int contractSubType = 0;
	/** 选中的持仓，平仓时用 */
	FixPositionResBean currentPosition;
	QuoteBean currentQuote;

	View titleView;
	InputUseTextView contractInput;
	ToggleGroup buySpinner, openSpinner, priceModeTab;
	ToggleButton changeOrderToggle;
	CustomTabLayoutCommon bidAskTab, offsetTab;
	View handNumEdit, priceEdit, orderTimeEdit;
	AdjustHandNumEditText handNumInput;
	AdjustPriceEditText priceInput;
	TextView orderTimeInput, placeButtonText, stopLossText, tipText;
	View placeButton, lockIcon;

	CustomTabLayoutCommon orderTabs;
	OrderListPanel positionTab, handTab, entrustTab, doneTab;

	/** 委托有效期 */
	String[] orderTimeOptions;
	int validDateType = 0;
	int validDays = 0;
	Bundle savedBundle, stopBundle;
	Bundle orderTimeArgs = new Bundle(), stopLossTimeArgs = new Bundle();
	PanelHost.CurrencyListener orderTimeOption = new OrderTimeCallback(this);
	PanelHost.CurrencyListener stopLossTimeOption = new OrderTimeSelectListener(this);
	PanelHost inputPopup;

	/** 止损止盈对话框 */
	Dialog stopOrderDialog;
	View stopLossPriceEdit, stopLossTimeEdit, stopWinPriceEdit;
	TextView stopLossPriceInput, stopWinPriceInput, stopLossTimeInput;
	String stopLossPrice = "";
	String stopWinPrice = "";

	/** rowListener 收持仓、挂单行上按钮的点击 */
	public TakeOrderPFBankOTCView(Context context, OrderListPanel.OnColumnClickListener rowListener) {
		super(context);
		this.context = context;
		View content = LayoutInflater.from(context).inflate(R.layout.layout_takeorder_pfbankotc, this, true);
		View.OnClickListener inputClick = new TakeOrderPFBankOTCClickListener2(this);
		View.OnClickListener orderClick = new TakeOrderClickListener2(this);
		titleView = content.findViewById(R.id.takeOrderSearchZiXuan_PFBankOtc_text);
		contractInput = (InputUseTextView) titleView;
		contractInput.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
		lockIcon = content.findViewById(R.id.pfBankOtcLock);
		lockIcon.setOnClickListener(new ContractLockClickListener(this, context));
		content.findViewById(R.id.pfBankOtcFundDetails).setOnClickListener(new FundDetailsClickListener(this, context));
		ToggleGroup.OnItemClickListener toggleClick = new TakeOrderItemClickCallback(this);
		buySpinner = new ToggleGroup(context, content.findViewById(R.id.pfBankOtcBidAsk),
				context.getResources().getStringArray(R.array.spin_buy_items), 0, toggleClick);
		openSpinner = new ToggleGroup(context, content.findViewById(R.id.pfBankOtcOpenClose),
				context.getResources().getStringArray(R.array.spin_open_items), 1, toggleClick);
		changeOrderToggle = (ToggleButton) content.findViewById(R.id.pfBankOtcPriceType);
		changeOrderToggle.setSelectionListener(new PriceTypeToggleListener(this));
		changeOrderToggle.setOnLongClickListener(new DefaultPointLongClickListener(this, context));
		handNumEdit = content.findViewById(R.id.pfBankOtcTakeOrderHandNum);
		handNumInput = (AdjustHandNumEditText) handNumEdit;
		handNumEdit.setOnClickListener(inputClick);
		priceEdit = content.findViewById(R.id.pfBankOtcTakeOrderPrice);
		priceInput = (AdjustPriceEditText) priceEdit;
		priceEdit.setOnClickListener(inputClick);
		priceInput.addTextChangedListener(new PriceTextWatcher(this));
		orderTimeEdit = content.findViewById(R.id.orderTimeEditPF);
		orderTimeInput = (TextView) orderTimeEdit;
		orderTimeEdit.setOnClickListener(inputClick);
		orderTimeOptions = context.getResources().getStringArray(R.array.orderTimeListPF);
		orderTimeInput.setText(orderTimeOptions[0]);
		stopLossText = (TextView) content.findViewById(R.id.pfBankOtcStopLoss);
		stopLossText.setOnClickListener(new TakeOrderPFBankOTCClickListener(this));
		tipText = (TextView) content.findViewById(R.id.pfBankOtcTip);
		placeButton = content.findViewById(R.id.btn_pf_order);
		placeButtonText = (TextView) placeButton;
		placeButton.setOnClickListener(orderClick);
		content.findViewById(R.id.pfBankOtcTakeOrderInsertCloseBtn).setOnClickListener(orderClick);
		orderTabs = (CustomTabLayoutCommon) content.findViewById(R.id.pfBankOtcOrderTabs);
		Activity activity = (Activity) context;
		int[] labels = new int[] {R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5};
		positionTab = new OrderListPanel("持仓", "hand", activity.getLayoutInflater().inflate(R.layout.layout_order_tabcontent_hand_stock, null),
				activity, getResources().getStringArray(R.array.watch_colum_hand_stock), new int[] {R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4}, rowListener, 1);
		handTab = new OrderListPanel("挂单", "hang", activity.getLayoutInflater().inflate(R.layout.layout_order_tabcontent_hang_stock, null),
				activity, getResources().getStringArray(R.array.watch_colum_hang_stock), labels, rowListener, 1);
		entrustTab = new OrderListPanel("委托", "order", activity.getLayoutInflater().inflate(R.layout.layout_order_tabcontent_order_stock, null),
				activity, getResources().getStringArray(R.array.watch_colum_order_stock), labels, null, 1);
		doneTab = new OrderListPanel("成交", "done", activity.getLayoutInflater().inflate(R.layout.layout_order_tabcontent_done_stock, null),
				activity, getResources().getStringArray(R.array.watch_colum_done_stock), labels, null, 1);
		orderTabs.setTabItems(new TabChangeListener(this), getResources().getDisplayMetrics(),
				new CustomTabLayoutCommon.TabItem[] {positionTab, handTab, entrustTab, doneTab});
	}

	/** 打开输入面板：mode 为输入类型，anchor 为接收输入的视图 */
	static void showInput(TakeOrderPFBankOTCView view, int mode, View parent, View anchor, Bundle state,
			PanelHost.CurrencyListener currencyListener, Bundle args, boolean point) {
		if (view.inputPopup == null) {
			View inputView = LayoutInflater.from(view.context).inflate(R.layout.layout_input, null);
			view.inputPopup = new PanelHost(parent, (Activity) view.context, inputView,
					view.getResources().getDisplayMetrics(), 0, view.marketId, mode);
		}
		view.inputPopup.showInput(mode, parent, 0, anchor, args, null, currencyListener, 0, 0, state, null);
	}

	public void dismissInput() {
		if (inputPopup != null && inputPopup.isShowing()) {
			inputPopup.dismiss();
		}
	}

	public void closePopup() {
		dismissInput();
		if (stopOrderDialog != null && stopOrderDialog.isShowing()) {
			stopOrderDialog.dismiss();
		}
	}

	/** 搜索合约前关掉输入面板，清掉选中的持仓 */
	public void beforeSearch() {
		closePopup();
		currentPosition = null;
	}

	public OrderListPanel getPositionAdapter() {
		return positionTab;
	}

	public OrderListPanel getOrderPanel() {
		return handTab;
	}

	/** 挂单列表第 position 行的委托，合计行为 null */
	public FixOrderResBean getOrderItem(int position) {
		return (FixOrderResBean) handTab.getItem(position);
	}

	public View getTitleView() {
		return titleView;
	}

	public boolean hasPosition() {
		return currentPosition != null;
	}

	/** 选中持仓：下单区切到平仓，买卖方向取反 */
	public void setPosition(FixPositionResBean position) {
		currentPosition = position;
		openSpinner.selectIndex(1);
		buySpinner.selectIndex("1".equals(position.getBidAsk()) ? 1 : 0);
		setPlaceButtonBackground(buySpinner.getSelectedIndex());
	}

	public void setOpenQty(String openQty) {
		handNumInput.setText(openQty);
	}

	/** 刷新合约名、价格与按钮 */
	public void refreshDisplay() {
		contractInput.setText(contractName);
		if (currentQuote != null) {
			priceInput.setText(TradeUtils.formatDouble(buySpinner.getSelectedIndex() == 0
					? currentQuote.getAskPrice() : currentQuote.getBidPrice(), decimalDigits));
		}
		updatePlaceButtonText(priceInput.getText().toString());
	}

	/** 刷新四个列表 */
	public void refreshState() {
		if (positionTab != null) {
			positionTab.refreshViews();
		}
		if (handTab != null) {
			handTab.refreshViews();
		}
		if (entrustTab != null) {
			entrustTab.refreshViews();
		}
		if (doneTab != null) {
			doneTab.refreshViews();
		}
	}

	/** 委托列表：list 为空时用缓存，type 为请求号 */
	public void refreshOrderList(ArrayList<Parcelable> list, int type, int scrollTo, boolean cancel) {
		((WatchChartTakeOrderActivity) context).requestTakeOrder(type, false, "refreshOrderList");
	}

	/** 0 限价，1 市价：市价时价格输入不可用 */
	public void setOrderMode(int mode) {
		priceEdit.setEnabled(mode == 0);
		refreshDisplay();
	}

	/** 买为红，卖为绿 */
	public void setPlaceButtonBackground(int bidAskIndex) {
		placeButton.setBackgroundResource(bidAskIndex == 0 ? R.drawable.selector_btn_red_bg : R.drawable.selector_btn_green_bg);
	}

	public void updatePlaceButtonText(String price) {
		placeButtonText.setText(price);
	}

	/** 0 止损，1 止盈 */
	public void setStopLossMode(int mode) {
		stopLossPriceEdit.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
		stopWinPriceEdit.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
	}

	public void refreshStopLossText() {
		stopLossText.setText(stopLossPrice + "/" + stopWinPrice);
	}

	/** 止损止盈设置对话框 */
	void showStopLossDialog(String priceType) {
		View content = LayoutInflater.from(context).inflate(R.layout.layout_pf_stoploss, null);
		View.OnClickListener inputClick = new TakeOrderPFBankOTCClickListener2(this);
		stopLossPriceEdit = content.findViewById(R.id.stopLossOrdAppoinPri);
		stopLossPriceInput = (TextView) stopLossPriceEdit;
		stopWinPriceEdit = content.findViewById(R.id.stopWinOrdAppoinPri);
		stopWinPriceInput = (TextView) stopWinPriceEdit;
		stopLossTimeEdit = content.findViewById(R.id.stopLossTimeEditPF);
		stopLossTimeInput = (TextView) stopLossTimeEdit;
		stopLossPriceEdit.setOnClickListener(inputClick);
		stopWinPriceEdit.setOnClickListener(inputClick);
		stopLossTimeEdit.setOnClickListener(inputClick);
		stopLossPriceInput.setText(stopLossPrice);
		stopWinPriceInput.setText(stopWinPrice);
		stopLossTimeInput.setText(orderTimeOptions[validDays]);
		CustomDepthDialog dialog = new CustomDepthDialog(context, content, null, priceType, 0);
		dialog.setButton(null, 0, new CancelDialogListener(this));
		dialog.setButton(null, 2, new ConfirmDialogListener(this));
		stopOrderDialog = dialog;
		stopOrderDialog.setOnDismissListener(new OnDialogDismissListener(this));
		stopOrderDialog.show();
	}

	/** 价格与持仓不符时改用对手价 */
	public void showSwitchDialog() {
		CustomDepthDialog.createTextDialog(context, context.getString(R.string.custom_dialog_commontitle),
				context.getString(R.string.takeOrderPerMiniPrice), 1, new DismissDialogListener(this)).showWithDepth();
	}

	public void showTip(String tip, int duration) {
		tipText.setText(tip);
		showToast(tip, duration);
	}

	public void showToast(String text, int duration) {
		TradeUtils.showMinMessage(0, context, text, duration, 0);
	}

	public void updateLockState(boolean locked) {
		lockIcon.setSelected(locked);
	}

	/**
	 * 下单：exchOrderType 为买卖（"1" 买、"3" 卖），opcCS 为 "1" 时平仓；止损止盈价已放在 bundle 里。
	 */
	public void submitOrder(Bundle bundle, String exchOrderType, String opcCS, String handNum,
			boolean afterCondition, boolean hasStop) {
		bundle.putString("bidask", exchOrderType);
		bundle.putString("eoflag", "1".equals(opcCS) ? "2" : "1");
		if (!bundle.containsKey("orderprice")) {
			bundle.putString("orderprice", priceInput.getText().toString());
		}
		bundle.putString("ordervol", handNum);
		bundle.putString("orderpricetype", String.valueOf(changeOrderToggle.getSelectedIndex()));
		bundle.putInt("validDateType", validDateType);
		bundle.putBoolean("afterCondition", afterCondition);
		bundle.putBoolean("hasStop", hasStop);
		((WatchChartTakeOrderActivity) context).onBankOTCInsertButtonClick(bundle);
	}
}
