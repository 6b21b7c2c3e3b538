package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.viewpager.widget.PagerAdapter;
import app.base.text.util.StringConcat;
import app.config.prefs.Utils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.TradingLogActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Popup that hosts the contract, strategy and currency pickers. Which list it fills depends on the
 * anchor view's id or tag, on whether args was set, and on inputMode.
 */
public class PanelHost extends PopupWindow {

	List<QuotePage> quotePages = null;
	
	private View contentView2 = null;

	View anchorView;

	View contentView;

	View parentView;

	Activity activity;

	int inputMode = 1;

	ChartHelper chartHelper;

	private View selectorView;

	private FinishCallback changeListener = null;

	public boolean selected = false;

	public static boolean sEnabled = false;
	
	OnContractSelectListener confirmListener = null; //evant listener

	//invoke this method out of the class,to create ZiXuanList
	public void populateContracts(final OnContractSelectListener listener) {
		
		this.confirmListener=listener;
		quotePages = new ArrayList<QuotePage>();
		// Null entries in the shared page list are skipped, so quotePages never holds null.
		for(int i=0;i<MarketOptionActivity.quotePageList.size();i++){//所有自选
			if(MarketOptionActivity.quotePageList.get(i)!=null){
				List<ZiXuanContractBean> fullData=MarketOptionActivity.quotePageList.get(i).getCorrectZiXuanList();
				if(fullData.size()>=0){
					quotePages.add(MarketOptionActivity.quotePageList.get(i));
				}
			}					
		}
		
		// Stops at the first page with at least one contract. One such page is enough to show the
		// picker.
		boolean havecontract=false;
		for(int i=0;i<quotePages.size();i++){
			List<ZiXuanContractBean> contractList=quotePages.get(i).getCorrectZiXuanList();
			if(contractList.size()>0){
				havecontract=true;
				break;
			}
		}
		
		// Empty case: there are no pages, or every page has zero contracts. Setting an empty
		// adapter clears any contracts left in the grid from an earlier call.
		if(quotePages==null||quotePages.size()==0||!havecontract){
			contentView.findViewById(R.id.contract_empty).setVisibility(View.VISIBLE);
			GridView gridView = (GridView) contentView
					.findViewById(R.id.input_seletcontract_grid);
			gridView.setAdapter(new ContractGridAdapter(new ArrayList<HashMap<String, String>>(),
					3, listener,-5));
			return;
		}
		
		
		// With one page the page list is hidden and the grid shows that page directly with -5 as
		// the page id. With several pages the multi-page branch below passes the real page id
		// instead.
		if(quotePages.size()==1){//只有一个自选表时
			
			contentView.findViewById(R.id.contract_empty).setVisibility(View.GONE);
			contentView.findViewById(R.id.input_select_zixuan_page).setVisibility(View.GONE);
			contentView.findViewById(R.id.input_seletcontract_grid).setVisibility(View.VISIBLE);
			
			GridView gridView= (GridView)contentView.findViewById(R.id.input_seletcontract_grid);
			gridView.setAdapter(new ContractGridAdapter(buildContractList(quotePages.get(0)),
					3, listener,-5));
		}else{//有多个自选时
			
			contentView.findViewById(R.id.contract_empty).setVisibility(View.GONE);
			contentView.findViewById(R.id.input_seletcontract_grid).setVisibility(View.GONE);
			contentView.findViewById(R.id.input_select_zixuan_page).setVisibility(View.VISIBLE);
			
			ListView listView = (ListView) contentView.findViewById(R.id.input_zixuan_page);
			PriorityListAdapter listAdatper = new PriorityListAdapter(quotePages);
			listView.setAdapter(listAdatper);
			
			// The grid opens on the first page's contracts. gridAdapter2 is kept in a field so it
			// can be swapped when another page is picked.
			final GridView gridView = (GridView) contentView.findViewById(R.id.input_zixuan_grid);
			gridAdapter2 = new ContractGridAdapter(buildContractList(quotePages.get(0)),
					2, listener,quotePages.get(0).getPageId());
			gridAdapter2.setFirstRowFlag(true);
			gridView.setAdapter(gridAdapter2);
			
		}

	}
	
	//策略等选项列表
	public void setupStrategyList(final CurrencyListener listener,final IndexListener indexListener) {
		ListView listView = (ListView) contentView
				.findViewById(R.id.input_strategy_list);
		listView.setCacheColorHint(Color.TRANSPARENT);

		String[] lossStrategyType = null;
		String[] lossStrategyType1 = null;
		// Without args the anchor is ignored and only inputMode decides the list. If no branch
		// below matches, countAdapter keeps whatever it held before (null at first), and that
		// value is what line 445 sets on the list.
		if(args!=null){
			int defaultStrategy = 0;
			if(anchorView.getId()==R.id.strategyType){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, (int)MyApplication.getAppContext().getResources().getDimension(R.dimen.input_seletcontract_height));
				listView.setLayoutParams(layoutParams);
				lossStrategyType = activity.getResources().getStringArray(R.array.lossStrategyType);
				int sType = args.getInt("strategy");
				defaultStrategy = 0;
				// Maps a stored strategy code to a row index: 4..6 give 1..3 (e.g. 5 gives 2), 11
				// gives 4, any other code gives row 0.
				if(sType>=4&&sType<=6){
					defaultStrategy = sType-3;
				}
				if(sType==11){
					defaultStrategy = 4;
				}
				countAdapter = new LossStrategyAdapter(lossStrategyType,defaultStrategy,listener,false,indexListener);
				
			}
			else if(anchorView.getId()==R.id.strategyType1){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				lossStrategyType1 = activity.getResources().getStringArray(R.array.lossStrategyType1);
				int sType = args.getInt("strategy");
				defaultStrategy = 0;
				if(sType>=4&&sType<=6){
					defaultStrategy = sType-3;
				}
				if(sType==11){
					defaultStrategy = 4;
				}
				// Only this variant has a sixth row; code 12 selects index 5.
				if(sType==12){
					defaultStrategy = 5;
				}
				countAdapter = new LossStrategyAdapter(lossStrategyType1,defaultStrategy,listener,false,indexListener);
				
			}
			//止损价类型		
			else if(anchorView.getId()==R.id.stoploss_price){
				int defaultType = 0;
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] lossOrderPriceType = activity.getResources().getStringArray(R.array.lossWinOrderPriceShow);
				
				int sType = args.getInt("stopLossType");
				// Price type code 1 selects row 0 and code 3 selects row 2 (3 - 1). Any other
				// code, including a missing key read as 0, selects row 1.
				defaultType = 1;
				if(1 == sType){
					defaultType = 0;
				}else if(3 == sType){
					defaultType = 3;
					defaultType -= 1;
				}
				countAdapter = new LossStrategyAdapter(lossOrderPriceType,defaultType,listener,true,indexListener);
				
			}
			//止盈价类型
			else if(anchorView.getId()==R.id.stopprofit_price){
				int defaultType = 0;
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] orderPriceType = activity.getResources().getStringArray(R.array.lossWinOrderPriceShow);
				
				int sType = args.getInt("stopWinType");
				defaultType = 1;
				if(1 == sType){
					defaultType = 0;
				}else if(3 == sType){
					defaultType = 3;
					defaultType -= 1;
				}
				countAdapter = new LossStrategyAdapter(orderPriceType,defaultType,listener,true,indexListener);
			}
			else if(anchorView.getId()==R.id.stoploss_option_price){
				int defaultType = 0;
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] lossOrderPriceType = activity.getResources().getStringArray(R.array.lossWinOrderPriceShow);
				
				int sType = args.getInt("stopLossType");
				defaultType = 1;
				if(1 == sType){
					defaultType = 0;
				}else if(3 == sType){
					defaultType = 3;
					defaultType -= 1;
				}
				countAdapter = new LossStrategyAdapter(lossOrderPriceType,defaultType,listener,true,indexListener);
				
			}
			else if(anchorView.getId()==R.id.stopprofit_option_price){
				int defaultType = 0;
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] orderPriceType = activity.getResources().getStringArray(R.array.lossWinOrderPriceShow);
				
				int sType = args.getInt("stopWinType");
				defaultType = 1;
				if(1 == sType){
					defaultType = 0;
				}else if(3 == sType){
					defaultType = 3;
					defaultType -= 1;
				}
				countAdapter = new LossStrategyAdapter(orderPriceType,defaultType,listener,true,indexListener);
				
			}
			//期权组合单策略
			else if(anchorView.getId()==R.id.comb_strategy){
				int cDefaultStrategy = 0;
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy1);
				// Strategies 1 and 2 have two rows, so a curpos of 1 or 2 gives row 0 or 1.
				// Strategies 3 and 4 accept curpos 1..4, giving rows 0..3. Any other strategy
				// falls back to array 1, where only curpos 2 moves off row 0.
				int sType = args.getInt("comb_strategy");
				if(sType==1){
					option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy1);
					cDefaultStrategy = 0;
					sType = args.getInt("comb_strategy_curpos");
					if(sType==1){
						cDefaultStrategy = 0;
					}else if(sType==2){
						cDefaultStrategy = 1;
					}	
				}else if(sType==2){
					option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy2);
					cDefaultStrategy = 0;
					sType = args.getInt("comb_strategy_curpos");
					if(sType==1){
						cDefaultStrategy = 0;
					}else if(sType==2){
						cDefaultStrategy = 1;
					}	
				}else if(sType==3){
					option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy3);
					cDefaultStrategy = 0;
					sType = args.getInt("comb_strategy_curpos");
					if(sType==1){
						cDefaultStrategy = 0;
					}else if(sType==2){
						cDefaultStrategy = 1;
					}else if(sType==3){
						cDefaultStrategy = 2;
					}else if(sType==4){
						cDefaultStrategy = 3;
					}
				}else if(sType==4){
					option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy4);
					cDefaultStrategy = 0;
					sType = args.getInt("comb_strategy_curpos");
					if(sType==1){
						cDefaultStrategy = 0;
					}else if(sType==2){
						cDefaultStrategy = 1;
					}else if(sType==3){
						cDefaultStrategy = 2;
					}else if(sType==4){
						cDefaultStrategy = 3;
					}
				}else{
					option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy1);
					cDefaultStrategy = 0;
					sType = args.getInt("comb_strategy_curpos");
					if(sType==2){
						cDefaultStrategy = 1;
					}
				}
				countAdapter = new LossStrategyAdapter(option_comb_strategy,cDefaultStrategy,listener,false,indexListener);
			}
			else if(anchorView.getId()==R.id.contract_selecttwo){
				int cDefaultStrategy = 0;
				cDefaultStrategy = args.getInt("second_cotract_pos");
				String[] orderPriceType = args.getStringArray("second_cotract_pos");
				// A null or empty array becomes one blank entry so the adapter always has a row to
				// show.
				if(orderPriceType==null || orderPriceType.length<=0){
					orderPriceType=new String[]{""};
				}
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				countAdapter = new LossStrategyAdapter(orderPriceType,cDefaultStrategy,listener,false,indexListener);
			}
			//特殊条件单 开仓自动止损 止损策略
			else if("stopLossStrategy".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] strategyType = activity.getResources().getStringArray(R.array.openAutoStoplossStrategyType);
				int sType = args.getInt("defaultStrategy");
				// Codes 1, 4, 5 and 6 select rows 0..3. The += 3 and -= 3 pairs cancel, so code 5
				// still gives 2. Unlisted codes give 0.
				defaultStrategy = 0;
				if(1 == sType){
					defaultStrategy = 0;
				}else if(4 == sType){
					defaultStrategy = 1;
					defaultStrategy += 3;
					defaultStrategy -= 3;
				}else if(5 == sType){
					defaultStrategy = 2;
					defaultStrategy += 3;
					defaultStrategy -= 3;
				}else if(6 == sType){
					defaultStrategy = 3;
					defaultStrategy += 3;
					defaultStrategy -= 3;
				}
				countAdapter = new LossStrategyAdapter(strategyType,defaultStrategy,listener,false,indexListener);
			}	
			//特殊单 开仓自动止损  基准价
			else if("basePriceStrategy".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] basePriceType = activity.getResources().getStringArray(R.array.openAutoStoplossBasePriceType);
				int basePrice = args.getInt("basePrice");
				defaultStrategy = 0;
				if(basePrice == 0){
					defaultStrategy = 0;
				}else if(basePrice == 1){
					defaultStrategy = 1;
				}
				countAdapter = new LossStrategyAdapter(basePriceType,defaultStrategy,listener,false,indexListener);
			}
			//画线价格
			else if("drawLinePrice".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] priceType = activity.getResources().getStringArray(R.array.drawLinePriceShow);
				int price = args.getInt("drawLineDefaultPrice");
				// Price code 7 gives row 0, 1 gives 1, 4 gives 2 and 3 gives 3. Unlisted codes
				// default to row 1.
				defaultStrategy = 1;
				if(price == 7){
					defaultStrategy = 0;
				}else if(price == 1){
					defaultStrategy = 1;
				}else if(price == 4){
					defaultStrategy = 2;
				}else if(price == 3){
					defaultStrategy = 3;
				}
				countAdapter = new LossStrategyAdapter(priceType,defaultStrategy,listener,false,indexListener);
				((LossStrategyAdapter)countAdapter).setShowTip(true);
			}
			else if("hsiMarketValueReplace".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] hsidefaultStrategy = activity.getResources().getStringArray(R.array.hsiMarketValueReplace);
				int hsimarket = args.getInt("hsiMarketReplace");
				// Only code 1 selects the first row; every other value selects the second.
				defaultStrategy = 1;
				if(hsimarket == 1){
					defaultStrategy = 0;
				}
				countAdapter = new LossStrategyAdapter(hsidefaultStrategy,defaultStrategy,listener,false,indexListener);
			}
			//场内行情价
			else if("insideMarketReplace".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] insidedefaultStrategy = activity.getResources().getStringArray(R.array.hsiMarketValueReplace);
				int insideMarket = args.getInt("insideMarketReplace");
				defaultStrategy = 1;
				if(insideMarket == 1){
					defaultStrategy = 0;
				}
				countAdapter = new LossStrategyAdapter(insidedefaultStrategy,defaultStrategy,listener,false,indexListener);
			}
			else if("upperPriceRelativeSetting".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] menuPriceSettingArray = activity.getResources().getStringArray(R.array.setUpperPrice);
				int price = args.getInt("superPriceBasePrice");
				// Code 1 gives row 0 and 3 gives row 2. Anything else, including 2, gives row 1.
				defaultStrategy = 1;
				if(price == 1){
					defaultStrategy = 0;
				}else if(price == 3){
					defaultStrategy = 2;
				}
				countAdapter = new LossStrategyAdapter(menuPriceSettingArray,defaultStrategy,listener,false,indexListener);
			}
		}else{
			if(inputMode==18){//日志日期选择
				// The log dates are copied into an array in list order, so row 0, the default, is
				// the first entry of logDateList.
				String[] dateList = new String[TradingLogActivity.logDateList.size()];
				for(int i=0;i<TradingLogActivity.logDateList.size();i++){
					dateList[i]=TradingLogActivity.logDateList.get(i);
				}
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				int temp=180;//固定180
				// With zero or one date the list gets a fixed height instead of wrapping its
				// content. Density is cast to int before multiplying, so density 2.0 gives 2 * 180
				// = 360 px, and 2.75 also gives 360.
				layoutParams = (dateList.length<=1) ? new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)displayMetrics.density*temp) : new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);//日志只有一条时，修改高度
				listView.setLayoutParams(layoutParams);
				countAdapter = new LossStrategyAdapter(dateList,0,listener,false,indexListener);
				
			}else if(inputMode==20){
				// This mode sets no layout params, so the list keeps whatever params it already
				// has.
				String[] dateList =  activity.getResources().getStringArray(R.array.drawLineAvadate);
				countAdapter = new LossStrategyAdapter(dateList,0,listener,false,indexListener);
				
			}			
			else if(inputMode==22){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] drawLineType =  activity.getResources().getStringArray(R.array.zhongyi_timeout_time);
				// Timeouts of 15, 30, 60, 180 and 360 map to rows 0..4. The fallback 180 gives row
				// 3, and any unlisted value gives row 0.
				int defaultDepth = Utils.concatStringInt("zhongyiTimeoutTime", 180);
				
				int default1=0;
				if(defaultDepth==15){
					default1=0;
				}else if(defaultDepth==30){
					default1=1;
				}else if(defaultDepth==60){
					default1=2;
				}else if(defaultDepth==180){
					default1=3;
				}else if(defaultDepth==360){
					default1=4;
				}else{
					default1=0;
				}
				
				countAdapter = new LossStrategyAdapter(drawLineType,default1,listener,false,indexListener);
				
			}
			
		}	
		listView.setAdapter(countAdapter);
	}

	public interface  CurrencyListener {
		public void onCurrencySelected(int index);
	}
	
	public interface  IndexListener {
		public void onIndexSelected(int index);
	}

	/**
	 * Pages are the given views themselves, so identity comparison is enough in isViewFromObject.
	 * Each view must have no parent when it is added.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
	}

	public void setupCurrencyList(CurrencyListener listener) {
		ListView listView = (ListView) contentView
				.findViewById(R.id.input_currency_list);
		listView.setCacheColorHint(Color.TRANSPARENT);
		String[] currencys = null;
		int cDefaultStrategy=0;
		if (anchorView.getId() == R.id.edit_transferhkex_currencyCode) {
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			listView.setLayoutParams(layoutParams);
			currencys = activity.getResources().getStringArray(
					R.array.currencyCode);
			// Currency codes 1, 2, 4, 6, 7 and 8 map to rows 0..5, e.g. 6 gives 3. Other codes, or
			// no args1, leave row 0.
			if(args1!=null){
				int currencyPosition = args1.getInt("CurrencyPosition");
				switch (currencyPosition) {
				case 1:
					cDefaultStrategy=0;
					break;
				case 2:
					cDefaultStrategy=1;
					break;
				case 4:
					cDefaultStrategy=2;
					break;
				case 6:
					cDefaultStrategy=3;
					break;
				case 7:
					cDefaultStrategy=4;
					break;
				case 8:
					cDefaultStrategy=5;
					break;
				}
			}
		    adapter = new CurrencyAdapter(currencys, cDefaultStrategy, listener);
		}
		// For any other anchor, adapter keeps its previous value (null at first).
		listView.setAdapter(adapter);
	}
	
	private CurrencyAdapter adapter = null;

	private LossStrategyAdapter countAdapter = null;

	private Bundle args = null;

	private Bundle args1 = null;
	
	OnItemActionListener dataListener = null;
	public void setDataListener(OnItemActionListener event) {
		dataListener = event;
	}

	public interface OnContractSelectListener {
		public void onRuleSelected(OptionRuleBean optionRuleBean);
		public void onConfirm(int pageId, int iIndex, int exchangeNo,int type,final String strCustomId);
	}

	public interface OnItemActionListener {
		public abstract void onAction(View anchorView,
				ToggleButtonGroup contentView, final Bundle bundle);
	}

	public interface FinishCallback {
		public void onCallback();
	}

	public void setOnCloseListener(FinishCallback callback) {
		changeListener=callback;
	}
	
	/**
	 * Only stores the values; no view is updated here.
	 */
	public void setSelection(int position, int marketType){
		selectedIndex = position;
		this.marketType = marketType;
	}

	private DisplayMetrics displayMetrics = null;
	int selectedIndex = -1;
	int marketType;
	ContractGridAdapter gridAdapter2;
	private Button confirmButton2;
	public void showPosition(FixPositionResBean fixPositionResBean,final String optionNum) {
		// A null bean leaves the button, hand number and quote untouched.
		if (fixPositionResBean != null) {
			// 多头/空头持仓 + 手数
			String positionNum = StringConcat.builder("1".equals(fixPositionResBean.getBidAsk())
					? StringConcat.concat("\u5168\u90e8", "\u591a\u5934\u6301\u4ed3 ")
					: StringConcat.concat("\u5168\u90e8", "\u7a7a\u5934\u6301\u4ed3 ")).append(fixPositionResBean.getOpenQty())
					.append("\u624b").toString();
		
		    confirmButton2.setText(positionNum);
			
			// Static field, so the last open quantity is shared across all ChartHelper users, not
			// just this popup.
			ChartHelper.lastPositionNum=""+(fixPositionResBean.getOpenQty());
			// Writes to the chart helper's hand number box, not to this popup's handNumEdit field.
			final AdjustHandNumEditText handnumEdit = chartHelper.handNumEdit;
		
			// A non-empty optionNum overrides the open quantity as the hand number.
			if (optionNum==null||"".equals(optionNum)) {
				handnumEdit.setText(fixPositionResBean.getOpenQty()+"");
			}else{
				handnumEdit.setText(optionNum);
			}
			
			TradeOrder quote = TradeDataManager.currentQuote;
			// The current quote's hand number is taken from the edit box after setText, so both
			// stay in step.
			if (quote != null) {
				quote.setHandNum(handnumEdit.getCurrentValue());
			}
			if (parentView != null) {
				parentView.invalidate();
			}
		}
	}

	/**
	 * False while the popup is hidden, even if the view was the last anchor.
	 */
	public boolean isAnchor(View view) {
		return isShowing() && anchorView != null && view == anchorView;
	}

	/**
	 * 手数输入框
	 */
	AdjustHandNumEditText handNumEdit;

	/**
	 * Does nothing until handNumEdit is assigned.
	 */
	public void setHandNumber(float number, boolean isReset) {
		if (handNumEdit != null) {
			handNumEdit.setPerDepositAndFlag(number, isReset);
		}
	}

	//自选行情网格	
	public ArrayList<HashMap<String, String>> buildContractList(QuotePage quotePag) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (quotePag != null)
		{
			List<ZiXuanContractBean> contract= quotePag.getCorrectZiXuanList();
			for (int i=0;i<contract.size();i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("contractKey", contract.get(i).getContractId());
				map.put("contractCName", contract.get(i).getCName());
				map.put("isMain", TradeUtils.containsContractByNameId(contract.get(i).getMarketID(),contract.get(i).getNameID()) + "");						
				// With restrictMarkets on, contracts whose market fails isCancellable are left
				// out, so the grid can have fewer items than the page.
				if(AppConstants.restrictMarkets){
					if(TradeUtils.isCancellable(contract.get(i).getMarketID())){
						list.add(map);
					}
				}else{
					list.add(map);
				}						
		     	
			}
		}
		
		return list;
	}

}
