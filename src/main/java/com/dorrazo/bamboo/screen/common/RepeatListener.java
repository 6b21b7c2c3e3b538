package com.dorrazo.bamboo.screen.common;

/**
 * 长按重复触发回调
 */
public interface RepeatListener {
	void onRepeat();
}
