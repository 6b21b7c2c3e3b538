package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import app.draw.util.common.AppUtils;
import app.core.base.data.cache.ProductInfoCache;
import app.trade.util.TradeConditionSync;
import c.h.c.c.bridge.DateUtils;
import app.ui.widget.text.TextViewUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.wheel.WheelView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PanelHost extends PopupWindow {


	public static boolean sEnabled;

	public boolean selected;
	private String contractType;
	private int columnCount;
	View contentView = null;
	private View contentView2 = null;
	boolean active = false;
	int selectedIndex = -1;
	int inputMode = 1;
	private View dividerView = null;
	private LossStrategyAdapter countAdapter = null;
	private Bundle bundleB = null;
	private View footerView = null;
	private CurrencyAdapter adapter = null;
	Bundle savedState = null;
	String bidAsk = "";
	private String emptyText = "";
	String contractCode;
	String defaultValue = "0";
	String commodity;
	float minStep = 0f, maxStep = 1f;
	private String limitPriceText = "";
	float appreStopPrice = 0f;
	float depreStopPrice = 0f;
	private View fastOrderBottom = null;
	private View adjustLayout = null;
	private WheelView hourWheel = null, minuteWheel = null, secondWheel = null;
	String[] hourValues = null;
	String[] minuteValues = null;
	String[] secondValues = null;

	Activity activity;
	View rootView;
	View anchorView;
	int marketType;
	DrawLineLayout chartHelper;
	AdjustHandNumEditText handNumEdit;
	int cornerlineBg = R.drawable.shape_cornerline_dark_bg;
	AdjustHandNumEditText fastOrderBankOtcHandNum;
	InputUseTextView fastOrderPrice;

	InputUseTextView fastOrderBankOtcPrice;

	TextView priceOverFastOrder;

	TextView titleText;
	TextView inputTimePrompt;
	private TextView buyLabel2,sellLabel;
	QuoteBean quote;
	private QuoteBean originalQuote;
	ContractGridAdapter2 priceAdapter;
	OnContractSelectListener contractSelectListener;

	private TextWatcher priceTextWatcher = new DeleteCycleClickListener(this);

	public void resetLayout(){
		contentView.setVisibility(View.GONE);
		if (TradeUtils.isAccount601()) {
			fastOrderBottom.setVisibility(View.GONE);
			adjustLayout.setVisibility(View.VISIBLE);
		} else  {
			fastOrderBottom.setVisibility(View.VISIBLE);
			adjustLayout.setVisibility(View.GONE);
		}
		if (anchorView != null) {
			anchorView.setBackgroundResource(cornerlineBg);
		}
		refreshMarketLabel(false);
	}

	public void bindOrderParams(Bundle bundle) {
		if(AppUtils.isPrefsReady()){
			AppConstants.defaultHandNum= AppUtils.getStringPref("rememberOpenHandNum","1");
		}
		// The remembered hand number is a string preference defaulting to "1". A non-numeric value
		// makes parseFloat throw here.
		float handNum = Float.parseFloat(AppConstants.defaultHandNum);
		int toleratePrice;
		int priceType = 1;
		String priceText = "0";
		int maxHandNumBid = 0;
		int maxHandNumAsk = 0;
		String overValue = "0";
		// The 601 account uses the bank OTC fields and returns early, so the price step, mode and
		// max-hand setup below never run for it.
		if (TradeUtils.isAccount601()) {
			toleratePrice = 0;
			if (null != bundle) {
				handNum = bundle.getFloat("handNum");
				// The int cast truncates toward zero, so 2.7 becomes 2.
				toleratePrice = (int) (bundle.getFloat("toleratepoint"));
			}
			if (active) {
				refreshPrices("mSetQuoteData");
			}
			fastOrderBankOtcHandNum.setText(TradeUtils.stripTrailingZeros2("" + handNum));
			fastOrderBankOtcPrice.setText(""+toleratePrice);
			updateContractLot();
			return;
		}else {
			if (null != bundle) {
				savedState = bundle;
				float handNumSave = bundle.getFloat("handNum");
				// Bundle.getFloat returns 0 for a missing key, so a zero keeps the
				// preference-derived hand number. The 601 branch has no such check.
				if (handNumSave != 0) {
					handNum = handNumSave;
				}
				priceType = getDefaultHandNum();
				priceText = bundle.getString("orderPrice");
				maxHandNumBid = bundle.getInt("maxHandNumBid");
				maxHandNumAsk = bundle.getInt("maxHandNumAsk");
				overValue = bundle.getString("overValue");
				defaultValue = bundle.getString("curContracPosition");
			}
			if (TradeUtils.isSpecialMarket()) {
				int freeQty = 0;
				try{
					// free quantity of the position held in the current contract
					for (Parcelable item : TradeCache.getPositions()) {
						FixPositionResBean position = (FixPositionResBean) item;
						if (position.getExchangeNo().equals(contractCode) && position.getContractCode().equals(commodity)) {
							freeQty = (int) Float.parseFloat(position.getOpenFreeQty());
							break;
						}
					}
				}catch (Exception e){}

				if(defaultValue.equals("3")){
					TextViewUtils.setTextFromRes(R.string.flat_position, buyLabel2);
					TextViewUtils.setTextFromRes(R.string.sell, sellLabel);
					if(AppUtils.isPositionFlat(freeQty)){
						TextViewUtils.setTextFromAppRes(R.string.buy, buyLabel2);
					}else if (handNum > freeQty) {
						TextViewUtils.setTextWithInt(new StringBuilder()
								.append(MyApplication.getAppContext().getResources().getString(R.string.only_flat)).append(freeQty)
								.append(MyApplication.getAppContext().getResources().getString(R.string.only_fan)), (int) (handNum - freeQty), buyLabel2);
					}
				}else if(defaultValue.equals("1")){
					TextViewUtils.setTextFromRes(R.string.buy, buyLabel2);
					TextViewUtils.setTextFromRes(R.string.flat_position, sellLabel);
					if(AppUtils.isPositionFlat(freeQty)){
						TextViewUtils.setTextFromAppRes(R.string.sell, sellLabel);
					}else if (handNum > freeQty) {
						TextViewUtils.setTextWithInt(new StringBuilder()
								.append(MyApplication.getAppContext().getResources().getString(R.string.only_flat)).append(freeQty)
								.append(MyApplication.getAppContext().getResources().getString(R.string.only_fan)), (int) (handNum - freeQty), sellLabel);
					}
				}else {
					TextViewUtils.setTextFromRes(R.string.buy, buyLabel2);
					TextViewUtils.setTextFromRes(R.string.sell, sellLabel);
				}

				// The watcher is attached only while one side is relabelled by the "3" or "1"
				// position case, and it is removed in every other case.
				if(defaultValue.equals("3") || defaultValue.equals("1")){
					handNumEdit.addTextChangedListener(priceTextWatcher);
				}else{
					handNumEdit.removeTextChangedListener(priceTextWatcher);
				}
			}
		}
		// Digits, step and scale are set before any value is written, so the value is formatted
		// with this contract's tick.
		fastOrderPrice.setDecimalDigits(TradeUtils.countDecimals(minStep, maxStep));
		fastOrderPrice.setStep(minStep);
		fastOrderPrice.setScale(maxStep);
		if (priceType == 3) {
			priceOverFastOrder.setVisibility(View.VISIBLE);
			fastOrderPrice.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			fastOrderPrice.setPadding(0, 0, 4, 0);
			if (TradeUtils.isCancellable(selectedIndex)) {
				fastOrderPrice.setMode(0);
			} else {
				fastOrderPrice.setMode(1);
			}
			fastOrderPrice.clearValue();
			fastOrderPrice.setFloatValue(Float.parseFloat(overValue));
			// The upper limit is about 2^31, close to the int maximum, and the lower limit is 0.
			fastOrderPrice.setLimitRange(true, 2.1474836E9F, 0f);
		} else {
			priceOverFastOrder.setVisibility(View.GONE);
			fastOrderPrice.setGravity(Gravity.CENTER);
			fastOrderPrice.setMode(0);
			fastOrderPrice.setValueInternal(priceText, priceType);
		}
		if(activity instanceof WatchChartTakeOrderActivity){
			fastOrderPrice.setLongPressListener(((WatchChartTakeOrderActivity) activity).horiPriceOverLongPressLinstener);
		}
		handNumEdit.setText(TradeUtils.stripTrailingZeros2("" + handNum));
		handNumEdit.setMaxHands(maxHandNumBid, maxHandNumAsk, "mInitFastView");
	}

	public void setPriceText(final String overValue) {
		// This mirrors the type-3 branch of bindOrderParams but takes the type from
		// getDefaultHandNum. Other types reset the price to "0".
		if (getDefaultHandNum() == 3) {
			priceOverFastOrder.setVisibility(View.VISIBLE);
			fastOrderPrice.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			fastOrderPrice.setPadding(0, 0, 4, 0);
			if (TradeUtils.isCancellable(selectedIndex)) {
				fastOrderPrice.setMode(0);
			} else {
				fastOrderPrice.setMode(1);
			}
			fastOrderPrice.setTypeIndex(3);
			fastOrderPrice.setFloatValue(Float.parseFloat(overValue));
		} else {
			fastOrderPrice.setValueInternal("0", getDefaultHandNum());
		}
	}

	public void restoreQuote(final Bundle bundle) {
		if (null != bundle) {
			savedState = bundle;
			quote = (QuoteBean) bundle.getParcelable("quoteBean");
			originalQuote = (QuoteBean) bundle.getParcelable("quoteBean");
			// As in initFromBundle, a non-zero trade status drops the quote while originalQuote is
			// kept.
			if (TradeUtils.getTradeStatus(selectedIndex, marketType) != 0) {
				quote = null;
			}
			bidAsk = bundle.getString("bidAsk");
			emptyText = bundle.getString("openClose");
			appreStopPrice = bundle.getFloat("appreStop");
			depreStopPrice = bundle.getFloat("depreStop");
		}
		// Missing strings become empty so getHintText never receives null.
		if (bidAsk == null) {
			bidAsk = "";
		}
		if (emptyText == null) {
			emptyText = "";
		}
		if (anchorView != null&&anchorView instanceof AdjustPriceEditText) {
			titleText.setText(((AdjustPriceEditText)anchorView).getHintText(bidAsk,emptyText));
		}
	}


	void setCurrentTime(boolean animate) {
		Calendar calendar = Calendar.getInstance();
		// The hour, minute and second are passed unpadded, so 9 o'clock passes "9", and matching
		// to the wheel entries is left to indexOfPadded.
		hourWheel.setCurrentItem(indexOfPadded(calendar.get(Calendar.HOUR_OF_DAY) + "", hourValues), animate);
		minuteWheel.setCurrentItem(indexOfPadded(calendar.get(Calendar.MINUTE) + "", minuteValues), animate);
		secondWheel.setCurrentItem(indexOfPadded(calendar.get(Calendar.SECOND) + "", secondValues), animate);
	}


	public void setOrderTimeList(CurrencyListener listener) {
		ListView currencyListView = (ListView) rootView.findViewById(R.id.ordertime_pf_list);
		currencyListView.setCacheColorHint(0);
		// A new list adapter is built only for the two PF time fields. For any other anchor, the
		// previous adapter is set again.
		if (anchorView.getId() == R.id.orderTimeEditPF || anchorView.getId() == R.id.stopLossTimeEditPF) {
			currencyListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// Without bundleB the first entry is preselected.
			int currencyIndex = (null == bundleB) ? 0 : bundleB.getInt("orderTimePFPosition");
			adapter = new CurrencyAdapter(activity.getResources().getStringArray(R.array.orderTimeListPF), currencyIndex, listener);
		}
		currencyListView.setAdapter(adapter);
	}



	public void selectOption(int position) {
		// Positions past the end are ignored.
		if (position < countAdapter.strategies.length) {
			countAdapter.defaultIndex = position;
			countAdapter.notifyDataSetChanged();
		}
	}

	public void selectOrderTime(int position) {
		if (position < adapter.currencyCodes.length) {
			adapter.selectedIndex = position;
			adapter.notifyDataSetChanged();
		}
	}

	public void setHandNumText(String handnum){
		if(handNumEdit!=null){
			handNumEdit.setText(handnum);
		}
		if(fastOrderBankOtcHandNum!=null){
			fastOrderBankOtcHandNum.setText(handnum);
		}
	}

	public void showContractPage(OnContractSelectListener selectListener) {
		contractSelectListener = selectListener;
		rootView.findViewById(R.id.contract_empty).setVisibility(View.GONE);
		rootView.findViewById(R.id.input_seletcontract_grid).setVisibility(View.GONE);
		rootView.findViewById(R.id.input_select_zixuan_page).setVisibility(View.VISIBLE);
		GridView zixuanGrid = (GridView)rootView.findViewById(R.id.input_zixuan_grid);
		priceAdapter = new ContractGridAdapter2(0, 2, selectListener);
		zixuanGrid.setAdapter(priceAdapter);
		ListView listView = (ListView)rootView.findViewById(R.id.input_zixuan_page);
		ContractListAdapter adapter = new ContractListAdapter();
		listView.setAdapter(adapter);
		int groupSeletedPrice = 0;
		boolean isContinue=false;
		// accountKey must hold more than three comma-separated fields: exchange, option name,
		// exercise date and option type. Otherwise the grid stays on group 0.
		if (TradeConditionSync.accountKey.isEmpty() || TradeConditionSync.accountKey.split(",").length <= 3) {
			return;
		}else{
			String accountKey=TradeConditionSync.accountKey;
			String arrays[]=accountKey.split(",");
			int exchangeID = Integer.parseInt(arrays[0]);
			int optionName = Integer.parseInt(arrays[1]);
			int exerciseDate = Integer.parseInt(arrays[2]);
			int optionType = Integer.parseInt(arrays[3]);
			groupSeletedPrice = 0;
			isContinue=false;
			// index of the option group that holds the remembered contract
			for (String key : AppConstants.optionRules.keySet()) {
				for (OptionRuleBean item : AppConstants.optionRules.get(key)) {
					if (item.getMarketID() == exchangeID
							&& item.getNameID() == optionName
							&& item.getExeDate() == exerciseDate
							&& item.getAdjustType() == optionType) {
						isContinue=true;
						break;
					}
				}
				if (isContinue) {
					break;
				} else {
					groupSeletedPrice++;
				}
			}
			if (!isContinue) {
				groupSeletedPrice = 0;
			}
			adapter.setSelectedIndex(groupSeletedPrice);
			if (priceAdapter != null) {
				priceAdapter.loadGroup(groupSeletedPrice);
				priceAdapter.notifyDataSetChanged();
			} else {
				priceAdapter = new ContractGridAdapter2(groupSeletedPrice, 2, contractSelectListener);
				GridView grid = (GridView)rootView.findViewById(R.id.input_zixuan_grid);
				grid.setAdapter(priceAdapter);
			}
		}
	}


	public void updateContractLot() {
		try {
			float totalLot = 1;
			// Contract info is keyed as "contractCode,commodity". Without an entry the lot step
			// stays 1, and any exception leaves the previous settings on the field.
			QueryContractResTBean bean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(contractCode+","+commodity);
			if (null != bean) {
				totalLot = Float.valueOf(bean.getMinimumIncUnit());
			}
			fastOrderBankOtcHandNum.setPerDeposit(totalLot);
			fastOrderBankOtcHandNum.setDecimalDigits(TradeUtils.countDecimals(totalLot, 1f));
		} catch (Exception e) {}
	}

	void updateOrderTime(final int orderTimeMode) {
		if (null != anchorView && inputMode == 3) {
			if (orderTimeMode == 1) {
				((InputUseTextView)anchorView).setValueWithIndex(formatTime(hourValues[hourWheel.getCurrentItem()],
						minuteValues[minuteWheel.getCurrentItem()],
						secondValues[secondWheel.getCurrentItem()]),1);
				Calendar nowTime = Calendar.getInstance();
				// Calendar.MONTH is zero-based, hence the +1. The chosen wheel time is placed on
				// today's date so it can be checked against the market hours.
				String nowTomorrow = nowTime.get(Calendar.YEAR)+"-"+(nowTime.get(Calendar.MONTH)+1)+"-"+nowTime.get(Calendar.DAY_OF_MONTH)+"-"+formatTime(hourValues[hourWheel.getCurrentItem()],minuteValues[minuteWheel.getCurrentItem()],secondValues[secondWheel.getCurrentItem()]);
				try {
					// If parsing fails, nowTime keeps the current instant.
					nowTime.setTime(DateUtils.parseDate(nowTomorrow, "yyyy-MM-dd-HH:mm:ss"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The prompt shows when the market is not closed at the chosen time.
				if(!TradeUtils.isMarketClosed(selectedIndex, marketType, nowTime.getTimeInMillis())){
					inputTimePrompt.setVisibility(View.VISIBLE);
				}else{
					inputTimePrompt.setVisibility(View.INVISIBLE);
				}
			} else if (orderTimeMode == 2) {
				((InputUseTextView)anchorView).setValueWithIndex("",2);
				inputTimePrompt.setVisibility(View.INVISIBLE);
			}
		}
	}


	public void onAdjustChanged(final int type, final int version) {
		if (anchorView == null) return;
		if(!(anchorView instanceof AdjustHandNumEditText))return;
		// This local shadows the handNumEdit field and refers to the anchor, which is only handled
		// when it is a hand-number field.
		AdjustHandNumEditText handNumEdit = (AdjustHandNumEditText) anchorView;
		handNumEdit.setMaxVolumes(type, version);
		// The title is updated only when a chart helper is present.
		if(null!=chartHelper){
			if(TradeUtils.isAccount601()){
				titleText.setText(buildAvailableHandText());
			}else{
				titleText.setText(handNumEdit.getHandNumMessage(chartHelper.getDrawLineType()));
			}
		}
	}



	public void initFromBundle(final Bundle params, String mode) {
		if (null != params) {
			savedState = params;
			if (params.containsKey("quoteBean")) {
				quote = (QuoteBean) params.getParcelable("quoteBean");
				originalQuote = (QuoteBean) params.getParcelable("quoteBean");
			}
			if (params.containsKey("marketId")) {
				selectedIndex = params.getInt("marketId");
			}
			if (params.containsKey("nameId")) {
				marketType = params.getInt("nameId");
			}
			// The quote is dropped whenever the trade status is non-zero, but originalQuote keeps
			// the bundle's copy.
			if (TradeUtils.getTradeStatus(selectedIndex, marketType) != 0) {
				quote = null;
			}
			// Contract fields are filled only for a market index of 0 or more and a positive name
			// id. Otherwise they keep their earlier values.
			if (selectedIndex >= 0 && marketType > 0) {
				String[] contractInfo = TradeUtils.getContractInfo(selectedIndex, marketType);
				contractType = contractInfo[0];
				columnCount = Integer.parseInt(contractInfo[1]);
				contractCode = TradeUtils.getOptionName(selectedIndex, marketType);
				commodity = TradeUtils.getOptionDisplayCode(selectedIndex, marketType);

				try {
					if (! TradeUtils.isCancellable(selectedIndex)) {
						// Price-step sources are checked in order. An entry in changePriceMap
						// wins, then the product info. Inside the try, a missing product throws,
						// and the catch resets minStep to 0 and maxStep to 1.
						if (AppConstants.changePriceMap.containsKey(selectedIndex+","+marketType)) {
							minStep = AppConstants.changePriceMap.get(selectedIndex+","+marketType).getChangePrice();
							maxStep = 1f;
						} else {
							ProductInfo product = ProductInfoCache.findQuoteBean(selectedIndex+"", contractType, commodity);
							minStep = product.getMinPrice();
							maxStep = product.getPriceFormat();
							if (TradeUtils.isSpecialCode16(selectedIndex)) {
								limitPriceText = product.getRemark();
							}
						}
					} else {
						ProductInfo product = ProductInfoCache.findQuoteBean(selectedIndex+"", contractType, commodity);
						if (product != null) {
							minStep = product.getMinPrice();
							maxStep = product.getPriceFormat();
						} else {
							if (columnCount > 0) {
								// Without product info the tick comes from the column count. For
								// example, columnCount 2 gives 0.1^2 = 0.01.
								minStep = TradeUtils.stripTrailingZeros3((float) Math.pow(0.10, columnCount));
							} else {
								minStep = 0.01f;
							}
							maxStep = 1f;
						}
					}
				} catch (Exception e) {
					minStep = 0f;
					maxStep = 1f;
					limitPriceText = "";
				}
				// Order fields are rebound only while the panel is active, so an inactive panel
				// picks up these steps on a later bind.
				if (active) {
					bindOrderParams(params);
				}
			}
		}
	}

	public Bundle buildMaxCloseBundle() {
		Bundle bundle = new Bundle();
		ArrayList<FixPositionResBean> maxCloseHands = TradeCache.findPositions(TradeUtils.getOptionName(selectedIndex, marketType), TradeUtils.getOptionDisplayCode(selectedIndex, marketType));
		if (maxCloseHands != null) {
			// Only the first matching position's free quantity is reported. With no positions the
			// result is "0".
			bundle.putString("maxClose", maxCloseHands.get(0).getOpenFreeQty());
		} else {
			bundle.putString("maxClose",  "" + 0);
		}
		return bundle;
	}

	public interface CurrencyListener {
		void onCurrencySelected(int position);
	}

	public interface IndexListener {
		void onIndexSelected(int index);
	}
	public interface OnViewSelectedListener {

		public void onViewSelected(View view, int index);
	}

	/**
	 * The views list is kept by reference, and each page object is its own view, hence the
	 * identity test in isViewFromObject.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		private List<View> views;

		public ViewPagerAdapter(List<View> list) {
			views = list;
		}
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position,Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

	}

	class ContractItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			pageAdapter.setSelectedPage(position);
			ArrayList pageValues = getHideVarietyList((String) pageAdapter.getPages().get(position));
			if (gridAdapter != null) {
				gridAdapter.setItems(pageValues);
				gridAdapter.notifyDataSetChanged();
			} else {
				// The grid adapter is created on the first click and reused after that, with only
				// its items replaced.
				gridAdapter = new ContractGridAdapter3(pageValues, gridColumnCount);
				GridView gridView = (GridView) rootView.findViewById(R.id.input_zixuan_grid);
				gridView.setAdapter(gridAdapter);
				gridView.setOnItemClickListener(new ContractItemClickListener2());
			}
		}
	}
	public interface OnContractSelectListener {
		void onConfirm(int exchangeNo, int commodityNo, int contractNo, int strikePrice, String quoteTime);
		void onRuleSelected(OptionRuleBean item);
	}
}
