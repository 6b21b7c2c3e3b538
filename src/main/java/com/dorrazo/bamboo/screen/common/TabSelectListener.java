/*
 * Forwards a tab click to the layout's changeListener, if one is set, along with the tab item, its
 * index and the tag in tabItems.
 */
package com.dorrazo.bamboo.screen.common;

class TabSelectListener extends CustomTabLayoutCommon.TabClickListener
{
    final CustomTabLayoutCommon tabLayout;
    
    TabSelectListener(CustomTabLayoutCommon tabLayout, int tabIndex)
    {
        // TabClickListener is an inner class, so its constructor needs this qualified super call.
        tabLayout.super(tabIndex);
        this.tabLayout = tabLayout;
    }
    
    
    @Override
    public void onTabClicked(int tabIndex)
    {
        if(this.tabLayout.changeListener != null) {
            this.tabLayout.changeListener.onTabChanged(this.tabLayout.getTabItem(tabIndex), tabIndex, this.tabLayout.tabItems[tabIndex].tag);
        }
    }
}
