/*
 * Moves the agency list selection to the index passed by the side bar's letter callback, so the
 * matching row becomes the list's current selection.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.SideBar;

/** NewAgencyActivity: 侧边栏选择后定位到列表对应位置 */
class AgencySideBarListener
        implements com.dorrazo.bamboo.screen.common.SideBar.LetterSelectListener {
    final NewAgencyActivity activity;

    AgencySideBarListener(NewAgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(int position) {
        activity.agencyList.setSelection(position);
    }
}
