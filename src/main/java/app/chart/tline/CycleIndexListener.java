/*
 * On click, advances the chart view's indicator index, wrapping to 0 after the last layer. It then
 * logs the new layer's name, stores that name in shared preferences under tlineDefaultIndex and
 * marks the view for redraw. With no layers it does nothing.
 */
package app.chart.tline;

import android.content.SharedPreferences;
import android.view.View;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;

/**
 * 指标切换按钮监听，循环切换当前指标
 *
 */
class CycleIndexListener implements View.OnClickListener

{
	final TLineView tlineView;

	CycleIndexListener(TLineView tlineView)
	{
		this.tlineView = tlineView;
	}

	public void onClick(View v)
	{
		int indicatorCount = tlineView.chartLayers.size();
		if (indicatorCount > 0)
		{
			tlineView.indicatorIndex++;
			// With 3 layers, index 2 steps to 3 and wraps back to 0.
			if (tlineView.indicatorIndex >= indicatorCount)
			{
				tlineView.indicatorIndex = 0;
			}
		}
		else
		{
			// 没有指标可切换：不取名、不记录
			return;
		}

		// 记录切换操作
    AppLogger.logOperate(AppUtils.newStringBuilder("Command|C_CCCI:")
        .append(tlineView.chartLayers.get(tlineView.indicatorIndex).getName()).toString());
		SharedPreferences.Editor config = ServerIpSelector.appPrefs.edit();
		config.putString("tlineDefaultIndex",
        tlineView.chartLayers.get(tlineView.indicatorIndex).getName());
		// commit writes the preference synchronously before the redraw is requested.
		config.commit();
		tlineView.redrawPending = true;
		tlineView.invalidate();

    TradeConditionSync.logFuncTimes(111);
	}
}
