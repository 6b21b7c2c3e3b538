package com.dorrazo.bamboo.screen.view.pickview.wheelview.listener;

/**
 * Wheel changing listener
 */
public interface OnChangeListener {

	/**
	 * Wheel changed listener
	 * @param selected 选中的位置
	 */
	void onChanged(int selected);
}
