package com.dorrazo.bamboo.screen.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import app.draw.util.common.AppUtils;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.common.util.TradingLogManager;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PanelHost extends PopupWindow {
	public static boolean globalFlag;
	View anchorView, anchorView2 = null;
	View contentView = null;
	private View contentView2 = null, contentView3 = null;
	boolean active = false;
	String contractCode, commodity;
	public boolean panelFlag;
	/*
	 * 面板显示的类型... 18 系统设置：交易日志
	 */
	int inputMode = 1, marketType;
	private View dividerView = null;
	Bundle savedState = null;
	private DisplayMetrics displayMetrics;
	float appreStopPrice = 0, stopPriceStep = 0;
	private int contractRightDrawable = R.drawable.input_contract_right, contractCommonDrawable = R.drawable.input_contract_common;
	private int contractRightShapeDrawable = R.drawable.shape_input_contract_right;
	private int e1e1e1ColorRes = R.color.color_dark_e1e1e1;

	ViewIntCallback inputTextViewHandler = null;
	InputUseTextView.OnFocusListener editListener = null;
	QuoteBean quote;
	@SuppressLint("StaticFieldLeak")
	Activity activity;
	PanelDelegate panelDelegate;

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
			// Each page view is its own key, which is why instantiateItem returns the view itself.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only removes the view from the container. The list keeps it, so the same view is
			// re-added when the page comes back.
			container.removeView(views.get(position));
		}
	}

	/**
	 * GridView的适配器
	 *
	 */
	public class ContractGridAdapter2 extends BaseAdapter {
		private ArrayList<OptionRuleBean> rules;
		private OnContractSelectListener listener = null;
		private int columns;

		public ContractGridAdapter2(int selectedPage, int columns,
									OnContractSelectListener listener) {
			this.columns = columns;
			this.listener = listener;
			loadGroup(selectedPage);
		}

		public void loadGroup(int selectedPage) {
			// The groups are taken in values() order. ContractListAdapter takes names in keySet()
			// order from the same map, so a page index there selects the same group here as long
			// as the map is unchanged in between.
			Map<String, ArrayList<OptionRuleBean>> group = AppConstants.optionRuleGroups;
			Iterator<ArrayList<OptionRuleBean>> it = group.values().iterator();
			@SuppressWarnings("unchecked")
			ArrayList<OptionRuleBean>[] namearr = new ArrayList[group.size()];
			for (int i = 0; it.hasNext() && i <= group.size(); i++) {
				namearr[i] = it.next();
			}
			// selectedPage indexes the groups in the map's iteration order and must be below the
			// group count. A negative page keeps the current rules, or an empty list on the first
			// load.
			if (namearr.length > 0 && selectedPage >= 0) {
				rules = namearr[selectedPage];
			}
			if (rules == null) {
				rules = new ArrayList<>();
			}
			// 对于6.0系统，每页按规则添加空白OptionRuleBean，最少要显示10个格子
			int size = rules.size();
			// On API 23 and above, the page is filled with blank rules until it holds 10 cells.
			// The row padding below then runs on the padded size.
			if (DeviceInfo2.getSdkVersion() >= 23 && size < 10) {
				for (int i = 0; i < (10 - size); i++) {
					OptionRuleBean optionBean = new OptionRuleBean();
					optionBean.setShowTab2Name("");
					rules.add(optionBean);
				}
			}
			// Pads the last grid row to a full row of blank cells. With columns = 4 and 10 rules:
			// 4 - 1 - (9 % 4) = 2 blanks, giving 12 cells.
			int interval = columns - 1 - (rules.size() - 1) % columns;
			// This guard is required because with an empty list Java's -1 % columns is -1, so
			// interval would equal columns and add a whole row of blanks.
			if (rules.size() > 0) {
				for (int i = 0; i < interval; i++) {
					OptionRuleBean optionBean = new OptionRuleBean();
					optionBean.setShowTab2Name("");
					rules.add(optionBean);
				}
			}
		}

		@Override
		public int getCount() {
			return rules.size();
		}

		@Override
		public Object getItem(int position) {
			return rules.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				view = inflater.inflate(
						R.layout.grid_condiselectcontract_item, null);
			}
			// The divider is hidden on the last cell of every row. Both branches set visibility
			// because convert views are reused.
			if (columns - 1 == (position) % columns) {
				view.findViewById(R.id.horizontal_divide).setVisibility(View.INVISIBLE);
			} else {
				view.findViewById(R.id.horizontal_divide).setVisibility(View.VISIBLE);
			}
			boolean isFuture = false;
			boolean isHidden = false;
			if (TradeUtils.hasTradableContract(rules.get(position).getMarketID(), rules.get(position).getNameID(), rules.get(position).getShowTab2Name())) {
				isFuture = true;
				view.findViewById(R.id.img_main_future).setVisibility(View.VISIBLE);
				view.findViewById(R.id.hideView).setVisibility(View.INVISIBLE);
			} else {
				view.findViewById(R.id.img_main_future).setVisibility(View.GONE);
				view.findViewById(R.id.hideView).setVisibility(View.GONE);
			}
			String title = rules.get(position).getShowTab2Name();
			// A rule with an empty name is a padding cell. It is drawn with the flat hidden
			// background and its clicks are ignored.
			if (title != null && "".equals(title)) {
				isHidden = true;
			}
			// Only position columns - 1, the last cell of the first row, gets the right-edge
			// drawables. Later rows use the common ones.
			if (position == columns - 1) {
				if (isHidden) {
					view.setBackgroundResource(contractRightShapeDrawable);
				} else {
					view.setBackgroundResource(contractRightDrawable);
				}
			} else {
				if (isHidden) {
					view.setBackgroundColor(activity.getResources().getColor(
							e1e1e1ColorRes));
				} else {
					view.setBackgroundResource(contractCommonDrawable);
				}
			}

			view.setOnClickListener(new ContractClickListener(position));
			TextView textView = (TextView) view
					.findViewById(R.id.contractName);
			// The size is reset on every bind, because a reused view may have been shrunk by the
			// fitting below.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			LinearLayout parentLayout = (LinearLayout) textView.getParent();
			float txtWidth = (float) parentLayout.getWidth();
			if (isFuture) {
				// Leaves 34dp for the tradable-contract icon shown in the same row.
				txtWidth = txtWidth - 34 * displayMetrics.density;
			}
			// Before layout the parent width is 0, so fitting to a measured width falls back to
			// auto-fit.
			if (txtWidth > 0) {
				TradeUtils.fitTextToWidth(title, textView, txtWidth);
			} else {
				TradeUtils.setAutoFitText(textView, title);
			}
			textView.setText(title);
			LinearLayout.LayoutParams layoutP = (LinearLayout.LayoutParams) textView
					.getLayoutParams();
			layoutP.gravity = Gravity.CENTER_VERTICAL;
			textView.setLayoutParams(layoutP);
			return view;
		}

		public class ContractClickListener implements View.OnClickListener {
			private int position;

			public ContractClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Clicks on padding cells (empty name) never reach the listener.
				if (position < rules.size()
						&& !rules.get(position).getShowTab2Name().isEmpty()) {
					OptionRuleBean rule = rules.get(position);
					listener.onRuleSelected(rule);
				}
			}
		}
	}

	public interface CurrencyListener {
		void onCurrencySelected(int position);
	}

	/**
	 * 我的自选页码
	 *
	 */
	public class QuotePageAdapter extends BaseAdapter {
		private List<QuotePage> quotePages = null;
		private int selectedTextColor = -1, normalTextColor = -1,
				selectedBgColor = -1, normalBgColor = -1;
		private int selectedIndex = 0, normalBgRes = 0, selectedBgRes = 0;

		public QuotePageAdapter(List<QuotePage> quotePages) {
			this.quotePages = quotePages;
			// Theme 1 (the default when unset) is the dark palette. Any other value selects the
			// light one.
			int theme = ThemePrefs.getIntValue("theme", 1);
			if (theme == 1) {
				// 默认暗黑主题
				selectedTextColor = activity.getResources().getColor(
						R.color.color_orange);
				normalTextColor = activity.getResources().getColor(
						R.color.color_dark_555555);
				selectedBgColor = activity.getResources().getColor(
						R.color.color_dark_e1e1e1);
				normalBgColor = activity.getResources().getColor(
						R.color.color_white_bebebe);
				normalBgRes = R.drawable.shape_input_page;
				selectedBgRes = R.drawable.shape_input_page_select;
			} else {
				// 明亮主题
				selectedTextColor = activity.getResources().getColor(
						R.color.color_orange_fc7f4d);
				normalTextColor = activity.getResources().getColor(
						R.color.color_dark_414141);
				selectedBgColor = activity.getResources().getColor(
						R.color.color_white_f0f0f0);
				normalBgColor = activity.getResources().getColor(
						R.color.color_white_dcdcdc);
				normalBgRes = R.drawable.shape_input_page_light;
				selectedBgRes = R.drawable.shape_input_page_select_light;
			}
		}

		/**
		 * Rebinds all rows so the highlight moves to the new index.
		 */
		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return quotePages.size();
		}

		@Override
		public Object getItem(int position) {
			return quotePages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(
						R.layout.list_zixuan_page_item, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.text1);
			QuotePage quotePage = quotePages.get(position);
			// Folder entries (page flag 1) show the folder name instead of the page name.
			if (quotePage != null && quotePage.getPageFlag() == 1) {
				textView.setText(quotePage.getFolderName());
			} else {
				textView.setText(quotePage.getPageName());
			}
			if (selectedIndex == position) {
				textView.setTextColor(selectedTextColor);
			} else {
				textView.setTextColor(normalTextColor);
			}
			// The first item uses the page drawables, while the others use flat colours. Every
			// branch sets a background because views are reused.
			if (position == 0) {
				if (selectedIndex == position) {
					textView.setBackgroundResource(selectedBgRes);
				} else {
					textView.setBackgroundResource(normalBgRes);
				}
			} else {
				if (selectedIndex == position) {
					textView.setBackgroundColor(selectedBgColor);
				} else {
					textView.setBackgroundColor(normalBgColor);
				}
			}
			textView.setOnClickListener(new QuotePageClickListener2(this, position));
			return convertView;
		}
	}

	public class ContractListAdapter extends BaseAdapter {
		private String[] pageNames = null;
		private int selectedTextColor = -1, normalTextColor = -1,
				selectedBgColor = -1, normalBgColor = -1;
		private int selectedIndex = 0, normalBgRes = 0, selectedBgRes = 0;

		public ContractListAdapter() {
			Map<String, ArrayList<OptionRuleBean>> group = AppConstants.optionRuleGroups;
			Iterator<String> it = group.keySet().iterator();
			// Page names follow the map's keySet() order. That is the same order
			// ContractGridAdapter2.loadGroup uses to pick a group by index.
			String[] namearr = new String[group.size()];
			for (int i = 0; it.hasNext() && i <= group.size(); i++) {
				namearr[i] = it.next();
			}
			pageNames = namearr;

			int theme = ThemePrefs.getIntValue("theme", 1);
			if (theme == 1) {
				// 默认暗黑主题
				selectedTextColor = activity.getResources().getColor(
						R.color.color_orange);
				normalTextColor = activity.getResources().getColor(
						R.color.color_dark_555555);
				selectedBgColor = activity.getResources().getColor(
						R.color.color_dark_e1e1e1);
				normalBgColor = activity.getResources().getColor(
						R.color.color_white_bebebe);
				normalBgRes = R.drawable.shape_input_page;
				selectedBgRes = R.drawable.shape_input_page_select;
			} else {
				// 明亮主题
				selectedTextColor = activity.getResources().getColor(
						R.color.color_orange_fc7f4d);
				normalTextColor = activity.getResources().getColor(
						R.color.color_dark_414141);
				selectedBgColor = activity.getResources().getColor(
						R.color.color_white_f0f0f0);
				normalBgColor = activity.getResources().getColor(
						R.color.color_white_dcdcdc);
				normalBgRes = R.drawable.shape_input_page_light;
				selectedBgRes = R.drawable.shape_input_page_select_light;
			}
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return pageNames.length;
		}

		@Override
		public Object getItem(int position) {
			return pageNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				view = inflater.inflate(R.layout.list_zixuan_page_item, null);
			}
			TextView textView = (TextView) view.findViewById(R.id.text1);
			textView.setText(pageNames[position]);
			if (selectedIndex == position) {
				textView.setTextColor(selectedTextColor);
			} else {
				textView.setTextColor(normalTextColor);
			}
			if (position == 0) {
				if (selectedIndex == position) {
					textView.setBackgroundResource(selectedBgRes);
				} else {
					textView.setBackgroundResource(normalBgRes);
				}
			} else {
				if (selectedIndex == position) {
					textView.setBackgroundColor(selectedBgColor);
				} else {
					textView.setBackgroundColor(normalBgColor);
				}
			}

			textView.setOnClickListener(new GridItemClickListener(this, position));
			return view;
		}
	}

	public interface OnItemActionListener {
		void onAction(View view, ToggleButtonGroup buttonGroup, Bundle state);
	}

	/**
	 * View动作回调
	 */
	public interface OnViewSelectedListener {
		void onViewSelected(View view, int position);
	}

	public interface IndexListener {
		void onIndexSelected(int position);
	}

	/**
	 * 止损策略布局Adapter
	 */
	public class LossStrategyAdapter extends BaseAdapter {
		public String[] strategies = activity.getResources()
				.getStringArray(R.array.lossStrategyType); // 止损策略
		public int defaultIndex = 0; // 默认选中策略
		private CurrencyListener clickListener = null;
		private IndexListener longClickListener = null;
		private int textColor, selectedColor, itemBgRes, dateColor;
		private boolean showPrompt;
		private boolean needsScan = true;
		private ArrayList<String> savedDates = new ArrayList<>();
		private boolean showTip = false;

		public LossStrategyAdapter(String[] strategies, int index,
								   CurrencyListener listener, boolean showPrompt,
								   IndexListener longClickListener) {
			this.strategies = strategies;
			this.clickListener = listener;
			this.longClickListener = longClickListener;
			// An incoming index of 9 highlights row 4. Every other index is used unchanged.
			if (index == 9) {
				defaultIndex = 4;
			} else {
				defaultIndex = index;
			}

			int theme = ThemePrefs.getIntValue("theme", 1);
			if (theme == 1) {
				// 暗黑主题
				textColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
				selectedColor = activity.getResources().getColor(R.color.color_orange);
				itemBgRes = R.drawable.selector_list_item_414141;
				dateColor = activity.getResources().getColor(R.color.color_dark_646363);
			} else {
				// 明亮主题
				textColor = activity.getResources().getColor(R.color.color_dark_414141);
				selectedColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
				itemBgRes = R.drawable.selector_list_item_common_light;
				dateColor = activity.getResources().getColor(R.color.color_white_bebebe);
			}
			this.showPrompt = showPrompt;
		}

		@Override
		public int getCount() {
			return strategies.length;
		}

		@Override
		public Object getItem(int position) {
			return strategies[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setShowTip(boolean showTip) {
			this.showTip = showTip;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				view = inflater.inflate(R.layout.list_strategy_item, null);
			}

			TextView item_loss_text = view.findViewById(R.id.item_loss_text);
			String str_rel = strategies[position];
			// Each entry is comma-separated, and only the first field is shown and compared. In
			// trading-log mode (18) that field is a yyyy-MM-dd date.
			String[] sp = str_rel.split(",");
			item_loss_text.setTextColor(textColor);
			if (position == defaultIndex) {
				view.setBackgroundColor(selectedColor);
			} else {
				view.setBackgroundResource(itemBgRes);
			}
			item_loss_text.setText(sp[0]);
			if (showPrompt) {
				TextView promptText = view.findViewById(R.id.promptText);
				promptText.setVisibility(View.VISIBLE);
				TextView item_loss_tip = view.findViewById(R.id.item_loss_tip);
				item_loss_tip.setVisibility(View.GONE);
				if (MyApplication.getAppContext().getResources()
						.getString(R.string.adversaryPrice).equals(sp[0])) {
					promptText.setText("滑点小，但成交概率最低");
				} else if (AppUtils.getAppString(R.string.marketPrice).equals(sp[0])) {
					promptText.setText("滑点较大，但成交概率最高（推荐）");
					item_loss_tip.setVisibility(View.VISIBLE);
					item_loss_tip.setText(MyApplication.getAppContext()
							.getString(R.string.limitMovePrice));
				} else if (AppUtils.getAppString(R.string.superPrice).equals(sp[0])) {
					promptText.setText("滑点较小，成交概率较低");
				}
				// When the anchor input is still empty, the default row is shown unhighlighted.
				if (position == defaultIndex && anchorView != null
						&& anchorView instanceof InputUseTextView
						&& "".equals(((InputUseTextView) anchorView).getText())) {
					view.setBackgroundResource(itemBgRes);
				}
			}
			if (showTip) {
				TextView item_loss_tip = view
						.findViewById(R.id.item_loss_tip);
				item_loss_tip.setVisibility(View.GONE);
				if (MyApplication.getAppContext().getResources()
						.getString(R.string.marketPrice).equals(sp[0])) {
					item_loss_tip.setVisibility(View.VISIBLE);
					item_loss_tip.setText(MyApplication.getAppContext()
							.getString(R.string.limitMovePrice));
				}
			}
			// Trading-log mode: each row is a date. Dates with no matching order log are greyed
			// out and refuse clicks.
			if (inputMode == 18) {
				String date = sp[0];
				long milliSeconds = DateUtils.parseMillis(date, "yyyy-MM-dd");
				String[] dateSplit = date.split("-");
				// Row 0 is labelled as today by position alone. The date is not compared with the
				// current day.
				if (position == 0) {
					item_loss_text.setText(dateSplit[0]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.year)
							+ dateSplit[1]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.month) + dateSplit[2]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.day) + " 今天");
				} else {
					item_loss_text.setText(dateSplit[0]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.year)
							+ dateSplit[1]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.month) + dateSplit[2]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.day) + "  星期"
							+ DateUtils.weekdayOf(milliSeconds));
				}
				// 如果是第一次扫描
				if (needsScan) {
					// 仅当开启了日志记录功能，才尝试查询日志
					if (TradingLogManager.enabled) {
						boolean exists = false;
						String[] logDirs = new File(TradingLogManager.logDir).list();
						for (String logDir : logDirs) {
							OrderListCacheJsonBean orderCache = TradingLogManager.getInstance()
									.readOrderJson3(logDir);
							if (orderCache != null
									&& DateUtils.formatMillis(orderCache.getDate(),
									"yyyy-MM-dd").equals(date)) {
								exists = true;
								break;
							}
						}
						if (!exists) {
							savedDates.add(date);
							item_loss_text.setTextColor(dateColor);
						}
					}
				} else {
					// 非首次扫描时，通过缓存来快速判断是否存在日志记录
					if (savedDates.contains(date)) {
						item_loss_text.setTextColor(dateColor);
					}
				}
				// The first pass ends when the last row is bound, whatever rows were bound before
				// it.
				if (position == strategies.length - 1) {
					needsScan = false;
				}
			}
			view.setOnClickListener(new StrategyClickListener(position));
			view.setOnLongClickListener(new StrategyLongClickListener(position));
			return view;
		}

		public class StrategyClickListener implements View.OnClickListener {
			private int position;

			public StrategyClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				String tag = strategies[position];
				String[] sp = tag.split(",");
				// Dates recorded without a log show a toast instead of notifying the click
				// listener.
				if (savedDates.contains(sp[0])) {
					showToast("该日期没有交易日志记录", 2000);
				} else {
					clickListener.onCurrencySelected(position);
				}
			}
		}

		public class StrategyLongClickListener implements View.OnLongClickListener {
			private int position;

			public StrategyLongClickListener(int position) {
				this.position = position;
			}

			@Override
			public boolean onLongClick(View v) {
				if (longClickListener != null) {
					longClickListener.onIndexSelected(position);
				}
				// Not consuming the long press lets Android also deliver a normal click when the
				// finger lifts.
				return false;
			}
		}
	}

	/**
	 * 价格input弹框消失后，要处理的工作
	 *
	 */
	public abstract class DismissCallback implements OnDismissListener {
		@Override
		public void onDismiss() {
			// Passes the popup's savedState and anchorView as they are at dismiss time, not when
			// the callback was created.
			onDismissed(savedState, anchorView);
		}

		public abstract void onDismissed(Bundle state, View anchorView);
	}

	/**
	 * 合约选择回调接口(选择期权合约)
	 *
	 */
	public interface OnContractSelectListener {
		void onRuleSelected(OptionRuleBean rule);

		/**
		 * Passes the values entered in the panel when it is confirmed. lossStrategy is the chosen
		 * strategy row and highLow is passed through as a string.
		 */
		void onConfirm(int inputPrice, int inputCount, int lossStrategy,
					   int buysellFlag, String highLow);
	}
}
