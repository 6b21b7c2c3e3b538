/*
 * Deletes the selected stop-loss orders one at a time on whichever thread runs it. It walks the
 * position list from last to first and pauses now and then.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.HashMap;
import java.util.List;

// 批量删除选中止损单
class DeleteOptionsTask implements Runnable {
	final StopLossOrderActivity activity;
	/** 当前选中项列表 */
	final List positions;

	DeleteOptionsTask(StopLossOrderActivity activity, List positions) {
		this.activity = activity;
		this.positions = positions;
	}

	public void run() {
		// 倒序循环，解决由于删除列表已选数据，导致Index不匹配问题
		for (int i = positions.size() - 1; i >= 0; i--) {
			int position = (Integer) positions.get(i);
			String loId;
			HashMap optionMap = (HashMap) activity.mAdapter.getItem(
					position);
			loId = (String) optionMap.get("unique");
			activity.deleteOption(position,loId, false);
			// This sleeps 500 ms whenever i is a multiple of 10. With 25 positions that happens
			// after indexes 20, 10 and 0, so the final deletion is also followed by a pause.
			if (i % 10 == 0) {
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
