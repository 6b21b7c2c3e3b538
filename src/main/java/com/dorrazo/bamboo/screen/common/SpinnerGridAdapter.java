/*
 * Supplies cells for a segmented grid. Each cell's background comes from a 3x2 table of
 * theme-dependent shapes, indexed by where the cell sits (first, middle or last) and by whether it
 * is the selected one, and its text color comes from a two-entry array. The table is filled once
 * in the constructor from the "theme" preference, so a later theme change isn't reflected by this
 * adapter.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;

public class SpinnerGridAdapter extends BaseAdapter {

	private Context context;
	private String[] items;
	private int selectedPosition = 0;// 选中的位置
	private Integer[][] drawables;// 背景
	private int[] colors;// 字体颜色

	public SpinnerGridAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
		// 0是默认背景，1是选中后的背景
		drawables = new Integer[3][2];
		colors = new int[2];
		// A theme value of 1, which is also the default, picks the resources without the _light
		// suffix; any other value picks the _light ones.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			drawables[0][0] = R.drawable.shape_agency_spinner_left_normal;
			drawables[0][1] = R.drawable.shape_toggle_left_selected;
			drawables[2][0] = R.drawable.shape_agency_spinner_right_normal;
			drawables[2][1] = R.drawable.shape_toggle_right_selected;
			drawables[1][0] = R.drawable.shape_agency_spinner_middle_normal;
			drawables[1][1] = R.drawable.shape_toggle_middle_selected;
			colors[0] = this.context.getResources().getColor(R.color.color_dark_bebebe);
			colors[1] = this.context.getResources().getColor(R.color.color_white_f0f0f0);
		} else {
			drawables[0][0] = R.drawable.shape_agency_spinner_left_normal_light;
			drawables[0][1] = R.drawable.shape_toggle_left_selected_light;
			drawables[2][0] = R.drawable.shape_agency_spinner_right_normal_light;
			drawables[2][1] = R.drawable.shape_toggle_right_selected_light;
			drawables[1][0] = R.drawable.shape_agency_spinner_middle_normal_light;
			drawables[1][1] = R.drawable.shape_toggle_middle_selected_light;
			colors[0] = this.context.getResources().getColor(R.color.color_dark_414141);
			colors[1] = this.context.getResources().getColor(R.color.color_white);
		}
	}

	/**
	 * 	设置选中位置
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		// Returning on an unchanged position avoids a needless notifyDataSetChanged and redraw.
		if (selectedPosition == position) {
			return;
		}
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// The context given to the constructor must be an Activity, since its inflater is
			// reached through this cast.
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_for_spinner_grid, null);
		} else {
			view = convertView;
		}
		// Each cell is forced to 42 dp tall; at a density of 2.0 that is 84 px.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (42 * DeviceInfo2.displayMetrics.density)));
		// 第一个
		if ((position == 0)) {
			if (selectedPosition == position) {
				view.setBackgroundResource(drawables[0][1]);
			} else {
				view.setBackgroundResource(drawables[0][0]);
			}
		}
		// 最后一个
		else if (position == items.length - 1) {
			if (selectedPosition == position) {
				view.setBackgroundResource(drawables[2][1]);
			} else {
				view.setBackgroundResource(drawables[2][0]);
			}
		}
		// 中间部分
		else {
			if (selectedPosition == position) {
				view.setBackgroundResource(drawables[1][1]);
			} else {
				view.setBackgroundResource(drawables[1][0]);
			}
		}
		SelfAdaptionTextView textView = (SelfAdaptionTextView) view.findViewById(R.id.item_spinner_text);
		textView.setText(items[position]);
		textView.setAdaptConfig(true, 1, 16, 10);
		if (selectedPosition == position) {
			textView.setTextColor(colors[1]);
		} else {
			textView.setTextColor(colors[0]);
		}
		return view;
	}
}
