/*
 * Click handler for a guide view that forwards the click to the guide's own listener when one is
 * set, then dismisses the guide in every case.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

final class GuideViewClickListener implements View.OnClickListener {
	GuideViewClickListener(GuideView GuideView) {
		this.owner = GuideView;
	}

	final GuideView owner;

	@Override
	public void onClick(View v) {
		if (null != owner.listener) {
			owner.listener.onClick(v);
		}
		owner.dismiss();
	}
}
