/*
 * Runnable that shows the "PromptUnlockDrawLineUDMove" mini guide only if, when it runs, the
 * activity's isLockUpDown flag and the static drawLineIsDoing flag are both true.
 */
package com.dorrazo.bamboo.screen.activity;

class DrawLineGuideTask implements Runnable {
final WatchChartTakeOrderActivity	activity;

DrawLineGuideTask(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
    this.activity = watchChartTakeOrderActivity;
}

@Override
public void run() {
	if(this.activity.isLockUpDown && WatchChartTakeOrderActivity.drawLineIsDoing ){
	    this.activity.showMiniGuide("PromptUnlockDrawLineUDMove");
	}
}
}
