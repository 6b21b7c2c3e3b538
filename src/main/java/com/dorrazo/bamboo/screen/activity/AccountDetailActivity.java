/*
 * Shows one trading fund account's balance summary and its open positions, with a tab for each
 * fund account and a refresh button. onCreate builds the account list by matching fund-account
 * entries against the cached money records, then fills the summary text views and the position
 * list from TradeCache. Tab selection, trade events and quote events all refill the list through
 * prepareData and the summary through refreshMoneyShow. A manual refresh starts the trading
 * service request and a 60 second timer task, and the timer is cleared either by the trade reply
 * or by the timer firing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ContractUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrganizationFundAccountResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeContractHelper;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import support.text.build.outline.ActivityLogHelper;
import base.app.common.AppConfig;
import app.quote.bean.DynamicHolder;
import app.quote.bean.RequestState;
import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.screen.common.TradeFlags;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 界面:账号详情
 * */
@BindEventBus
public class AccountDetailActivity extends BaseActivity {
	/**
	 * Tag passed to ActivityLogHelper when the page opens and when it is left with the back key.
	 */
	String ACTIVITY_FLAG = "AccountDetailAccount";

	private LinearLayout ll_refresh;
	private CustomButtonWithAnimationBg btn_back;
	CustomButtonWithAnimationBg btn_refresh;

	private TextView titleView;

	/**
	 * Summary text views, filled only by refreshMoneyShow for the account at the given tab index.
	 */
	private TextView equity_text;// 权益
	private TextView float_profit_loss_text;// 浮动盈亏
	private TextView usage_text;// 保证金占用
	private TextView can_use_text;// 可用资金
	private TextView market_profit_loss_text;// 平仓盈亏

	/**
	 * Map keys for the six row columns; getView writes each key's value into the view with the
	 * matching id, text1 to text6.
	 */
	private final String TEXT1 = "text1";
	private final String TEXT2 = "text2";
	private final String TEXT3 = "text3";
	private final String TEXT4 = "text4";
	private final String TEXT5 = "text5";
	private final String TEXT6 = "text6";
	/**
	 * Tab titles, one per matched money record in the order found; stays null when onCreate finds
	 * no matching records.
	 */
	String[] accounts;

	private CustomTabLayoutCommon customTab;
	private ListView listView;
	AccountDetailAdapter myAdapter;

	/**
	 * Tab index last chosen by the user; position, below, is the index found in onCreate and is
	 * what the event handlers pass to refreshMoneyShow.
	 */
	private int selectTab = 0;
	/**
	 * Row background picked per row in getView: textBgNomal1 for position rows, textBgNomal2 for
	 * the total row; set by initColor.
	 */
	private int textBgNomal = 0;
	private int textBgNomal1 = 0;
	private int textBgNomal2 = 0;

	/**
	 * positionColor marks long rows and positive profit, negativeColor short rows and negative
	 * profit; set by initColor for the current theme.
	 */
	private int positionColor = 0;
	private int negativeColor = 0;
	private int textColorNormal = 0;

	/**
	 * 当前资金账号的选中值
	 * */
	int position = 0;
	// 接收到fristFundAccount后,已经知道是哪个资金帐号,是展示哪一行
	private String fristFundAccount;
	/**
	 * Fund account whose positions are listed; starts as the intent's account and changes on each
	 * tab selection.
	 */
	String selectFundAccount;

	private LinearLayout money_detail;//权益详情
	private View.OnClickListener onDetailClickListener = new MoneyDetailClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityLogHelper.appendAndLog(ActivityLogHelper.newBuilder("GoPage|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// When isRestar reports true, onCreate returns before any view is bound, so no field below
		// is set.
		if (isRestar()) {
			return;
		}
		BambooTradingService.currentContext = this;
		super.setContentView(R.layout.act_account_detail);
		StatusBarTheme.apply(this);
		initColor();

		titleView = (TextView) this.findViewById(R.id.act_title);
		titleView.setText(this.getResources().getString(R.string.account_detail));

		if (this.getIntent() != null){
			fristFundAccount = this.getIntent().getStringExtra("AccountDetail");
			selectFundAccount = fristFundAccount;
		}
		btn_back = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_left_btn);
		// Icon margin of 10 density-independent pixels, e.g. density 3.0 gives 30 pixels.
		int margin = (int) (DeviceInfo2.displayMetrics.density * 10);

		btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, margin,
				margin, margin, margin, new BackClickListener(this));
		ll_refresh = (LinearLayout) this.findViewById(R.id.act_title_right_btn_2_layout);
		ll_refresh.setVisibility(View.VISIBLE);
		btn_refresh = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_right_btn_2);
		btn_refresh.setupIcon(true, R.drawable.ic_refresh_new, R.color.color_orange, margin,
				margin, margin, margin, refreshBtnListener);
		if (!AppConfig.isDarkTheme()) {
			btn_back.updateIcon(R.drawable.ic_back_light);
			btn_back.setColorRes(R.color.color_orange_fc7f4d);
			btn_refresh.updateIcon(R.drawable.ic_refresh_new_light);
			btn_refresh.setColorRes(R.color.color_orange_fc7f4d);
		}
		money_detail = (LinearLayout) this.findViewById(R.id.money_detail);
		money_detail.setOnClickListener(onDetailClickListener);

		equity_text = (TextView) findViewById(R.id.equity_text);// 权益
		float_profit_loss_text = (TextView) findViewById(R.id.float_profit_loss_text);// 浮动盈亏
		usage_text = (TextView) findViewById(R.id.usage_text);// 保证金占用
		can_use_text = (TextView) findViewById(R.id.can_use_text);// 可用资金
		market_profit_loss_text = (TextView) findViewById(R.id.market_profit_loss_text);// 平仓盈亏

		// With no cached money records, the list, adapter and tabs are never set up and myAdapter
		// stays null, which is why the event handlers check it.
		if (TradeCache.getMoneyList() != null && TradeCache.getMoneyList().size() > 0) {
			// First pass only counts the matches so accounts can be sized exactly; the second pass
			// must use the same condition or the index would run past the array.
			int count = 0;
			for (int i_1 = 0; i_1 < TradeContractHelper.fundAccountList.size(); i_1++) {
				FixOrganizationFundAccountResTBean tempFund = (FixOrganizationFundAccountResTBean) TradeContractHelper.fundAccountList
						.get(i_1);
				for (int i_2 = 0; i_2 < TradeCache.getMoneyList().size(); i_2++) {
					FixMoneyResBean tempMoeny = (FixMoneyResBean) TradeCache.getMoneyList().get(i_2);
					// A fund entry matches when its available-balance value equals the money
					// record's fund account and the entry reports isChanged; one entry matching
					// two records adds two tabs.
					if (tempFund.getAvailableBalance().equals(tempMoeny.getFundAccount())
							&& tempFund.isChanged()) {
						count++;
					}
				}

			}

			if (count > 0) {
				accounts = new String[count];
				position = 0;
				int accountIndex = 0;
				for (int i_1 = 0; i_1 < TradeContractHelper.fundAccountList.size(); i_1++) {
					FixOrganizationFundAccountResTBean tempFund = (FixOrganizationFundAccountResTBean) TradeContractHelper.fundAccountList
							.get(i_1);
					for (int i_2 = 0; i_2 < TradeCache.getMoneyList().size(); i_2++) {
						FixMoneyResBean tempMoeny = (FixMoneyResBean) TradeCache.getMoneyList().get(i_2);
						if (tempFund.getAvailableBalance().equals(tempMoeny.getFundAccount())
								&& tempFund.isChanged()) {
							accounts[accountIndex] = tempMoeny.getFundAccount();
							// When the intent's account is among the matches, its index becomes
							// position and the summary is filled at once; otherwise position stays
							// 0.
							if (!TextUtils.isEmpty(fristFundAccount) && fristFundAccount.equals(tempMoeny.getFundAccount())){
								position = accountIndex;
								refreshMoneyShow(position);
							}
							accountIndex++;
						}
					}
				}
			}

			// the list comes first: setTitles already reports the selected tab to tabChangeListener,
			// which refills myAdapter
			listView = (ListView) this.findViewById(R.id.handList);
			// Rows come from selectFundAccount, which may be null when the intent carried no
			// account; then no position row matches and only the total row appears.
			myAdapter = new AccountDetailAdapter(this, this.prepareData(selectFundAccount));
			listView.setAdapter(myAdapter);

			customTab = (CustomTabLayoutCommon) this.findViewById(R.id.account_tab);
			customTab.setTextScaleSize(4);//字体缩放尺寸
			customTab.setBoldSize(2);//加粗尺寸
			customTab.setTitles(tabChangeListener, DeviceInfo2.getDisplayMetrics2(this), accounts);
			customTab.setCurrentIndex(position);

		}
		TradeConditionSync.logFuncTimes(10031);
	}

	/**
	 * tab切换监听
	 */
	CustomTabLayoutCommon.OnTabSelectListener tabChangeListener = new TabChangeListener(this);

	/**
	 * Static class holding the activity weakly, so the tab view does not keep a finished activity
	 * alive; a cleared reference makes the callback do nothing.
	 */
	static class TabChangeListener implements CustomTabLayoutCommon.OnTabSelectListener {

		WeakReference<AccountDetailActivity> mAct;

		public TabChangeListener(AccountDetailActivity act) {
			mAct = new WeakReference<>(act);
		}

		@Override
		public void onTabSelected(CustomTabLayoutCommon.TabItem item, int index, String tag) {
			AccountDetailActivity act = mAct.get();
			if (act != null) {
				// Order matters: selectFundAccount is set before refreshMoneyShow and prepareData,
				// since both read it to pick the positions to sum or list.
				act.selectFundAccount = act.accounts[index];
				act.refreshMoneyShow(index);
				act.myAdapter.setData(act.prepareData(act.selectFundAccount));
				act.selectTab = index;
				act.refreshPage(act.selectTab);
				act.myAdapter.notifyDataSetChanged();
			}
		}
	}

	private void refreshPage(int index) {

	}

	/**
	 * 刷新资金界面的数据
	 * */
	final void refreshMoneyShow(int index) {
		// Takes the first money record whose fund account equals accounts[index] and stops there;
		// with no match no text view changes.
		for (int i = 0; i < TradeCache.getMoneyList().size(); i++) {
			FixMoneyResBean temp = (FixMoneyResBean) TradeCache.getMoneyList().get(i);
			if (temp.getFundAccount().equals(accounts[index])) {
				// Equity is only rewritten when present, so an empty value leaves the earlier text
				// on screen.
				if(!TextUtils.isEmpty(temp.getEquity())) {
					equity_text.setText(ContractUtils.formatDecimalText(Float.parseFloat(temp.getEquity()), 2)); // 权益
				}
				float floatAllProfitValue = 0;
				// Floating profit is the sum over positions of selectFundAccount with a non-empty
				// profit, e.g. 120.5 and -20.0 give 100.5, formatted to two decimals.
				for (int i1 = 0; i1 < TradeCache.getPositions().size(); i1++) {
					FixPositionResBean positionBean = (FixPositionResBean) TradeCache.getPositions().get(i1);
					if (positionBean.getFundAccount().equals(selectFundAccount) && !TextUtils.isEmpty(positionBean.getFloatProfit())) {
						floatAllProfitValue = Float.parseFloat(positionBean.getFloatProfit()) + floatAllProfitValue;
					}
				}
				if (!TextUtils.isEmpty(String.valueOf(floatAllProfitValue))) {
					float_profit_loss_text.setText(ContractUtils.formatDecimalText(floatAllProfitValue, 2)); // 浮动盈亏
				}
				usage_text.setText(ContractUtils.formatDecimalText(temp.getMarginRatio(), 2) + "%"); // 保证金占用
				if(!TextUtils.isEmpty(temp.getAvailableFunds())){
					ActivityLogHelper.setFormattedText(Float.parseFloat(temp.getAvailableFunds()), 2, new StringBuilder(), "", can_use_text); // 可用现金
				}
				if(!TextUtils.isEmpty(temp.getCloseProfit())){
					ActivityLogHelper.setFormattedText(Float.parseFloat(temp.getCloseProfit()), 2, new StringBuilder(), "", market_profit_loss_text); // 平仓盈亏
				}
				break;
			}
		}
	}

	/**
	 * List adapter over row maps built by prepareData; setData only swaps the list, so callers
	 * follow it with notifyDataSetChanged.
	 */
	class AccountDetailAdapter extends BaseAdapter
	{

		private Context context;
		private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

		public AccountDetailAdapter(Context context, ArrayList<HashMap<String, String>> items){
			this.context = context;
			this.items = items;
		}

		public void setData(ArrayList<HashMap<String, String>> items){
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			// Recycled rows reuse the ViewHolder stored in the tag, so every column's text,
			// background and colour is set again on each call.
			if(convertView == null){
				convertView = View.inflate(context, R.layout.list_item_account_detail, null);

				viewHolder = new ViewHolder();
				viewHolder.firstText = (TextView)convertView.findViewById(R.id.text1);
				viewHolder.secondText = (TextView)convertView.findViewById(R.id.text2);
				viewHolder.thirdText = (TextView)convertView.findViewById(R.id.text3);
				viewHolder.fourthText = (TextView)convertView.findViewById(R.id.text4);
				viewHolder.fifthText = (TextView)convertView.findViewById(R.id.text5);
				viewHolder.sixthText =(TextView)convertView.findViewById(R.id.text6);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			// Only the row from prepareData with isTotalRow set to "true" gets the second
			// background; the shared textBgNomal field is overwritten for each row.
			if("true".equals(items.get(position).get("isTotalRow")))
				textBgNomal = textBgNomal2;
			else
				textBgNomal = textBgNomal1;

			viewHolder.firstText.setBackgroundColor(textBgNomal);
			viewHolder.secondText.setBackgroundColor(textBgNomal);
			viewHolder.thirdText.setBackgroundColor(textBgNomal);
			viewHolder.fourthText.setBackgroundColor(textBgNomal);
			viewHolder.fifthText.setBackgroundColor(textBgNomal);
			viewHolder.sixthText.setBackgroundColor(textBgNomal);

			viewHolder.firstText.setText(items.get(position).get(TEXT1));
			viewHolder.secondText.setText(items.get(position).get(TEXT2));
			viewHolder.thirdText.setText(items.get(position).get(TEXT3));
			viewHolder.fourthText.setText(items.get(position).get(TEXT4));
			viewHolder.fifthText.setText(items.get(position).get(TEXT5));
			viewHolder.sixthText.setText(items.get(position).get(TEXT6));

			//（合约名称）设置自适应
			((SelfAdaptionTextView) viewHolder.firstText).setAdaptConfig(true , 1 , 16, 10);
			((SelfAdaptionTextView) viewHolder.firstText).setSingleLineOnOverflow(true);

			String secString = items.get(position).get(TEXT2);
			// Direction text "多" takes positionColor and "空" negativeColor; any other value, or
			// the total row's missing value, keeps the view's current colour.
			if (secString != null) {
				if (secString.equals("多")) {
					viewHolder.secondText.setTextColor(positionColor);
				} else if (secString.equals("空")) {
					viewHolder.secondText.setTextColor(negativeColor);
				}
			}
			String sixString = items.get(position).get(TEXT6);
			// The profit column is coloured by sign, e.g. "12.50" positive, "-3.00" negative,
			// "0.00" normal; a non-numeric value makes parseFloat throw.
			if (sixString != null) {
				if (Float.parseFloat(sixString) > 0) {
					viewHolder.sixthText.setTextColor(positionColor);
				} else if (Float.parseFloat(sixString) < 0) {
					viewHolder.sixthText.setTextColor(negativeColor);
				} else {
					viewHolder.sixthText.setTextColor(textColorNormal);
				}
			}

			return convertView;
		}

		class ViewHolder{
			TextView firstText;
			TextView secondText;
			TextView thirdText;
			TextView fourthText;
			TextView fifthText;
			TextView sixthText;
		}
	}

	/**
	 * Must run before any row is drawn, since getView reads these colours; onCreate calls it right
	 * after setting the layout.
	 */
	public void initColor(){
		if(AppConfig.isDarkTheme()) {
			textBgNomal1 = Color.DKGRAY;
			textBgNomal2 = getResources().getColor(R.color.color_dark_555555);
			positionColor = getResources().getColor(R.color.color_red_ff4242);
			negativeColor = getResources().getColor(R.color.color_green_12c24c);
			textColorNormal = Color.WHITE;
		} else {
			textBgNomal1 = getResources().getColor(R.color.color_white);
			textBgNomal2 = getResources().getColor(R.color.color_white_f8f8f8);
			positionColor = getResources().getColor(R.color.color_red_ea5458);
			negativeColor = getResources().getColor(R.color.color_green_0f9363);
			textColorNormal = getResources().getColor(R.color.color_dark_303030);
		}
	}

	/**
	 * Builds one row per cached position of fundAccount, then appends a total row that carries the
	 * row count, summed quantity and summed floating profit.
	 */
	final ArrayList<HashMap<String, String>> prepareData(String fundAccount) {

		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		int totalAmount = 0;
		float totleProfirLoss = 0;
		 for(int i = 0; i < TradeCache.getPositions().size(); i++)
		 {
		 FixPositionResBean temp = (FixPositionResBean)TradeCache.getPositions().get(i);
		 if(temp.getFundAccount().equals(fundAccount))
		 {
		 HashMap<String, String> item = new HashMap<String, String>();
			 String showContructId = TradeDataCache.getContractName(temp.getContractId(), temp.getExchangeId());
			 // A contract whose display name contains "&" gets no row and adds nothing to the
			 // totals.
			 if(showContructId != null && Pattern.compile(".*[&].*").matcher(showContructId).matches())
			 {
				 // 名称含&的合约不显示
			 }
			 else
			 {
				 // Falls back to the raw contract id when the cache has no name for it.
				 if (!TextUtils.isEmpty(showContructId)){
					 item.put(TEXT1, showContructId);
				 } else {
					 item.put(TEXT1, temp.getContractId());
				 }

		 item.put(TEXT2, ContractUtils.getDirectionText(temp.getDirection()));//双向持仓
		 item.put(TEXT3, temp.getQty());//持仓量
		 item.put(TEXT4, temp.getOpenFreeQty());//可平量
				 // Average price and profit are parsed as floats, so an empty or non-numeric value
				 // makes parseFloat throw.
				 item.put(TEXT5, ContractUtils.formatDecimal(Float.parseFloat(temp.getOpenAvgPrice()), 2));//持仓均价
				 item.put(TEXT6, ContractUtils.formatDecimal(Float.parseFloat(temp.getFloatProfit()), 2));//浮动盈亏
		 items.add(item);
		 totalAmount += Float.parseFloat(temp.getQty());
				 totleProfirLoss += Float.parseFloat(temp.getFloatProfit());
			 }
		 }
	 }
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("isTotalRow", "true");
		// Label counts only the added rows, e.g. three positions with one name containing "&"
		// gives "合计(2)"; the total row has no direction, free quantity or price cell.
		item.put(TEXT1, "合计" + "(" + items.size() + ")");
		item.put(TEXT3, ContractUtils.formatVolume("" + totalAmount));
		item.put(TEXT6, ContractUtils.formatDecimal(totleProfirLoss, 2));
		items.add(item);
		return items;
	}

	/**查询资金表*/
	final void requestFund(){
		// Asks BambooTradingService for money data, marked by the "request" extra and the
		// "moneyRequest" flag; the reply comes back as a RequestState event.
		Intent intentTrading = new Intent(AccountDetailActivity.this, BambooTradingService.class);
		//启动交易服务时包含一个Bundle标志
		Bundle bundle = new Bundle();
		intentTrading.putExtra("request", 16);
		bundle.putString("moneyType", "");
		bundle.putBoolean("moneyRequest", true);
		intentTrading.putExtras(bundle);
		this.startService(intentTrading);
	}

	private boolean isNeedRefresh =false;
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState event){
		// Only trade events with priority 1 and a non-null parcelable list count as replies;
		// dismiss then ends the pending timer and shows the success toast.
		if(event.getName().equals(AppConstants.TRADE_EVENT) && event.getPriority() == 1){ //来自交易线程的数据
			moneyBeanArry = event.getParcelables();
			if (moneyBeanArry != null) {
				dismiss();
				// Recalculation runs before the rows and summary are rebuilt so they read the
				// updated cache.
				TradeDataManager.recalculate();
				if (myAdapter != null) {
					myAdapter.setData(prepareData(selectFundAccount));
					myAdapter.notifyDataSetChanged();
				}
				refreshMoneyShow(position);
			}
		}
	}

	/**
	 * 启动定时器
	 * */
	final void startTask(int second){
		// Clears any earlier task first; the argument goes to Timer.schedule as a delay in
		// milliseconds, so 60 * 1000 means sixty seconds.
		this.dismiss();
		refreshFundTimerTask = new RefreshFundTask(this);
		AppConstants.TIMER.schedule(refreshFundTimerTask, second);
	}

	// ================定时器================//

	ArrayList<Parcelable> moneyBeanArry =null ;
	private View.OnClickListener refreshBtnListener = new RefreshClickListener(this);

	static class RefreshClickListener implements View.OnClickListener {

		WeakReference<AccountDetailActivity> mAct;

		public RefreshClickListener(AccountDetailActivity act) {
			mAct = new WeakReference<>(act);
		}

		public void onClick(View v) {
			AccountDetailActivity act = mAct.get();
			if (act != null) {
				act.btn_refresh.setLoading(2,0);
				// A new request is sent only when no timer task is pending, so taps during the
				// wait set the loading state without sending more requests.
				if (act.refreshFundTimerTask == null) {
					TradeConditionSync.logFuncTimes(10032);
					act.requestFund();
					act.startTask(60 * 1000);
				}
			}
		}
	}

	private TimerTask refreshFundTimerTask = null;

	/**
	 * 撤销定时器
	 * */
	private void dismiss(){
		if (refreshFundTimerTask != null) {
			refreshFundTimerTask.cancel();
			refreshFundTimerTask = null;
			btn_refresh.setLoading(2,5000);
			showMyCusttomToast(MyApplication.getInstance().getResources().getString(R.string.refresh_success), 1500);
		}
	}

	/**
	 * 刷新资金Task
	 */
	static class RefreshFundTask extends TimerTask {

		WeakReference<AccountDetailActivity> mAct;

		public RefreshFundTask(AccountDetailActivity act) {
			mAct = new WeakReference<>(act);
		}

		@Override
		public void run() {
			if (mAct.get() != null) {
				mAct.get().dismiss();//撤销定时操作
			}
		}
	}

	int timeDym;
	int marketIdDym = -1;
	int nameIdDym = 0;
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleUpdate(DynamicHolder event){
		if(event.getName().equals(AppConstants.QUOTE_EVENT)){ //来自动态行情的
			// Only revision 5 quote batches are handled; each box is passed to
			// TradeCache.updateFloatingProfit with its position and count values.
			if(event.getRevision() == 5){
				lstQuotebeanBox = event.getDynamics();
				isNeedRefresh = false;
				isLastOne = false;
				for (int i = 0; i < lstQuotebeanBox.size(); i++) {
					quotebeanBox = (DynamicResBeanBox)lstQuotebeanBox.get(i);
					timeDym = quotebeanBox.getTotal();
					marketIdDym = quotebeanBox.getPosition();
					nameIdDym = quotebeanBox.getCount();
					// Refresh work is held back to the last box of the batch, so rows and summary
					// are rebuilt once per batch instead of once per box.
					if (i == lstQuotebeanBox.size() - 1)
						isLastOne = true;
					if(TradeCache.updateFloatingProfit(this, quotebeanBox, marketIdDym, nameIdDym))
						isNeedRefresh = true;
					// The rebuild also needs at least one box to have changed a profit,
					// quoteRefreshEnabled set and at least one cached position.
					if (isLastOne && isNeedRefresh && TradeFlags.quoteRefreshEnabled && TradeCache.getPositionCount() > 0){
						if (myAdapter != null){
							myAdapter.setData(prepareData(selectFundAccount));
							myAdapter.notifyDataSetChanged();
						}
						TradeDataManager.recalculate();
						refreshMoneyShow(position);
					}
				}
			}
		}
	}
	DynamicResBeanBox quotebeanBox;
	ArrayList<DynamicResBeanBox> lstQuotebeanBox = null;
	boolean isLastOne = false;

	boolean isFirst = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed and ignored; the back key finishes the page with its
		// animation and log, then still passes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
			return true;
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishImpl();
			this.animationActivityGoBack();
			ActivityLogHelper.appendWithSuffixAndLog(ActivityLogHelper.appendAll(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB", this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
