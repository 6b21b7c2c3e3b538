package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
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
import app.serverip.ContractCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 输入键盘总控类
 * 
 */
public class ContractSelectPopup extends PopupWindow{
	public static boolean sEnabled;
	
	Activity activity;	
	View rootView;
	private View contentView1 = null;
	private View contentView2 = null;
	private View contentView3 = null;

	View anchorView;
	boolean active = false;
	private DisplayMetrics displayMetrics;
	private int columnCount;
	
	int selectedIndex = -1;
	int marketType;
	int inputMode = 1;
	String contractCode;
	private String contractType;
	String commodity;
	
	private int gridColumnCount = 2;

	QuoteBean quote;
	private QuoteBean originalQuote;
	
	private ListView listView;
	InputPanel inputPanel;
	
	private ArrayList<String> historyList;
	private ContractGridAdapter3 gridAdapter;
	private PageIndexAdapter pageAdapter;
	
	// 以视图列表为页的 ViewPager 适配器
	class ViewPagerAdapter extends PagerAdapter {
					  
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Pages are the prebuilt views themselves, so the returned object is the view, and
		 * isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
	

	/**
	 * Reports the bundle and anchor held when the popup closes. The bundle is null if bindData
	 * never received one.
	 */
	public abstract class DismissCallback implements OnDismissListener {
		@Override
		public void onDismiss() {
			onDismissed(ContractSelectPopup.this.savedState, ContractSelectPopup.this.anchorView);
		}
	
		public abstract void onDismissed(Bundle bundle, View anchor);
	}
	

	public interface OnViewSelectedListener {
		void onViewSelected(View view, int index);
	}
	
	public interface IndexListener {
		void onIndexSelected(int index);
	}
	
	public interface OnContractSelectListener {
		
		void onRuleSelected(OptionRuleBean optionRuleBean);
		
		void onConfirm( int hands, int priceType, int bidAsk, int openClose, String contractCode);
	}
	

	private int clickMaskDrawable = R.drawable.selector_click_mask_common;	

	private int grayBgLeft = R.drawable.shape_input_btn_gray_bg_left;
	private int grayBgRight = R.drawable.shape_input_btn_gray_bg_right;
	
	private int whiteBg = R.drawable.shape_input_btn_white_bg;
	private int whiteBgLeftDrawableRes = R.drawable.shape_input_btn_white_bg_left;
	
	private int grayBgDrawable = R.drawable.shape_input_btn_gray_bg;
	private int whiteLeftBottomDrawable = R.drawable.shape_input_btn_white_left_bottom;
	
	private View.OnClickListener adversaryClickListener = new PriceButtonClickListener(this);
	
	private View layoutSpBtn/*初始状态下的9个按钮布局*/, bottomRowView/*最后一行*/;
	TextView titleText;
	OnViewSelectedListener mViewListener = null;
	InputTextViewHandler inputTextViewHandler = null;
	InputUseTextView.EditListener editListener = null;
	InputUseTextView.FocusListener focusListener = null;
	AdjustHandNumEditText handNumEdit;
	
	private InputUseButton bidButton;
	private InputUseButton inputBtnQueue;
	private View adversaryRowView;
	private InputUseButton adversaryButton;
	private InputUseButton inputBtnEdit;
	private View editDivider;
	private InputUseButton inputBtnDrawLine;
	private View divideDrawLine;
	private InputUseButton addButton;
	private InputUseButton cancelButton;
	private InputUseButton inputBtnDot;
			
	/**
	 * Set only by bindData with a non-null bundle.
	 */
	Bundle savedState = null;
	String bidAsk = "";
	private String emptyText = "";
	float appreStopPrice = 0;
	float depreStopPrice = 0;

	
	/**
	 * 界面文字设置
	 */
	public void bindData(Bundle savedState) {
		if(savedState != null) {
			this.savedState = savedState;
			quote = savedState.getParcelable("quoteBean");
			originalQuote = savedState.getParcelable("quoteBean");
			// quote is cleared outside trading status but originalQuote keeps the bundle value, so
			// the lastPrice == 0 checks below still see the quote that was passed in.
			if (TradeUtils.getTradeStatus(selectedIndex, marketType) != 0) {
				// 非交易状态下置空
				quote = null;
			}
			// When no bundle is given, bidAsk and emptyText keep their previous values. Null is
			// mapped to "" below so the equals calls never hit null.
			bidAsk = savedState.getString("bidAsk");
			
			emptyText = savedState.getString("openClose");
			appreStopPrice = savedState.getFloat("appreStop");
			depreStopPrice = savedState.getFloat("depreStop");
			int mMaxHandNumBid = this.savedState.getInt("maxHandNumBid");
			int mMaxHandNumAsk = this.savedState.getInt("maxHandNumAsk");
			if (handNumEdit != null) {
				handNumEdit.setMaxHands(mMaxHandNumBid, mMaxHandNumAsk,"mInitFastView");
			}
		}
		if (bidAsk == null) {
			bidAsk = "";
		}
		if (emptyText == null) {
			emptyText = "";
		}
		if (anchorView != null) {
			
			if (anchorView instanceof InputUseTextView) {
				mViewListener = ((InputUseTextView) anchorView).keyboard;
				inputTextViewHandler = ((InputUseTextView) anchorView).popupListener;
				editListener = ((InputUseTextView) anchorView).focusListener;
				focusListener = ((InputUseTextView) anchorView).clickListener;
			}
			if (anchorView instanceof AdjustPriceEditText) {
				if(!((AdjustPriceEditText) anchorView).isLockedPriceMode()){
					//如果没有锁定报价状态
					titleText.setText(((AdjustPriceEditText) anchorView).getHintText(bidAsk, emptyText));
				}else{
					//如果锁定了报价状态
					String bankOtcPrice = savedState.getString("bankOtcPrice");
					titleText.setText(((AdjustPriceEditText) anchorView).getPriceHint(bankOtcPrice));
				}
			} else if (anchorView instanceof AdjustHandNumEditText) {
				AdjustHandNumEditText handnum = (AdjustHandNumEditText) anchorView;
				// 根据是否可撤单和是否特殊撤单处理界面对输入范围的影响
				if (!TradeUtils.isCancellable(selectedIndex) || TradeUtils.isSpecialOrderType(selectedIndex)) {
					// Non-cancellable or special order types get a finite cap of 1E09. Others
					// start uncapped, and the third argument may be replaced per contract below.
					handnum.setLimitRange(true,1E09F ,1f);
				}else{
					handnum.setLimitRange(true,Float.MAX_VALUE ,100f);
					// The cache key is contractCode + "," + commodity. Only codes "101" and "102"
					// override the default when the cached value is "4".
					String breedDetail = TradeServerConstants.cache.get(contractCode + ","+ commodity);
					if(breedDetail!=null){
						if("4".equals(breedDetail)){
							if("101".equals(contractCode)){
								handnum.setLimitRange(true,Float.MAX_VALUE ,1000);
							}else if("102".equals(contractCode)){
								handnum.setLimitRange(true,Float.MAX_VALUE ,10);
							}
						}
					}
				}
				// In input mode 5 the hand-count title is left unchanged.
				if (this.inputMode != 5) {
					if(TradeUtils.isAccount601()){
						titleText.setText(buildAvailableHandText());
					} else if (handnum.getId() == R.id.edit_handnum_fanshou) {
						
						if (savedState != null) {
							StringBuilder builder = new StringBuilder();
							builder.append("持仓可用手数：");
							builder.append(savedState.get("fanshouNum"));
							titleText.setText(builder.toString());
						}
					} else {
						Map<String,OptionCodeBean> mOptionCodes = AppConstants.optionCodeMap;
						// The option lookup key is selectedIndex followed by a comma. An already
						// active popup skips the deposit-limited branch.
						boolean isvisible = AppUtils.containsBuilderKey(new StringBuilder().append(selectedIndex).append(","), marketType,mOptionCodes);
						// 是否为期权
						if(isvisible && !this.active){
							
							boolean candeal = TradeUtils.canTrade(MyApplication.getInstance().getApplicationContext(), isvisible);
							if(candeal){
								handnum.setLimitedByDeposit(true);
								if((handnum.isHandNumEnabled())){
									FixMoneyResBean money = null;
									// Only the first fund record is used. An empty list leaves
									// money null.
									if(TradeCache.getMoneyList().size()>0){
										money = (FixMoneyResBean) TradeCache.getMoneyList().get(0);
									}
									String commodityInfo = this.commodity;
									String contractTypeInfo = this.contractType; 
									float poundageRate = TradeUtils.getPoundageRate(commodityInfo);
									
									float investAmoutLock = 0;
									// The locked investment depends on bidAsk. "1" gives last
									// price times per-hand value (a per-hand value of 10 at price
									// 3500 gives 35000). "3" gives the deposit or the maximum open
									// amount. Any other value, or "1" with no quote, leaves it at
									// 0.
									if(bidAsk.equals("1")){
										if(quote != null){
											float tempPriceAsk = quote.getLastPrice();
											float priceConverAsk = TradeUtils.getPerHandValue(selectedIndex, marketType, contractType, contractCode, commodity);
											float depositOne = priceConverAsk * tempPriceAsk;
											investAmoutLock = depositOne;
										}
									} else if(bidAsk.equals("3")){
										if (TradeUtils.isSpecialAccount()) {
											investAmoutLock = handnum.getMaxOpenAmount();
										}else{
											investAmoutLock = handnum.getPerDeposit();
										}
									}
									
									// Shows the plain price-type hint when there is nothing to
									// compute from: no fund record, or a zero investment plus fee
									// rate.
									if (handnum.getPriceType() != 0
											&& handnum.takeOrderMode
											&& emptyText.equals("0")
											&& activity instanceof WatchChartTakeOrderActivity
											&& (investAmoutLock+poundageRate==0 || money==null)) {
										if (originalQuote!=null && originalQuote.getLastPrice()==0) {
											titleText.setText(handnum.getHintText(true));
										}else{
											titleText.setText(handnum.getHintText(false));
										}
									}else {
										// 可用保证金可开手数
										int handNumLockAsk =0;
										int handNumCloseBid = 0;
										if(money != null){
											if (TradeUtils.isSpecialAccount()) {
												// getAvailableFunds must hold a parseable number, or
												// Float.parseFloat throws. Special accounts divide
												// by the maximum open amount; others divide by the
												// per-hand deposit.
												handNumLockAsk = TradeUtils.computeIntRatio(Float.parseFloat(money.getAvailableFunds()), poundageRate, handnum.getMaxOpenAmount());
											}else{
												handNumLockAsk = TradeUtils.computeIntRatio(Float.parseFloat(money.getAvailableFunds()), poundageRate, handnum.getPerDeposit());
											}
											// With a live quote, the close side uses last price
											// times per-hand value. Without one, it falls back to
											// the close amount times per-hand value.
											if(quote != null){
												float tempPriceBid = quote.getLastPrice();
												float priceConverBid = TradeUtils.getPerHandValue(selectedIndex, marketType, contractType, contractCode, commodity);
												float depositOne = priceConverBid * tempPriceBid;
												handNumCloseBid = TradeUtils.computeIntRatio(Float.parseFloat(money.getAvailableFunds()), poundageRate, depositOne);
											}else{
												float investAmoutClose = handnum.getCloseAmount();
												handNumCloseBid = TradeUtils.computeIntRatio(Float.parseFloat(money.getAvailableFunds()), poundageRate, TradeUtils.getPerHandValue(selectedIndex, marketType, contractType, contractCode, commodity) * investAmoutClose);
											}
										}
					
										
										// A zero lock or close amount forces that side's maximum
										// to 0, however large the available funds are.
										if (handnum.getLockAmount() == 0) {
											handNumLockAsk = 0;
										}
										if (handnum.getCloseAmount() == 0) {
											handNumCloseBid = 0;
										}
										// The argument order is close (bid) first, then lock
										// (ask), matching the maxHandNumBid and maxHandNumAsk
										// order used when the bundle is read.
										handnum.setMaxHands(handNumCloseBid, handNumLockAsk,"Calculate");
										// When both maximums are 0, the title falls back to the
										// plain hand-count label.
										if(handNumLockAsk==0&&handNumCloseBid==0){
											titleText.setText("手数");
										}else{
											String str = handnum.getHintText(bidAsk, emptyText);
											// Uses originalQuote rather than quote, since quote
											// may have been cleared outside trading status.
											if (originalQuote!=null && originalQuote.getLastPrice()==0) {
												handnum.setShowHandNumTip(true);
											}else{
												handnum.setShowHandNumTip(false);
											}
											
											//按标题宽度调整手数提示文字
											if(str!=null && str.length()>0){
												// Hint text is shrunk to the current title width so
												// it fits on one line.
												SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
												titleText.setText(spannable);
											}else{
												titleText.setText(str);
											}
										}
									}
								} else if (handnum.getPriceType() != 0
										&& handnum.takeOrderMode
										&& emptyText.equals("0")
										&& activity instanceof WatchChartTakeOrderActivity
										&& handnum.getLockAmount() == 0
										&& handnum.getCloseAmount() == 0) {
									if (originalQuote!=null && originalQuote.getLastPrice()==0) {
										titleText.setText(handnum.getHintText(true));
									}else{
										titleText.setText(handnum.getHintText(false));
									}
								}else {
									String str = handnum.getHintText(bidAsk, emptyText);
									if (originalQuote!=null && originalQuote.getLastPrice()==0) {
										handnum.setShowHandNumTip(true);
									}else{
										handnum.setShowHandNumTip(false);
									}
									
									//按标题宽度调整手数提示文字
									if(str!=null && str.length()>0){
										SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
										titleText.setText(spannable);
									}else{
										titleText.setText(str);
									}
								}
							} else {
								handnum.setLimitedByDeposit(false);
								if (handnum.getPriceType() != 0
										&& handnum.takeOrderMode
										&& emptyText.equals("0")
										&& activity instanceof WatchChartTakeOrderActivity
										&& ((WatchChartTakeOrderActivity)activity).getMaxOrderVolBean() == null) {
									if (originalQuote!=null && originalQuote.getLastPrice()==0) {
										titleText.setText(handnum.getHintText(true));
									}else{
										titleText.setText(handnum.getHintText(false));
									}
								}else {
									String str = handnum.getHintText(bidAsk, emptyText);
									if (originalQuote!=null && originalQuote.getLastPrice()==0) {
										handnum.setShowHandNumTip(true);
									}else{
										handnum.setShowHandNumTip(false);
									}
									
									//按标题宽度调整手数提示文字
									if(str!=null && str.length()>0){
										SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
										titleText.setText(spannable);
									}else{
										titleText.setText(str);
									}
								}
							}
						} else {
							
							handnum.setLimitedByDeposit(false);
							if (handnum.getPriceType() != 0
									&& handnum.takeOrderMode
									&& emptyText.equals("0")
									&& activity instanceof WatchChartTakeOrderActivity
									&& ((WatchChartTakeOrderActivity)activity).getMaxOrderVolBean() == null) {
								if (originalQuote!=null && originalQuote.getLastPrice()==0) {
									titleText.setText(handnum.getHintText(true));
								}else{
									titleText.setText(handnum.getHintText(false));
								}
							}else {
								String str = handnum.getHintText(bidAsk, emptyText);
								if (originalQuote!=null && originalQuote.getLastPrice()==0) {
									handnum.setShowHandNumTip(true);
								}else{
									handnum.setShowHandNumTip(false);
								}
								
								//按标题宽度调整手数提示文字
								if(str!=null && str.length()>0){
									SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
									titleText.setText(spannable);
								}else{
									titleText.setText(str);
								}
							}
						}
					}
				}
			} else if (anchorView instanceof InputUseTextView) {
				String hintText = ((InputUseTextView)anchorView).getHintText(bidAsk, emptyText);
				if(hintText!=null && hintText.length()>0){
					SpannableString spannable = TradeUtils.fitSpannableText(hintText,titleText.getWidth(), titleText);
					titleText.setText(spannable);
				}else{
					titleText.setText(hintText);
				}
			}
			// Reached for every non-null anchor, whatever branch ran above. The casts require the
			// anchor to be an InputUseTextView.
			if (!((InputUseTextView)anchorView).isSelectAll() && !((InputUseTextView)anchorView).hasPoint()) {
				//恢复键盘状态
				layoutSpBtn.setVisibility(View.GONE);
				bottomRowView.setVisibility(View.GONE);
				cancelButton.setBackgroundImageRes(whiteBgLeftDrawableRes);
				bidButton.setBackgroundImageRes(grayBgRight);
				if (((InputUseTextView)anchorView).isNormalMode()) {
					contentView3.setVisibility(View.GONE);
					inputBtnDot.setVisibility(View.GONE);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)addButton.getLayoutParams();
					lp.weight = 2f;
					if (cancelButton.getWidth()>0) {
						// Makes the add button span two cancel buttons plus one density step of
						// gap. For example, a cancel width of 300 px at density 3 gives (600 + 3)
						// / 300 = 2.01. Before layout the width is 0, so the weight stays at 2.
						lp.weight = (float)(cancelButton.getWidth()*2+displayMetrics.density) / cancelButton.getWidth();
					}
					addButton.setLayoutParams(lp);
					addButton.setBackgroundImageRes(whiteLeftBottomDrawable);
				}else{
					contentView3.setVisibility(View.VISIBLE);
					inputBtnDot.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)addButton.getLayoutParams();
					lp.weight = 1f;
					addButton.setLayoutParams(lp);
					addButton.setBackgroundImageRes(whiteBg);
				}
			}else {
				// Select-all takes precedence: when both flags are set, the special button block
				// is shown and the bottom row stays hidden.
				if (((InputUseTextView)anchorView).isSelectAll()) {
					layoutSpBtn.setVisibility(View.VISIBLE);
					bottomRowView.setVisibility(View.GONE);
				}else if (((InputUseTextView)anchorView).hasPoint()) {
					layoutSpBtn.setVisibility(View.GONE);
					bottomRowView.setVisibility(View.VISIBLE);
				}
				if (((InputUseTextView)anchorView).isSelectAll()) {
					// Signed input shows the draw-line button, so the queue button takes the
					// middle background. Without it, the queue button becomes the left edge.
					if (((InputUseTextView)anchorView).isSigned()) {
						inputBtnDrawLine.setVisibility(View.VISIBLE);
						divideDrawLine.setVisibility(View.VISIBLE);
						inputBtnQueue.configure(displayMetrics, 2, clickMaskDrawable, MyApplication.getAppContext().getString(R.string.lineUpPrice), 0, grayBgDrawable, null);
						inputBtnQueue.setButtonClickListener(adversaryClickListener);
					}else {
						inputBtnDrawLine.setVisibility(View.GONE);
						divideDrawLine.setVisibility(View.GONE);
						inputBtnQueue.configure(displayMetrics, 2, clickMaskDrawable, MyApplication.getAppContext().getString(R.string.lineUpPrice), 0, grayBgLeft, null);
						inputBtnQueue.setButtonClickListener(adversaryClickListener);
					}
					if (((InputUseTextView)anchorView).isEnableAdd()) {
						inputBtnQueue.setVisibility(View.VISIBLE);
						adversaryRowView.setVisibility(View.VISIBLE);
						adversaryButton.configure(displayMetrics, 2, clickMaskDrawable, MyApplication.getAppContext().getString(R.string.adversaryPrice), 0, grayBgDrawable, null);
						adversaryButton.setButtonClickListener(adversaryClickListener);
					}else{
						inputBtnQueue.setVisibility(View.GONE);
						adversaryRowView.setVisibility(View.GONE);
						adversaryButton.configure(displayMetrics, 2, clickMaskDrawable, MyApplication.getAppContext().getString(R.string.adversaryPrice),0, grayBgLeft, null);
						adversaryButton.setButtonClickListener(adversaryClickListener);
					}
					if (((InputUseTextView)anchorView).isEnableEdit()) {
						inputBtnEdit.setVisibility(View.VISIBLE);
						editDivider.setVisibility(View.VISIBLE);
					}else{
						inputBtnEdit.setVisibility(View.GONE);
						editDivider.setVisibility(View.GONE);
					}
				}
				cancelButton.setBackgroundImageRes(whiteBg);
				bidButton.setBackgroundImageRes(grayBgDrawable);
				contentView3.setVisibility(View.VISIBLE);
				inputBtnDot.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)addButton.getLayoutParams();
				lp.weight = 1f;
				addButton.setLayoutParams(lp);
				addButton.setBackgroundImageRes(whiteBg);
			}
		}
	}

	public void setButtonTextSize(InputUseButton mButton) {
		mButton.setTextSize(16);
	}
	
	/**
	 * The text after the first newline, including the newline itself, is drawn at 12 dip. The
	 * string must contain a newline: with none, indexOf returns -1 and setSpan throws.
	 */
	public Spannable buildTwoLineSpannable(String str) {
        Spannable spannable = new SpannableString(str);
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(12, true);
        int index = str.indexOf("\n");
        spannable.setSpan(size, index, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
        return spannable;
	}
	
	/**
	 * connect 3 items to a string with ":", padding single characters with "0"
	 */
	String formatTime(String h, String m, String s) {
		StringBuilder sb = new StringBuilder();
		if (h.length() == 1) {
			h = AppUtils.concatPair("0", h);
		}
		sb.append(h);
		sb.append(":");
		if (m.length() == 1) {
			m = AppUtils.concatPair("0", m);
		}
		sb.append(m);
		sb.append(":");
		if (s.length() == 1) {
			s = AppUtils.concatPair("0", s);
		}
		sb.append(s);
		return sb.toString();
	}
	
	/**
	 * 根据提供的数组得到当前字符在数组中的索引
	 */
	int indexOfPadded(String content, String[] array) {
		for (int i = 0; i < array.length; i++) {
			if (content.length()  == 1) {
				content = AppUtils.concatPair("0", content);
			}
			if (content.equals(array[i])) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * 生成数字序列
	 */
	public String[] buildNumberOptions(int size) {
		String[] numbers = new String[size];
		for (int i = 0; i < size; i++) {
			if (i < 10) {
				numbers[i] = AppUtils.concatStringIntStr("0", i, "");
			} else {
				numbers[i] = AppUtils.concatIntString(i, "");
			}
		}
		return numbers;
	}
	
	/**
	 * A null quote is ignored. Prices are refreshed only while the popup is active.
	 */
	public void setQuote(QuoteBean qEntr) {
		if (qEntr != null) {
			this.quote = qEntr;
			originalQuote = qEntr;
			if (TradeUtils.getTradeStatus(selectedIndex, marketType) != 0) {
				// 非交易状态下置空
				quote = null;
			}
			if (this.active) {
				refreshPrices("mSetQuoteData");
			}
		}
	}

	/**
	 * 弹出 tips
	 */
	public void showToast(String detail, int duration) {
		TradeUtils.showMinMessage(0, activity, detail, duration, 0);
	}

	
	/**
	 * 添加合约列表
	 */
	public void initContractList( final OnContractSelectListener listener, int columnCount) {
		gridColumnCount=columnCount;

		LinkedHashMap<String, ArrayList<String>> historys = ContractCache.marketBreedNames;
		if(historys!=null&&historys.size()>0){
			historyList=new ArrayList<>();
			Iterator<String> iterators = ContractCache.marketBreedNames.keySet().iterator();
			while(iterators.hasNext()) {
				historyList.add(iterators.next());
			}
		}
		// With no pages, only an empty grid and the empty marker are shown.
		if(historyList == null || historyList.size() == 0){
			rootView.findViewById(R.id.contract_empty).setVisibility(View.VISIBLE);
			GridView mGridView = rootView.findViewById(R.id.input_seletcontract_grid);
			gridAdapter = new ContractGridAdapter3(new ArrayList<>(), gridColumnCount);
			mGridView.setAdapter(gridAdapter);
		} else {
			rootView.findViewById(R.id.contract_empty).setVisibility(View.GONE);
			rootView.findViewById(R.id.input_seletcontract_grid).setVisibility(View.GONE);
			rootView.findViewById(R.id.input_select_zixuan_page).setVisibility(View.VISIBLE);

			ListView listView = (ListView) rootView.findViewById(R.id.input_zixuan_page);
			pageAdapter = new PageIndexAdapter(historyList);
			listView.setAdapter(pageAdapter);
			listView.setOnItemClickListener(new ContractItemClickListener());

			GridView mGridView = rootView.findViewById(R.id.input_zixuan_grid);
			// The first page's contracts fill the grid initially.
			gridAdapter = new ContractGridAdapter3(getHideVarietyList(historyList.get(0)), gridColumnCount);
			mGridView.setAdapter(gridAdapter);
			mGridView.setOnItemClickListener(new ContractItemClickListener2());
		}
	}

	/**
	 * Marks the tapped page and reloads the grid with its contracts, creating the grid adapter on
	 * first use.
	 */
	class ContractItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			pageAdapter.setSelectedPage(position);
			ArrayList text = getHideVarietyList((String) pageAdapter.getPages().get(position));
			if (gridAdapter != null) {
				gridAdapter.setItems(text);
				gridAdapter.notifyDataSetChanged();
			} else {
				gridAdapter = new ContractGridAdapter3(text, gridColumnCount);
				GridView mGridView = (GridView) rootView.findViewById(R.id.input_zixuan_grid);
				mGridView.setAdapter(gridAdapter);
				mGridView.setOnItemClickListener(new ContractItemClickListener2());
			}
		}
	}


}
