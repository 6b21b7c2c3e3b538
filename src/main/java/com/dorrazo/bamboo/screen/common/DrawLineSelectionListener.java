/*
 * Input callback that, while a line is selected on the toolbar's selectedKline, may run the width
 * button's click handler.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;

class DrawLineSelectionListener implements DrawLineManager.InputCallback {

	final DrawLineToolBar host;

	DrawLineSelectionListener(DrawLineToolBar panel) {
		this.host = panel;
	}

	@Override
	public void onAction() {
		// 线在选中状态时
		DrawLine selectedLine = null;
		DrawRule selectedRule = null;
		if (this.host.selectedKline != null
				&& this.host.selectedKline.getSelectedGroup() != null) {
			selectedLine = this.host.selectedKline.getSelectedGroup();
			selectedRule = (DrawRule) this.host.selectedKline.getSelectedGroup().getModel();
		}
		// Acts only for a rule with label spacing 41, and fires the width click with a null view
		// when the rule has no anchor or its anchor is not the line's first point.
		if (selectedRule != null && selectedRule.getLabelSpacing() == 41) {
			AnchorPoint anchor = (AnchorPoint) selectedRule.getAnchor();
			// selectedLine is set whenever selectedRule is, so it is not null here.
			if (anchor == null
					|| anchor != selectedLine.getPoints().get(0)) {
				this.host.widthClickListener.onClick(null);
			}
		}
	}
}
