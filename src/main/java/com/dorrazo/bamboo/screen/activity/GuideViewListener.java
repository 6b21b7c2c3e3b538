/*
 * A guide-view target listener for MarketOptionActivity whose click handler does nothing, so taps
 * on the guide target are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.view.GuideView;

class GuideViewListener implements GuideView.GuideTargetListener {
	
	GuideViewListener(MarketOptionActivity activity) {
	}

	@Override
	public void onClick(View guideTarget) {
		// 点击内容不做处理
	}
}
