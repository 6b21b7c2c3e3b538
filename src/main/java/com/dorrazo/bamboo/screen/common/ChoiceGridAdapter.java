/*
 * Supplies item views for a grid of selectable text choices, where each map gives a label under
 * "content" and optional "cloud" and "selectItem" entries. The constructor reads the theme
 * preference once to pick colors, icons and edge backgrounds, then pads the list to whole rows.
 * getView uses those fields with the selected and highlighted positions to color each cell, hide
 * dividers on the last column or row, and give the last row's two ends their own backgrounds.
 * setSelectedPosition redraws the grid with a new choice.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Grid适配器
 */
public class ChoiceGridAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Map<String, String>> items;
	private int columnCount;

	/**
	 * -1, or any index outside the list, means no cell is drawn as selected.
	 */
	private int selectedPosition = -1;// 选中的position
	private boolean useFixedLayoutParams = false;
	/**
	 * Used only when useFixedLayoutParams is set, as the cell's width and height in pixels.
	 */
	private int itemWidth, itemHeight;// item高度宽度

	private int itemLayoutRes; // 子view对应的layout 资源

	/**
	 * 是否展示行分割
	 */
	private boolean showBottomDivider = true;

	// 高亮的position
	private int highlightedPosition = -1;
	// 高亮时的做背景色
	private int highlightBackgroundColor = 0;
	// 正常的背景色
	private int normalBackgroundColor = 0;
	// 左(下)边背景
	private int leftEdgeBackgroundRes = 0;
	// 右(下)边背景
	private int rightEdgeBackgroundRes = 0;
	// 是否启用最后一行两端的背景
	private boolean edgeBackgroundEnabled = false;

	private int selectedTextColor = -1;
	private int normalTextColor = -1;

	//选中图标
	private int selectedIconRes = R.drawable.ic_cloud_index_orange;
	//正常图标
	private int normalIconRes = R.drawable.ic_cloud_index_normal;

	public ChoiceGridAdapter(Activity activity, ArrayList<Map<String, String>> items, int columnCount, int layoutRes, int selectedPosition, boolean showBottomDivider) {
		this.activity = activity;
		this.items = items;
		this.columnCount = columnCount;
		this.itemLayoutRes = layoutRes;
		// Theme value 1, which is also the default when unset, picks the first palette; any other
		// value picks the light colors and drawables.
		if (ThemePrefs.getIntValue("theme", 1) == 1){
			selectedTextColor = activity.getResources().getColor(R.color.color_orange);
			normalTextColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
			selectedIconRes = R.drawable.ic_cloud_index_orange;
			normalIconRes = R.drawable.ic_cloud_index_normal;
			this.highlightBackgroundColor = activity.getResources().getColor(R.color.color_orange);
			this.normalBackgroundColor = activity.getResources().getColor(R.color.color_transparent);
			leftEdgeBackgroundRes = R.drawable.selector_select_zixuan_left;
			rightEdgeBackgroundRes = R.drawable.selector_select_zixuan_right;
		}else {
			selectedTextColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
			normalTextColor = activity.getResources().getColor(R.color.color_dark_414141);
			selectedIconRes = R.drawable.ic_cloud_index_orange_light;
			normalIconRes = R.drawable.ic_cloud_index_normal_light;
			this.highlightBackgroundColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);// 高亮时新背景
			this.normalBackgroundColor = activity.getResources().getColor(R.color.color_white_f0f0f0);// 正常时新背景
			leftEdgeBackgroundRes = R.drawable.selector_select_zixuan_left_light;
			rightEdgeBackgroundRes = R.drawable.selector_select_zixuan_right_light;
		}
		this.selectedPosition = selectedPosition;
		this.showBottomDivider = showBottomDivider;
		// 补齐最后一行的空白项
		if (items.size() > 0) {
			// Number of blanks needed to fill the last row. For 7 items in 3 columns, 3 - 1 - (6 %
			// 3) = 2, giving 9; for 6 items, 2 - (5 % 3) = 0. The blanks go into the caller's own
			// list, since only the reference is stored, and they have no "content" entry.
			int count = columnCount - 1 - (items.size() - 1) % columnCount;
			for (int i = 0; i < count; i++) {
				Map<String, String> item = new HashMap<>();
				item.put("contractCName", "");
				this.items.add(item);
			}
		}
	}

	/**
	 * Stores the new choice and asks the grid to rebind its cells, so the old choice loses its
	 * selected color.
	 */
	public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
			notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int postion) {
		return items.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and the recycled view is ignored, so no color,
		// background or visibility from an earlier position carries over.
		convertView = activity.getLayoutInflater().inflate(itemLayoutRes, null);

		// 两条分割线
		if (columnCount - 1 == position % columnCount) {// if lastColumn, hide
														// vertical_divide
			convertView.findViewById(R.id.vertical_divide).setVisibility(View.INVISIBLE);
		} else {
			convertView.findViewById(R.id.vertical_divide).setVisibility(View.VISIBLE);
		}
		// Because the list was padded to whole rows, items.size() - columnCount is the first index
		// of the last row. With 9 items in 3 columns, positions 6 to 8 lose their bottom divider
		// when showBottomDivider is false.
		if (!showBottomDivider && position >= items.size() - columnCount) {// if
																			// lastGrid
																			// hide
																			// horizontal_divide
			convertView.findViewById(R.id.horizontal_divide).setVisibility(View.INVISIBLE);
		} else {
			convertView.findViewById(R.id.horizontal_divide).setVisibility(View.VISIBLE);
		}

		final SelfAdaptionTextView contentTV = convertView.findViewById(R.id.content);
		contentTV.setAdaptConfig(true, 1, 15, 11);
		contentTV.setText(items.get(position).get("content") );
		ImageView imageView = convertView.findViewById(R.id.content_img);
		imageView.setImageResource(normalIconRes);

		if (AppConstants.cloudEnabled && items.get(position).containsKey("cloud")) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}

		// If selectedPosition is outside the list, every cell keeps normal colors.
		if (selectedPosition >= 0 && selectedPosition < items.size()){
			if (selectedPosition == position) {
				contentTV.setTextColor(selectedTextColor);
				imageView.setImageResource(selectedIconRes);
			}else {
				contentTV.setTextColor(normalTextColor);
				imageView.setImageResource(normalIconRes);
			}
		} else {
			contentTV.setTextColor(normalTextColor);
			imageView.setImageResource(normalIconRes);
		}
		String selectItem = items.get(position).get("selectItem");
		// A "selectItem" value of "select" marks the cell as chosen whatever selectedPosition is,
		// so several cells can look selected at once.
		if (selectItem!=null && selectItem.equals("select")){
			contentTV.setTextColor(selectedTextColor);
			imageView.setImageResource(selectedIconRes);
		}

		/**
		 * update edge background
		 */
		if (edgeBackgroundEnabled) {
			// With 9 items in 3 columns, position 6 gets the left-edge background and position 8
			// the right-edge one.
			if (position == items.size() - columnCount) {
				convertView.setBackgroundResource(leftEdgeBackgroundRes);
			} else if (position == items.size() - 1) {
				convertView.setBackgroundResource(rightEdgeBackgroundRes);
			}
		}

		if (useFixedLayoutParams) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
		}
		/**
		 * update item background
		 */
		if (highlightedPosition != -1) {
			if (position == highlightedPosition) {
				convertView.setBackgroundColor(highlightBackgroundColor);
			} else {
				convertView.setBackgroundColor(normalBackgroundColor);
			}
		}
		return convertView;
	}

	/**
	 * 使能 激活
	 * 
	 * @param enabled
	 */
	public void setEdgeBackgroundEnabled(boolean enabled) {
		// Takes effect the next time cells are bound; no redraw is requested here.
		this.edgeBackgroundEnabled = enabled;
	}

}
