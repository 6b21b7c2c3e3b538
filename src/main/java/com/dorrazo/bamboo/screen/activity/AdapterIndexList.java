/*
 * Adapter that shows each entry of the owning activity's indexNameList as one TextView row,
 * reading the entry as comma-separated fields. Field 0 picks the row kind: "0" gives the
 * empty-slot layout and view type 0, and anything else gives view type 1. Field 2 is the label.
 * The constructor fixes the colours and the row selector once from the stored theme, and the
 * activity's currentIndexPosition decides which row is painted as selected.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;

public class AdapterIndexList extends BaseAdapter {
	
	StateListDrawable stateListDrawable;
	
	final ConfigIndexParamActitiy activity;
	
	private int itemSelectedBgColor;
	private int itemSelectedTextColor;
	private int itemUnSelTextColor;
	private int itemNullBg;
	/**
	 * Theme value 1, which is also the default when nothing is stored, selects the first palette;
	 * any other value selects the light palette and the light selector.
	 */
	public AdapterIndexList(final ConfigIndexParamActitiy activity){
		this.activity = activity;
		if (ThemePreference.getInt("theme", 1)==1) {
			itemSelectedBgColor = activity.getResources().getColor(R.color.color_orange);
			itemSelectedTextColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
			selector = R.drawable.selector_list_item_location;
			itemUnSelTextColor = activity.getResources().getColor(R.color.agency_list_text);
			itemNullBg = activity.getResources().getColor(R.color.color_dark_202020);
		} else {
			itemSelectedBgColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
			itemSelectedTextColor = activity.getResources().getColor(R.color.color_dark_414141);
			selector = R.drawable.selector_list_item_location_light;
			itemUnSelTextColor = activity.getResources().getColor(R.color.color_dark_414141);
			itemNullBg = activity.getResources().getColor(R.color.color_dark_bebebe);
		}
	}
	@Override
	public int getCount() {
		return activity.indexNameList.length;
	}

	@Override
	public Object getItem(int postion) {
		return postion;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows 0 and 1 are inflated again on every call; other rows reuse convertView, relying on
		// getItemViewType so that a recycled view already has the layout of its kind.
		if (convertView == null || position == 0 || position == 1) {
			
			if (activity.indexNameList[position].split(",")[0].equals("0")) {
				convertView = activity.getLayoutInflater().inflate(R.layout.list_item_location_null, null);
			} else {
				convertView = activity.getLayoutInflater().inflate(R.layout.list_item_location, null); // 新建
			}
		}
		TextView textView = (TextView) convertView;
		// The selected row shows its field-2 label whatever its flag; e.g. "1,x,Gold" at
		// currentIndexPosition gets the selected colours and the text "Gold".
		if (position == activity.currentIndexPosition) {
			textView.setBackgroundColor(itemSelectedBgColor);
			textView.setTextColor(itemSelectedTextColor);
			textView.setText(activity.indexNameList[position].split(",")[2]);
		} else {
			if (activity.indexNameList[position].split(",")[0].equals("1")) {
				textView.setBackgroundResource(selector);
				textView.setTextColor(itemUnSelTextColor);
				textView.setText(activity.indexNameList[position].split(",")[2]);
			} else {
				textView.setBackgroundColor(itemNullBg);
				textView.setText("");
			}
		}
		
		return convertView;
	}
	/**
	 * Drawable resource chosen in the constructor and used as the background of unselected rows
	 * flagged "1".
	 */
	private int selector;
	@Override
	public int getItemViewType(int position) {
		return activity.indexNameList[position].split(",")[0].equals("0") ? 0 : 1;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
}
