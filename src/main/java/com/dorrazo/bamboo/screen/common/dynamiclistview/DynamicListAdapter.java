package com.dorrazo.bamboo.screen.common.dynamiclistview;

import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * DynamicListView 的适配器基类：持有数据列表（与调用方共用同一个列表），拖动排序时交换其中两项。
 */
public abstract class DynamicListAdapter<T> extends BaseAdapter {
	public List<T> mItems;

	public DynamicListAdapter(List<T> items) {
		this.mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getmItems() {
		return mItems;
	}

	public void setmItems(List<T> items) {
		this.mItems = items;
		notifyDataSetChanged();
	}

	public void set(int position, T item) {
		mItems.set(position, item);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		mItems.remove(position);
		notifyDataSetChanged();
	}

	public void add(int position, T item) {
		mItems.add(position, item);
		notifyDataSetChanged();
	}

	public void clear() {
		mItems.clear();
		notifyDataSetChanged();
	}

	void swapItems(int from, int to) {
		Collections.swap(mItems, from, to);
		notifyDataSetChanged();
	}
}
