/*
 * Holds a fixed list of string items, optionally sorted by StockCodeComparator, and moves a cursor
 * through them in a ring. select moves the cursor to a matching item, and next and previous wrap
 * at either end and return the new item. The cursor starts at -1, which means nothing is selected
 * yet; next and previous need at least one item.
 */
package com.dorrazo.bamboo.screen.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CircularSelector<T> {
	/**
	 * 当前选中的item索引
	 */
	private int position;
	/**
	 * 备选项数量
	 */
	private int count;
	/**
	 * 记录备选项的引用
	 */
	private T[] items;

	/**
	 * Each item is cast to String, so T must be String; sortType 1 sorts the items, and any other
	 * value keeps the input order.
	 */
	public CircularSelector(T[] items, int sortType) {
		List<String> stockList = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			stockList.add((String) items[i]);
		}
		if (sortType == 1)
			Collections.sort(stockList, new StockCodeComparator());

		this.items = (T[]) stockList.toArray();
		this.count = items.length;
		this.position = -1;
	}

	/**
	 * 选中指定的选项
	 * 
	 * @param item 指定的选项
	 */
	public void select(T item) {
		int i;

		for (i = 0; i < items.length; i++) {
			if (items[i].equals(item) || items[i] == item) {
				break;
			}
		}
		// An item that matches nothing leaves the previous selection in place.
		if (i >= items.length) {
			return;
		}
		position = i;
	}

	/**
	 * 选中上一个项目
	 * 
	 * @return T
	 */
	public T previous() {
		// With three items, a position of -1 or 0 wraps to 2.
		if (this.position == -1 || this.position == 0) {
			this.position = this.count - 1;
		} else {
			this.position--;
		}
		return this.items[this.position];
	}

	/**
	 * 选中下一个项目
	 * 
	 * @return T
	 */
	public T next() {
		if (this.position == -1 || this.position == this.count - 1) {
			this.position = 0;
		} else {
			this.position++;
		}
		return this.items[this.position];
	}

	/**
	 * 当前item是否唯一
	 * 
	 * @return boolean
	 */
	public boolean isOnlyItem(T item) {
		return this.items.length == 1
				&& (this.items[0].equals(item) || this.items[0] == item);
	}
}
