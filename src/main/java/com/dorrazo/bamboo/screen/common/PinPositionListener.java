/*
 * Moves the owner's calendarPager to the page paired with the bundle's pinPosition, using options
 * entries of the form "page,pin".
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Bundle;

class PinPositionListener implements ToolsBarLayout.BundleListener {
	final PanelHost owner;

	PinPositionListener(PanelHost contractSelectPopup) {
		this.owner = contractSelectPopup;
	}

	@Override
	public void onBundleReady(Bundle bundle) {
		int i = bundle.getInt("pinPosition");
		// Without options the pager is left where it is.
		if (this.owner.options == null || this.owner.options.length <= 0) {
			return;
		}
		String[] options = this.owner.options;
		int count = options.length;
		int index = 0;
		while (true) {
			if (index < count) {
				String option = options[index];
				String[] details = option.split(",");
				// The first entry whose second field matches wins: with "2,5" and pin 5 the pager
				// goes to page 2; no match changes nothing.
				if (details[1].equals("" + i)) {
					this.owner.calendarPager.setCurrentItem(Integer.parseInt(details[0]));
				} else {
					index++;
					continue;
				}
			}
			return;
		}
	}
}
