/*
 * Runs the covered-securities lock and unlock screen. The user picks a security code and a
 * quantity, and a lock or unlock tap sends request 71 to BambooTradingService with lockType 1 or
 * 2. Results come back as RequestState events on the main thread, where onTradeRelatedEvent
 * rebuilds or patches two OrderListPanel tables: the holdings tab tagged securities_holdings and
 * the lock-entrust tab tagged lock_entrust. Rows come from the static lists in TradeDataManager
 * (emptyPositionList, emptyPositionListGa, listEa), and the same lists fill the three number
 * fields for the code in security_code. Each row is a string map keyed Text1 onward, plus the
 * hidden keys stock_Locking or stock_Lock_RequestNum.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.trade.response.OptionLockResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionSearchLockResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionLockResBean;
import com.dorrazo.advanced.communication.trade.response.SearchCoveredNumberResTBean;
import com.dorrazo.advanced.communication.trade.response.SearchLockSecuritiesListResTBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.AdjustHandNumEditText;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.searchitem.bean.SearchItemContract;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.quote.bean.RequestState;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description:备兑锁定界面
 */
@BindEventBus
public class SecurityLockActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Prefix used in the log key that onKeyDown passes to AppUtils.finishActivityWithLog when the
	 * screen closes.
	 */
	String ACTIVITY_FLAG = "SL";
	private String contractName;
	private DisplayMetrics displayMetrics;
	private CustomButtonWithAnimationBg btn_title_left;
	AdjustHandNumEditText security_code;
	AdjustHandNumEditText security_name;
	private ColorRelativeLayout security_lock_layout;
	private ColorRelativeLayout security_unlock_layout;
	AdjustHandNumEditText security_lock_num;
	AdjustHandNumEditText security_unlock_num;
	private AdjustHandNumEditText security_entrustNum;
	CustomTabLayoutCommon tabLayout;

	private OrderListPanel securitiesHoldings_tabHolder;
	private OrderListPanel lockEntrust_tabHolder;
	public FrameLayout actContent = null;

	private View layoutTop;

	/**
	 * Exchange number and contract code that lockRequest sends. They come from the intent and
	 * optionCodeMap in initView, and searchOption later overwrites them when a code is looked up.
	 */
	String contractID;
	String exhangeNo;
	String searchString;
	SearchLockSecuritiesListResTBean bean;
	private PanelHost inputPopup;

	boolean isFirst = true;// 只在首次输入代码时检索

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		displayMetrics = DeviceInfo2.displayMetrics;
		// A static is set before the layout is inflated, and onResume sets it again, so it names
		// this activity each time the activity returns to the foreground.
		BambooTradingService.currentContext = this;
		setContentView(R.layout.activity_security_lock);
		StatusBarTheme.applyStatusBarStyle(this);
		initView();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	private void initView()
	{
		if (null != getIntent())
		{
			// The extras are read only when an intent exists; otherwise the three fields stay null
			// until searchOption fills them.
			exhangeNo = getIntent().getStringExtra("exchangeNo");
			contractID = getIntent().getStringExtra("contract");
			contractName = getIntent().getStringExtra("contractCName");
		}
		// When optionCodeMap holds an entry for WatchChartTakeOrderActivity.marketId followed by a
		// comma together with nameId, that entry's code replaces the contract id from the intent.
		if (AppUtils.containsAppendedKey(new StringBuilder().append(WatchChartTakeOrderActivity.marketId).append(","),
				WatchChartTakeOrderActivity.nameId, AppConstants.optionCodeMap))
		{
			OptionCodeBean bean = (OptionCodeBean) AppUtils.getByAppendedKey(new StringBuilder()
					.append(WatchChartTakeOrderActivity.marketId).append(","), WatchChartTakeOrderActivity.nameId,
					AppConstants.optionCodeMap);
			contractID = bean.getCode() + "";
		}
		actContent = (FrameLayout) this.getWindow().getDecorView().findViewById(android.R.id.content);
		TextView textCenter = findViewById(R.id.act_title);
		textCenter.setText(R.string.securityLock_title);
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// 图标设置
		int _5ddp = (int) (10.0f * DeviceInfo2.displayMetrics.density);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, _5ddp, _5ddp, _5ddp, _5ddp,
				new BackClickListener2(this));
		// Theme values other than 1 switch to the light back icon. resetButton repeats this choice
		// after a theme change.
		if (ThemePrefs.getIntValue("theme", 1) != 1)
		{
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
		}
		security_code = (AdjustHandNumEditText) findViewById(R.id.security_code);
		security_code.setText("");
		security_code.setFormatted(true);
		security_code.setMode(1);
		security_code.setFixedDecimal(true);
		security_code.setOnClickListener(this);
		security_code.takeOrderMode = true;
		// Text typed into the code field is routed through SearchTextWatcher, which holds this
		// activity.
		security_code.addTextChangedListener(new SearchTextWatcher(this));

		security_name = (AdjustHandNumEditText) findViewById(R.id.security_name);
		security_name.setText("");

		security_lock_layout = (ColorRelativeLayout) findViewById(R.id.security_lock_layout);
		security_lock_layout.setOnClickListener(this);

		security_unlock_layout = (ColorRelativeLayout) findViewById(R.id.security_unlock_layout);
		security_unlock_layout.setOnClickListener(this);

		security_lock_num = (AdjustHandNumEditText) findViewById(R.id.security_lock_num);

		// View.post queues the task on the UI thread, so it runs after onCreate has finished and
		// the views have been attached.
		security_lock_num.post(new SecurityLockShowTask(this));

		security_unlock_num = (AdjustHandNumEditText) findViewById(R.id.security_unlock_num);
		security_unlock_num.setAutoResizeSize(true, security_unlock_num.getWidth());

		security_entrustNum = (AdjustHandNumEditText) findViewById(R.id.security_entrustNum);
		security_entrustNum.setOnClickListener(this);
		security_entrustNum.setFormatted(true);
		security_entrustNum.setStep(2.0f);
		security_entrustNum.setMode(1);
		security_entrustNum.setStep(1.0f);
		// The entrust quantity is bounded so it cannot go negative. lockRequest separately rejects
		// any value whose int part is zero or less.
		security_entrustNum.setLimitRange(true, Float.MAX_VALUE, 0.0f);
		security_entrustNum.setText("0");
		security_entrustNum.setHintFormat(getString(R.string.security_entrustNum_text));
		security_entrustNum.setRemoveTrailingZero(true);
		security_entrustNum.takeOrderMode = true;
		security_entrustNum.setAutoResize(true);

		String[] securityLock = getResources().getStringArray(R.array.covered_securities_holdings);
		int[] layoutId = new int[] { R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5 };
		View secHoldingLayout = (View) getLayoutInflater().inflate(R.layout.securities_holdings_tab_layout, null);
		// The tag securities_holdings identifies this panel inside the tab layout. The same
		// column-click listener is shared with the lock_entrust panel.
		securitiesHoldings_tabHolder = new OrderListPanel("备兑证券持仓", // 标题
				// 用于作为Tag
				"securities_holdings", secHoldingLayout, this,
				securityLock, // 标题数组
				layoutId, // 表格标题位置
				excuseTakeOrderTabCommand, // 回调 点击事件
				0);

		// 设置行点击事件回调类
		securitiesHoldings_tabHolder.setRowActionListener(new SecurityLockResultCallback(this));

		String redLine[] = getResources().getStringArray(R.array.lock_entrust);
		int[] layoutId_ = new int[] { R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5,
				R.id.txt_label6, R.id.txt_label7, };
		View lockEntrustLayout= (View) getLayoutInflater().inflate(R.layout.lock_entrust_tab_layout, null);
		// The tag lock_entrust is the string onTradeRelatedEvent compares with
		// tabLayout.getCurrentTag() before it adds or updates entrust rows.
		lockEntrust_tabHolder = new OrderListPanel("锁定委托", // 标题
				// 用于作为Tag
				"lock_entrust", lockEntrustLayout, this,
				redLine, // 标题数组
				layoutId_, // 表格标题位置
				excuseTakeOrderTabCommand, // 回调 点击事件
				0);
		// 获取tab
		tabLayout = (CustomTabLayoutCommon) findViewById(R.id.securityLock_tabList);
		tabLayout.setIndicatorHeight(2);
		tabLayout.setUseAltItemLayout(true);
		// Panel order in this array sets tab order: holdings first, then lock entrusts.
		tabLayout.setTabItems(initTabListener(), displayMetrics, new CustomTabLayoutCommon.TabItem[] {
				securitiesHoldings_tabHolder, lockEntrust_tabHolder });

		// 清空缓存的备兑可用数量
		if (null != TradeDataManager.emptyPositionListGa && TradeDataManager.emptyPositionListGa.size()>0)
		{
			// searchOption and events 84 and 92 read emptyPositionListGa, so clearing it here
			// keeps quantities held from before this screen opened out of the new tables and
			// fields.
			TradeDataManager.emptyPositionListGa.clear();
		}
	}

	/**
	 * Unlockable quantity is the lock count minus the frozen lock count. For example, lockNum 500
	 * and lockFrozenNum 200 give "300"; callers pass 0 for a non-numeric string, so a bad lockNum
	 * with 200 frozen gives "-200".
	 */
	final String unLockNum(int cv, int ab)
	{
		return String.valueOf(cv - ab);
	}

	/**
	 * Builds the input popup once and reuses it on later calls; onResume drops it after a theme
	 * change so the next call inflates a fresh one.
	 */
	private void showInputMethod(View p, int type, View view, PanelHost.OnContractSelectListener onselect) {
		if (null==inputPopup) {
			View inputview = this.getLayoutInflater().inflate(R.layout.layout_input, null);
			inputPopup = new PanelHost(null, this, inputview, displayMetrics, 29, 0, type);
			inputPopup.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.color_dark_646363)));
			inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
		}
		inputPopup.showInput(type, p, Gravity.BOTTOM, view, null, onselect, null, 0, 0, null, null);
	}
	
	/**
	 * Field initializers run when the object is constructed, before onCreate, so this listener is
	 * already set when initView hands it to both panels.
	 */
	private OrderListPanel.OnColumnClickListener excuseTakeOrderTabCommand = new SecurityLockListener(this);
	

	private CustomTabLayoutCommon.OnTabSelectListener initTabListener()
	{
		CustomTabLayoutCommon.OnTabSelectListener tabChange = new TabChangedListener(this);
		return tabChange;
	}

	/**
	 * Resolves the quote bean for the current option and returns its PMark. When optionRuleMap has
	 * a rule for "marketId,nameId", the rule's market id is used, with element 2 of
	 * getContractInfo as the code and element 0 as the name. Any exception, including a missing
	 * quote bean, gives null.
	 */
	private String getBreedCode()
	{
		try
		{
			int marketId = WatchChartTakeOrderActivity.marketId;
			String contractID = this.contractID;
			String contractName = this.contractName;
			if (AppConstants.optionRuleMap.containsKey(WatchChartTakeOrderActivity.marketId + ","
					+ WatchChartTakeOrderActivity.nameId))
			{
				OptionRuleBean ruleBean = AppConstants.optionRuleMap.get(WatchChartTakeOrderActivity.marketId + ","
						+ WatchChartTakeOrderActivity.nameId);
				marketId = ruleBean.getMarketID();
				contractID = TradeUtils.getContractInfo(marketId, ruleBean.getNameID())[2];
				contractName = TradeUtils.getContractInfo(marketId, ruleBean.getNameID())[0];
			}
			return ServerIpSelector.findQuoteBean("" + marketId, contractID, contractName).getPMark();
		} catch (Exception e)
		{
			return null;
		}
	}

	@Override
	public void onClick(View v)
	{
		// Lock and unlock first dismiss an open input popup, then send request 71 with type 1 or
		// 2. The two number fields open the input popup instead.
		switch(v.getId()){
			case R.id.security_entrustNum:
				showInputMethod(actContent, 1, security_entrustNum, null);
				break;
			case R.id.security_lock_layout:
				if (this.inputPopup != null && inputPopup.isShowing()) {
					this.inputPopup.dismiss();
				}
				lockRequest(1);
				break;
			case R.id.security_unlock_layout:
				if (this.inputPopup != null && inputPopup.isShowing()) {
					this.inputPopup.dismiss();
				}
				lockRequest(2);
				break;
			case R.id.security_code:
				showInputMethod(actContent, 1, security_code, null);
				break;
			default:
				break;
		}
	}

	/**
	 * @param type
	 *            1 查询全部，2 按交易所和合约查询
	 */
	final void coveredNumRequest(int type, String exchangeNo, String contract)
	{
		// Trading code "3" is logged and returns before any intent is built, so no quantity
		// request is sent for that backend.
		if("3".equals(TraderManager.currentTradingCode)){
			AppLogger.enqueueLog("Trade", "Other","CTP后台不支持查询备兑证券可用仓位数量");
			return;
		}
		Intent i = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request", 77);
		Bundle b = new Bundle();
		// Type 1 sends queryType "1" alone. Type 2 also sends the exchange and contract. Any other
		// type sends an empty bundle with no queryType.
		switch (type)
		{
		case 1:
			b.putString("queryType", "1");
			break;
		case 2:
			b.putString("queryType", "2");
			b.putString("exchangeNo", exchangeNo);
			b.putString("contract", contract);
			break;
		}
		i.putExtras(b);
		startService(i);
	}

	private void lockRequest(int type)
	{
		// Request 71 carries the exchange, the contract and an empty mOtherPriNum, along with the
		// quantity and lockType added below.
		Intent i = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request", 71);
		Bundle b = new Bundle();
		b.putString("exchangeNo", exhangeNo);
		b.putString("contract", contractID);
		b.putString("mOtherPriNum","");
		if (null != security_entrustNum)
		{
			// The int cast truncates the quantity, so 0.5 becomes 0 and is rejected with a
			// two-second message; nothing is sent in that case.
			if((int) security_entrustNum.getCurrentValue()<=0) {
				TradeUtils.showMinMessage(0, this, getResources().getString(R.string.lockNumError), 2000, 0);
				return;
			}
			b.putString("lockNum", String.valueOf(security_entrustNum.getCurrentValue()));
		}
		// Only types 1 and 2 set lockType; onClick calls this with just those two.
		switch (type)
		{
		case 1:
			b.putString("lockType", "1");
			break;
		case 2:
			b.putString("lockType", "2");
			break;
		}
		i.putExtras(b);
		startService(i);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first closes an open input popup and consumes the key. Only a second back with no
		// popup finishes the activity through the logging helper.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (this.inputPopup != null && inputPopup.isShowing()) {
				this.inputPopup.dismiss();
				return true;
			}
			AppUtils.finishActivityWithLog(AppUtils.appendAll(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"),
					ACTIVITY_FLAG, "_HB", SecurityLockActivity.this);
			return false;
		}
		 return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		BambooTradingService.currentContext = this;
		// After a theme change the cached popup is re-themed, dismissed and dropped, so
		// showInputMethod builds a new one with the current theme.
		if(isThemeChanging){
			if(inputPopup!=null) {
				inputPopup.applyTheme();
				if (inputPopup.isShowing()) {
					inputPopup.dismiss();
				}
				inputPopup = null;
			}
		}
		// Runs on every resume, but resetButton changes the icon only when isThemeChanging is set,
		// and then clears the flag.
		resetButton();
	}

	final void searchOption(String serach)
	{
		// Runs only until one lookup finds the code in the local search table. A miss leaves
		// isFirst true, so later text changes try again.
		if (!isFirst)
		{
			return;
		}
		String searchs = serach;
		SearchItemContract searchItem = GreenDaoManager.getSearchItemStockByFcode(searchs.toString());
		if (searchItem != null)
		{
			// Works on a clone of the shared holdings list, so changes to TradeDataManager while
			// this loop runs do not affect it.
			ArrayList<Parcelable> listSearchLockSecurities = (ArrayList<Parcelable>) TradeDataManager.emptyPositionList.clone();
			// A code that no row holds is still the one the requests name.
			exhangeNo = TradeUtils.getExchangeNo(searchItem.getMarketID(), searchItem.getNameID());
			contractID = searchItem.getFCode() + "";
			if (null != listSearchLockSecurities && listSearchLockSecurities.size() > 0)
			{
				// The loop does not stop at a match, so if several rows share the code, the last
				// one sets the fields and the exchange and contract ids. If the list has rows but
				// none matches, the three fields keep their earlier text.
				for (int j = 0; j < listSearchLockSecurities.size(); j++)
				{
					if (searchs.equals(((SearchLockSecuritiesListResTBean) listSearchLockSecurities.get(j)).getContractCode()))
					{
						SearchLockSecuritiesListResTBean bean = (SearchLockSecuritiesListResTBean) listSearchLockSecurities.get(j);
						String cpt= TradeDataCache.getContractName(bean.getContractCode(), bean.getExchangeNo());
						AppUtils.setConcatText(cpt, "", security_name);
						ArrayList<Parcelable> emptyGa = (ArrayList<Parcelable>) TradeDataManager.emptyPositionListGa.clone();
						// Available quantity comes from the first emptyPositionListGa entry with
						// the same exchange and code. Trading code "3" or an empty list shows 0,
						// while a non-empty list with no match leaves the field unchanged.
						if(!"3".equals(TraderManager.currentTradingCode) && null != emptyGa && emptyGa.size() > 0) {
							for (int a = 0; a < emptyGa.size(); a++) {
								if (bean.getExchangeNo().equals(((SearchCoveredNumberResTBean) emptyGa.get(a)).getExchangeNo())
										&& bean.getContractCode().equals(((SearchCoveredNumberResTBean) emptyGa.get(a)).getContractCode())) {
									security_lock_num.setText(((SearchCoveredNumberResTBean) emptyGa.get(a)).getOpifreeqty() + "");
									break;
								}
							}
						}else{
							security_lock_num.setText(0 + "");
						}
						String locksString = bean.getLockNum();
						String unlocksString = bean.getLockFrozenNum();
						// Non-numeric counts become 0 before the subtraction in unLockNum.
						int cv = TradeUtils.isNumeric(locksString) ? Integer.valueOf(locksString) : 0;
						int ab = TradeUtils.isNumeric(unlocksString) ? Integer.valueOf(unlocksString) : 0;
						security_unlock_num.setText(unLockNum(cv, ab));
						exhangeNo = bean.getExchangeNo();
						contractID = bean.getContractCode();
					}
				}
			} else
			{
				// With no holdings loaded at all, the name comes from the search item in upper
				// case and both counts show 0.
				security_name.setText(searchItem.getCName().toUpperCase());
				security_lock_num.setText(0 + "");
				security_unlock_num.setText(0 + "");
			}
			isFirst=false;
		}
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState response)
	{
		// Only events named AppConstants.tradeEventName are handled; the priority chooses the
		// branch.
		if (response.getName().equals(AppConstants.tradeEventName))
		{
			switch (response.getPriority())
			{
			// Event 84 rebuilds the whole holdings table from a sorted clone of emptyPositionList.
			// For each row it looks up the available quantity in emptyPositionListGa and refreshes
			// the number fields when the row's code equals the text in security_code.
			case 84:
				int r_cv, r_ab;
				ArrayList<Parcelable> emptyPositionList = (ArrayList<Parcelable>) TradeDataManager.emptyPositionList
						.clone();
				ArrayList<Map<String, String>> list_cheduan = new ArrayList<Map<String, String>>();
				Collections.sort(emptyPositionList, new SortComparator(new SearchLockSecuritiesListResTBean(), 1));
				for (int i = 0; i < emptyPositionList.size(); i++)
				{
					Map<String, String> positionMap = new HashMap<String, String>();
					SearchLockSecuritiesListResTBean item = (SearchLockSecuritiesListResTBean) emptyPositionList
							.get(i);
					positionMap.put("Text1", TradeDataCache.getContractName(item.getContractCode(), item.getExchangeNo()));
					positionMap.put("Text2", ((SearchLockSecuritiesListResTBean) emptyPositionList.get(i)).getContractCode());
					positionMap.put("Text3", TradeUtils.getExchangeName(item.getExchangeNo()));

					ArrayList<Parcelable> emptyGa = (ArrayList<Parcelable>) TradeDataManager.emptyPositionListGa;
					if(!"3".equals(TraderManager.currentTradingCode)) {
						if (null != emptyGa && emptyGa.size() > 0) {
							// 请求数量回报
							ArrayList<Parcelable> listSearchCoveredNumberHasData = (ArrayList<Parcelable>) TradeDataManager.emptyPositionListGa
									.clone();
							if (listSearchCoveredNumberHasData != null && listSearchCoveredNumberHasData.size() > 0) {
								// A non-matching entry writes "0" and a later match overwrites it
								// and breaks, so Text4 ends up as the matched opifreeqty or "0".
								for (int j = 0; j < listSearchCoveredNumberHasData.size(); j++) {
									SearchCoveredNumberResTBean emptyPositionGa = (SearchCoveredNumberResTBean) listSearchCoveredNumberHasData
											.get(j);
									if (emptyPositionGa.getExchangeNo().equals(item.getExchangeNo())
											&& emptyPositionGa.getContractCode().equals(item.getContractCode())) {
										positionMap.put("Text4", emptyPositionGa.getOpifreeqty());
										//针对第一次在空白界面输入证券代码时，刷新备兑数量和可备兑数量
										if (((SearchLockSecuritiesListResTBean) emptyPositionList.get(i)).getContractCode()
												.equals(security_code.getText().toString())) {
											String locksString = item.getLockNum();
											String unlocksString = item.getLockFrozenNum();
											r_cv = TradeUtils.isNumeric(locksString) ? Integer.valueOf(locksString)
													: 0;
											r_ab = TradeUtils.isNumeric(unlocksString) ? Integer.valueOf(unlocksString)
													: 0;
											security_unlock_num.setText(unLockNum(r_cv, r_ab));
											security_lock_num.setText(emptyPositionGa.getOpifreeqty() + "");
										}
										break;
									} else {
										positionMap.put("Text4", 0 + "");
									}
								}
							}
						} else {
							// With no available-quantity data, a row matching the typed code shows
							// its unlockable count, and the lockable count is forced to 0.
							if (((SearchLockSecuritiesListResTBean) emptyPositionList.get(i)).getContractCode()
									.equals(security_code.getText().toString())) {
								String locksString = item.getLockNum();
								String unlocksString = item.getLockFrozenNum();
								r_cv = TradeUtils.isNumeric(locksString) ? Integer.valueOf(locksString) : 0;
								r_ab = TradeUtils.isNumeric(unlocksString) ? Integer.valueOf(unlocksString) : 0;
								security_unlock_num.setText(unLockNum(r_cv, r_ab));
								security_lock_num.setText(0 + "");
							}
							positionMap.put("Text4", 0 + "");
						}
					}else{
						// Trading code "3" takes the same path as empty quantity data: Text4 is
						// "0", and the lockable field shows 0 for the typed code.
						if (((SearchLockSecuritiesListResTBean) emptyPositionList.get(i)).getContractCode()
								.equals(security_code.getText().toString())) {
							String locksString = item.getLockNum();
							String unlocksString = item.getLockFrozenNum();
							r_cv = TradeUtils.isNumeric(locksString) ? Integer.valueOf(locksString) : 0;
							r_ab = TradeUtils.isNumeric(unlocksString) ? Integer.valueOf(unlocksString) : 0;
							security_unlock_num.setText(unLockNum(r_cv, r_ab));
							security_lock_num.setText(0 + "");
						}
						positionMap.put("Text4", 0 + "");

					}
					positionMap.put("Text5", ((SearchLockSecuritiesListResTBean) emptyPositionList.get(i)).getLockNum());// "锁定数量"
					// stock_Locking is carried over from the current table row at the same index
					// i, not matched by contract; an index beyond the old list gets "0".
					if (securitiesHoldings_tabHolder.getAdapter().getItems() != null
							&& securitiesHoldings_tabHolder.getAdapter().getItems().size() > i)
						positionMap.put("stock_Locking", securitiesHoldings_tabHolder.getAdapter().getItems().get(i).get("stock_Locking"));
					else
						positionMap.put("stock_Locking", 0 + "");

					list_cheduan.add(positionMap);
				}
				// 设置表格数据源
				securitiesHoldings_tabHolder.setOrders(emptyPositionList);
				// 给控制器设置要显示的原始数据源
				securitiesHoldings_tabHolder.getAdapter().setItems(list_cheduan);
				// 刷新单元格
				securitiesHoldings_tabHolder.refreshViews();
				break;
			// Event 83 rebuilds the lock-entrust table from a sorted clone of listEa; its seven
			// columns are name, code, exchange name, lock status text, volume, status text and
			// entrust time.
			case 83:
				ArrayList<Map<String, String>> list_weituo = new ArrayList<Map<String, String>>();
				ArrayList<Parcelable> searchLockEntrust = (ArrayList<Parcelable>) TradeDataManager.listEa.clone();
				Collections.sort(searchLockEntrust, new SortComparator(new OptionSearchLockResTBean(), 1));
				for (int i = 0; i < searchLockEntrust.size(); i++)
				{
					Map<String, String> map = new HashMap<String, String>();
					map.put("Text1", TradeDataCache.getContractName(((OptionSearchLockResTBean) searchLockEntrust.get(i)).getContractCode(),
							((OptionSearchLockResTBean) searchLockEntrust.get(i)).getExchangeNo()));
					map.put("Text2", ((OptionSearchLockResTBean) searchLockEntrust.get(i)).getContractCode());
					map.put("Text3",
							TradeUtils.getExchangeName(((OptionSearchLockResTBean) searchLockEntrust
									.get(i)).getExchangeNo()));
					map.put("Text4",
							TradeUtils.getLockStatusText(((OptionSearchLockResTBean) searchLockEntrust
									.get(i)).getLockType()));
					map.put("Text5", ((OptionSearchLockResTBean) searchLockEntrust.get(i)).getOrderVol());
					map.put("Text6", ((OptionSearchLockResTBean) searchLockEntrust.get(i)).getStatusText());
					map.put("Text7", ((OptionSearchLockResTBean) searchLockEntrust.get(i)).getEntrustTime());
					list_weituo.add(map);
				}
				// 设置表格数据源
				lockEntrust_tabHolder.setOrders(searchLockEntrust);
				// 给控制器设置要显示的原始数据源
				lockEntrust_tabHolder.getAdapter().setItems(list_weituo);
				// 刷新单元格
				lockEntrust_tabHolder.refreshViews();
				break;
			// Event 81 appends one row for a submitted lock, marked as submitted, only while the
			// lock_entrust tab is showing. Its request number is kept under stock_Lock_RequestNum
			// so that event 82 can find the row later.
			case 81:
				OptionLockResTBean optionLockResBean = (OptionLockResTBean) response.getParcelable();
				if (null != tabLayout && null != optionLockResBean
						&& tabLayout.getCurrentTag().equals("lock_entrust") && lockEntrust_tabHolder != null)
				{
					Map<String, String> map = new HashMap<String, String>();
					map.put("Text1", TradeDataCache.getContractName(optionLockResBean.getContractCode(), optionLockResBean.getExchangeNo()));
					map.put("Text2", optionLockResBean.getContractCode());
					map.put("Text3", TradeUtils.getExchangeName(optionLockResBean
							.getExchangeNo()));
					map.put("Text4", TradeUtils.getLockStatusText(optionLockResBean
							.getLockType()));
					map.put("Text5", optionLockResBean.getOrderVol());
					// 显示提交成功
					map.put("Text6", getResources().getString(R.string.submit_ok));
					map.put("Text7", optionLockResBean.getOrderTime());
					map.put("stock_Lock_RequestNum", optionLockResBean.getRequestNumber());
					List<Map<String, String>> list = lockEntrust_tabHolder.getAdapter().getItems();
					// The row is added to the list the adapter returns, and notifyDataSetChanged
					// then redraws from that same list.
					list.add(map);
					lockEntrust_tabHolder.getAdapter().notifyDataSetChanged();
				}
				break;
			case 82:
				// Event 82 updates the status text of every entrust row whose stored request
				// number matches the reply. Rows without a request number (those loaded by event
				// 83) are skipped.
				ReturnOptionLockResBean optionLockResBean1 = (ReturnOptionLockResBean) response.getParcelable();

				if (null != tabLayout && null != optionLockResBean1)
				{
					if (tabLayout.getCurrentTag().equals("lock_entrust"))
					{
						for(int i=0; i<lockEntrust_tabHolder.getAdapter().getItems().size(); i++){
							if(null != lockEntrust_tabHolder.getAdapter().getItems().get(i).get("stock_Lock_RequestNum"))
							{
								if (lockEntrust_tabHolder.getAdapter().getItems().get(i).get("stock_Lock_RequestNum").equals(optionLockResBean1.getRequestNumber())) {
									lockEntrust_tabHolder.getAdapter().getItems().get(i).put("Text6", optionLockResBean1.getStatusText());
									lockEntrust_tabHolder.getAdapter().notifyDataSetChanged();
								}
							}
						}
					}
					// Outside the tab check, every non-null reply also sends request 73 and a
					// type-2 quantity query for the reply's exchange and contract.
					requestLock(73, true, "onTabChanged");
					coveredNumRequest(2, optionLockResBean1.getExchangeNo(), optionLockResBean1.getContractCode());
				}
				break;
			// Event 92 merges available covered quantities into the holdings table. With a
			// parcelable it applies that one reply; without one it merges all of
			// emptyPositionListGa.
			case 92:
				ArrayList<Map<String, String>> positionList = securitiesHoldings_tabHolder.getAdapter().getItems();
				if (response.getParcelable() != null)
				{
					SearchCoveredNumberResTBean numberResBean = (SearchCoveredNumberResTBean) response.getParcelable();
					boolean isHasThisContract = false;
					for (Map<String,String> posMap : positionList) {
						// Rows store the exchange display name in Text3, so the reply's exchange
						// number is converted with getExchangeName before comparing.
						if (TradeUtils.getExchangeName(
								numberResBean.getExchangeNo()).equals(posMap.get("Text3"))
								&& numberResBean.getContractCode().equals(posMap.get("Text2"))) {
							posMap.put("Text4", numberResBean.getOpifreeqty());
							isHasThisContract = true;

							if (null != TradeDataManager.emptyPositionListGa) {
								if (TradeDataManager.emptyPositionListGa.size() > 0) {
									// The matching cached entry is replaced by the new reply. The
									// loop breaks right after remove and add, so the for-each
									// iterator is not advanced over the changed list. A non-empty
									// list with no match gets nothing added.
									for (Parcelable itemp : TradeDataManager.emptyPositionListGa) {
										SearchCoveredNumberResTBean item = (SearchCoveredNumberResTBean) itemp;
										if (item.getExchangeNo().equals(numberResBean.getExchangeNo())
												&& item.getContractCode().equals(numberResBean.getContractCode())) {
											TradeDataManager.emptyPositionListGa.remove(itemp);
											TradeDataManager.emptyPositionListGa.add(numberResBean);
											break;
										}
									}
								} else {
									TradeDataManager.emptyPositionListGa.add(numberResBean);
								}
							}
							if (numberResBean.getContractCode().equals(security_code.getText().toString()))
								security_lock_num.setText(numberResBean.getOpifreeqty() + "");
							break;
						}
					}
					// A contract not yet in the table is appended as a new row with Text5 and
					// stock_Locking "0". A matching stub SearchLockSecuritiesListResTBean,
					// carrying the code through setShFlag, is added to the panel's order list so
					// both lists gain one item.
					if (!isHasThisContract) {
						Map<String, String> posMap = new HashMap<String, String>();
						posMap.put("Text1", TradeDataCache.getContractName(numberResBean.getContractCode(),
								numberResBean.getExchangeNo()));
						posMap.put("Text2", numberResBean.getContractCode());
						posMap.put("Text3", TradeUtils.getExchangeName(
								numberResBean.getExchangeNo()));
						posMap.put("Text4", numberResBean.getOpifreeqty());
						posMap.put("Text5", "0");
						// Clones are extended and then handed back to the panel, so the panel's
						// current lists are not changed in place on this path.
						ArrayList<Parcelable> listSL = (ArrayList<Parcelable>) securitiesHoldings_tabHolder.getDataList().clone();
						SearchLockSecuritiesListResTBean secuResBean = new SearchLockSecuritiesListResTBean();
						secuResBean.setShFlag(numberResBean.getContractCode());
						secuResBean.setExchangeNo(numberResBean.getExchangeNo());
						secuResBean.setLockFrozenNum("0");
						secuResBean.setFrozenCashDeposit("0");
						posMap.put("stock_Locking", "0");
						ArrayList<Map<String, String>> posList = (ArrayList<Map<String, String>>) securitiesHoldings_tabHolder
								.getAdapter().getItems().clone();
						posList.add(posMap);
						listSL.add(secuResBean);
						if (numberResBean.getContractCode()
								.equals(security_code.getText().toString())) {
							security_unlock_num.setText("0");
							security_lock_num.setText(numberResBean.getOpifreeqty());
						}
						// 设置表格数据源
						securitiesHoldings_tabHolder.setOrders(listSL);
						// 给控制器设置要显示的原始数据源
						securitiesHoldings_tabHolder.getAdapter().setItems(posList);
					} else {
						securitiesHoldings_tabHolder.getAdapter().setItems(positionList);
					}
				} else
				{
					// Without a parcelable, each cached quantity updates its matching row, and
					// each unmatched one appends a new row and stub as in the single-reply branch;
					// isAutoRefresh records whether anything was appended.
					ArrayList<Parcelable> gaList = (ArrayList<Parcelable>) TradeDataManager.emptyPositionListGa.clone();
					ArrayList<Map<String, String>> posList = (ArrayList<Map<String, String>>) securitiesHoldings_tabHolder.getAdapter().getItems().clone();
					ArrayList<Parcelable> listSL = (ArrayList<Parcelable>) securitiesHoldings_tabHolder.getDataList().clone();
					boolean isAutoRefresh = false;
					for (int m = 0; m < gaList.size(); m++) {
						boolean isHasThisContract = false;
						for (Map<String,String> posMap : positionList) {
							if (TradeUtils.getExchangeName(
									((SearchCoveredNumberResTBean) gaList.get(m)).getExchangeNo()).equals(posMap.get("Text3"))
									&& ((SearchCoveredNumberResTBean) gaList.get(m)).getContractCode().equals(posMap.get("Text2"))) {
								posMap.put("Text4", ((SearchCoveredNumberResTBean) gaList.get(m)).getOpifreeqty());
								isHasThisContract = true;
								if (((SearchCoveredNumberResTBean) gaList.get(m)).getContractCode().equals(security_code.getText().toString()))
									security_lock_num.setText(((SearchCoveredNumberResTBean) gaList.get(m)).getOpifreeqty() + "");
								break;
							}
						}
						if (!isHasThisContract) {
							SearchCoveredNumberResTBean numberResBean = (SearchCoveredNumberResTBean) gaList.get(m);
							Map<String, String> posMap = new HashMap<String, String>();
							posMap.put("Text1", TradeDataCache.getContractName(numberResBean.getContractCode(),
									numberResBean.getExchangeNo()));
							posMap.put("Text2", numberResBean.getContractCode());
							posMap.put("Text3", TradeUtils.getExchangeName(
									numberResBean.getExchangeNo()));
							posMap.put("Text4", numberResBean.getOpifreeqty());
							posMap.put("Text5", "0");
							SearchLockSecuritiesListResTBean secuResBean = new SearchLockSecuritiesListResTBean();
							secuResBean.setShFlag(numberResBean.getContractCode());
							secuResBean.setExchangeNo(numberResBean.getExchangeNo());
							secuResBean.setLockFrozenNum("0");
							secuResBean.setFrozenCashDeposit("0");
							posMap.put("stock_Locking", "0");
							posList.add(posMap);
							listSL.add(secuResBean);
							if (numberResBean.getContractCode()
									.equals(security_code.getText().toString())) {
								security_unlock_num.setText("0");
								security_lock_num.setText(numberResBean.getOpifreeqty());
							}
							isAutoRefresh = true;
						}
					}
					if (isAutoRefresh)
					{
						// 设置表格数据源
						securitiesHoldings_tabHolder.setOrders(listSL);
						// 给控制器设置要显示的原始数据源
						securitiesHoldings_tabHolder.getAdapter().setItems(posList);
						securitiesHoldings_tabHolder.refreshViews();
					} else {
						// When nothing was appended, the in-place updates to Text4 are pushed back
						// by setting the same list again.
						securitiesHoldings_tabHolder.getAdapter().setItems(positionList);
					}
				}
				// 刷新单元格
				securitiesHoldings_tabHolder.refreshViews();
				break;
			}
		}
	}

	/**
	 * Swaps the back icon and colour to match the current theme, but only when isThemeChanging is
	 * set. The flag is cleared on both the normal and the exception path, so a failed swap is
	 * logged once and not retried on the next resume.
	 */
	private void resetButton()
	{
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);
				}
			}
			isThemeChanging = false;
		}catch (Exception e){
			AppLogger.logException("锁定解锁界面切换皮肤后onResume时报错",e,false);
			isThemeChanging = false;
		}
	}

	// 向交易服务发送指定请求，请求号14不发送
	public void requestLock(int idx, boolean reset, String msg)
	{
		// The request number goes into the intent as the int extra "request". Only request 71 adds
		// an exchange number, and the reset and msg arguments are not read here.
		Intent i = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request", idx);
		Bundle b = new Bundle();
		if (idx == 71)
		{
			b.putString("exchangeNo", exhangeNo);
		}
		if (idx != 14)
		{
			i.putExtras(b);
			startService(i);
		}
	}
}
