/*
 * Serves a fixed array of prebuilt views straight to a list; each view is tagged with a GridCell
 * whose width acts as its key. reorderViews builds a new array in the order of a given array and
 * reuses current views where the key matches. replaceViewAt swaps one slot for a fresh
 * MarketQuoteListView built from the old view's settings.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;

import java.util.HashMap;
import java.util.Map;

public class ViewArrayAdapter extends BaseAdapter {
	private View[] views = null;

	public ViewArrayAdapter(View[] views) {
		super();
		this.views = views;
	}

	/**
	 * The result keeps the given array's order and length; this adapter's own views are not
	 * changed.
	 */
	public View[] reorderViews(View[] views) {
		// target保存返回的结果数组...
		View[] target = new View[views.length];
		// 将views的元素放到一个Map中...
		Map<String, View> indexMap = new HashMap<String, View>();
		// If two current views share a width, the later one wins.
		for (int index = 0; index < this.views.length; ++index) {
			indexMap.put(
					((GridCell) this.views[index]
							.getTag()).getWidth() + "", this.views[index]);
		}

		int index = 0;
		for (int i = 0; i < views.length; ++i) {
			String key = ((GridCell) views[i].getTag()).getWidth() + "";
			if (indexMap.containsKey(key)) {
				// A key that is also in MarketOptionActivity.modZixuanMap keeps the given view
				// instead of the current one.
				if(MarketOptionActivity.modZixuanMap.containsKey(key)){
					target[index++] = views[i];
				} else {
					target[index++] = indexMap.get(key);
				}
			} else {
				target[index++] = views[i];
			}
		}
		return target;
	}

	@Override
	public int getCount() {
		return views.length;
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
	public View getView(int position, View cell, ViewGroup parent) {
		return views[position];
	}

	public View[] getViews() {
		return views;
	}

	/**
	 * Every view must be a MarketQuoteListView tagged with a GridCell; an index out of range does
	 * nothing.
	 */
	public void replaceViewAt(Context context, int index,
			boolean notifyDataSetChanged) {
		if (index < 0 || index >= views.length) {
			return;
		}
		MarketQuoteListView cell = new MarketQuoteListView(context);
		cell.setPageId(((MarketQuoteListView) views[index]).getPageId2());
		cell.setTagName(((MarketQuoteListView) views[index]).getTagName());
		GridCell gridCell = new GridCell();
		gridCell.setWidth(((GridCell) views[index].getTag()).getWidth());
		gridCell.setLabel(((GridCell) views[index].getTag()).getLabel());
		
		cell.setPageType(((MarketQuoteListView) views[index]).getPageType());
		// The new GridCell stores the page type as its height and the sort type as its column
		// index.
		gridCell.setHeight(((MarketQuoteListView) views[index]).getPageType());
		gridCell.setColIndex(((MarketQuoteListView) views[index]).getSortType());
		cell.setTag(gridCell);

		cell.setSortType(((MarketQuoteListView) views[index]).getSortType());

		views[index] = cell;
		if (notifyDataSetChanged) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 根据视图索引获取视图
	 */
	public View viewAt(int index) {
		// A null array, or an index at or past the end, gives null.
		return (views != null && views.length > index) ? views[index] : null;
	}
}
