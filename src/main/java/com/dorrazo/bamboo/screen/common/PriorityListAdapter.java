/*
 * Adapts an array of option labels and a matching array of checked flags to list rows; each row
 * shows the label text before the first comma and a checkbox. Colors are picked from the theme
 * preference when the adapter is built. Callers flip single rows with toggle or replace all flags
 * with setChecked, and read the checked labels back with getSelectedItems.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

/**
 * 选项列表的适配器，提供列表中item的checkbox/点击高亮功能<br>
 */
public class PriorityListAdapter extends BaseAdapter {
	/**
	 * Labels may carry extra comma-separated fields; rows show only the first field, but
	 * getSelectedItems returns the whole label.
	 */
	private String[] labels = null;
	/**
	 * Must match labels in length, since getView indexes it by label position and getSelectedItems
	 * indexes labels by its positions; it is held by reference, so toggle writes into the caller's
	 * array.
	 */
	private boolean[] checked = null;
	private LayoutInflater inflater = null;

	/**
	 * When true, every row gets dim text and a transparent background, whatever its checked state.
	 */
	private boolean highlightMode = false;
	/**
	 * Nothing in this class changes it, so the checkboxes are always shown.
	 */
	private boolean showCheckBox = true;

	private int selectedBgColor;
	private int dimTextColor;
	private int textColor;
	private int transparentColor;

	public PriorityListAdapter(Context context, String[] optionLabels,
			boolean[] checkedStates) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.labels = optionLabels;
		this.checked = checkedStates;
		// Theme 1, which is also the default when the preference is unset, uses the first color
		// set; any other theme uses the second.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			selectedBgColor = context.getResources().getColor(
					R.color.color_orange_6b503c);
			dimTextColor = context.getResources().getColor(
					R.color.color_dark_646363);
			textColor = context.getResources().getColor(R.color.color_white);
		} else {
			selectedBgColor = context.getResources().getColor(
					R.color.color_orange_alpha_fc7f4d);
			dimTextColor = context.getResources().getColor(
					R.color.color_dark_bebebe);
			textColor = context.getResources().getColor(R.color.color_dark_414141);
		}
		transparentColor = context.getResources().getColor(
				R.color.color_transparent);
	}

	/**
	 * 辅助方法：反选列表中第position个选项的选中/未选中状态
	 */
	public void toggle(int position) {
		// XOR with true flips the flag in place.
		checked[position] ^= true;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View cell, ViewGroup arg2) {
		ViewHolder viewHolder = new ViewHolder();

		// Views are inflated only for a new row, and recycled rows reuse the ViewHolder stored in
		// the tag, so checkbox visibility is set only once for each row view.
		if (cell == null) {
			cell = inflater.inflate(R.layout.list_priority_saletoday_item,
					null);

			viewHolder.header = (LinearLayout) cell
					.findViewById(R.id.layout_header);
			viewHolder.nameText = (TextView) cell.findViewById(R.id.item_name);
			viewHolder.checkBox = (CheckBox) cell.findViewById(R.id.item_checkb);
			viewHolder.checkLayout = (LinearLayout) cell
					.findViewById(R.id.checkbox_layout);

			if (viewHolder.checkLayout != null) {
				if (showCheckBox)
					viewHolder.checkLayout.setVisibility(LinearLayout.VISIBLE);
				else
					viewHolder.checkLayout.setVisibility(LinearLayout.GONE);
			}

			cell.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) cell.getTag();

		// For example, a label of "CU01,3" is shown as CU01.
		viewHolder.nameText.setText(labels[position].split(",")[0]);

		if (showCheckBox)
			viewHolder.checkBox.setChecked(checked[position]);

		if (highlightMode) {
			viewHolder.header.setBackgroundColor(transparentColor);
			viewHolder.nameText.setTextColor(dimTextColor);
		} else {
			viewHolder.nameText.setTextColor(textColor);
			if (checked[position])
				viewHolder.header.setBackgroundColor(selectedBgColor);
			else
				viewHolder.header.setBackgroundColor(transparentColor);
		}
		return cell;

	}

	public static class ViewHolder {
		public LinearLayout header;
		public TextView nameText;
		private CheckBox checkBox;
		private LinearLayout checkLayout;
	}

	public void setHighlightMode(boolean highlightMode) {
		this.highlightMode = highlightMode;
	}

	public void setChecked(boolean[] checked) {
		this.checked = checked;
		this.notifyDataSetChanged();
	}

	/**
	 * 返回已提交的选项名称，如："CU01|CU02|CU03"
	 */
	public String getSelectedItems() {
		int count = checked.length;
		StringBuffer buffer = new StringBuffer();
		// Checked empty labels are skipped, so labels {"CU01","","CU02"} with all rows checked
		// give "CU01|CU02".
		for (int i = 0; i < count; i++) {
			if (labels[i].equals(""))
				continue;
			if (checked[i]) {
				if (buffer.length() > 0)
					buffer.append(new StringBuilder("|")
							.append(labels[i]).toString());
				else
					buffer.append(labels[i]);
			}
		}
		return buffer.toString();
	}

}
