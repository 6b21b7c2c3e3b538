/*
 * Renders trading rows (orders, fills, positions and pending orders) in one list tab, where a mode
 * string decides how each row is drawn. Each row is a map from string keys such as "Text1" to
 * "Text11", "unique", "find" and "sHFlag" to display text. The modes "order", "done", "delivery",
 * "receipt", "lock_entrust" and "securities_holdings" bind a flat table row and return early.
 * Every other mode binds an expandable row with button groups whose horizontal scroll follows a
 * header scroll view. Shared flags (dirty, colorEnabled, profitColorEnabled, buySellMode,
 * allowRefresh) and the "selected" entry of contractMap steer which columns show, which buttons
 * exist and how the sign of numeric cells picks alertTextColor, downColor or textColor.
 */
package com.dorrazo.bamboo.screen.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TakeOrderView extends CustomTabLayoutCommon.TabItem {
	private static int sharedIndex;
	private static int sharedCount;
	private LinearLayout container;
	/**
	 * Copied into the enabled flag of every expandable row on each bind, so changing it takes
	 * effect the next time a row is bound.
	 */
	private boolean expandEnabled = true;
	/**
	 * Set to true by ScrollSyncListener once a row's horizontal offset really changes, and never
	 * cleared here; public so callers can read it.
	 */
	public boolean hasScrolled = false;
	/**
	 * Gates the colouring that depends on buy/sell and on number signs; when false, an unselected,
	 * non-total, non-dirty expandable row is coloured only from its "BuyOrSell" value.
	 */
	private boolean colorEnabled = true;
	/**
	 * Only read when dirty is set; then the sign of the row's "Text7" colours columns G and H.
	 */
	private boolean profitColorEnabled = false;
	/**
	 * When false, getView leaves the backgrounds and text colours of expandable rows as they are
	 * in both the selected and the unselected branch.
	 */
	private boolean allowRefresh = true;
	/**
	 * In "order" and "done" it strips "开" and "平" from column B and hides the royalty column; in
	 * "hand" it shows the bizhong column instead of column X; in "hang" it allows the fourth
	 * button without checking Text2.
	 */
	private boolean buySellMode = false;
	private AbsListView.OnScrollListener scrollListener = new OrderListScrollListener(this);

	/**
	 * Header scroller for expandable rows; new "hand" or "combination" rows register a
	 * ButtonsScrollListener on it, and rows outside hang/split take its width, so it must be set
	 * before those rows are bound.
	 */
	public MyHorizontalScrollView headScrollView = null;
	OnColumnClickListener listener = null;
	OnRowActionListener callback = null;
	/**
	 * First label set handed to bindData for "hand", "hang", "combination" and "split" rows.
	 */
	private String[] extendButtonLabels = null;
	/**
	 * Two-entry colour pairs handed to the row buttons together with a label set; alternateColors
	 * is used for total rows, isModeTwo rows, hang rows and the single-row clearing button.
	 */
	private int[] defaultColors = new int[] { 0, 0 };
	private int[] alternateColors = new int[] { 0, 0 };
	/**
	 * Label sets for the row buttons: cancelLabels is the second set in bindData, cancelLabels2
	 * feeds the third button and closeLockLabels the fourth.
	 */
	private String[] cancelLabels = null;
	private String[] cancelLabels2 = null;
	private String[] closeLockLabels = null;
	/**
	 * Rewritten on every expandable bind just before setListeners, so its value only describes the
	 * row bound last.
	 */
	private boolean takeOrderEnabled = true;
	private ArrayList<Parcelable> selectedItems = new ArrayList<Parcelable>();
	ExpandAdapter orderAdapter = null;
	FixedOrderAdapter adapter = null;
	/**
	 * The "selected" entry marks the highlighted row: its value is split on "|" and the part at
	 * index 1 is compared with each row's "unique", so "A|42" selects the row whose unique is
	 * "42"; the value must contain a "|" for index 1 to exist.
	 */
	Map<String, String> contractMap = new HashMap<String, String>();
	/**
	 * Read only in "order" mode, where it shows or hides the layout that holds column H.
	 */
	private boolean showBidAsk = false;
	/**
	 * Background for the selected row and for locked rows in "securities_holdings".
	 */
	private int selectedBgColor = 0;
	/**
	 * Recomputed for every expandable row: dimTextColor for a total row, normalBgColor otherwise;
	 * the rest of that getView call uses this value.
	 */
	private int rowBgColor = 0;
	/**
	 * Background of ordinary, non-total expandable rows.
	 */
	private int normalBgColor = 0;
	/**
	 * Used as a background, not a text colour: total rows and unlocked "securities_holdings" rows
	 * get it.
	 */
	private int dimTextColor = 0;
	/**
	 * Colour for positive numbers and for the "买" and "多" values.
	 */
	private int alertTextColor = 0;
	/**
	 * Colour for negative numbers and for the "卖" and "空" values.
	 */
	private int downColor = 0;
	/**
	 * Neutral text colour, also used for a zero value and for every cell of the selected row.
	 */
	private int textColor = 0;

	/**
	 * Drawable and backing colour of the icon shown in table rows whose "sHFlag" is "3".
	 */
	private int keepValueIcon = R.drawable.ic_keep_value_img;
	private int keepValueBgColor = Color.DKGRAY;
	/**
	 * Set as the background resource of every row's item_table and divider views, in all modes.
	 */
	private int darkTextColorRes = R.color.color_dark_2a2a2a;
	/**
	 * Passed to applyDividerColor for every table-mode row.
	 */
	private int dividerColorRes = R.color.color_dark_414141;

	/**
	 * Source of colour resources for "noFind" rows; if it is a WatchChartTakeOrderActivity it is
	 * also told about horizontal scrolling.
	 */
	Activity activity;

	/**
	 * Callback contract for row actions: the row item, whether the action is a cancel, a count and
	 * the row's unique key.
	 */
	public interface OnRowActionListener {
		void onAction(Parcelable item, boolean isCancel, int backCount,
				String unique);
	}

	/**
	 * Callback contract for column changes, carrying a code, a type, a position, a scope type and
	 * a tab id.
	 */
	public interface OnColumnClickListener {
		void onColumnChanged(String code, String type, int position,
				String scopeType, int tabId);
	}

	/**
	 * Keeps a row's button group lined up with the header: for a header offset l it scrolls the
	 * buttons layout to -l, so l = 120 moves the buttons' content 120 px to the right.
	 */
	class ButtonsScrollListener implements
			MyHorizontalScrollView.ScrollListener {
		LinearLayout layout;

		public ButtonsScrollListener(LinearLayout layout) {
			this.layout = layout;
		}

		@Override
		public void onScrolled(int l, int t, int oldl, int oldt, int t1) {
			// Rows whose layout has no buttonsGroup pass null here, and the callback then does
			// nothing.
			if (layout != null)
				layout.scrollTo(-l, 0);
		}

	}

	/**
	 * Makes one row's own horizontal scroll view follow the header's scroll position.
	 */
	class ScrollSyncListener implements MyHorizontalScrollView.ScrollListener {
		MyHorizontalScrollView scrollView;

		public ScrollSyncListener(MyHorizontalScrollView scrollView) {
			this.scrollView = scrollView;
		}

		@Override
		public void onScrolled(int l, int t, int oldl, int oldt, int t1) {
			// Only a real change of horizontal offset counts as scrolling; a callback with the
			// same l neither sets hasScrolled nor calls setDownZero.
			if (l != oldl) {
				hasScrolled = true;
				if(activity instanceof WatchChartTakeOrderActivity){
					((WatchChartTakeOrderActivity) activity).setDownZero();
				}
			}
			// Runs on every callback, even when l is unchanged, so the row keeps tracking the
			// header position.
			scrollView.smoothScrollTo(l, t);
		}

	}

	/**
	 * Click listener that carries a fixed column text, given at construction, and hands it to
	 * onColumnClicked on each click; subclasses decide what the click does.
	 */
	public abstract class TextClickListener implements View.OnClickListener {
		private String text = "";

		public TextClickListener(String text) {
			this.text = text;
		}

		@Override
		public void onClick(View v) {
			onColumnClicked(text);
		}

		public abstract void onColumnClicked(String text);
	}

	@SuppressLint("NewApi")
	public class ExpandAdapter extends BaseAdapter {
		/**
		 * Used only in the first-load check at the end of getView, so it must be set before rows
		 * are bound in "hand", "hang" or isModeTwo.
		 */
		ListView listView;
		/**
		 * Needed whenever a row must be inflated, that is whenever convertView is null and
		 * itemLayoutRes is positive.
		 */
		private LayoutInflater inflater;
		Context context;

		/**
		 * While it is 0, or while rows is null or empty, getView binds nothing and hands back
		 * convertView as given.
		 */
		private int itemLayoutRes = 0;
		/**
		 * Row data by list position; the list is also handed by reference to the fixed adapter,
		 * and "hand" binds write a trimmed "Text5" back into it.
		 */
		ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		/**
		 * Alternate display state: it changes which menus expandable rows get, the gravity of
		 * total-row cells, and which columns are coloured by buy/sell and profit.
		 */
		private boolean dirty = false;
		/**
		 * One-shot flag for the delayed refresh posted once the first visible rows have been
		 * bound.
		 */
		private boolean firstLoad = true;
		Handler handler = new ScrollHandler2(this);

		/**
		 * Caches the child views of one row so recycled rows skip the lookups; a field stays null
		 * when the row layout lacks that id, and most uses check for that.
		 */
		private class ViewHolder {
			TextView subtitle;
			MyHorizontalScrollView scrollView;
			TextView contractWorthText;
			ColorLinearLayout layoutContractWorth;
			TextView colA, colB, colC, colD, colE, colF, colG, colH;
			ColorLinearLayout layoutI;
			TextView colJ, colK, colL, colM, bizhongText;
			ImageView icon;
			ColorLinearLayout layoutFloatingRatio;
			TextView colQ;
			ColorLinearLayout layoutDeposit;
			TextView colS, floatGainLossText, colU, colV, colW, colX, colY, colZ;
		}

		/**
		 * Binds one row in two passes, by mode: table modes fill text, colours and the lock click
		 * handler and return early; expandable modes add scroll syncing, selection state,
		 * colouring, row buttons and listeners.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View mView = convertView;
			if (itemLayoutRes > 0 && rows != null && !rows.isEmpty()) {

			boolean isNewly = false;
			// isNewly marks a freshly inflated view, so holder lookups and scroll listeners are
			// set up once per view and not again each time it is recycled.
			if (mView == null) {
				mView = inflater.inflate(itemLayoutRes, null);
				isNewly = true;
			}
			// Recycled views may carry another row's state, so these backgrounds are set again on
			// every bind.
			View item_top = mView.findViewById(R.id.item_table);
			if (item_top != null) {
				item_top.setBackgroundResource(darkTextColorRes);
			}
			View item_divider = mView.findViewById(R.id.divider);
			if (item_divider != null) {
				item_divider.setBackgroundResource(darkTextColorRes);
			}

			// In "hang" with isModeThree, every row bind hands the whole row list to the fixed
			// adapter and asks it to redraw.
			if (mode.equals("hang")) {
				if (isModeThree() && adapter != null) {
					adapter.items = rows;
					adapter.notifyDataSetChanged();
				}
			}

			// Flat table modes: after binding, this branch returns, so none of the expandable-row
			// code below runs for them.
			if (mode.equals("order") || mode.equals("done")
					|| mode.equals("delivery") || mode.equals("receipt")
					|| mode.equals("lock_entrust")
					|| mode.equals("securities_holdings")) {
				// The fixed adapter gets the same list object and a redraw request on each row
				// bind, which keeps it in step with this list.
				if (adapter != null) {
					adapter.items = rows;
					adapter.notifyDataSetChanged();
				}
				Map<String, String> item = rows.get(position);

				ViewHolder holder;
				if (isNewly) {
					holder = new ViewHolder();
					holder.colA = (TextView) mView.findViewById(R.id.text1);
					holder.colB = (TextView) mView.findViewById(R.id.text2);
					holder.colC = (TextView) mView.findViewById(R.id.text3);
					holder.colD = (TextView) mView.findViewById(R.id.text4);
					holder.colE = (TextView) mView.findViewById(R.id.text5);
					holder.colF = (TextView) mView.findViewById(R.id.text6);
					holder.colG = (TextView) mView.findViewById(R.id.text7);
					holder.colM = (TextView) mView.findViewById(R.id.textadd);
					holder.colH = (TextView) mView.findViewById(R.id.text8);
					holder.layoutI = (ColorLinearLayout) mView
							.findViewById(R.id.layout_text8);
					holder.colJ = (TextView) mView.findViewById(R.id.text9);

					holder.colK = (TextView) mView.findViewById(R.id.text10);
					holder.colL = (TextView) mView.findViewById(R.id.text11);

					holder.bizhongText = (TextView) mView
							.findViewById(R.id.textbizhong);
					holder.icon = (ImageView) mView
							.findViewById(R.id.keep_value_image);
					holder.colU = (TextView) mView
							.findViewById(R.id.text_royalty);
					holder.colV = (TextView) mView.findViewById(R.id.covered);
					// Looked up only while the float gain/loss feature is on; otherwise the field
					// stays null and every later use skips it.
					if (AppConstants.floatGainLossEnabled)
						holder.floatGainLossText = (TextView) mView
								.findViewById(R.id.textfloatgainloss);
					holder.colY = (TextView) mView
							.findViewById(R.id.exchangecode);
					holder.colZ = (TextView) mView
							.findViewById(R.id.extendtime);
					mView.setTag(holder);
				} else {
					holder = (ViewHolder) mView.getTag();
				}
				if (holder.colA != null)
					holder.colA.setText(item.get("Text1"));

				if (AppConstants.adaptiveTextEnabled && holder.colA != null
						&& holder.colA instanceof SelfAdaptionTextView) {
					((SelfAdaptionTextView) holder.colA).setFixedSingleLine(true);
					((SelfAdaptionTextView) holder.colA).adaptTextSize(
							TypedValue.COMPLEX_UNIT_DIP, 16,
							((SelfAdaptionTextView) holder.colA).getWidth());
				}
				// Column B depends on mode; with buySellMode in "order" or "done", a Text2 of "买开"
				// is shown as "买".
				if (mode.equals("order") || mode.equals("done")){
					if (buySellMode) {
						if (holder.colB != null)
							holder.colB.setText(item.get("Text2").replace("开", "").replace("平", ""));
					}else{
						if (holder.colB != null)
							holder.colB.setText(item.get("Text2"));
					}
				}else if (mode.equals("receipt")){
					holder.colB.setText(item.get("Text2"));
				}else if (mode.equals("lock_entrust")
						||mode.equals("securities_holdings")) {
					holder.colB.setText(item.get("Text2"));
				}
				if (holder.colC != null)
					holder.colC.setText(item.get("Text3"));
				if (holder.colD != null)
					holder.colD.setText(item.get("Text4"));
				if (holder.colE != null)
					holder.colE.setText(item.get("Text5"));
				// In "done", column F is hidden when float gain/loss is on and a secondary account
				// exists; every other case shows it with Text6.
				if (mode.equals("done")) {
					if (AppConstants.floatGainLossEnabled&&TradeUtils.hasSecondaryAccount()) {
						if (holder.colF != null)
							holder.colF.setVisibility(View.GONE);
					} else {
						if (holder.colF != null) {
							holder.colF.setVisibility(View.VISIBLE);
							holder.colF.setText(item.get("Text6"));
						}
					}
				} else {
					if (holder.colF != null) {
						holder.colF.setVisibility(View.VISIBLE);
						holder.colF.setText(item.get("Text6"));
					}
				}
				if (holder.colG != null)
					holder.colG.setText(item.get("Text7"));
				if (holder.colM != null)
					holder.colM.setText(item.get("TextADD"));
				if (holder.colH != null)
					holder.colH.setText(item.get("Text8"));
				if (holder.colJ != null)
					holder.colJ.setText(item.get("Text9"));
				if (holder.colK != null)
					holder.colK.setText(item.get("Text10"));
				if (holder.colL != null)
					holder.colL.setText(item.get("Text11"));
				if (holder.bizhongText != null)
					holder.bizhongText.setText(item.get("TextBIZHONG"));
				if (holder.colY != null)
					holder.colY.setText(item.get("ExchangeCode"));
				if (holder.colZ != null)
					holder.colZ.setText(item.get("ExtendTime"));

				if (holder.colU != null)
					holder.colU.setText(item.get("royalty"));
				// The covered column shows only for "order" and "done" here while adaptive text is
				// on, and is hidden whenever it is off.
				if (AppConstants.adaptiveTextEnabled) {
					if (mode.equals("order") || mode.equals("done")
							|| mode.equals("hand")) {
						if (holder.colV != null) {
							holder.colV.setVisibility(View.VISIBLE);
							holder.colV.setText(item.get("covered"));
						}
					}
				} else {
					if (holder.colV != null) {
						holder.colV.setVisibility(View.GONE);
					}
				}
				// The float gain/loss column shows only when there is no secondary account; with
				// one it is hidden.
				if (AppConstants.floatGainLossEnabled) {
					if (!TradeUtils.hasSecondaryAccount()) {
						if (holder.floatGainLossText != null) {
							holder.floatGainLossText
									.setVisibility(View.VISIBLE);
							holder.floatGainLossText.setText(item
									.get("FloatGainLoss"));
						}
					} else {
						if (holder.floatGainLossText != null) {
							holder.floatGainLossText
									.setVisibility(View.GONE);
						}
					}
				}
				// In "order" the bid/ask layout follows showBidAsk, and column H gets its adaptive
				// text settings of 16 and 10 dip.
				if (mode.equals("order")) {
					if (showBidAsk) {
						if (holder.layoutI != null) {
							holder.layoutI.setVisibility(View.VISIBLE);
						}
					} else {
						if (holder.layoutI != null) {
							holder.layoutI.setVisibility(View.GONE);
						}
					}
					if (holder.colH != null
							&& holder.colH instanceof SelfAdaptionTextView) {
						((SelfAdaptionTextView) holder.colH).setAdaptConfig(true,
								TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
						((SelfAdaptionTextView) holder.colH).requestLayout();
					}
				}

				applyDividerColor(holder,dividerColorRes);
				// "find" must be present in "done" and "order" rows; "noFind" rows are greyed by
				// theme, and theme value 1 picks the 7d7d7d shade, any other value the 969696
				// shade.
				if (mode.equals("done") || mode.equals("order")) {
					if(item.get("find").equals("noFind")){
						if(ThemePrefs.getIntValue("theme", 1)==1){
							applyTextColor(holder,activity.getResources().getColor(R.color.color_dark_7d7d7d));
						}else{
							applyTextColor(holder,activity.getResources().getColor(R.color.color_dark_969696));
						}
					}else{
						applyTextColor(holder,textColor);
						// Buy/sell colouring of column B happens only outside dirty and
						// isModeThree; in those states column B keeps the colour applyTextColor
						// gave it.
						if (!dirty && !isModeThree()) {
							if (item.get("BuyOrSell").equals("买")) {
								if (holder.colB != null)
									holder.colB.setTextColor(alertTextColor);
							} else if (item.get("BuyOrSell").equals("卖")) {
								if (holder.colB != null)
									holder.colB.setTextColor(downColor);
							}
						}
					}
					if (AppConstants.adaptiveTextEnabled) {
						if (holder.colA != null
								&& holder.colA instanceof SelfAdaptionTextView) {
							((SelfAdaptionTextView) holder.colA).setFixedSingleLine(true);
							((SelfAdaptionTextView) holder.colA).setAdaptConfig(true,
									TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
						}
					} else {
						if (holder.colA != null
								&& holder.colA instanceof SelfAdaptionTextView) {
							((SelfAdaptionTextView) holder.colA).setAdaptConfig(true,
									TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
						}
					}

					// Sign of "FloatGainLoss": "12.5" gives alertTextColor, "-3" gives downColor
					// and "0" gives textColor; a null or empty value leaves the colour the view
					// already has.
					if (AppConstants.floatGainLossEnabled) {
						if (!TradeUtils.hasSecondaryAccount()) {
							if (holder.floatGainLossText != null) {
								String str = rows.get(position).get(
										"FloatGainLoss");
								if (str != null && !"".equals(str)) {
									if (Float.parseFloat(str) > 0) {
										holder.floatGainLossText
												.setTextColor(alertTextColor);
									} else if (Float.parseFloat(str) < 0) {
										holder.floatGainLossText
												.setTextColor(downColor);
									} else {
										holder.floatGainLossText
												.setTextColor(textColor);
									}
								}
							}
						}
					}
					// With buySellMode the royalty column is hidden; otherwise it is shown and
					// coloured by the sign of "royalty" in the same way as FloatGainLoss.
					if (holder.colU != null) {
						String str2 = rows.get(position).get("royalty");
						if (buySellMode) {
							holder.colU.setVisibility(View.GONE);
						} else {
							holder.colU.setVisibility(View.VISIBLE);
							if (str2 != null && !"".equals(str2)) {
								if (Float.parseFloat(str2) > 0) {
									holder.colU.setTextColor(alertTextColor);
								} else if (Float.parseFloat(str2) < 0) {
									holder.colU.setTextColor(downColor);
								} else {
									holder.colU.setTextColor(textColor);
								}
							}
						}
					}
				}
				// Runs for all table modes when dirty and colorEnabled are set; it needs "find"
				// and, for found rows, "Text3" in every row, and colours column C from "Text3".
				if (dirty && colorEnabled) {
					if(item.get("find").equals("noFind")){
						if(ThemePrefs.getIntValue("theme", 1)==1){
							applyTextColor(holder,activity.getResources().getColor(R.color.color_dark_7d7d7d));
						}else{
							applyTextColor(holder,activity.getResources().getColor(R.color.color_dark_969696));
						}
					}else{
						applyTextColor(holder,textColor);
						if (rows.get(position).get("Text3").equals("买")) {
							if (holder.colC != null)
								holder.colC.setTextColor(alertTextColor);
						} else if (rows.get(position).get("Text3").equals("卖")) {
							if (holder.colC != null)
								holder.colC.setTextColor(downColor);
						}
					}
				}
				{
					// The keep-value icon shows only when "sHFlag" is exactly "3"; otherwise its
					// drawable is cleared so a recycled view does not keep the previous row's
					// icon.
					if(holder.icon != null){
						if("3".equals(item.get("sHFlag"))){
							holder.icon.setVisibility(View.VISIBLE);
							holder.icon.setImageDrawable(context.getResources().getDrawable(keepValueIcon));
						}else{
							holder.icon.setImageDrawable(null);
							holder.icon.setVisibility(View.GONE);
						}
						// Set on every bind, so the icon's backing colour never follows the row's
						// selection state in table modes.
						holder.icon.setBackgroundColor(keepValueBgColor);
					}
				}
				// Locked holdings ("stock_Locking" equal to "1") get selectedBgColor on columns A
				// to E and the rest get dimTextColor; this key must be present in every row of
				// this mode.
				if(mode.equals("securities_holdings")){
					if(rows.get(position).get("stock_Locking").equals("1")){
						holder.colA.setBackgroundColor(selectedBgColor);
						holder.colB.setBackgroundColor(selectedBgColor);
						holder.colC.setBackgroundColor(selectedBgColor);
						holder.colD.setBackgroundColor(selectedBgColor);
						holder.colE.setBackgroundColor(selectedBgColor);
					}else{
						holder.colA.setBackgroundColor(dimTextColor);
						holder.colB.setBackgroundColor(dimTextColor);
						holder.colC.setBackgroundColor(dimTextColor);
						holder.colD.setBackgroundColor(dimTextColor);
						holder.colE.setBackgroundColor(dimTextColor);
					}
					// A new listener is attached on every bind so a recycled view's click always
					// refers to the position bound now.
					mView.setOnClickListener(new StockLockClickListener(this, position));
				}
				// Applied last so that it overrides the earlier code that may have made column F
				// and the float gain/loss column visible in "done".
				if (AppConstants.adaptiveTextEnabled && mode.equals("done")
						&& !isModeTwo()) {
					if (holder.colF != null) {
						holder.colF.setVisibility(View.GONE);
					}
					if (holder.floatGainLossText != null) {
						holder.floatGainLossText.setVisibility(View.GONE);
					}
				}
				return mView;
			}
				// For every non-table mode the root of itemLayoutRes must be a ListExpandItem,
				// otherwise this cast fails.
				ListExpandItem item = (ListExpandItem) mView;
				item.enabled = expandEnabled;

				// Only newly inflated rows register on the header scroller, so each inflated row
				// adds exactly one ButtonsScrollListener, and that listener stays registered.
				if (mode.equals("hand") || mode.equals("combination")) {
					if (isNewly) {
						LinearLayout buttonsLayout = (LinearLayout) item
								.findViewById(R.id.buttonsGroup);
						headScrollView.addScrollListener(new ButtonsScrollListener(
								buttonsLayout));
					}
					// Outside dirty mode, "hand" and "combination" rows get the right-hand menu
					// and table column 0 may not shrink.
					if (!dirty) {
						item.enableRightMenu();
						ColorTableLayout tableLayout = ((ColorTableLayout) mView
								.findViewById(R.id.item_table));
						tableLayout.setColumnShrinkable(0, false);
					}
				}

				// In "hang" and "split" the buttons follow the header only under dirty, isModeTwo
				// or isModeThree, and only isModeThree adds the left-hand menu.
				if (mode.equals("hang") || mode.equals("split")) {
					if (dirty || isModeTwo() || isModeThree()) {
						if (isNewly) {
							LinearLayout buttonsLayout = (LinearLayout) item
									.findViewById(R.id.buttonsGroup);
							headScrollView.addScrollListener(new ButtonsScrollListener(
									buttonsLayout));
						}
						if (isModeThree()) {
							item.enableLeftMenu();
						}
					}
				}

				// Expandable-row holder, built once per inflated view; item and mView are the same
				// object, so lookups through either give the same child.
				ViewHolder holder;
				if (isNewly) {
					holder = new ViewHolder();
					holder.colA = (TextView) mView.findViewById(R.id.text1);
					holder.colB = (TextView) mView.findViewById(R.id.text2);
					holder.colC = (TextView) mView.findViewById(R.id.text3);
					holder.colD = (TextView) mView.findViewById(R.id.text4);
					holder.colE = (TextView) mView.findViewById(R.id.text5);
					holder.colF = (TextView) mView.findViewById(R.id.text6);
					if (!TradeUtils.isSpecialMarket() && !isModeTwo()) {
						holder.colF = (TextView) item
								.findViewById(R.id.text6);
					}
					holder.colG = (TextView) item.findViewById(R.id.text7);
					holder.colH = (TextView) item.findViewById(R.id.text8);
					holder.colJ = (TextView) item.findViewById(R.id.text9);
					holder.colK = (TextView) item.findViewById(R.id.text10);
					holder.colL = (TextView) item.findViewById(R.id.text11);
					holder.bizhongText = (TextView) mView
							.findViewById(R.id.textbizhong);
					// These four float gain/loss views are looked up only while that feature is
					// on; otherwise they stay null and their uses are skipped.
					if (AppConstants.floatGainLossEnabled) {
						holder.colQ = (TextView) mView
								.findViewById(R.id.textfloatingtatio);
						holder.colS = (TextView) mView
								.findViewById(R.id.textdeposit);
						holder.layoutFloatingRatio = (ColorLinearLayout) mView
								.findViewById(R.id.layout_floatingtatio);
						holder.layoutDeposit = (ColorLinearLayout) mView
								.findViewById(R.id.layout_deposit);
					}
					holder.contractWorthText = (TextView) mView
							.findViewById(R.id.contractWorth);
					holder.layoutContractWorth = (ColorLinearLayout) mView
							.findViewById(R.id.layout_contractWorth);
					holder.colV = (TextView) mView.findViewById(R.id.covered);
					holder.colW = (TextView) mView
							.findViewById(R.id.floatspread);
					holder.colX = (TextView) mView
							.findViewById(R.id.textmarket_gl);
					holder.colY = (TextView) mView
							.findViewById(R.id.exchangecode);
					holder.colZ = (TextView) mView.findViewById(R.id.extendtime);
					holder.subtitle = (TextView) mView
							.findViewById(R.id.text_tasPosi);
					holder.scrollView = (MyHorizontalScrollView)mView.findViewById(R.id.itemScrollView);
					mView.setTag(holder);
				} else {
					holder = (ViewHolder) mView.getTag();
				}

				// Rows outside "hang" and "split", or any row when container is null, take the
				// header's width; hang and split rows instead sync their own scroll view with the
				// container's headerScrollView.
				if ((!mode.equals("hang") && !mode.equals("split")) || container == null) {
					item.setWidthOverride(headScrollView.getWidth());
				} else {
					MyHorizontalScrollView headerScrollView = (MyHorizontalScrollView) (container
							.findViewById(R.id.headerScrollView));
					// View.setOnScrollChangeListener exists only from API 23, so older devices get
					// no scroll syncing for these rows.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (holder.scrollView != null) {
							// The header-to-row listener is added once per inflated view, while
							// the row-to-header listener is set again on each bind because a view
							// holds only one such listener.
							if (isNewly) {
								headerScrollView
										.addScrollListener(new ScrollSyncListener(
												holder.scrollView));
							}
							holder.scrollView
									.setOnScrollChangeListener(new ScrollSyncListener2(
											this, headerScrollView));
						}
					}
				}

				// Rows flagged "isNull" hide their six lines and divider; all others show them
				// again, which undoes the hiding on recycled views.
				if (mode.equals("hang")) {
					if (rows.get(position).get("isNull") != null
							&& 	rows.get(position).get("isNull").equals("true")) {
						View childline1 = mView.findViewById(R.id.line1);
						if (childline1 != null)
							childline1.setVisibility(View.GONE);
						View childline2 = mView.findViewById(R.id.line2);
						if (childline2 != null)
							childline2.setVisibility(View.GONE);
						View childline3 = mView.findViewById(R.id.line3);
						if (childline3 != null)
							childline3.setVisibility(View.GONE);
						View childline4 = mView.findViewById(R.id.line4);
						if (childline4 != null)
							childline4.setVisibility(View.GONE);
						View childline5 = mView.findViewById(R.id.line5);
						if (childline5 != null)
							childline5.setVisibility(View.GONE);
						View childline6 = mView.findViewById(R.id.line6);
						if (childline6 != null)
							childline6.setVisibility(View.GONE);
						View divider = mView.findViewById(R.id.divider);
						if (divider != null)
							divider.setVisibility(View.GONE);

					} else {
						View childline1 = mView.findViewById(R.id.line1);
						if (childline1 != null)
							childline1.setVisibility(View.VISIBLE);
						View childline2 = mView.findViewById(R.id.line2);
						if (childline2 != null)
							childline2.setVisibility(View.VISIBLE);
						View childline3 = mView.findViewById(R.id.line3);
						if (childline3 != null)
							childline3.setVisibility(View.VISIBLE);
						View childline4 = mView.findViewById(R.id.line4);
						if (childline4 != null)
							childline4.setVisibility(View.VISIBLE);
						View childline5 = mView.findViewById(R.id.line5);
						if (childline5 != null)
							childline5.setVisibility(View.VISIBLE);
						View childline6 = mView.findViewById(R.id.line6);
						if (childline6 != null)
							childline6.setVisibility(View.VISIBLE);
						View divider = mView.findViewById(R.id.divider);
						if (divider != null)
							divider.setVisibility(View.VISIBLE);

					}
				}

				// The "hand" subtitle is shown only once ContractCache.initialized is true.
				if (mode.equals("hand")) {
					if (holder.subtitle != null) {
						if (ContractCache.initialized) {
							holder.subtitle.setVisibility(View.VISIBLE);
						} else {
							holder.subtitle.setVisibility(View.GONE);
						}
					}
				}

				if (AppConstants.adaptiveTextEnabled) {
					if (mode.equals("order") || mode.equals("done")
							|| mode.equals("hand")) {
						if (holder.colV != null) {
							holder.colV.setVisibility(View.VISIBLE);
							holder.colV.setText(rows.get(position).get(
									"covered"));
						}
					}
				} else {
					if (holder.colV != null) {
						holder.colV.setVisibility(View.GONE);
					}
				}
				// Writes the shared rowBgColor field for this row; every unselected-row background
				// set later in this call uses it.
				boolean isTotal = false;
				if ("true".equals(rows.get(position).get("isTotalRow"))) {
					isTotal = true;
					rowBgColor = dimTextColor;
				} else {
					rowBgColor = normalBgColor;
				}
				// A cell whose text equals the deposit_serach string is drawn at 14 dip, any other
				// value at 16 dip, so that placeholder gets a smaller size.
				if ("hand".equals(mode)) {
					if (holder.layoutFloatingRatio != null)
						holder.layoutFloatingRatio.setVisibility(View.VISIBLE);
					if (holder.layoutDeposit != null)
						holder.layoutDeposit.setVisibility(View.VISIBLE);
					if (holder.colQ != null) {
						holder.colQ.setVisibility(View.VISIBLE);
					}
					if (holder.colS != null) {
						holder.colS.setVisibility(View.VISIBLE);
					}
					String depositSerach = context.getResources().getString(R.string.deposit_serach);
					String FloatingTatio = rows.get(position).get("FloatingTatio");
					String Deposit = rows.get(position).get("Deposit");
					if (depositSerach.equals(FloatingTatio)) {
						if (holder.colQ != null) {
							holder.colQ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						}
					} else {
						if (holder.colQ != null) {
							holder.colQ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						}
					}
					if (depositSerach.equals(Deposit)) {
						if (holder.colS != null)
							holder.colS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					} else {
						if (holder.colS != null)
							holder.colS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					}
				}
				// The contract-worth column shows only in "hand" under isModeZero with
				// buySellMode, isModeThree and adaptive text all off, and is hidden in every other
				// case.
				if ("hand".equals(mode) && isModeZero() && !buySellMode
						&& !isModeThree() && !AppConstants.adaptiveTextEnabled) {
					if (holder.contractWorthText != null)
						holder.contractWorthText.setVisibility(View.VISIBLE);
					if (holder.layoutContractWorth != null)
						holder.layoutContractWorth.setVisibility(View.VISIBLE);
				} else {
					if (holder.contractWorthText != null)
						holder.contractWorthText.setVisibility(View.GONE);
					if (holder.layoutContractWorth != null)
						holder.layoutContractWorth.setVisibility(View.GONE);
				}

				// Either bizhong or column X is shown: bizhong, filled from "TextBIZHONG", for
				// "hand" rows under buySellMode or isModeThree, column X otherwise.
				if ("hand".equals(mode) && (buySellMode || isModeThree())) {
					if (holder.bizhongText != null)
						holder.bizhongText.setVisibility(View.VISIBLE);
					Map<String, String> rowMap = rows.get(position);
					if (holder.bizhongText != null)
						holder.bizhongText.setText(rowMap.get("TextBIZHONG"));
					if (holder.colX != null)
						holder.colX.setVisibility(View.GONE);
				} else {
					if (holder.bizhongText != null)
						holder.bizhongText.setVisibility(View.GONE);
					if (holder.colX != null)
						holder.colX.setVisibility(View.VISIBLE);
				}

				// In dirty "hand" mode total rows hide columns A and H and centre B and G
				// vertically; other rows restore them, because views are recycled between total
				// and ordinary rows.
				if ("hand".equals(mode) && dirty) {
					if (isTotal) {
						if (holder.colA != null)
							holder.colA.setVisibility(View.GONE);
						if (holder.colB != null)
							holder.colB.setGravity(Gravity.CENTER_VERTICAL
									| Gravity.LEFT);
						if (holder.colG != null)
							holder.colG.setGravity(Gravity.CENTER_VERTICAL
									| Gravity.RIGHT);
						if (holder.colH != null)
							holder.colH.setVisibility(View.GONE);
					} else {
						if (holder.colA != null)
							holder.colA.setVisibility(View.VISIBLE);
						if (holder.colB != null)
							holder.colB.setGravity(Gravity.BOTTOM
									| Gravity.LEFT);
						if (holder.colG != null)
							holder.colG.setGravity(Gravity.TOP
									| Gravity.RIGHT);
						if (holder.colH != null)
							holder.colH.setVisibility(View.VISIBLE);
					}
					// Unless TraderManager.currentTradingCode is "203", the bidAskLayout is hidden
					// both in the enclosing tab view and in this row.
					if (holder.colJ != null
							&& !"203".equals(TraderManager.currentTradingCode)) {
						LinearLayout linearLayout = (LinearLayout) view
								.findViewById(R.id.bidAskLayout);
						LinearLayout childLayout = (LinearLayout) mView
								.findViewById(R.id.bidAskLayout);
						if (linearLayout != null) {
							linearLayout.setVisibility(View.GONE);
						}
						if (childLayout != null) {
							childLayout.setVisibility(View.GONE);
						}

					}
				}
				// Column F is visible for "hand" rows when isSpecialMarket or dirty holds, for
				// every isModeTwo row and for every "hang" row; all other rows hide it.
				if (holder.colF != null) {
					if ((mode.equals("hand") && (TradeUtils.isSpecialMarket() || dirty))||isModeTwo()||mode.equals("hang")) {
						holder.colF.setVisibility(View.VISIBLE);
					} else {
						holder.colF.setVisibility(View.GONE);
					}
				}

				// Three outcomes: this row matches the selected unique and is expanded and
				// highlighted; a selection exists but is another row; or there is no selection at
				// all.
				if (contractMap.containsKey("selected")) {
					if (contractMap.get("selected").split("\\|")[1]
							.equals(rows.get(position).get("unique"))) {
						// The expanded state is applied before the flag is set, so each recycled
						// view expands at most once per selection.
						if (!item.expanded) {
							item.applyExpandedState();
							item.expanded = true;
						}
						// On API 21 and above the button group is opened as well and the expanded
						// flag is made to hold.
						if (DeviceInfo2.getSdkVersion() >= 21) {
							if (!item.isExpanded())
								item.expandButtons();
							if (!item.expanded)
								item.expanded = true;
						}
						// Every present cell of the selected row gets the selected background and
						// the neutral textColor, which overrides any sign or buy/sell colour.
						if (allowRefresh) {
							if (holder.colA != null)
								holder.colA.setBackgroundColor(selectedBgColor);
							if (holder.colB != null)
								holder.colB.setBackgroundColor(selectedBgColor);
							if (holder.colC != null)
								holder.colC.setBackgroundColor(selectedBgColor);
							if (holder.colD != null)
								holder.colD.setBackgroundColor(selectedBgColor);
							if (holder.colE != null)
								holder.colE.setBackgroundColor(selectedBgColor);
							if (holder.bizhongText != null)
								holder.bizhongText
										.setBackgroundColor(selectedBgColor);
							if (holder.colF != null)
								holder.colF.setBackgroundColor(selectedBgColor);
							if (holder.colG != null)
								holder.colG.setBackgroundColor(selectedBgColor);
							if (holder.icon != null) {
								holder.icon.setBackgroundColor(selectedBgColor);
							}
							if (holder.colH != null) {
								holder.colH.setBackgroundColor(selectedBgColor);
							}
							if (holder.colJ != null) {
								holder.colJ.setBackgroundColor(selectedBgColor);
							}
							if (holder.colK != null) {
								holder.colK.setBackgroundColor(selectedBgColor);
							}
							if (holder.colL != null) {
								holder.colL.setBackgroundColor(selectedBgColor);
							}
							if (AppConstants.floatGainLossEnabled) {
								if (holder.colQ != null) {
									holder.colQ.setBackgroundColor(selectedBgColor);
								}
								if (holder.colS != null) {
									holder.colS.setBackgroundColor(selectedBgColor);
								}
							}
							if (holder.contractWorthText != null) {
								holder.contractWorthText
										.setBackgroundColor(selectedBgColor);
								holder.contractWorthText
										.setTextColor(textColor);
							}
							if (holder.colY != null) {
								holder.colY.setBackgroundColor(selectedBgColor);
								holder.colY.setTextColor(textColor);
							}
							if (holder.colZ != null) {
								holder.colZ.setBackgroundColor(selectedBgColor);
								holder.colZ.setTextColor(textColor);
							}
							if (holder.colW != null) {
								holder.colW.setBackgroundColor(selectedBgColor);
								holder.colW.setTextColor(textColor);
							}
							if (holder.colX != null) {
								holder.colX.setBackgroundColor(selectedBgColor);
								holder.colX.setTextColor(textColor);
							}
							if (AppConstants.adaptiveTextEnabled) {
								if (holder.colV != null) {
									holder.colV.setBackgroundColor(selectedBgColor);
								}
							}
							if (holder.subtitle != null)
								holder.subtitle
										.setBackgroundColor(selectedBgColor);

							if (holder.colE != null) {
								holder.colE.setTextColor(textColor);
							}
							if (holder.colF != null) {
								holder.colF.setTextColor(textColor);
							}
							holder.colA.setTextColor(textColor);
							holder.colB.setTextColor(textColor);
							if (holder.colC != null)
								holder.colC.setTextColor(textColor);
							if (holder.colG != null)
								holder.colG.setTextColor(textColor);
							if (holder.colH != null)
								holder.colH.setTextColor(textColor);
							if (holder.colJ != null)
								holder.colJ.setTextColor(textColor);
						}
					} else {
						// A recycled view may still be expanded from another row, so it is
						// collapsed here; "hang" rows that are not expanded also have their
						// buttons closed.
						if (item.expanded) {
							item.applyExpandedState();
							item.expanded = false;
						} else if (mode.equals("hang")) {
							item.collapseButtons();
						}
						// Unselected rows use rowBgColor, so total rows get dimTextColor and
						// ordinary rows normalBgColor.
						if (allowRefresh) {
							if (holder.colA != null)
								holder.colA.setBackgroundColor(rowBgColor);
							if (holder.colB != null)
								holder.colB.setBackgroundColor(rowBgColor);
							if (holder.colC != null)
								holder.colC.setBackgroundColor(rowBgColor);
							if (holder.colD != null)
								holder.colD.setBackgroundColor(rowBgColor);
							if (holder.colE != null)
								holder.colE.setBackgroundColor(rowBgColor);
							if (holder.bizhongText != null)
								holder.bizhongText.setBackgroundColor(rowBgColor);
							if (holder.colF != null)
								holder.colF.setBackgroundColor(rowBgColor);
							if (holder.colF != null)
								holder.colF.setBackgroundColor(rowBgColor);
							if (holder.colG != null)
								holder.colG.setBackgroundColor(rowBgColor);
							if (holder.icon != null) {
								holder.icon.setBackgroundColor(rowBgColor);
							}
							if (holder.subtitle != null)
								holder.subtitle.setBackgroundColor(rowBgColor);
							if (holder.colH != null)
								holder.colH.setBackgroundColor(rowBgColor);
							if (holder.colJ != null)
								holder.colJ.setBackgroundColor(rowBgColor);
							if (holder.colK != null)
								holder.colK.setBackgroundColor(rowBgColor);
							if (holder.colL != null)
								holder.colL.setBackgroundColor(rowBgColor);
							if (AppConstants.floatGainLossEnabled) {
								if (holder.colQ != null)
									holder.colQ.setBackgroundColor(rowBgColor);
								if (holder.colS != null)
									holder.colS.setBackgroundColor(rowBgColor);
							}
							if (holder.colW != null)
								holder.colW.setBackgroundColor(rowBgColor);
							if (holder.colX != null)
								holder.colX.setBackgroundColor(rowBgColor);
							if (holder.colY != null)
								holder.colY.setBackgroundColor(rowBgColor);
							if (holder.colZ != null)
								holder.colZ.setBackgroundColor(rowBgColor);
							if (AppConstants.adaptiveTextEnabled) {
								if (holder.colV != null) {
									holder.colV.setBackgroundColor(rowBgColor);
								}
							}
							if (holder.contractWorthText != null)
								holder.contractWorthText
										.setBackgroundColor(rowBgColor);
							// Ordinary rows: under dirty, column C follows "Text3" and columns G
							// and H follow the sign of "Text7"; otherwise the rules below apply,
							// gated by colorEnabled.
							if (!isTotal) {
								if (dirty) {
									if (colorEnabled) {
										if (rows.get(position).get("Text3").equals("买")) {
											if (holder.colC != null)
												holder.colC.setTextColor(alertTextColor);
										} else if (rows.get(position).get("Text3").equals("卖")) {
											if (holder.colC != null)
												holder.colC.setTextColor(downColor);
										}
									}
									if (profitColorEnabled) {
										String str = rows.get(position).get("Text7");
										if (str != null) {
											// Sign of "Text7": "-8.2" colours G and H with
											// downColor, "3" with alertTextColor, "0" with
											// textColor.
											if (Float.parseFloat(str) > 0) {
												if (holder.colG != null)
													holder.colG
															.setTextColor(alertTextColor);
												if (holder.colH != null)
													holder.colH
															.setTextColor(alertTextColor);
											} else if (Float.parseFloat(str) < 0) {
												if (holder.colG != null)
													holder.colG
															.setTextColor(downColor);
												if (holder.colH != null)
													holder.colH
															.setTextColor(downColor);
											} else {
												if (holder.colG != null)
													holder.colG
															.setTextColor(textColor);
												if (holder.colH != null)
													holder.colH
															.setTextColor(textColor);
											}
										}
									}
								} else if (colorEnabled) {
									// opiqty and Text6 are both parsed as numbers, and both keys
									// must hold numbers when both are present. For opiqty "5" and Text6
									// "3", column A is drawn in alertTextColor. Equal or smaller
									// values use textColor.
									if (TradeUtils.isSpecialMarket() && !isModeTwo()
											&& rows.get(position).get("opiqty") != null
											&& rows.get(position).get("Text6") != null) {
										String key1 = rows.get(position).get(
												"opiqty");
										String key2 = rows.get(position).get(
												"Text6");
										if (Float.parseFloat(key1) > Float
												.parseFloat(key2)) {
											holder.colA
													.setTextColor(alertTextColor);
										} else {
											holder.colA.setTextColor(textColor);
										}
									}

									// Only the part of "Text5" before the first ":" is read as a
									// number: "15.0:3" gives alertTextColor and "-2:1" gives
									// downColor, so the value must start with a number.
									String str = rows.get(position).get("Text5");
									if (!isModeTwo() && str != null) {
										String[] strs = str.split(":");
										if (Float.parseFloat(strs[0]) > 0) {
											holder.colE.setTextColor(alertTextColor);
										} else if (Float.parseFloat(strs[0]) < 0) {
											holder.colE.setTextColor(downColor);
										} else {
											holder.colE.setTextColor(textColor);
										}
									}
									// "MarketGL" colours column X by sign; a null or empty value
									// leaves the current colour.
									String str2 = rows.get(position).get("MarketGL");
									if (!isModeTwo() && str2 != null && !"".equals(str2)) {
										if (holder.colX != null) {
											if (Float.parseFloat(str2) > 0) {
												holder.colX
														.setTextColor(alertTextColor);
											} else if (Float.parseFloat(str2) < 0) {
												holder.colX.setTextColor(downColor);
											} else {
												holder.colX.setTextColor(textColor);
											}
										}
									}
									// "FloatSpread" colours column W by sign, with the same rule
									// for null or empty values as MarketGL.
									String str3 = rows.get(position).get(
											"FloatSpread");
									if (!isModeTwo() && str3 != null && !"".equals(str3)) {
										if (holder.colW != null) {
											if (Float.parseFloat(str3) > 0) {
												holder.colW
														.setTextColor(alertTextColor);
											} else if (Float.parseFloat(str3) < 0) {
												holder.colW.setTextColor(downColor);
											} else {
												holder.colW.setTextColor(textColor);
											}
										}
									}
									// Column B follows "Text2": "多" gives alertTextColor and "空"
									// gives downColor; any other value keeps the current colour.
									String str4 = rows.get(position).get("Text2");
									if ("多".equals(str4)) {
										holder.colB.setTextColor(alertTextColor);
									} else if ("空".equals(str4)) {
										holder.colB.setTextColor(downColor);
									}
								} else {
									// With colorEnabled off and dirty clear, only column B is
									// coloured, from "BuyOrSell".
									if ("买".equals(rows.get(position).get(
											"BuyOrSell"))) {
										holder.colB.setTextColor(alertTextColor);
									} else if ("卖".equals(rows.get(position).get(
											"BuyOrSell"))) {
										holder.colB.setTextColor(downColor);
									}
								}
							} else if (dirty && profitColorEnabled) {
								String str = rows.get(position).get("Text7");
								if (str != null) {
									if (Float.parseFloat(str) > 0) {
										if (holder.colG != null)
											holder.colG.setTextColor(alertTextColor);
										if (holder.colH != null)
											holder.colH.setTextColor(alertTextColor);
									} else if (Float.parseFloat(str) < 0) {
										if (holder.colG != null)
											holder.colG.setTextColor(downColor);
										if (holder.colH != null)
											holder.colH.setTextColor(downColor);
									} else {
										if (holder.colG != null)
											holder.colG.setTextColor(textColor);
										if (holder.colH != null)
											holder.colH.setTextColor(textColor);
									}
								}
							} else {
								String str = rows.get(position).get("Text5");
								if (!isModeTwo() && str != null) {
									String[] strs = str.split(":");
									if (Float.parseFloat(strs[0]) > 0) {
										holder.colE.setTextColor(alertTextColor);
									} else if (Float.parseFloat(strs[0]) < 0) {
										holder.colE.setTextColor(downColor);
									} else {
										holder.colE.setTextColor(textColor);
									}
								}
								String str2 = rows.get(position).get("MarketGL");
								if (!isModeTwo() && str2 != null && !"".equals(str2)) {
									if (holder.colX != null) {
										if (Float.parseFloat(str2) > 0) {
											holder.colX.setTextColor(alertTextColor);
										} else if (Float.parseFloat(str2) < 0) {
											holder.colX.setTextColor(downColor);
										} else {
											holder.colX.setTextColor(textColor);
										}
									}
								}
								String str3 = rows.get(position).get("FloatSpread");
								if (!isModeTwo() && str3 != null && !"".equals(str3)) {
									if (holder.colW != null) {
										if (Float.parseFloat(str3) > 0) {
											holder.colW.setTextColor(alertTextColor);
										} else if (Float.parseFloat(str3) < 0) {
											holder.colW.setTextColor(downColor);
										} else {
											holder.colW.setTextColor(textColor);
										}
									}
								}
							}
						}
					}
				} else {
					// No selection exists: the same collapse, background reset and colouring as
					// for an unselected row, repeated for this case.
					if (item.expanded) {
						item.applyExpandedState();
						item.expanded = false;
					} else if (mode.equals("hang")) {
						item.collapseButtons();
					}
					if (allowRefresh) {
						if (holder.colA != null)
							holder.colA.setBackgroundColor(rowBgColor);
						if (holder.colB != null)
							holder.colB.setBackgroundColor(rowBgColor);
						if (holder.colC != null)
							holder.colC.setBackgroundColor(rowBgColor);
						if (holder.colD != null)
							holder.colD.setBackgroundColor(rowBgColor);
						if (holder.colE != null)
							holder.colE.setBackgroundColor(rowBgColor);
						if (holder.bizhongText != null)
							holder.bizhongText.setBackgroundColor(rowBgColor);
						if (holder.colF != null)
							holder.colF.setBackgroundColor(rowBgColor);
						if (holder.colF != null)
							holder.colF.setBackgroundColor(rowBgColor);
						if (holder.colG != null)
							holder.colG.setBackgroundColor(rowBgColor);
						if (holder.icon != null) {
							holder.icon.setBackgroundColor(rowBgColor);
						}
						if (holder.subtitle != null)
							holder.subtitle.setBackgroundColor(rowBgColor);
						if (holder.colH != null)
							holder.colH.setBackgroundColor(rowBgColor);
						if (holder.colJ != null)
							holder.colJ.setBackgroundColor(rowBgColor);
						if (holder.colK != null)
							holder.colK.setBackgroundColor(rowBgColor);
						if (holder.colL != null)
							holder.colL.setBackgroundColor(rowBgColor);
						if (AppConstants.floatGainLossEnabled) {
							if (holder.colQ != null)
								holder.colQ.setBackgroundColor(rowBgColor);
							if (holder.colS != null)
								holder.colS.setBackgroundColor(rowBgColor);
						}
						if (holder.contractWorthText != null)
							holder.contractWorthText
									.setBackgroundColor(rowBgColor);
						if (holder.colW != null)
							holder.colW.setBackgroundColor(rowBgColor);
						if (holder.colX != null)
							holder.colX.setBackgroundColor(rowBgColor);
						if (holder.colY != null)
							holder.colY.setBackgroundColor(rowBgColor);
						if (holder.colZ != null)
							holder.colZ.setBackgroundColor(rowBgColor);
						if (AppConstants.adaptiveTextEnabled) {
							if (holder.colV != null) {
								holder.colV.setBackgroundColor(rowBgColor);
							}
						}
						if (!isTotal) {
							if (dirty) {
								if (colorEnabled) {
									if ("买".equals(rows.get(position).get("Text3"))) {
										if (holder.colC != null)
											holder.colC.setTextColor(alertTextColor);
									} else if ("卖".equals(rows.get(position).get(
											"Text3"))) {
										if (holder.colC != null)
											holder.colC.setTextColor(downColor);
									}
								}
								if (profitColorEnabled) {
									String str = rows.get(position).get("Text7");
									if (str != null) {
										if (Float.parseFloat(str) > 0) {
											if (holder.colG != null)
												holder.colG
														.setTextColor(alertTextColor);
											if (holder.colH != null)
												holder.colH
														.setTextColor(alertTextColor);
										} else if (Float.parseFloat(str) < 0) {
											if (holder.colG != null)
												holder.colG
														.setTextColor(downColor);
											if (holder.colH != null)
												holder.colH
														.setTextColor(downColor);
										} else {
											if (holder.colG != null)
												holder.colG
														.setTextColor(textColor);
											if (holder.colH != null)
												holder.colH
														.setTextColor(textColor);
										}
									}
								}
							} else if (colorEnabled) {
								if (TradeUtils.isSpecialMarket() && !isModeTwo()
										&& rows.get(position).get("opiqty") != null
										&& rows.get(position).get("Text6") != null) {
									String key1 = rows.get(position).get(
											"opiqty");
									String key2 = rows.get(position).get(
											"Text6");
									if (Float.parseFloat(key1) > Float
											.parseFloat(key2)) {
										holder.colA
												.setTextColor(alertTextColor);
									} else {
										holder.colA.setTextColor(textColor);
									}
								}

								String str = rows.get(position).get("Text5");
								if (!isModeTwo() && str != null) {
									String[] strs = str.split(":");
									if (Float.parseFloat(strs[0]) > 0) {
										holder.colE.setTextColor(alertTextColor);
									} else if (Float.parseFloat(strs[0]) < 0) {
										holder.colE.setTextColor(downColor);
									} else {
										holder.colE.setTextColor(textColor);
									}
								}
								String str2 = rows.get(position).get("MarketGL");
								if (!isModeTwo() && str2 != null && !"".equals(str2)) {
									if (holder.colX != null) {
										if (Float.parseFloat(str2) > 0) {
											holder.colX
													.setTextColor(alertTextColor);
										} else if (Float.parseFloat(str2) < 0) {
											holder.colX.setTextColor(downColor);
										} else {
											holder.colX.setTextColor(textColor);
										}
									}
								}
								String str3 = rows.get(position).get(
										"FloatSpread");
								if (!isModeTwo() && str3 != null && !"".equals(str3)) {
									if (holder.colW != null) {
										if (Float.parseFloat(str3) > 0) {
											holder.colW
													.setTextColor(alertTextColor);
										} else if (Float.parseFloat(str3) < 0) {
											holder.colW.setTextColor(downColor);
										} else {
											holder.colW.setTextColor(textColor);
										}
									}
								}
								String str4 = rows.get(position).get("Text2");
								if ("多".equals(str4)) {
									holder.colB.setTextColor(alertTextColor);
								} else if ("空".equals(str4)) {
									holder.colB.setTextColor(downColor);
								}
							} else {
								if ("买".equals(rows.get(position).get(
										"BuyOrSell"))) {
									holder.colB.setTextColor(alertTextColor);
								} else if ("卖".equals(rows.get(position).get(
										"BuyOrSell"))) {
									holder.colB.setTextColor(downColor);
								}
							}
						} else if (dirty && profitColorEnabled) {
							String str = rows.get(position).get("Text7");
							if (str != null) {
								if (Float.parseFloat(str) > 0) {
									if (holder.colG != null)
										holder.colG.setTextColor(alertTextColor);
									if (holder.colH != null)
										holder.colH.setTextColor(alertTextColor);
								} else if (Float.parseFloat(str) < 0) {
									if (holder.colG != null)
										holder.colG.setTextColor(downColor);
									if (holder.colH != null)
										holder.colH.setTextColor(downColor);
								} else {
									if (holder.colG != null)
										holder.colG.setTextColor(textColor);
									if (holder.colH != null)
										holder.colH.setTextColor(textColor);
								}
							}
						} else {
							String str = rows.get(position).get("Text5");
							if (!isModeTwo() && str != null) {
								String[] strs = str.split(":");
								if (Float.parseFloat(strs[0]) > 0) {
									holder.colE.setTextColor(alertTextColor);
								} else if (Float.parseFloat(strs[0]) < 0) {
									holder.colE.setTextColor(downColor);
								} else {
									holder.colE.setTextColor(textColor);
								}
							}
							String str2 = rows.get(position).get("MarketGL");
							if (!isModeTwo() && str2 != null && !"".equals(str2)) {
								if (holder.colX != null) {
									if (Float.parseFloat(str2) > 0) {
										holder.colX.setTextColor(alertTextColor);
									} else if (Float.parseFloat(str2) < 0) {
										holder.colX.setTextColor(downColor);
									} else {
										holder.colX.setTextColor(textColor);
									}
								}
							}
							String str3 = rows.get(position).get("FloatSpread");
							if (!isModeTwo() && str3 != null && !"".equals(str3)) {
								if (holder.colW != null) {
									if (Float.parseFloat(str3) > 0) {
										holder.colW.setTextColor(alertTextColor);
									} else if (Float.parseFloat(str3) < 0) {
										holder.colW.setTextColor(downColor);
									} else {
										holder.colW.setTextColor(textColor);
									}
								}
							}
						}
					}
				}
				
				// For "hand" rows with "sHFlag" "3", ordering is enabled only when the stored int
				// flag "takeOrderType" is 0; with no stored value the default 1 disables it, and
				// every other row enables it.
				if ("3".equals(rows.get(position).get("sHFlag")) && mode.equals("hand")) {
					String takeOrderType = AppUtils.readIntFlag("takeOrderType", 1) + "";
					if ("0".equals(takeOrderType)) {
						takeOrderEnabled = true;
					} else {
						takeOrderEnabled = false;
					}
				}else{
					takeOrderEnabled = true;
				}
				
				// New listener objects are built on each bind, bound to this adapter, so a
				// recycled row never keeps another row's listeners.
				item.setListeners(takeOrderEnabled, new TakeOrderStatusListener(this),
						new TakeOrderDeleteListener(this), this);

				// Position and unique key are refreshed on each bind, so the row's actions refer
				// to the row shown now.
				item.position = position;
				item.itemKey = rows.get(position).get("unique");
				// "Text5" loses the decimals of its first number: "12.50:3" becomes "12:3" and
				// "7.25" becomes "7"; the trimmed value is written back into rows, so the next
				// bind finds no "." and leaves it as is; "Text5" must not be null here.
				if (mode.equals("hand") && !dirty && !isModeTwo()) {
					if (!TradeUtils.isSpecialMarket()&&!isModeThree()) {
						Map<String, String> item1=rows.get(position);
						String text5=item1.get("Text5");
						if(text5.contains(":")&&text5.contains(".")){
							text5=text5.substring(0,text5.lastIndexOf("."))+text5.substring(text5.lastIndexOf(":"),text5.length());
						}else if(text5.contains(".")){
							text5=text5.substring(0, item1.get("Text5").lastIndexOf("."));
						}
						// The map is updated in place and put back at the same index, so row order
						// and the fixed adapter's shared list reference stay the same.
						item1.remove("Text5");
						item1.put("Text5",text5);
						rows.remove(position);
						rows.add(position, item1);
					}
					if (AppConstants.adaptiveTextEnabled) {
						if (holder.colA != null
								&& holder.colA instanceof SelfAdaptionTextView) {
							((SelfAdaptionTextView) holder.colA).setFixedSingleLine(true);
							((SelfAdaptionTextView) holder.colA).setAdaptConfig(true,
									TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
						}
					} else {
						if (holder.colA != null
								&& holder.colA instanceof SelfAdaptionTextView) {
							((SelfAdaptionTextView) holder.colA).setFixedSingleLine(true);
							((SelfAdaptionTextView) holder.colA).setAdaptConfig(true,
									TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
						}
					}
					if (holder.colG != null
							&& holder.colG instanceof SelfAdaptionTextView) {
						((SelfAdaptionTextView) holder.colG).setAdaptConfig(true,
								TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
					}
					if (holder.colD != null
							&& holder.colD instanceof SelfAdaptionTextView) {
						((SelfAdaptionTextView) holder.colD).setAdaptConfig(true,
								TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
					}
					if (holder.colE != null
							&& holder.colE instanceof SelfAdaptionTextView) {
						((SelfAdaptionTextView) holder.colE).setAdaptConfig(true,
								TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
					}
				}

				// Third button: for "hand", only ordinary rows whose cached contract type passes
				// isSpecialExchange get cancelLabels2; for "hang", non-TAS, non-total rows outside
				// isModeThree get it; all other rows get none.
				String contractKey = rows.get(position).get("contractKey");
				if (mode.equals("hand") && !isModeTwo() && !isTotal
						&& TradeCache.getContractInfoMap().containsKey(contractKey)
						&& TradeHelper.isSpecialExchange(((QueryContractResTBean) TradeCache.getContractInfoMap().get(contractKey)).getContractType())) {
					item.setThirdButton(cancelLabels2, defaultColors);
				} else if (mode.equals("hang")) {
					if ("true".equals(rows.get(position).get("isTasContract"))) {
						item.setThirdButton(null, null);
					} else if (!isTotal && !isModeThree()) {
						item.setThirdButton(cancelLabels2, defaultColors);
					} else {
						item.setThirdButton(null, null);
					}
				} else {
					item.setThirdButton(null, null);
				}

				// Fourth button in "hand": a locked-position row (closeLockedPosition "1") gets
				// closeLockLabels; otherwise a list of exactly one row gets the single "账户清仓"
				// button, and anything else gets none.
				if (mode.equals("hand")) {
					if (rows.get(position) != null
							&& rows.get(position).get("closeLockedPosition") != null
							&& "1".equals(rows.get(position).get(
									"closeLockedPosition"))) {
						item.setFourthButton(closeLockLabels, defaultColors);

					} else if (rows.size() == 1) {
						String[] buttonLabels = new String[] { "账户清仓" };

						item.setFourthButton(buttonLabels, alternateColors);
					} else {
						item.setFourthButton(null, null);
					}
					// Total rows carry "账户清仓" in the first label set when dirty is clear and in
					// the second set when it is set; isModeTwo rows use alternateColors for their
					// first set.
					if (isTotal) {
						if (dirty) {
							item.bindData(rows.get(position), null, null,
									new String[] { "账户清仓" }, alternateColors);
						} else {
							item.bindData(rows.get(position),
									new String[] { "账户清仓" }, alternateColors, null,
									null);
						}
					} else if (isModeTwo()) {
						item.bindData(rows.get(position), extendButtonLabels,
								alternateColors, cancelLabels, defaultColors);
					} else {
						item.bindData(rows.get(position), extendButtonLabels,
								defaultColors, cancelLabels, defaultColors);
					}
				} else if (mode.equals("hang")) {
					// The hang fourth button needs an ordinary, non-dirty row outside isModeThree
					// and isModeTwo, either buySellMode or a "Text2" containing "开", and a
					// "prepareCondin" other than "0".
					if (!isTotal && !isModeThree() && !dirty && !isModeTwo() && (buySellMode || (rows.get(position).get("Text2")!=null&&rows.get(position).get("Text2").contains("开")))
							&&!"0".equals(rows.get(position).get("prepareCondin"))) {
						item.setFourthButton(closeLockLabels, defaultColors);
					} else {
						item.setFourthButton(null, null);
					}

					if ("true".equals(rows.get(position).get("isTasContract"))) {
						item.bindData(rows.get(position), extendButtonLabels,
								alternateColors, null, null);
					} else {
						item.bindData(rows.get(position), extendButtonLabels,
								alternateColors, cancelLabels, defaultColors);
					}
					// For a non-dirty total row, this second bindData replaces the one above with
					// the single "挂单全撤" button.
					if (isTotal && !dirty) {
						item.bindData(rows.get(position),
								new String[] { "挂单全撤" }, alternateColors, null,
								null);
					}
				} else if (mode.equals("combination")) {
					item.bindData(rows.get(position), extendButtonLabels,
							defaultColors, cancelLabels, defaultColors);
				} else if (mode.equals("split")) {
					item.bindData(rows.get(position), extendButtonLabels,
							defaultColors, null, null);
				}

				// Final text-colour pass: "noFind" rows are greyed by theme, as in table mode,
				// while other rows have the listed columns reset to textColor, which overrides
				// part of the sign colouring done earlier.
				if (mode.equals("hand") || mode.equals("combination")) {
					if ("noFind".equals(rows.get(position).get("find"))) {
						if (ThemePrefs.getIntValue("theme", 1) == 1) {
							item.setTextSizeForGroup(0,
									R.color.color_dark_7d7d7d);
						} else {
							item.setTextSizeForGroup(0,
									R.color.color_dark_969696);
						}
					} else {
						if (dirty) {
							if (holder.colA != null)
								holder.colA.setTextColor(textColor);
							if (holder.colB != null)
								holder.colB.setTextColor(textColor);
							if (holder.colC != null)
								holder.colC.setTextColor(textColor);
							if (holder.colD != null)
								holder.colD.setTextColor(textColor);
							if (holder.colE != null)
								holder.colE.setTextColor(textColor);
							if (holder.colF != null)
								holder.colF.setTextColor(textColor);
							if (holder.colJ != null)
								holder.colJ.setTextColor(textColor);
						} else {
							// In non-dirty "combination" rows columns E and F also return to
							// textColor, while "hand" rows keep their sign colours there.
							if (mode.equals("combination")) {
								if (holder.colE != null)
									holder.colE.setTextColor(textColor);
								if (holder.colF != null)
									holder.colF.setTextColor(textColor);
							}
							holder.colA.setTextColor(textColor);
							holder.colG.setTextColor(textColor);
							holder.colC.setTextColor(textColor);
							holder.colD.setTextColor(textColor);
							if (AppConstants.floatGainLossEnabled) {
								if (holder.colQ != null) {
									holder.colQ.setTextColor(textColor);
								}
								if (holder.colS != null) {
									holder.colS.setTextColor(textColor);
								}
							}
							if (holder.colY != null) {
								holder.colY.setTextColor(textColor);
							}
							if (holder.colZ != null) {
								holder.colZ.setTextColor(textColor);
							}
							if (AppConstants.adaptiveTextEnabled) {
								if (holder.colV != null) {
									holder.colV.setTextColor(textColor);
								}
							}
							if (holder.contractWorthText != null)
								holder.contractWorthText
										.setTextColor(textColor);
							if (holder.subtitle != null)
								holder.subtitle.setTextColor(textColor);

						}
					}
				} else if (mode.equals("hang")) {
					if ("noFind".equals(rows.get(position).get("find"))) {
						if (ThemePrefs.getIntValue("theme", 1) == 1) {
							item.setTextSizeForGroup(0,
									R.color.color_dark_7d7d7d);
						} else {
							item.setTextSizeForGroup(0,
									R.color.color_dark_969696);
						}
					} else {
						if (dirty) {
							if (holder.colA != null)
								holder.colA.setTextColor(textColor);
							if (holder.colB != null)
								holder.colB.setTextColor(textColor);
							if (holder.colD != null)
								holder.colD.setTextColor(textColor);
							if (holder.colE != null)
								holder.colE.setTextColor(textColor);
							if (holder.colF != null)
								holder.colF.setTextColor(textColor);
							if (holder.colG != null)
								holder.colG.setTextColor(textColor);
							if (holder.colH != null)
								holder.colH.setTextColor(textColor);
						} else {
							if (holder.colA != null)
								holder.colA.setTextColor(textColor);
							if (holder.colE != null)
								holder.colE.setTextColor(textColor);
							if (holder.colC != null)
								holder.colC.setTextColor(textColor);
							if (holder.colD != null)
								holder.colD.setTextColor(textColor);
						}
					}
				}

				// With adaptive text on, non-isModeTwo "hand" rows always hide columns W, X, Q and
				// the floating-ratio layout, whatever was decided for them above.
				if (AppConstants.adaptiveTextEnabled && mode.equals("hand") && !isModeTwo()) {
					if (holder.colW != null) {
						holder.colW.setVisibility(View.GONE);
					}
					if (holder.colX != null) {
						holder.colX.setVisibility(View.GONE);
					}
					if (holder.colQ != null) {
						holder.colQ.setVisibility(View.GONE);
					}
					if (holder.layoutFloatingRatio != null) {
						holder.layoutFloatingRatio.setVisibility(View.GONE);
					}
				}
			}
			// Refresh once more after the first visible rows have been laid out
			if(firstLoad&&(mode.equals("hand")||mode.equals("hang")||isModeTwo())
					&&listView.getLastVisiblePosition()>=position){
				new Handler().postDelayed(new RefreshRunnable(this), 100);
				firstLoad = false;
			}
			// When the guard at the top fails, this returns convertView unchanged, which may be
			// null.
			return mView;
		}
	}

}
