/*
 * Keeps the owner's toolsBar in step with its pager: on each page selection it finds the options
 * entry "page,item" for that page and selects that item, the reverse lookup of
 * PinPositionListener.
 */
package com.dorrazo.bamboo.screen.common;

import androidx.viewpager.widget.ViewPager;

class ToolbarPageListener implements ViewPager.OnPageChangeListener {
	final PanelHost owner;

	ToolbarPageListener(PanelHost contractSelectPopup) {
		this.owner = contractSelectPopup;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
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
				// The first match wins: with "3,8", selecting page 3 selects item 8 with false as
				// second argument; no match changes nothing.
				if (details[0].equals("" + position)) {
					this.owner.toolsBar.selectItem(Integer.valueOf(details[1]).intValue(), false);
				} else {
					index++;
					continue;
				}
			}
			return;
		}
	}
}
