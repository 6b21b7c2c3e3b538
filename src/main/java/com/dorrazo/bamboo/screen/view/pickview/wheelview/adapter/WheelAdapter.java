package com.dorrazo.bamboo.screen.view.pickview.wheelview.adapter;

/**
 * Adapter interface
 */
public interface WheelAdapter<T> {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getCount();
	
	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index the item index
	 * @return the wheel item
	 */
	 T getItem(int index);
}
