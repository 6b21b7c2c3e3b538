/*
 * Click listener that ignores every click; its constructor argument is unused.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	NoOpClickListener(CustomTabLayout tabView) {
	}

	@Override
	public void onClick(View v) {
		// do nothing
	}
}
