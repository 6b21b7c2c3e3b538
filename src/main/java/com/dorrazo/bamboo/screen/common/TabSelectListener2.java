/*
 * Forwards a tab click to the layout's change listener, if one is set, passing the tab item, its
 * index and its tag.
 */
package com.dorrazo.bamboo.screen.common;

//Tab 切换回调
class TabSelectListener2 extends CustomTabLayoutCommon.TabClickListener {
    final CustomTabLayoutCommon tabLayout;

    TabSelectListener2(CustomTabLayoutCommon customTabLayout, int index) {
        customTabLayout.super(index);
        this.tabLayout = customTabLayout;
    }

    @Override
    public void onTabClicked(int index) {
        if(tabLayout.changeListener != null) {
            // Without tabItems the tag is sent as an empty string. With tabItems, the index must
            // lie within the array.
            if (tabLayout.tabItems != null) {
                tabLayout.changeListener.onTabChanged(tabLayout.getTabItem(index), index, tabLayout.tabItems[index].tag);
            } else {
                tabLayout.changeListener.onTabChanged(tabLayout.getTabItem(index), index, "");
            }
        }
    }
}
