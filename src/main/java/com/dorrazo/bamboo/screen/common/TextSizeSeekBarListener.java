/*
 * Applies the seek bar's progress as the width level of the selected kline drawing's model and
 * stamps the model with the current time. It then saves the style through the toolbar, keeping the
 * model's label spacing, and refreshes the chart.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.SeekBar;

import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;

class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final DrawLineToolBar owner;

	TextSizeSeekBarListener(DrawLineToolBar view) {
		this.owner = view;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.seekValue = progress;
		((DrawRule)owner.selectedKline.getSelectedGroup().getModel()).setWidthLevel(owner.seekValue);
		// The timestamp is whole seconds since the epoch, cast to int.
		int utcTime = (int)(System.currentTimeMillis()/1000);
		((DrawRule)owner.selectedKline.getSelectedGroup().getModel()).setLastUpdateTime(utcTime);
		owner.saveStyle(1, ((DrawRule)owner.selectedKline.getSelectedGroup().getModel()).getLabelSpacing(), owner.seekValue, "");
		owner.selectedKline.refresh();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
