/*
 * Runs the screen that moves money between a signed bank account and the trading account, queries
 * the bank balance and lists past transfer records. Each request goes to BambooTradingService as
 * an Intent carrying an integer "request" code, and replies come back as RequestState events that
 * onTradeRelatedEvent handles on the main thread. The screen keeps its working data in static
 * collections of TradeDataManager and MarketStatusCache, which it clears on create and on destroy.
 * The bank-account maps in data and the index currentSeleBank must be set before any transfer or
 * query reads them. onCreate builds the views before it fills them, because the fill steps write
 * into those views.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.request.FixMoneyReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixTransferReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixQueryBankAccountResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferRecordResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferResBean;
import com.dorrazo.advanced.communication.trade.response.QueryBankMoneyResTBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.NullMenuEditText;
import com.dorrazo.bamboo.screen.common.ToolBar;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import lib.common.tools.shared.CommonUtils;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.dialog.ProgressDialog2;
import app.draw.util.common.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives service replies through onTradeRelatedEvent. The selection index currentSeleBank stays
 * -1 until a bank-list reply with at least one account selects the first entry.
 */
@BindEventBus
public class TransferMoneyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The balance-query dialog last opened by onClick. dismissDialogs closes it and drops the
	 * reference.
	 */
	CustomDepthDialog newDialogCustomDepth;
	Context context;
	/**
	 * Index into data for the chosen bank account, where -1 means none is chosen. isLegal refuses
	 * every action while it is -1, and reqTransfer and the reply handlers index data with it.
	 */
	int currentSeleBank = -1;
	/**
	 * Initial text for the first password field of the query dialog, passed through
	 * ViewHolder.setPass. It starts empty, so the field opens blank.
	 */
	String passMoney = "";

	/**
	 * Initial text for the second password field of the query dialog. It is empty unless set
	 * elsewhere.
	 */
	String passBank = "";

	/**
	 * Prefix for operation-log tags. The back key logs "I_HB" and the balance-query button logs
	 * "I_CRBB".
	 */
	String ACTIVITY_FLAG = "I";


	/* 取消progressdialog */
	final void cancelProgressDialog() {
		// 首先要判断Dialog不为空,而且是否是显示状态
		if (m_pDialog != null && m_pDialog.isShowing()) {

			// cancel also fires any cancel listener on the dialog, unlike a bare dismiss.
			m_pDialog.cancel();
		}
	}

	/** 请求取消任务 **/
	private void cancelTimer() {
		// A TimerTask cannot be scheduled again once cancelled, so the reference is cleared and
		// startTask creates a fresh one.
		if (task != null) {
			task.cancel();
			task = null;
		}
		// A cancelled java.util.Timer throws on any later schedule, which is why startTask always
		// replaces this Timer after calling here.
		if (timerProgressDialog != null) {
			timerProgressDialog.cancel();
		}
	}

	/**
	 * Closes the logout dialog and the balance-query dialog and nulls both references. onResume
	 * calls this after a theme change so that no dialog built with the old theme stays on screen.
	 */
	private void dismissDialogs() {
		if (dialogLogout != null) {
			if (dialogLogout.isShowing()) {
				dialogLogout.dismiss();
			}
			dialogLogout = null;
		}

		if (newDialogCustomDepth != null) {
			if (newDialogCustomDepth.isShowing()) {
				newDialogCustomDepth.dismiss();
			}
			newDialogCustomDepth = null;
		}
	}
	/**
	 * Hides the keyboard panel. Any exception is logged and not rethrown, so onStop and
	 * shutdownThisPage still finish.
	 */
	void dismissInputMethod(){
		try{
			if (inputPopup != null&&inputPopup.isShowing() ) {
				inputPopup.dismiss();
			}
		}catch(Exception e){
			AppLogger.logException("dismissInputMethod隐藏输入法出错：",e,false);
		}
	}

	/**
	 * Builds the two toolbar listeners, bank-to-account first and account-to-bank second. That
	 * order must match the button id arrays in initToolsBar, which pair each listener with the
	 * button at the same index.
	 */
	private ArrayList<ToolBar.IndexedClickListener> getLiseners() {
		ArrayList<ToolBar.IndexedClickListener> ls = new ArrayList<ToolBar.IndexedClickListener>();
		int yzq;
		int qzy;
		// Theme value 1, which is also the default when unset, selects the plain icons; any other
		// value selects the _light ones.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			yzq = R.drawable.ic_transfermoney_yzq;
			qzy = R.drawable.ic_transfermoney_qzy;
		} else {
			yzq = R.drawable.ic_transfermoney_yzq_light;
			qzy = R.drawable.ic_transfermoney_qzy_light;

		}
		String btn1Text;
		String btn2Text;
		// The securities flag only changes the labels. Both branches build the same two task
		// types.
		if (AppConstants.isSecurities) {
			btn1Text = AppUtils.getAppString(R.string.bank_transfer_securities);
			btn2Text = AppUtils.getAppString(R.string.securities_transfer_bank);
		} else {
			btn1Text = AppUtils.getAppString(R.string.bank_transfer_futures);
			btn2Text = AppUtils.getAppString(R.string.futures_transfer_bank);
		}
		// Each task gets this activity, its label and its icon id.
		ShowPassDialogTask t1 = new ShowPassDialogTask(this, btn1Text, yzq);
		TransferPassDialogTask t2 = new TransferPassDialogTask(this, btn2Text, qzy);
		ls.add(t1);
		ls.add(t2);
		return ls;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initBankAccountsLst() {
		// Collects one log line per account and sends the whole text as a single log entry at the
		// end.
		StringBuffer bufferBank = new StringBuffer();
		Context mContext = MyApplication.getAppContext();
		bufferBank.append(mContext.getResources().getString(R.string.initialization_signBank_list) + "\n");
		data = new ArrayList<HashMap<String, String>>();
		// The raw double cast lets the shared list be read as bank-account beans. An element of
		// any other type throws ClassCastException here.
		for (FixQueryBankAccountResBean resData : (ArrayList<FixQueryBankAccountResBean>) (ArrayList) TradeDataManager.holdingList) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("bankCode", resData.getBankCode());
			map.put("bankName", resData.getBankShortName());
			map.put("bankAccountNum", resData.getBankAccount());
			String currencyType = resData.getCurrency();
			// Integer.parseInt needs a numeric currency code; a non-numeric code throws out of
			// this method. The short label combines the bank short name, the masked account and
			// the currency name.
			map.put("bankAccountNumForShort", getAccountForShort(resData.getBankShortName(), resData.getBankAccount(), TradeUtils.getCurrencyName(this, Integer.parseInt(currencyType))));
			map.put("currency", currencyType);
			data.add(map);
			//打印BANK账号
			try {
				// The account is logged only in encrypted hex. If encryption throws, the masked
				// short label is logged instead.
				bufferBank.append("BNAK:" + resData.getBankShortName() + "  " + (AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", resData.getBankAccount())) + "\n");
			} catch (Exception e) {
				bufferBank.append("BNAK,Error:" + map.get("bankAccountNumForShort") + "\n");
			}
		}
		AppLogger.enqueueLog("Trade","Transfer",bufferBank.toString());
	}

	/**
	 * Fills the screen from whatever is already cached: bank accounts first, then the withdrawable
	 * balance, then the record list. The service replies refresh each of these later.
	 */
	private void initData() {
		initBankAccountsLst();
		initFutureMoney("initData");

		initTransferRecorderLst();

	}

	@SuppressWarnings("rawtypes")
	final 	void initFutureMoney(String fromwhere) {
		String mFetchBalance = null;
		if(AppConstants.isSecurities){
			ArrayList moneyList = TradeCache.getMoneyList();
			if (moneyList != null && moneyList.size() > 0) {
				mFetchBalance = ((FixMoneyResBean) moneyList.get(0)).getFetchBalance();
			}
		}else {
			String currencyTypeString = "1";
			if (data != null && data.size() > 0 && currentSeleBank != -1)
				currencyTypeString = data.get(currentSeleBank).get("currency");
			Intent intent = new Intent();
			intent.putExtra("currency", currencyTypeString);
			ArrayList<Parcelable> moneyList = TradeCache.getMoney(intent);
			if (moneyList != null && moneyList.size() > 0) {
				mFetchBalance = ((FixMoneyResBean) moneyList.get(0)).getFetchBalance();
			}
		}
		if (mFetchBalance != null) {

			AppLogger.enqueueLog("Trade","Transfer","initFutureMoney() fromwhere:" + fromwhere + "  ,mFetchBalance=" + mFetchBalance);
			// An empty balance is written only while the field is still empty, so a stale empty
			// reply does not wipe a shown value.
			if (!"".equals(mFetchBalance) || txtUsefullMoney.getText().toString().equals("")) {
				// Example: "1200.00" is formatted to two decimals, stripTrailingZeros gives
				// 1.2E+3, and toPlainString prints "1200". "1200.50" prints "1200.5".
				mFetchBalance = TradeUtils.formatNumber(mFetchBalance, 2);
				BigDecimal decimalFromBigDecimalStr = new BigDecimal(mFetchBalance);
				BigDecimal bigDecimal = decimalFromBigDecimalStr.stripTrailingZeros();//去除尾部的0
				txtUsefullMoney.setText(bigDecimal.toPlainString());
			}

		} else {
			//没有资金数据时显示0
			AppLogger.enqueueLog("Trade","Transfer","initFutureMoney() fromwhere:" + fromwhere + "  ,mFetchBalance == null");
			// With no cached money entry the field shows "0.0" and does not keep the old value.
			txtUsefullMoney.setText("0.0");
		}
	}

	/**
	 * Creates the two-button toolbar. Index 0 of every array is the bank-to-account button and
	 * index 1 the account-to-bank button. The listeners from getLiseners must keep that same
	 * order.
	 */
	private void initToolsBar() {
		layoutForToolsbar = findViewById(R.id.layout_toolsbar);
		int yzq;
		int qzy;
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			yzq = R.drawable.ic_transfermoney_yzq;
			qzy = R.drawable.ic_transfermoney_qzy;
		} else {
			yzq = R.drawable.ic_transfermoney_yzq_light;
			qzy = R.drawable.ic_transfermoney_qzy_light;

		}
		// The futures labels are the default, and the securities flag overrides both.
		String btn1Text = AppUtils.getAppString(R.string.bank_transfer_futures);
		String btn2Text = AppUtils.getAppString(R.string.futures_transfer_bank);

		if (AppConstants.isSecurities) {
			btn1Text = AppUtils.getAppString(R.string.bank_transfer_securities);
			btn2Text = AppUtils.getAppString(R.string.securities_transfer_bank);
		}

		new ToolBar(this, layoutForToolsbar, new Integer[] { R.id.btn_bankToFutures, R.id.btn_futuresToBank }, new Integer[] { R.id.img_1, R.id.img_2 },
				new Integer[] { R.id.btn_text1, R.id.btn_text2 }, new String[] { btn1Text, btn2Text }, new Integer[] { yzq, qzy }, getLiseners());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initTransferRecorderLst() {
		if (listView == null) {
			listView = new ListView(this);
			listView.setCacheColorHint(getResources().getColor(R.color.takeOrder_position_list_lineColor));
			listView.setDivider(new ColorDrawable(0));
			listView.setClickable(false);
			listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		}
		ArrayList<FixTransferRecordResBean> list = new ArrayList<FixTransferRecordResBean>();
		// Map iteration order is not meaningful, so the records are sorted next.
		for (String k : TradeDataManager.transferRecordMap.keySet()) {
			list.add((FixTransferRecordResBean) TradeDataManager.transferRecordMap.get(k));
		}
		try {
			// A failed sort is ignored and the rows stay in map order.
			Collections.sort(list, new SortComparator(new FixTransferRecordResBean(), 1));

		} catch (Exception e) {

		}

		dataForAdapter = new ArrayList<HashMap<String, String>>();
		int i = 0;
		for (FixTransferRecordResBean resBean : list) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("bankAccount", resBean.getBankAccount());
			map.put("waterCode", resBean.getSerialNo());
			map.put("bankCode", resBean.getBankCode());
			map.put("bankName", resBean.getBankName());
			map.put("doneTime", resBean.getOperationTime());
			// A record with no currency is shown with currency code "1".
			String currencyType = "1";
			if (!TextUtils.isEmpty(resBean.getCurrency()))
				currencyType = resBean.getCurrency();
			map.put("currency", TradeUtils.getCurrencyName(this, Integer.parseInt(currencyType)));
			// The transfer type code is turned into a display name through the futures table, or
			// the securities table in securities mode. An empty type, or a code with no match,
			// shows the raw code.
			String doneType = resBean.getTransferType().trim();
			String strName = null;
			if (!doneType.equals("")) {
				strName = TradeUtils.lookupPair(BankTransferConstants.bankFuturesOptions, doneType);
				if (AppConstants.isSecurities) {
					strName = TradeUtils.lookupPair(BankTransferConstants.bankSecuritiesOptions, doneType);
				}

			}
			if (strName == null || strName.equals(""))
				strName = doneType;
			//查询银行余额刷新操作记录
			if (isReqQueryBankBalance) {
				//如果是进入界面第一次刷新完成
				if (i == list.size() - 1 && TradeDataManager.transferRecordList.size() == 0)  {
					// Clears the balance-refresh flag only on the last row and only while
					// transferRecordList is empty. reqTransfer sets this flag for balance queries
					// under trading codes "1" and "6".
					isReqQueryBankBalance = false;
				}
				// Records whose type name equals the bill-inquiry string carry a balance in their
				// amount. Their key is matched against the selected bank only when a bank is
				// selected.
				if (strName.equals(MyApplication.getAppContext().getResources().getString(R.string.billInquiry)) && currentSeleBank != -1){
					// Keys join bank code, account and currency with commas. For example, bank
					// "B01", account "12345678" and currency "1" give "B01,12345678,1".
					String selectbankInfo = data.get(currentSeleBank).get("bankCode") + "," + data.get(currentSeleBank).get("bankAccountNum") + "," + data.get(currentSeleBank).get("currency");
					String operationRecordBank = resBean.getBankCode() + "," + resBean.getBankAccount() + "," + resBean.getCurrency();
					if (selectbankInfo.equals(operationRecordBank)) {
						refreshBankMoney(resBean.getTransferAmount());
					};
					// updateBankBalanceData stores the amount only when doneType is "05" or "5".
					// Other inquiry type codes leave the beans unchanged.
					updateBankBalanceData(doneType, operationRecordBank , resBean.getTransferAmount(), false);
				}
			}

			// These keys must match the from-array of the adapters below, including the spelling
			// "donwResult".
			map.put("doneType", strName);
			map.put("doneMoney", TradeUtils.stripTrailingZeros2(resBean.getTransferAmount()));
			map.put("doneStatus", resBean.getProcessStatus());
			map.put("donwResult", resBean.getProcessResult());

			dataForAdapter.add(map);
			i += 1;
		}
		SimpleAdapter adapter;
		// Trading code "416" uses a three-column row with type, amount and status. Every other
		// code uses the seven-column row.
		if ("416".equals(TraderManager.currentTradingCode)) {
			adapter = new SimpleAdapter(this, dataForAdapter, R.layout.list_transfer_recorder_item_shhj, new String[] { "doneType", "doneMoney", "doneStatus" },
					new int[] { R.id.txt_data5, R.id.txt_data6, R.id.txt_data7 });
			listView.setAdapter(adapter);
		} else {
			adapter = new SimpleAdapter(this, dataForAdapter, R.layout.list_transfer_recorder_item, new String[] { "bankName", "doneTime", "doneType", "doneMoney", "currency", "doneStatus", "donwResult" },
					new int[] { R.id.txt_data3, R.id.txt_data4, R.id.txt_data5, R.id.txt_data6, R.id.txt_data7, R.id.txt_data8, R.id.txt_data9 });
			listView.setAdapter(adapter);
		}
		// Scrolls so the last row sits at the top once there are more than two rows.
		if (listView != null && listView.getCount() > 2) {
			listView.setSelectionFromTop(listView.getCount() - 1, 0);
		}
		AppLogger.enqueueLog("Trade","Transfer","刷新操作记录列表成功");
	}


	/**
	 * Finds and configures every view. onCreate must call this before initData, because
	 * initFutureMoney writes txtUsefullMoney and would fail on a null field.
	 */
	private void initViews() {
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		normalTitle = (LinearLayout) findViewById(R.id.normal_title);
		bankTitle = (LinearLayout) findViewById(R.id.bank_title);
		bank_Name = (TextView) bankTitle.findViewById(R.id.bank_name);
		bank_Num = (TextView) bankTitle.findViewById(R.id.bank_num);
		layoutWithoutTitle = findViewById(R.id.layoutWithoutTitle);
		tvTitle = (TextView) findViewById(R.id.act_title);
		AppUtils.setTextFromAppRes(R.string.transfer_money, tvTitle);
		initToolsBar();
		transferMoney = (InputUseTextView) findViewById(R.id.edit_transfer_money);
		// The amount field takes two decimals with a step of 0.01 and opens showing "0".
		transferMoney.setValueInternal("", 1);
		transferMoney.setText("0");
		transferMoney.setReadOnly(false);
		transferMoney.setHintFormat(MyApplication.getAppContext().getResources().getString(R.string.amount));
		transferMoney.setRemoveTrailingZero(false);
		transferMoney.setErrorType(0);
		transferMoney.setTypeIndex(5);
		transferMoney.setDecimalDigits(2);
		transferMoney.setStep(0.01f);
		transferMoney.setScale(1.0f);
		transferMoney.setOnClickListener(new TransferInputClickListener(this));

		txtBankMoney = (NullMenuEditText) findViewById(R.id.text_bankmoney);
		txtBankMoney.setOnClickListener(new TransferMoneyQueryClickListener(this));

		txtUsefullMoney = (NullMenuEditText) findViewById(R.id.txtUsefullMoney);
		btn_query = findViewById(R.id.btn_queryBankMoney);
		btn_query.setOnClickListener(this);
		btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Converts 10 dp to pixels. At density 3.0 this gives 30 px of padding on each side of the
		// back icon.
		int padding = (int) (DeviceInfo2.displayMetrics.density * 10f);
		btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, titleLeftButtonListener);
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			btn_back.updateIcon(R.drawable.ic_back_light);
			btn_back.setColorRes(R.color.color_orange_fc7f4d);
		}
		btn_right = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn);
		// The right button gets both a TransferMoneyBankClickListener and, below, this activity as
		// a click listener. onClick acts only on btn_queryBankMoney.
		btn_right.setupIcon(true, R.drawable.ic_transfer_money_bank, R.color.color_orange, padding, padding, padding, padding, new TransferMoneyBankClickListener(this));
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			btn_right.updateIcon(R.drawable.ic_transfer_money_bank_light);
			btn_right.setColorRes(R.color.color_orange_fc7f4d);
		}
		btn_right.setOnClickListener(this);

		// 7 dp for the refresh icon, which is 21 px at density 3.0.
		int p2 = (int) (DeviceInfo2.displayMetrics.density * 7f);
		refreshBtn = (CustomButtonWithAnimationBg) findViewById(R.id.btn_queryTransferRecorder);
		refreshBtn.setupIcon(true, R.drawable.ic_refresh_new, R.color.color_orange, p2, p2, p2, p2, refreshBtnClickListener);
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			refreshBtn.updateIcon(R.drawable.ic_refresh_new_transfer_light);
			refreshBtn.setColorRes(R.color.color_orange_fc7f4d);
		}
		// Trading code "416" hides the bank balance row.
		if ("416".equals(TraderManager.currentTradingCode)) {
			LinearLayout textBankMoney = (LinearLayout) findViewById(R.id.textBankMoney);
			textBankMoney.setVisibility(View.GONE);
		}
		if (AppConstants.isSecurities) {
			tvTitle.setText(MyApplication.getAppContext().getResources().getString(R.string.bank_securities_transfer));
			TextView txtFuturesMoney = (TextView) findViewById(R.id.txtFuturesMoney);
			AppUtils.setTextFromActivityRes(this, R.string.securities_canTransfer_money, txtFuturesMoney);
		}
	}

	/**
	 * Shows a bank balance with the same rounding as initFutureMoney. For example, "500.10"
	 * becomes "500.1" and "500.00" becomes "500".
	 */
	private void refreshBankMoney(String money) {
		money = TradeUtils.formatNumber(money, 2);
		StringBuffer valueSb = new StringBuffer();
		BigDecimal decimalFromBigDecimalStr = new BigDecimal(money);
		BigDecimal bigDecimal = decimalFromBigDecimalStr.stripTrailingZeros();//去除尾部的0
		valueSb.append(bigDecimal.toPlainString());
		txtBankMoney.setText(valueSb.toString());
	}

	/**
	 * Opens a cancellable progress dialog with the default title, then asks the service for
	 * request 26. The tag 21 branch of onTradeRelatedEvent closes the dialog.
	 */
	private void reqBankAccounts() {
		AppLogger.enqueueLog("Trade","Transfer","Act 请求签约银行列表...");
		showProgressDialog("", false, true);
		Intent intent = new Intent(this, (Class<?>) BambooTradingService.class);
		intent.putExtra("request", 26);
		startService(intent);
	}

	/**
	 * Asks the service for request 28. laiyuan only names the caller in the log.
	 */
	final void reqRecorder(String laiyuan) {
		AppLogger.enqueueLog("Trade","Transfer","刷新转账记录调用自:" + laiyuan);
		Intent intent = new Intent(this, (Class<?>) BambooTradingService.class);
		intent.putExtra("request", 28);
		startService(intent);

	}

	/**
	 * Sends a bank operation built from the password dialog and the selected bank. Command 0 sends
	 * flag "05" with no amount, and commands 1 and 2 send flags "01" and "02" with the amount from
	 * txtCurrency2. Every branch reads viewHolder and data.get(currentSeleBank), so a dialog must
	 * have been built and a bank selected, which isLegal checks. Any other command sends request
	 * -1 with no operation extras.
	 */
	final 	void reqTransfer(int command, final TextView txtCurrency2) {
		AppLogger.enqueueLog("Trade","Transfer","银期操作flag=" + command);
		int request = -1;
		Intent intent = new Intent(this, (Class<?>) BambooTradingService.class);
		switch (command) {
			case 0:
				// For trading codes "1" and "6" this arms the flag that makes the next record
				// rebuild read balances from inquiry records.
				if (TraderManager.currentTradingCode.equals("1") || TraderManager.currentTradingCode.equals("6")) {

					isReqQueryBankBalance = true;
				}
				request = 27;
				intent.putExtra("transferFlag", "05");
				intent.putExtra("userPassword", viewHolder.pass1.getText().toString());
				intent.putExtra("bankPassword", viewHolder.pass2.getText().toString());
				intent.putExtra("bankAccount", data.get(currentSeleBank).get("bankAccountNum"));
				intent.putExtra("bankCode", data.get(currentSeleBank).get("bankCode"));
				intent.putExtra("currency", data.get(currentSeleBank).get("currency"));
				// Only the balance query tells the service that the seat login from
				// onWindowFocusChanged is in use.
				if (isLoginForYQ) {
					intent.putExtra("isLoginForYQ", true);
				}
				break;
			case 1:
				request = 30;
				intent.putExtra("transferFlag", "01");
				intent.putExtra("userPassword", viewHolder.pass1.getText().toString());
				intent.putExtra("bankPassword", viewHolder.pass2.getText().toString());
				intent.putExtra("bankAccount", data.get(currentSeleBank).get("bankAccountNum"));
				intent.putExtra("bankCode", data.get(currentSeleBank).get("bankCode"));
				intent.putExtra("transferMoney", txtCurrency2.getText().toString());
				intent.putExtra("currency", data.get(currentSeleBank).get("currency"));
				break;
			case 2:
				request = 30;
				intent.putExtra("transferFlag", "02");
				intent.putExtra("userPassword", viewHolder.pass1.getText().toString());
				intent.putExtra("bankPassword", viewHolder.pass2.getText().toString());
				intent.putExtra("bankAccount", data.get(currentSeleBank).get("bankAccountNum"));
				intent.putExtra("bankCode", data.get(currentSeleBank).get("bankCode"));
				intent.putExtra("transferMoney", txtCurrency2.getText().toString());
				intent.putExtra("currency", data.get(currentSeleBank).get("currency"));
				break;
			default:
				break;
		}

		intent.putExtra("request", request);
		startService(intent);
	}


	/**
	 * Reapplies the icons and colours for the current theme, but only after a theme change set
	 * isThemeChanging. The flag is cleared both on success and on failure, so a failed attempt is
	 * not retried on every resume.
	 */
	private void resetButton() {
		try{
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					btn_back.updateIcon(R.drawable.ic_back_light);
					btn_back.setColorRes(R.color.color_orange_fc7f4d);
					btn_right.updateIcon(R.drawable.ic_transfer_money_bank_light);
					btn_right.setColorRes(R.color.color_orange_fc7f4d);
					refreshBtn.updateIcon(R.drawable.ic_refresh_new_transfer_light);
					refreshBtn.setColorRes(R.color.color_orange_fc7f4d);
					transferMoney.setBackgroundResource(R.drawable.shape_cornerline_white_bg);

				} else {
					btn_back.updateIcon(R.drawable.ic_back);
					btn_back.setColorRes(R.color.color_orange);
					btn_right.updateIcon(R.drawable.ic_transfer_money_bank);
					btn_right.setColorRes(R.color.color_orange);
					refreshBtn.updateIcon(R.drawable.ic_refresh_new);
					refreshBtn.setColorRes(R.color.color_orange);
					transferMoney.setBackgroundResource(R.drawable.shape_cornerline_dark_bg);

				}
				isThemeChanging = false;
			}
		}catch (Exception e){
			AppLogger.logException("银期转账界面切换皮肤后onResume时报错",e,false);
			isThemeChanging = false;
		}


	}


	/**
	 * Shows the bank picker below the title line. The popup, its adapter and the item listener are
	 * built once on the first call. Background, focus, touch and dismiss handling are set again on
	 * every show. layoutWithoutTitle is made visible before the popup drops down.
	 */
	final void showBankSelPopup() {
		if (bankPopup == null) {
			View contentView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bank_popup, null);
			SimpleAdapter listAdapter = new SimpleAdapter(this, data, R.layout.list_banklist_item, new String[] { "bankAccountNumForShort" }, new int[] { R.id.text_auto_edit_item });
			BankSelectItemClickListener onBankItemClick = new BankSelectItemClickListener(this);

			ListView listView = (ListView) contentView.findViewById(R.id.bankList);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(onBankItemClick);

			bankPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		if (bankPopup != null) {
			AppUtils.setPopupBackgroundColor(0, bankPopup);
			bankPopup.setFocusable(true);
			bankPopup.setOutsideTouchable(true);
			bankPopup.setTouchInterceptor(new BankPopupTouchListener(this));
			bankPopup.setOnDismissListener(new TransferMoneyDismissListener(this));
			layoutWithoutTitle.setVisibility(View.VISIBLE);
			View titleLine = layoutTop.findViewById(R.id.title_bottom_line);
			bankPopup.showAsDropDown(titleLine, 0, 0);
		}
	}

	/**
	 * 以ContractSelectPopup方式显示输入键盘
	 * @param inputType 该输入法的输入类型
	 * @param _oneLineView 输入法界面底部的标题和OK、delete按钮，不作为输入框的点击时，此参数传null
	 */
	final void showInputMethod(View edit, int inputType,
													 View _oneLineView, PanelHost.OnContractSelectListener setBuySell) {
		// The input panel is created once and kept until onResume drops it after a theme change.
		// The inputType given here shapes only that first instance, while later calls pass their
		// own inputType to showInput.
		if (inputPopup == null) {
			View inputMainView = getLayoutInflater().inflate(R.layout.layout_input, null);
			inputPopup = new PanelHost(null, this, inputMainView,
					DeviceInfo2.displayMetrics, 0, 0, inputType);
			inputPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
			inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
		}
		// Most of these arguments are passed as null or zero. edit is the view the panel types
		// into, and setBuySell receives the selection callback.
		inputPopup.showInput(inputType, edit, Gravity.BOTTOM, _oneLineView, null, setBuySell, null, 0, -100000, null, null);
	}

	/**
	 * Shows the shared progress dialog. isReset cancels a visible one first. The dialog is built
	 * once from context, which onCreate sets, so this must not run before onCreate. An empty title
	 * falls back to the "data requesting..." text.
	 */
	final void showProgressDialog(String strTile, boolean isReset, boolean isCanClose) {
		if (isReset) {
			cancelProgressDialog();
		}
		if (this.m_pDialog == null) {
			this.m_pDialog = new ProgressDialog2(context, null, true, true, true);
		}
		if (!strTile.equals("") && !"".equals(strTile)) {
			AppLogger.enqueueLog("Trade","Transfer",strTile);
			this.m_pDialog.setTitleText(strTile);
		} else {
			this.m_pDialog.setTitleText(MyApplication.getAppContext().getResources().getString(R.string.dataRequesting) + "...");
		}
		// 设置ProgressDialog是否可以取消
		m_pDialog.setCancelable(isCanClose);
		// 添加取消进度对话框的事件.
		m_pDialog.setOnKeyListener(onKeyListener);
		this.m_pDialog.show();
	}
	/**
	 * Offers a relogin when an error code "-9821" arrives while the seat login is active. Cancel
	 * goes to TransferMoneyConfirmListener2 and relogin to TransferLoginConfirmListener.
	 */
	private void showReconnectDialog(String msg) {
		CustomDialog.createTextDialogWithTwoButtons(this, getResources().getString(R.string.custom_dialog_commontitle), (CharSequence) msg, 1,
				getResources().getString(R.string.textCancel), getResources().getString(R.string.relogin),
				(DialogButtonListener) new TransferMoneyConfirmListener2(this), (DialogButtonListener) new TransferLoginConfirmListener(this)).showWithDepth();

	}
	// 完成计时功能
	final void startTask() {
		// Clears any pending timeout first, so at most one is scheduled at a time.
		cancelTimer();
		// A new Timer is needed because cancelTimer may have cancelled the old one.
		timerProgressDialog = new Timer();
		if (task == null) {
			task = new TransferMoneyTimerTask(this);
		}
		// Fires TransferMoneyTimerTask once after 6000 ms, which is 6 seconds, on the Timer's own
		// thread, not the UI thread. The tag 100 reply cancels it if it arrives first.
		timerProgressDialog.schedule(task, 6000);
	}

	Handler handler = new TransferMoneyTimeoutHandler(this);

	/**
	 * Empties the shared transfer records, bank accounts, pending requests and the serial-number
	 * map. onCreate calls it before loading and onDestroy after super.onDestroy, so no data from
	 * an earlier visit is shown.
	 */
	public void clearData() {
		TradeDataManager.transferRecordList.clear();
		TradeDataManager.transferRecordMap.clear();
		TradeDataManager.holdingList.clear();
		MarketStatusCache.pendingRequests.clear();
		TradeDataManager.holdingMap.clear();
	}

	/**
	 * Builds the label for the bank picker and the title. For example, bank "XBank", account
	 * "6222021234567890" and currency "RMB" give "XBank6222***7890(RMB)". An account of 8
	 * characters or fewer is returned alone, with no bank name or currency. With no account the
	 * result is "XBank(RMB)", or "" when the bank name is also empty.
	 */
	public String getAccountForShort(String bankName, String account, String currency) {
		if (account != null && !account.equals("")) {
			if (account.length() <= 8) {
				return account;
			}
			// 账号只显示前4位和后4位
			return new StringBuffer().append(bankName).append(account.subSequence(0, 4)).append("***")
					.append(account.substring(account.length() - 4)).append("(").append(currency).append(")").toString();
		}
		if (bankName != null && !bankName.equals("")) {
			return bankName + "(" + currency + ")";
		}
		return "";
	}

	/**
	 * Checks that a bank is selected. For types 1 and 2 it also checks that the amount, formatted
	 * to two decimals, is above zero. Type 0 never reads view, so onClick passes null for it.
	 */
	public boolean isLegal(int type, InputUseTextView view) {
		if (-1 == currentSeleBank) {
			showMyCusttomToast(getString(R.string.transferMoneyNoBankCount), 2000);
			return false;
		}
		try {
			// 转入、转出时金额必须大于0
			if ((type == 1 || type == 2) && (view.getText().toString().trim().equals("")
					|| Float.parseFloat(CommonUtils.formatDecimal(view.getText().toString().trim(), 2)) <= 0.0F)) {
				showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.transfer_moneyInput_illegal), 2000);
				view.requestFocus();
				return false;
			}
			return true;
		} catch (NumberFormatException e) {
			showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.transfer_moneyInput_illegal), 2000);
			return false;
		}
	}

	/**
	 * Holds the views of one password dialog. It is an inner class so it can install the
	 * activity's focus listener and fill editTextArray. onClick builds a fresh one for each
	 * dialog, and reqTransfer reads the passwords from it.
	 */
	public class ViewHolder {
		public TextView txtBackName;
		public TextView txtCurrency;
		public TextView txtTitle;
		public TextView txtMoney;
		public EditText pass1;
		public EditText pass2;

		public ViewHolder(View layout) {
			pass1 = (EditText) layout.findViewById(R.id.layout_dialog_pass1);
			pass2 = (EditText) layout.findViewById(R.id.layout_dialog_pass2);
			txtBackName = (TextView) layout.findViewById(R.id.layout_dialog_bankname);

			txtCurrency = (TextView) layout.findViewById(R.id.layout_dialog_currency);
			txtTitle = (TextView) layout.findViewById(R.id.act_title);
			txtMoney = (TextView) layout.findViewById(R.id.layout_dialog_money);
			// When the grouped-edit option is on, both password fields get focus listeners and
			// become the edit group of the activity.
			if (  AppConstants.isEditTextGroupEnabled) {
				setOnFocusChangeListener(pass1);
				setOnFocusChangeListener(pass2);
				editTextArray = new EditText[] {pass1,pass2};
			}
		}

		/**
		 * currency must be a numeric code for Integer.parseInt. The values shown are also written
		 * to the log.
		 */
		public void setData(String bName, String currency, String money, String type) {
			txtBackName.setText(bName);
			txtCurrency.setText(TradeUtils.getCurrencyName(context, Integer.parseInt(currency)));
			txtMoney.setText(money);
			StringBuilder builder = new StringBuilder().append("ViewHolder.setData:\nbName=").append(bName).append("  type=");
			AppUtils.appendStrings(builder, type, "  money=", money, "  curency=");
			AppUtils.appendAndLog(builder, currency, "Trade", "Transfer");
		}

		public void setPass(String pass01, String pass02) {
			pass1.setText(pass01);
			pass2.setText(pass02);
		}

		public void setTitle(String tit) {
			txtTitle.setText(tit);
		}
	}

	/**
	 * The holder of the dialog opened last. reqTransfer fails if it is still null.
	 */
	ViewHolder viewHolder;
	LinearLayout bankTitle;
	TextView bank_Name;
	TextView bank_Num;
	private LinearLayout normalTitle;
	View layoutWithoutTitle;
	private View layoutTop;
	private TextView tvTitle;
	private CustomButtonWithAnimationBg btn_back;
	private CustomButtonWithAnimationBg btn_right;

	public FrameLayout actContent;
	View layoutForToolsbar;
	View btn_query;
	CustomButtonWithAnimationBg refreshBtn;
	View layoutDialogView;
	InputUseTextView transferMoney;
	NullMenuEditText txtBankMoney;
	private NullMenuEditText txtUsefullMoney; // 可用资金

	/**
	 * Created lazily by showBankSelPopup and reused after that.
	 */
	PopupWindow bankPopup;
	/**
	 * Created lazily by showInputMethod. It is set back to null after a theme change so the next
	 * call builds it with the new look.
	 */
	public PanelHost inputPopup;
	CustomKeyboardPopup customKeyBoard;
	private PopupWindow popup_select_list;
	/**
	 * Bank-account maps with the keys bankCode, bankName, bankAccountNum, bankAccountNumForShort
	 * and currency, in the same order as TradeDataManager.holdingList.
	 */
	ArrayList<HashMap<String, String>> data;
	private ListView listView;
	/**
	 * Row maps for the record list, rebuilt on every initTransferRecorderLst call.
	 */
	private ArrayList<HashMap<String, String>> dataForAdapter;
	private ProgressDialog2 m_pDialog;// 进度条对话框
	/**
	 * Starts as an unused Timer. startTask replaces it each time it schedules.
	 */
	private Timer timerProgressDialog = new Timer();// 定时器
	private TimerTask task = null;
	private View.OnClickListener titleLeftButtonListener = new TransferMoneyCloseClickListener(this);
	/**
	 * When true, record rebuilds copy bill-inquiry amounts into the bank balance.
	 */
	private boolean isReqQueryBankBalance = false;
	/**
	 * Set true once, the first time the window gains focus with both login keys non-empty.
	 * Afterwards it adds the login extra to queries, enables the "-9821" relogin dialogs, lets
	 * reconSuccess log in again, and makes onDestroy send request 80.
	 */
	private boolean isLoginForYQ = false;
	View.OnClickListener refreshBtnClickListener = new TransferRefreshClickListener2(this);
	private DialogInterface.OnKeyListener onKeyListener = new TransferMoneyKeyListener(this);
	/**
	 * Password fields grouped for the focus listener. It is set only when the grouped-edit option
	 * is on.
	 */
	EditText[] editTextArray;
	DialogInterface.OnKeyListener onKeyBoardListener = new CustomKeyBoardKeyListener2(this);
	@Override
	protected void onDestroy() {
		FixMoneyReqTBean.setAgreeRequired(false);
		if(isLoginForYQ){
			try{
				Intent intent = new Intent(this, (Class<?>)BambooTradingService.class);
				intent.putExtra("request", 80);
				startService(intent);
			}catch(Exception e){

			}
		}
		super.onDestroy();
		clearData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inputPopup != null && inputPopup.isShowing()) {
				inputPopup.dismiss();
				return true;
			}
			AppLogger.logOperate(AppUtils.appendTagPrefix(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|").append(ACTIVITY_FLAG).append("_HB").toString());
			shutdownThisPage();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		if (TradeDataManager.transferRecordMap.size() > 0) {
			initTransferRecorderLst();
		}

		if (isThemeChanging) {
			if (inputPopup != null && inputPopup.isShowing()) {
				inputPopup.dismiss();
			}
			inputPopup = null;
			dismissDialogs();
		}
		resetButton();
	}

	@Override
	protected void onStop() {
		dismissInputMethod();
		super.onStop();
	}

	@SuppressWarnings("unchecked")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState event) {
		if (event.getName().equals(AppConstants.TRADE_EVENT_TYPE)) {
			int tag = event.getPriority();
			Parcelable resBean;

			switch (tag) {

				case 21: {// 签约银行列表应答
					// Closes the progress dialog opened by reqBankAccounts, whatever the result.
					cancelProgressDialog();
					resBean = event.getParcelable();
					// Only an explicit "N" counts as failure. A null bean or any other flag takes
					// the success path below.
					if (resBean != null && ((FixQueryBankAccountResBean) resBean).getResultFlag().equals("N")) {
						AppLogger.enqueueLog("Trade","Transfer","查询签约银行失败,错误码：  "+ ((FixQueryBankAccountResBean) resBean).getErrorCode()
								+"\n原因:"+((FixQueryBankAccountResBean) resBean).getErrorMsg());
						// With the seat login active, error "-9821" asks for a relogin instead of
						// showing the failure dialog.
						if (isLoginForYQ&&"-9821".equals(((FixQueryBankAccountResBean) resBean).getErrorCode())) {
							showReconnectDialog(((FixQueryBankAccountResBean) resBean).getErrorMsg());
							return;
						}
						CustomDialog dialog = CustomDialog.createTextDialog(this, getString(R.string.transferQueryBankLstFailed), MyApplication.getAppContext().getResources().getString(R.string.query_signBank_fail)
								+ "\n" + MyApplication.getAppContext().getResources().getString(R.string.reason) + ((FixQueryBankAccountResBean) resBean).getErrorMsg(), 1, new TransferMoneyDialogListener(this)
								);
						dialog.showWithDepth();

					} else {
						// Rebuilds data, then selects the first account and switches the title to
						// show it. The bank picker button appears only when more than one account
						// exists.
						initBankAccountsLst();
						if (TradeDataManager.holdingList.size() >= 1) {
							currentSeleBank = 0;
							normalTitle.setVisibility(View.GONE);
							bankTitle.setVisibility(View.VISIBLE);

							bank_Name.setText(data.get(0).get("bankName"));
							bank_Num.setText(data.get(0).get("bankAccountNumForShort"));
							if (TradeDataManager.holdingList.size() > 1) {
								btn_right.setVisibility(View.VISIBLE);
							}
						}
					}
				}
					break;
				case 32: {// 查询金额应答
					// Balance-query reply. With the seat login active, error "-9821" breaks out
					// before the records refresh below.
					QueryBankMoneyResTBean bankRes = (QueryBankMoneyResTBean) event.getParcelable();
					AppLogger.enqueueLog("Trade","Transfer","查询银行余额应答：result=" + bankRes.getResultFlag() + "\nMsg:" + bankRes.getMessage());
					if (isLoginForYQ && "N".equals(bankRes.getResultFlag()) && "-9821".equals(bankRes.getErrorCode())) {
						showReconnectDialog(bankRes.getErrorMsg());
						break;
					}
					if (currentSeleBank >= 0) {
						// Only a reply whose bank code, account field and currency join to the
						// same key as the selected bank updates the shown balance. The stored
						// balance is updated for any matching account.
						String selectbankInfo = data.get(currentSeleBank).get("bankCode") + "," + data.get(currentSeleBank).get("bankAccountNum") + "," + data.get(currentSeleBank).get("currency");
						if (bankRes.getResultFlag().trim().equalsIgnoreCase("Y")) {
							String operationRecordBank = bankRes.getBankCode() + "," + bankRes.getAmount() + "," + bankRes.getCurrency();
							if (selectbankInfo.equals(operationRecordBank)) {
								refreshBankMoney(bankRes.getBalance());
							}
							updateBankBalanceData("05", operationRecordBank, bankRes.getBalance(), false);
							showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.chechBalance_operationSuccess), 2000);
						} else {
							CustomDialog dialog = CustomDialog.createTextDialog(this, getString(R.string.transferQueryBankMoneyResult), MyApplication.getAppContext().getResources().getString(R.string.fail) + "!" + "\n" + bankRes.getMessage(),
									1, null
									);
							dialog.showWithDepth();
						}
						// For trading codes "1" and "6", a positive balance ends the habit of
						// reading balances from inquiry records. Float.parseFloat needs a numeric
						// balance here.
						if (TraderManager.currentTradingCode.equals("1") || TraderManager.currentTradingCode.equals("6")) {
							if (Float.parseFloat(bankRes.getBalance()) > 0) {
								isReqQueryBankBalance = false;
							}
						}
					} else {
						// With no bank selected the balance field is cleared.
						txtBankMoney.setText("");
					}

				}
					// Runs after both branches above, but not after the relogin break. Trading
					// code "201" skips this records refresh.
					if (!TraderManager.currentTradingCode.equals("201"))
						reqRecorder("查询银行余额应答");
					break;
				case 22: {
					// Transfer-record reply. A non-null bean leaves through the break further
					// down, so only a null bean reaches the list rebuild and the refresh-button
					// reset at the end of this case.
					resBean = event.getParcelable();

					if (resBean != null) {
						if (isLoginForYQ && "N".equals(((FixTransferRecordResBean) resBean).getResultFlag()) && "-9821".equals(((FixTransferRecordResBean) resBean).getErrorCode())) {
							showReconnectDialog(((FixTransferRecordResBean) resBean).getErrorMsg());
							break;
						}
						if (TraderManager.currentTradingCode.equals("201")) {
							// Under "201" the record-count field is read as a transfer type, and
							// the cases 1, 2 and 5 match setTransferRecord, which copies the
							// transfer type into that field.
							if (((FixTransferRecordResBean) resBean).getRecordCountAsInt() != 0) {
								if (((FixTransferRecordResBean) resBean).getResultFlag().trim().equalsIgnoreCase("N")) {
									CustomDialog dialog = CustomDialog.createTextDialog(
											this,
											getString(R.string.transferOperoResult),
											MyApplication.getAppContext().getResources().getString(R.string.fail)
													+ "!" + "\n" + getResources().getString(R.string.transferMoneyNum)
													+ "\n" + MyApplication.getAppContext().getResources().getString(R.string.bank_number) + (((FixTransferRecordResBean) resBean).getBankAccount()) + "\n"
													+ MyApplication.getAppContext().getResources().getString(R.string.operation_type)
													+ (((FixTransferRecordResBean) resBean).getTransferType()) + "\n" + MyApplication.getAppContext().getResources().getString(R.string.reason)
													+ ((FixTransferRecordResBean) resBean).getErrorMsg(), 1, null
									);
									dialog.showWithDepth();

								} else {
									// The success toast appears only while the refresh button is
									// in state 1.
									if(refreshBtn.getState()==1) {
										showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.refresh_success), 2000);
									}
									// holdingMap holds "201" transfer replies keyed by serial
									// number, stored by tag 30. The matched entry is removed so
									// each reply is applied once.
									if (TradeDataManager.holdingMap.containsKey(((FixTransferRecordResBean) resBean).getSerialNo())) {
										FixTransferResBean bean = ((FixTransferResBean) TradeDataManager.holdingMap.get(((FixTransferRecordResBean) resBean).getSerialNo()));
										TradeDataManager.holdingMap.remove(((FixTransferRecordResBean) resBean).getSerialNo());
										// Reads data.get(currentSeleBank), so this path needs a
										// selected bank.
										String selectbankInfo = data.get(currentSeleBank).get("bankCode") + "," + data.get(currentSeleBank).get("bankAccountNum") + "," + data.get(currentSeleBank).get("currency");
										String operationRecordBank = bean.getBankCode() + "," + bean.getBankAccount() + "," + bean.getCurrency();
										// Types 1 and 2 ask for a funds refresh through
										// updateZiJin. Type 5 treats the amount as a balance,
										// shows it when the account is the selected one, and
										// stores it.
										switch (((FixTransferRecordResBean) resBean).getRecordCountAsInt()) {
											case 1:
												updateBankBalanceData(((FixTransferRecordResBean) resBean).getRecordCountAsInt()+"", operationRecordBank, ((FixTransferRecordResBean) resBean).getTransferAmount(), true);
												updateZiJin();
												break;
											case 2:
												updateBankBalanceData(((FixTransferRecordResBean) resBean).getRecordCountAsInt()+"", operationRecordBank, ((FixTransferRecordResBean) resBean).getTransferAmount(), true);
												updateZiJin();
												break;
											case 5:
												if (selectbankInfo.equals(operationRecordBank)) {
													refreshBankMoney(((FixTransferRecordResBean) resBean).getTransferAmount());
												}
												updateBankBalanceData(((FixTransferRecordResBean) resBean).getRecordCountAsInt()+"", operationRecordBank, ((FixTransferRecordResBean) resBean).getTransferAmount(), false);
												break;
											default:
												break;
										}
									}
								}
								if (TradeDataManager.transferRecordMap.size() > 0) {
									initTransferRecorderLst();
								}
							} else {
								if (((FixTransferRecordResBean) resBean).getResultFlag().trim().equalsIgnoreCase("N")) {
									CustomDialog dialog = CustomDialog.createTextDialog(
											this,
											getString(R.string.transferQueryOperRecorderFailed),
											MyApplication.getAppContext().getResources().getString(R.string.reason)
													+ ((FixTransferRecordResBean) resBean).getErrorMsg(), 1, null
									);
									dialog.showWithDepth();

									AppLogger.enqueueLog("Trade","Transfer","查询转账记录失败:" + ((FixTransferRecordResBean) resBean).getErrorMsg());
								} else {
									if(refreshBtn.getState()==1) {
										showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.refresh_success), 2000);
									}
								}
							}
						} else {
							if (((FixTransferRecordResBean) resBean).getResultFlag().trim().equalsIgnoreCase("N")) {
								CustomDialog dialog = CustomDialog.createTextDialog(
										this,
										getString(R.string.transferQueryOperRecorderFailed),
										MyApplication.getAppContext().getResources().getString(R.string.reason)
												+ ((FixTransferRecordResBean) resBean).getErrorMsg(), 1, null
								);
								dialog.showWithDepth();

								AppLogger.enqueueLog("Trade","Transfer","查询转账记录失败:" + ((FixTransferRecordResBean) resBean).getErrorMsg());
							} else {
								if(refreshBtn.getState()==1) {
									showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.refresh_success), 2000);
								}
							}

						}
						break;
					} else {
						if(refreshBtn.getState()==1) {
							showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.refresh_success), 2000);
						}
					}
					if (TradeDataManager.transferRecordMap.size() > 0) {
						initTransferRecorderLst();
					}
					// Called only for a null reply bean, since every non-null bean leaves through
					// the break above.
					refreshBtn.setLoading(2, 5000);
					break;
				}
				case 30: {
					// Transfer or balance-query reply. The log shows the account in encrypted hex,
					// or as received if encryption throws.
					FixTransferResBean transferRes = (FixTransferResBean) event.getParcelable();
					try {
						AppLogger.enqueueLog("Trade", "Transfer", "银期转账应答：result=" + transferRes.getResultFlag() + "  TransferType:" + transferRes.getTransferType()
								+ "  LsId:" + transferRes.getWaterCode() + "   account=" + AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", transferRes.getBankAccount())
								+ "   money=" + transferRes.getMoney() + "\nMsg:" + transferRes.getErrorMsg());
					} catch (Exception e) {
						AppLogger.enqueueLog("Trade", "Transfer", "银期转账应答Error：result=" + transferRes.getResultFlag() + "  TransferType:" + transferRes.getTransferType()
								+ "  LsId:" + transferRes.getWaterCode() + "   account=" + transferRes.getBankAccount()
								+ "   money=" + transferRes.getMoney() + "\nMsg:" + transferRes.getErrorMsg());
					}
					// With the seat login active, error "-9821" asks for a relogin and skips the
					// rest.
					if (isLoginForYQ && ((FixTransferResBean) event.getParcelable()) != null && "N".equals(((FixTransferResBean) event.getParcelable()).getResultFlag()) && "-9821".equals(((FixTransferResBean) event.getParcelable()).getErrorCode())) {
						showReconnectDialog(((FixTransferResBean) event.getParcelable()).getErrorMsg());
						break;
					}

					if (((FixTransferResBean) event.getParcelable()).getResultFlag().trim().equalsIgnoreCase("Y")) {
						// On success the amount field is emptied so the same amount is not sent
						// twice.
						transferMoney.setText("");

						if (TraderManager.currentTradingCode.equals("201")) {
							// Stored by serial number so a later tag 22 record with the same
							// number can be applied and removed.
							TradeDataManager.holdingMap.put(((FixTransferResBean) event.getParcelable()).getWaterCode(), ((FixTransferResBean) event.getParcelable()));
							try {
								// syncFlag "0" means the result will arrive in the records, so
								// they are requested. syncFlag "1" builds the record locally from
								// this reply and applies it at once.
								if (((FixTransferResBean) event.getParcelable()).getSyncFlag().equals("0")) {
									reqRecorder("银期转账应答");
									showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.instruction_send_pleaseNotice_operationRecord), 2000);
								} else if (((FixTransferResBean) event.getParcelable()).getSyncFlag().equals("1")) {
									FixTransferResBean bean = (FixTransferResBean) event.getParcelable();
									FixTransferRecordResBean record = setTransferRecord(bean);
									if (record != null)
										TradeDataManager.transferRecordMap.put(record.getSerialNo(), record);
									String selectbankInfo = data.get(currentSeleBank).get("bankCode") + "," + data.get(currentSeleBank).get("bankAccountNum") + "," + data.get(currentSeleBank).get("currency");
									String operationRecordBank = bean.getBankCode() + "," + bean.getBankAccount() + "," + bean.getCurrency();
									int changeType=0;
									try {
										// A type that is not a number leaves changeType 0, which
										// matches no case.
										changeType = Integer.valueOf(bean.getTransferType());
									}catch (Exception e){

									}
									switch (changeType) {
										case 1:
											updateBankBalanceData( changeType+"", operationRecordBank, ((FixTransferResBean) event.getParcelable()).getMoney(), true);
											updateZiJin();
											break;
										case 2:
											updateBankBalanceData( changeType+"", operationRecordBank, ((FixTransferResBean) event.getParcelable()).getMoney(), true);
											updateZiJin();
											break;
										case 5:
											if (selectbankInfo.equals(operationRecordBank)) {
												refreshBankMoney(((FixTransferResBean) event.getParcelable()).getMoney());
											}
											updateBankBalanceData( changeType+"", operationRecordBank, ((FixTransferResBean) event.getParcelable()).getMoney(), false);
											break;
										default:
											break;
									}
									if (TradeDataManager.transferRecordMap.size() > 0) {
										initTransferRecorderLst();
									}
								}
							} catch (Exception e) {
								// Any error while handling the "201" reply falls back to
								// requesting the records.
								AppUtils.logConcatObject("恒生后台银期转账应答处理异常：", e, "Trade", "Transfer");
								reqRecorder("银期转账应答");
							}
							// This break skips the toasts at the end of the success branch.
							break;
						} else {
							reqRecorder("银期转账应答");
							// Types arrive as either "05" or "5", so both spellings are tested.
							// Anything other than a balance query triggers a funds refresh.
							String result = ((FixTransferResBean) event.getParcelable()).getTransferType().trim();
							String strName = TradeUtils.lookupPair(BankTransferConstants.bankFuturesOptions, result);
							if (AppConstants.isSecurities) {
								strName = TradeUtils.lookupPair(BankTransferConstants.bankSecuritiesOptions, result);
							}
							if (strName != null) {
								strName.equals("");
							}

							// Types "01"/"1" and "02"/"2" also pass through updateBankBalanceData,
							// which stores a balance only for "05" and "5".
							if (!result.equals("05") && !result.equals("5")) {
								if (result.equals("01") || result.equals("1") || result.equals("02") || result.equals("2")) {
									String operationRecordBank = ((FixTransferResBean) event.getParcelable()).getBankCode() + "," + ((FixTransferResBean) event.getParcelable()).getBankAccount() + "," + ((FixTransferResBean) event.getParcelable()).getCurrency();
									updateBankBalanceData(result, operationRecordBank, ((FixTransferResBean) event.getParcelable()).getMoney(), true);
								}
								updateZiJin();
							} else {
								String selectbankInfo = data.get(currentSeleBank).get("bankCode") + "," + data.get(currentSeleBank).get("bankAccountNum") + "," + data.get(currentSeleBank).get("currency");
								String operationRecordBank = transferRes.getBankCode() + "," + transferRes.getBankAccount() + "," + transferRes.getCurrency();
								// The pending request is found by the reply's request key and is
								// used only when it is a FixTransferReqTBean.
								Parcelable reqObj = MarketStatusCache.pendingRequests.get(transferRes.getRequestKey());
								// 以请求时的银行信息为准
								if (reqObj != null && reqObj instanceof FixTransferReqTBean) {
									FixTransferReqTBean req = (FixTransferReqTBean) reqObj;
									operationRecordBank = req.getBankCode() + "," + req.getBankAccount() + "," + req.getCurrency();
								}
								if (selectbankInfo.equals(operationRecordBank)) {
									refreshBankMoney(transferRes.getMoney());
								}
								updateBankBalanceData(result, operationRecordBank, transferRes.getMoney(), false);
							}

						}
						// Trading codes "1" and "6" tell the user to check the records. Other
						// codes report success.
						if (TraderManager.currentTradingCode.equals("1") || TraderManager.currentTradingCode.equals("6")) {
							showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.instruction_send_pleaseNotice_operationRecord), 2000);
						} else
							showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.operation_success), 2000);
					} else {
						// Failure path. A non-numeric error code leaves resultCode 0, and
						// TradeUtils.getErrorMessage builds the text from the message and the
						// code.
						String key = ((FixTransferResBean) event.getParcelable()).getRequestKey();

						Parcelable resObj = MarketStatusCache.pendingRequests.get(key);
						int resultCode=0;
						try {
							resultCode = Integer.valueOf(((FixTransferResBean) event.getParcelable()).getErrorCode());
						}catch (Exception e){

						}
						String msg = TradeUtils.getErrorMessage(context, ((FixTransferResBean) event.getParcelable()).getErrorMsg(),resultCode);

						// When the original request is known it is removed from the pending map.
						// Empty type, amount and account in the reply are filled from it, and
						// amount and account are also written back into the reply bean.
						if (resObj != null && resObj instanceof FixTransferReqTBean) {
							key = ((FixTransferResBean) event.getParcelable()).getRequestKey();

							MarketStatusCache.pendingRequests.remove(key);
							String operationType;
							if (!((FixTransferResBean) event.getParcelable()).getTransferType().trim().equals(""))
								operationType = ((FixTransferResBean) event.getParcelable()).getTransferType().trim();
							else {
								operationType = ((FixTransferReqTBean) resObj).getChangeType().trim();
							}
							String money;
							if (((FixTransferResBean) event.getParcelable()).getMoney() != null && !((FixTransferResBean) event.getParcelable()).getMoney().trim().equals("")) {
								money = (((FixTransferResBean) event.getParcelable()).getMoney());
							} else {
								money = (((FixTransferReqTBean) resObj).getMoney());
								((FixTransferResBean) event.getParcelable()).setMoney(money);
							}
							String account;
							if (((FixTransferResBean) event.getParcelable()).getBankAccount() != null && !((FixTransferResBean) event.getParcelable()).getBankAccount().trim().equals("")) {
								account = (((FixTransferResBean) event.getParcelable()).getBankAccount());
							} else {
								account = (((FixTransferReqTBean) resObj).getBankAccount());
								((FixTransferResBean) event.getParcelable()).setBankAccount(account);
							}
							// An unmatched type code is shown as the raw code.
							String operationType2 = TradeUtils.lookupPair(BankTransferConstants.bankFuturesOptions, operationType);
							if (AppConstants.isSecurities) {
								operationType2 = TradeUtils.lookupPair(BankTransferConstants.bankSecuritiesOptions, operationType);
							}

							if (operationType2 == null || operationType2.equals("")) {

								operationType2 = operationType;
							}

							// A failed balance query gets a short dialog. A failed transfer lists
							// amount, account, type and reason.
							if (operationType.equals("05") || operationType.equals("5")) {
								CustomDialog dialog2 = CustomDialog.createTextDialog(this, getString(R.string.transferQueryBankMoneyResult),
										(MyApplication.getAppContext().getResources().getString(R.string.fail) + "!\n"
												+ MyApplication.getAppContext().getResources().getString(R.string.reason) + msg), 1, null
								);
								dialog2.showWithDepth();
							} else {
								CustomDialog dialog1 = CustomDialog.createTextDialog(
										this,
										getString(R.string.transferMoneyResult),
										MyApplication.getAppContext().getResources().getString(R.string.fail)
												+ "!" + "\n" + MyApplication.getAppContext().getResources().getString(R.string.transferMoneyNum) + money + "\n" + MyApplication.getAppContext().getResources().getString(R.string.bank_number) + account
												+ "\n" + MyApplication.getAppContext().getResources().getString(R.string.operation_type) + operationType2
												+ "\n" + MyApplication.getAppContext().getResources().getString(R.string.reason) + msg, 1, null
								);
								dialog1.showWithDepth();

							}

						} else {

							// Without a matching request only a generic failure with the reason is
							// shown.
							CustomDialog dialog = CustomDialog.createTextDialog(this, getString(R.string.custom_dialog_commontitle),
									MyApplication.getAppContext().getResources().getString(R.string.operation_fail) + "\n" + MyApplication.getAppContext().getResources().getString(R.string.reason) + msg, 1, null
							);
							dialog.showWithDepth();
						}
					}
					break;
				}
				case 100: {
					// Seat-login reply. It stops the 6-second timeout from startTask and closes
					// the login progress dialog.
					cancelTimer();
					cancelProgressDialog();
					FixLoginResBean resBean1 = (FixLoginResBean) event.getParcelable();
					if ("Y".equals(resBean1.getResultFlag())) {
						// On success it reloads the cached data and asks again for the bank list
						// and the records, because the requests made in onCreate ran before this
						// login.
						showMyCusttomToast("银期席位登录成功", 2000);
						initData();
						reqBankAccounts();
						reqRecorder("银期席位登录");

					} else {

						// On failure the user either leaves through TransferExitDialogCallback or
						// tries again through RelogTransferListener.
						CustomDialog dialog = CustomDialog.createTextDialogWithTwoButtons(
								this, getResources().getString(R.string.custom_dialog_commontitle), (CharSequence) "银期席位登录失败",
								1, getResources().getString(R.string.textCancel), getResources().getString(R.string.relogin),
								(DialogButtonListener) new TransferExitDialogCallback(this), (DialogButtonListener) new RelogTransferListener(this));
						dialog.showWithDepth();


					}

				}
				break;
				case 1:
					AppLogger.enqueueLog("Trade","Transfer","银期界面资金状况应答,刷新显示!");

					// Funds reply. initFutureMoney reads the refreshed TradeCache values.
					initFutureMoney("onTradeRelatedEvent");

					break;
				default:
					break;
			}
		}
	}

	/**
	 * 获得焦点时，若尚未登录银期席位则发起登录
	 */
	@Override
	public void onWindowFocusChanged (boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Runs only when both login keys are non-empty. isLoginForYQ is set before anything else,
		// so a later focus gain does not start a second login. An error while starting is ignored,
		// and the flag stays true.
		if(hasFocus&&!isLoginForYQ&&!"".equals(TraderManager.lastResponseKey)&&!"".equals(TraderManager.lastRequestKey)) {
			try {
				isLoginForYQ=true;
				Intent intent = new Intent(this, (Class<?>) BambooTradingService.class);
				intent.putExtra("request",79);
				startService(intent);
				// The progress dialog cannot be closed by the user. Either the tag 100 reply or
				// the timer ends the wait.
				showProgressDialog("正在登录银期席位",true,false);
				startTask();

			}catch (Exception e){

			}
		}
	}
	/**
	 * Sends the seat login again with a new timeout, but only if a login was started before. No
	 * progress dialog is shown here.
	 */
	public void reconSuccess(){
		if(isLoginForYQ) {
			try {
				Intent intent = new Intent(this, (Class<?>) BambooTradingService.class);
				intent.putExtra("request", 79);
				startService(intent);
				startTask();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Installs the activity's focus listener on one password field, which ViewHolder uses when
	 * grouped editing is on.
	 */
	public void setOnFocusChangeListener(EditText editText){
		editText.setOnFocusChangeListener(new TransferFocusChangeListener(this,editText));
	}
	/**
	 * Copies a transfer reply into a record bean. The transfer type goes into the record-count
	 * field and the currency into the page-count field, which the tag 22 handler then reads back
	 * as a type. It returns null on any exception, and the caller skips null.
	 */
	public FixTransferRecordResBean	setTransferRecord(FixTransferResBean bean){

		try {
			FixTransferRecordResBean res = new FixTransferRecordResBean();
			res.setResultFlag(bean.getResultFlag());
			res.setErrorCode(bean.getErrorCode());
			res.setErrorMsg(bean.getErrorMsg());
			res.setResult(bean.getResultFlag());
			res.setSerialNo(bean.getWaterCode());
			res.setTransferAmount(bean.getMoney());
			res.setRecordCount(bean.getTransferType());
			res.setOperationTime(bean.getDoneTime());
			res.setProcessResult(bean.getDoneResult());
			res.setProcessStatus(bean.getDoneStatus());
			res.setOperationType(bean.getTransferNote());
			res.setBankCode(bean.getBankCode());
			res.setBankName(bean.getBankName());
			res.setBankAccount(bean.getBankAccount());
			res.setPageCount(bean.getCurrency());
			return res;
		}catch (Exception e){
			AppUtils.logConcatObject("转账应答转化为记录结构异常：",e,"Trade","Transfer");
			return null;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState){//--------------------------------加入Log记录
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		if(isRestar()){
			return;
		}
		clearData();
		this.context = this;
		BambooTradingService.currentContext=this;
		setContentView(R.layout.act_transfer_money);
		StatusBarTheme.applyStatusBarStyle(this);
		actContent = (FrameLayout) (getWindow().getDecorView().findViewById(android.R.id.content));
		// Turns on the agree flag for money requests while this page is alive. onDestroy turns it
		// off.
		FixMoneyReqTBean.setAgreeRequired(true);
		updateZiJin();
		initViews();
		initData();
		final LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout lay = (LinearLayout) findViewById(R.id.layout_transfer_recorder);
		View head;
		// The header must match the row layout chosen in initTransferRecorderLst for the same
		// trading code.
		if ("416".equals(TraderManager.currentTradingCode)) {
			head = layoutInflater.inflate(R.layout.layout_transfer_header_shhj, null);
		} else {
			head = layoutInflater.inflate(R.layout.layout_transfer_header, null);
		}
		lay.addView(head);
		lay.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Sends the bank-list and record requests after the views exist. Their replies fill the
		// screen through onTradeRelatedEvent.
		reqBankAccounts();
		reqRecorder("onCreate");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_queryBankMoney) {
			String actionTag = ACTIVITY_FLAG + "_CRBB";
			AppLogger.flush();
			AppUtils.logAppendTags(new StringBuilder(),ACTIVITY_FLAG,"_CRBB","Trade","Transfer");

			// Type 0 only checks that a bank is selected, so no amount view is needed.
			if (!isLegal(0, null))
				return;

			layoutDialogView = null;
			viewHolder = null;
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			layoutDialogView = inflater.inflate(R.layout.layout_transmoney_passdialog, null);
			// The query dialog reuses the transfer password layout with the bill row hidden.
			layoutDialogView.findViewById(R.id.layout_bill).setVisibility(View.GONE);
			viewHolder = new ViewHolder(layoutDialogView);

			// Prefills both password fields from passMoney and passBank.
			viewHolder.setPass(passMoney, passBank);
			int resId = R.drawable.ic_search;
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				resId = R.drawable.ic_search_light;
			}
			CustomDialog dialog = new CustomDialog(context, layoutDialogView, null, AppUtils.getAppString(R.string.query_bank_balance), resId);
			dialog.setButton(null, 1, null);
			// Button 2 confirms through TransferMoneyConfirmListener, and button 1 has no
			// listener.
			dialog.setButton(null, 2, new TransferMoneyConfirmListener(this));
			dialog.showWithDepth();
			// Kept so that dismissDialogs can close it after a theme change.
			newDialogCustomDepth = dialog;
			dialog.setOnKeyListener(onKeyBoardListener);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			// The width is changed after the dialog is shown, so it spans the full screen width.
			lp.width = DeviceInfo2.getDisplayMetrics2(window.getContext()).widthPixels;
			window.setAttributes(lp);
			// Horizontal padding of 2 dp on each side. At density 3.0 this is (int)(6 + 0.5) = 6
			// px.
			dialog.setContentPadding((int) ((2.0f * DeviceInfo2.getDisplayMetrics2(getWindow().getContext()).density) + 0.5F), 0, (int) ((AppUtils.getWindowMetrics(this).density * 2) + 0.5F), 0);

		}
	}

	/**
	 * Hides the keyboard panel before closing and runs the back animation after.
	 */
	public void shutdownThisPage() {
		dismissInputMethod();
		finishImpl();
		animationActivityGoBack();

	}

	@Override
	public void showMyCusttomToast(String str, int duration) {
		// Every toast in this screen goes through TradeUtils.showMinMessage with duration in
		// milliseconds.
		TradeUtils.showMinMessage(0, this, str, duration, 0);

	}

	/**
	 * Finds each stored bank account whose key equals account and sets its balance, but only for
	 * types "05" and "5". Other types leave every bean unchanged. Exceptions are ignored. Example:
	 * type "5" with key "B01,12345678,1" updates the bean whose code, account and currency join to
	 * that key.
	 */
	public void updateBankBalanceData(String type, String account, String money, boolean isAdd) {
		try {
			for (int i = 0; i < TradeDataManager.holdingList.size(); i++) {
				FixQueryBankAccountResBean bean = (FixQueryBankAccountResBean) TradeDataManager.holdingList.get(i);
				String accountInfo = bean.getBankCode() + "," + bean.getBankAccount() + "," + bean.getCurrency();
				if (accountInfo.equals(account)) {
					if (type.equals("05") || type.equals("5"))
						bean.setBankBalance(money);
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Asks the service for request 13 with moneyRequest set. The shown balance changes only when a
	 * later tag 1 event runs initFutureMoney.
	 */
	public void updateZiJin() {
		Intent intent = AppUtils.createIntentWithInt(this, BambooTradingService.class,"request",13);
		Bundle bundle = new Bundle();
		bundle.putBoolean("moneyRequest", true);
		intent.putExtras(bundle);
		startService(intent);
	}


	@Override
	public void showLogoutDialog(FixLogoutResBean resBean) throws Exception {
		super.showLogoutDialog(resBean);
		if (dialogLogout != null && dialogLogout.isShowing()) {
			dialogLogout.setOnDismissListener(new ShutdownOnDismissListener(this));
		}
	}
}
