/*
 * Renders option strings as list rows in one of two layouts, chosen by the hosting activity. Menu
 * rows take the form "label,key" and can show a new-item badge and two-line company/user text;
 * account rows take the form "company|account". Colours come from a theme preference read by
 * applyTheme in the constructor. The selected and disabled positions drive each row's styling, and
 * in two-line mode every row shows a clear control whose clicks go to an IndexClickListener
 * holding this adapter and the row position.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class TitleListAdapter extends BaseAdapter {
	private String[] items;
	private int selectedPosition = 0;
	public LayoutInflater inflater;
	/**
	 * Keyed by the part after the comma in an item; a null map passed to the constructor keeps
	 * this empty one.
	 */
	public Map<String, StringTriple> infoMap = new HashMap<String, StringTriple>();
	private boolean showTwoLine = false;
	OnChangeListener listener = null;
	/**
	 * Holds only the clear control of the row built most recently by getView.
	 */
	private View clearView;
	int state = 0;
	/**
	 * True when the adapter is built inside TradingLoginActivity, which makes every row use the
	 * account layout.
	 */
	private boolean accountMode;
	private int disabledPosition = -1;

	public TitleListAdapter(Activity context, String[] mItems,
			int selectedPosition, Map<String, StringTriple> map,
			boolean showTwoLine) {
		inflater = context.getLayoutInflater();
		this.items = mItems;
		this.selectedPosition = selectedPosition;
		if (context instanceof TradingLoginActivity) {
			accountMode = true;
		}
		applyTheme(context);

		if (map != null) {
			infoMap = map;
		}
		this.showTwoLine = showTwoLine;
	}

	// Items are "label,key"; the key looks up the entry whose "new" mark is cleared
	public void markItemRead(int index) {
		// Nothing happens for an item with no comma, an unknown key or a hidden entry, or when
		// MenuFunctionManager is off; otherwise the entry is passed to onFunctionChanged and all
		// rows are redrawn.
		String name = items[index];
		String[] arrays = name.split(",");
		if (arrays.length > 1) {
			if (MenuFunctionManager.enabled
					&& infoMap.containsKey(arrays[1])
					&& !MenuFunctionManager.isItemHidden(
							MenuFunctionManager.settingChartItems,
							infoMap.get(arrays[1]).getFirst())) {
				MenuFunctionManager
						.onFunctionChanged(infoMap.get(arrays[1]));
				notifyDataSetChanged();
			}
		}
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int arg0) {
		return items[arg0];
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is never reused.
		View mconvertView = null;
		if (!accountMode) {
			mconvertView = inflater.inflate(R.layout.list_radio_config_item,
					null);
			String name = items[position];
			String[] names = name.split(",");
			TextView tvitem = (TextView) mconvertView
					.findViewById(R.id.item_text1);
			TextView lossTipTv = (TextView) mconvertView.findViewById(R.id.item_loss_tip);
			lossTipTv.setVisibility(View.GONE);
			clearView = mconvertView.findViewById(R.id.clear_layout);
			View loginItem = mconvertView.findViewById(R.id.login_item);
			TextView companyTV = (TextView) mconvertView
					.findViewById(R.id.company_text);
			TextView userTV = (TextView) mconvertView
					.findViewById(R.id.user_text);
			tvitem.setTextColor(textColor);
			// The selected row wins over the disabled one: if both positions match, only the
			// selected background is applied and the text keeps its normal colour.
			if (position == selectedPosition) {
				mconvertView.setBackgroundColor(selectedBackgroundColor);
			} else if (position == disabledPosition) {
				tvitem.setTextColor(MyApplication.getAppContext().getResources()
						.getColor(MarketOptionActivity.menuTextColorDisable));
			} else {
				mconvertView.setBackgroundResource(itemBackgroundRes);
			}
			// For "Buy,k1" the label is "Buy" and k1 is the lookup key; an item without a comma is
			// shown whole.
			tvitem.setText(names[0]);
			if (names[0].equals(MyApplication.getAppContext().getString(R.string.marketPrice))) {
				lossTipTv.setVisibility(View.VISIBLE);
				lossTipTv.setText(MyApplication.getAppContext().getString(R.string.limitMovePrice));
			}
			if (names.length > 1) {
				// The new badge shows only when MenuFunctionManager is on, the key is in infoMap
				// and its entry is not hidden; any exception leaves the badge as inflated.
				try {
					if (MenuFunctionManager.enabled
							&& infoMap.containsKey(names[1])) {
						if (MenuFunctionManager
								.isItemHidden(
										MenuFunctionManager.settingChartItems,
										infoMap.get(names[1]).getFirst())) {
							mconvertView.findViewById(R.id.item_note_new)
									.setVisibility(View.GONE);
						} else {
							mconvertView.findViewById(R.id.item_note_new)
									.setVisibility(View.VISIBLE);
						}
					} else {
						mconvertView.findViewById(R.id.item_note_new)
								.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
			}
			if (showTwoLine) {
				tvitem.setVisibility(View.GONE);
				loginItem.setVisibility(View.VISIBLE);
				companyTV.setTextColor(textColor);
				userTV.setTextColor(textColor);

				// Label is "company|user"
				String[] arrays = names[0].split("\\|");
				// "A|u1" fills both lines; a label without a bar shows the company alone at 18dp,
				// centred vertically, with the user line gone.
				if (arrays.length > 1) {
					companyTV.setText(arrays[0]);
					userTV.setText(arrays[1]);
					userTV.setVisibility(View.VISIBLE);
				} else {
					companyTV.setText(arrays[0]);
					companyTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					companyTV.setGravity(Gravity.CENTER_VERTICAL);
					userTV.setVisibility(View.GONE);
				}
			} else {
				tvitem.setVisibility(View.VISIBLE);
				loginItem.setVisibility(View.GONE);
			}
		} else {
			mconvertView = inflater.inflate(R.layout.list_login_account_item,
					null);
			clearView = mconvertView.findViewById(R.id.clear_layout);

			TextView accountTV = (TextView) mconvertView
					.findViewById(R.id.item_account_text);
			TextView companyTV = (TextView) mconvertView
					.findViewById(R.id.item_company_text);
			LinearLayout accountLayout = (LinearLayout) mconvertView
					.findViewById(R.id.account_item_layout);
			if (position == selectedPosition) {
				accountTV.setTextColor(selectedTextColor);
				companyTV.setTextColor(selectedTextColor);
				accountLayout.setBackgroundColor(selectedAccountBackgroundColor);
			} else {
				accountLayout
						.setBackgroundColor(normalAccountBackgroundColor);
			}
			String name = items[position];
			// Account items split on the bar: "A|123" shows company A and account 123.
			String[] names = name.split("\\|");
			// An item with no bar sets the company and leaves the account text as inflated, since
			// the failing index is caught.
			try {
				companyTV.setText(names[0]);
				accountTV.setText(names[1]);
			} catch (Exception e) {
			}
		}
		// Each row gets its own click listener holding that row's position, although the field
		// keeps only the latest row's view.
		if (showTwoLine) {
			clearView.setVisibility(View.VISIBLE);
			clearView.setOnClickListener(new IndexClickListener(this, position));
		} else {
			clearView.setVisibility(View.GONE);
		}
		return mconvertView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return (position != disabledPosition);
	}

	public void setSelectedPosition(int position) {
		// Positions at or past the end are ignored and cause no redraw; negative values are not
		// checked.
		if (position < items.length) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	private int textColor;
	private int itemBackgroundRes;
	private int selectedBackgroundColor;
	private int selectedTextColor;
	private int selectedAccountBackgroundColor;
	private int normalAccountBackgroundColor;

	public void applyTheme(Activity context) {
		// Theme 1, also the default when unset, selects the first colour set and any other value
		// the second; the colours stay fixed until this is called again.
		int theme = ThemePrefs.getIntValue("theme", 1);
		if (theme == 1) {
			textColor = context.getResources().getColor(
					R.color.color_white_f0f0f0);
			selectedBackgroundColor = context.getResources().getColor(
					R.color.color_orange);
			itemBackgroundRes = R.drawable.selector_list_item_common;
			selectedTextColor = context.getResources().getColor(
					R.color.color_orange_e96300);

			selectedAccountBackgroundColor = context.getResources().getColor(
					R.color.color_white_f0f0f0);
			normalAccountBackgroundColor = context.getResources().getColor(
					R.color.color_white_ebebeb);
		} else {
			textColor = context.getResources()
					.getColor(R.color.color_dark_555555);
			selectedBackgroundColor = context.getResources().getColor(
					R.color.color_orange_fc7f4d);
			itemBackgroundRes = R.drawable.selector_list_item_common_light;
			selectedTextColor = context.getResources().getColor(
					R.color.color_orange_fc7f4d);

			selectedAccountBackgroundColor = context.getResources().getColor(
					R.color.color_white);
			normalAccountBackgroundColor = context.getResources().getColor(
					R.color.color_white_f0f0f0);
		}
	}

	public int getSelectedPosition() {
		// Falls back to 0 when setItems has shrunk the list below the stored position.
		if (selectedPosition < items.length) {
			return selectedPosition;
		} else {
			return 0;
		}
	}

	public void setItems(String[] items) {
		// Does not call notifyDataSetChanged, so the new items show only after a later redraw.
		this.items = items;
	}

	public void setListener(OnChangeListener listener) {
		this.listener = listener;
	}

	public interface OnChangeListener {
		public void onChanged();
	}

	public int getState() {
		return state;
	}

}
