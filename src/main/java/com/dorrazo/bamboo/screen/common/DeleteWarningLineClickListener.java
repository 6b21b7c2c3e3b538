/*
 * Handles the delete button of the line-warning panel. A click is refused with a toast while a
 * condition save is retrying. When the last result code is -1, the user is asked to pick a line
 * first. After logging the click, it is ignored until the activity's add response has returned,
 * and only then is the host asked to delete the warning line.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class DeleteWarningLineClickListener implements View.OnClickListener {

    final DrawLineWarningPanel owner;
    DeleteWarningLineClickListener(DrawLineWarningPanel kl){
        owner=kl;
    }
	@Override
	public void onClick(View v) {
		if (TradeConditionSync.retrying) {
			owner.showToast("正在进行保存，无法进行该操作", 2000);
			return;
		}
		if (TradeConditionSync.lastResultCode == -1) {
			TradeUtils.showMinMessage(-1, owner.context, "请先添加或者选中一条画线", 2000, 0);
			return;
		}
		AppLogger.enqueueLog("Trade", "Condition", "点击画线预警删除按钮");
		if (!WatchChartTakeOrderActivity.condiAddReturn) {
			AppLogger.enqueueLog("Trade", "Condition", "点击画线预警删除按钮:添加预警未完成，不响应删除按钮");
			return;
		}

		// Hosts of any other type turn the click into a no-op after the log entry.
		if (owner.context instanceof WatchChartTakeOrderActivity){
		    ((WatchChartTakeOrderActivity)owner.context).delWarningLine();
        }
	}
}
