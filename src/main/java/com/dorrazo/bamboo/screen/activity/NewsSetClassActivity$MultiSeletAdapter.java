/*
 * Adapts one category's news item list to a multi-column grid where each cell shows an item name
 * and a check toggle. The constructor pads the list with null cells so its size is a multiple of
 * the column count, and getView draws those cells blank. A click reaches mSetChangeStatus, which
 * flips the item's selection and reports it to the owning activity so it can update its selection
 * strings and tab marks.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.EncodingHelper.NewsItem;
import com.dorrazo.bamboo.screen.common.SimpleCheckToggle;

import java.util.List;

public class NewsSetClassActivity$MultiSeletAdapter extends BaseAdapter {

	final NewsSetClassActivity activity;
	private List<NewsItem> mDataStringArray = null;
	public LayoutInflater inflater;
	private int mColumns = 1;
	private boolean isShowLastLine = true;

	public NewsSetClassActivity$MultiSeletAdapter(NewsSetClassActivity activity, List string, int columns,
			boolean isShowLastLine) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.mColumns = columns;
		this.isShowLastLine = isShowLastLine;
		// pad the list with empty cells so the last row is full
		int tempCount = mColumns - 1 - (string.size() - 1) % mColumns;
		// The nulls go into the caller's own list, so a list padded once gets no more padding when
		// a later adapter wraps it.
		mDataStringArray = string;
		for (int i = 0; i < tempCount; i++) {
			mDataStringArray.add(null);
		}
	}

	@Override
	public int getCount() {
		return mDataStringArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataStringArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		View convert = inflater.inflate(R.layout.list_newsclassmulti_item,
				null);

		// Hides the right divider in the last column, for example positions 2, 5 and 8 with 3
		// columns.
		if (mColumns - 1 == pos % mColumns) {
			convert.findViewById(R.id.vertical_divide).setVisibility(
					View.INVISIBLE);
		} else {
			convert.findViewById(R.id.vertical_divide).setVisibility(
					View.VISIBLE);
		}
		if (!isShowLastLine && pos >= mDataStringArray.size() - mColumns) {
			convert.findViewById(R.id.horizontal_divide).setVisibility(
					View.INVISIBLE);
		} else {
			convert.findViewById(R.id.horizontal_divide).setVisibility(
					View.VISIBLE);
		}
		TextView text = (TextView) convert.findViewById(R.id.item_text1);
		text.setTextColor(Color.WHITE);

		SimpleCheckToggle cb = (SimpleCheckToggle) convert
				.findViewById(R.id.toggleCheck);
		NewsItem curItem = mDataStringArray.get(pos);
		if (curItem == null) {
			text.setText("");
			cb.setVisibility(View.GONE);

		} else {
			cb.setVisibility(View.VISIBLE);
			text.setText(mDataStringArray.get(pos).name);
			cb.setChecked(curItem.selected);
		}

		return convert;
	}

	/**
	 * Padding cells are ignored, so clicking a blank cell changes nothing.
	 */
	public void mSetChangeStatus(int position) {
		NewsItem curItem = mDataStringArray.get(position);
		if (curItem == null) {
			return;
		}
		activity.isDataChange=true;
		// The item is flipped before the callback, so isAdd carries the new state.
		curItem.selected = !curItem.selected;
		notifyDataSetChanged();
		activity.checkNewsClassNeedAttention(curItem.key, curItem.value(),
				curItem.selected);
		activity.refrshTabView();
	}

}
