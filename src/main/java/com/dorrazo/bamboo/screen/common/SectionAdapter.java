package com.dorrazo.bamboo.screen.common;

import android.view.View;

/**
 * SectionListView 的适配器须实现：告知某位置的分组标题如何显示，并填充固定在顶部的标题。
 */
public interface SectionAdapter {
	/**
	 * @return 0 不显示固定标题，1 固定在顶部，2 被下一组的第一行顶上去
	 */
	int getSectionType(int position);

	void configureSectionView(View sectionView, int position, int sectionViewId);
}
