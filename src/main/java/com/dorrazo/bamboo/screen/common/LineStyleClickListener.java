/*
 * Handles taps on the toolbar's line-style buttons. It maps the tapped button to a style number
 * and moves the highlight from the previously chosen button to this one. It then writes the style
 * into the chart's selected drawing, saves it and redraws the chart.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.bamboo.R;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class LineStyleClickListener implements View.OnClickListener {
	final DrawLineToolBar panel;

	LineStyleClickListener(DrawLineToolBar stylePanel) {
		panel = stylePanel;
	}

	@Override
	public void onClick(View v) {
		// The segment button gives 1, the radial button gives 2, and any other view falls back to
		// 0.
		int groupStyle = 0;
		switch (v.getId()) {
			default:
				break;
			case R.id.draw_line_tool_bar_btn_segment:
				groupStyle = 1;
				break;
			case R.id.draw_line_tool_bar_btn_radial:
				groupStyle = 2;
				break;
		}
		TradeConditionSync.logFuncTimes(68);
		AppLogger.enqueueLog("Other", "Lines", "DrawingLine change group style:" + groupStyle+" ruleType="+((DrawRule) panel.selectedKline.getSelectedGroup().getModel()).getLabelSpacing());
		// The previous button gets its selector background back and the tapped one gets a fixed
		// highlight color, both chosen by the theme value.
		if (ThemePrefs.getIntValue("theme", 1) == 1){
			if (panel.selectedLineTypeView != null) {
				panel.selectedLineTypeView.setBackgroundResource(R.drawable.selector_bg_draw_line_tool_bar);
			}
			v.setBackgroundResource(R.color.color_orange_6b503c);
		}else {
			if (panel.selectedLineTypeView != null) {
				panel.selectedLineTypeView.setBackgroundResource(R.drawable.selector_bg_draw_line_tool_bar_light);
			}
			v.setBackgroundResource(R.color.color_orange_alpha_fc7f4d);
		}
		// Kept so the next tap can restore this button's background.
		panel.selectedLineTypeView = v;

		DrawLine line = panel.selectedKline.getSelectedGroup();
		if (line != null) {
			((DrawRule) line.getModel()).setTickStep(groupStyle);
			((DrawRule) line.getModel()).setLastUpdateTime((int) (System.currentTimeMillis() / 1000));
			// Saves the groupStyle just stored on the model, together with the model's current
			// label spacing.
			panel.saveStyle(2, ((DrawRule) line.getModel()).getLabelSpacing(), groupStyle, "");
			panel.selectedKline.refresh();
		}
	}
}
