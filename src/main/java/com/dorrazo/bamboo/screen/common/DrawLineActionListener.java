/*
 * Routes an expand-change event from a condition list item to one of the tab layout's listeners,
 * chosen by itemPosition. In cases 1 to 3, if this list is the adapter's currently expanded one,
 * the item is collapsed first and the shared expandedPosition is reset to -1 before any listener
 * runs. Any other itemPosition does nothing, not even the collapse.
 */
package com.dorrazo.bamboo.screen.common;

class DrawLineActionListener implements ListExpandItem.OnExpandChangeListener
{
    final CustomTabLayout.ConditionListAdapter host;
    
    DrawLineActionListener(CustomTabLayout.ConditionListAdapter adapter)
    {
        this.host = adapter;
    }
    
    
    @Override
    public void onExpandChanged(ListExpandItem item, boolean newState,
            int listID, String labelText, int itemPosition)
    {
        switch (itemPosition)
        {
            case 1:
                // Collapse only when this list is the expanded one. For example, expandedPosition
                // 4 with listID 4 becomes -1, but listID 2 leaves it at 4.
                if(this.host.expandedPosition == listID)
                {
                    this.host.expandedPosition = -1;
                    item.refreshContent();
                    item.expanded = false;
                }
                // Case 1 always reports to conditionOperateListener with the selected tab and this
                // list ID.
                this.host.tabLayout.conditionOperateListener.onConditionOperated(this.host.tabLayout.selectedTab, listID);
                break;
            
            case 2:
                if(this.host.expandedPosition == listID)
                {
                    this.host.expandedPosition = -1;
                    item.refreshContent();
                    item.expanded = false;
                }
                // tabType 0 goes to sortListener and tabType 1 to conditionSelectListener. Any
                // other tabType only does the collapse above, and a null listener is skipped.
                if(this.host.tabType == 0)
                {
                    if(this.host.tabLayout.sortListener != null) {
                        this.host.tabLayout.sortListener.onSortChanged(this.host.tabLayout.selectedTab, listID);
                    }
                }else if(this.host.tabType == 1)
                {
                    if(this.host.tabLayout.conditionSelectListener != null) {
                        this.host.tabLayout.conditionSelectListener.onConditionSelected(this.host.tabLayout.selectedTab, listID);
                    }
                }
                break;
            
            case 3:

                if(this.host.expandedPosition == listID)
                {
                    this.host.expandedPosition = -1;
                    item.refreshContent();
                    item.expanded = false;
                }

                // Case 3 uses tabSortListener, a different field from the sortListener used in
                // case 2.
                if(this.host.tabLayout.tabSortListener != null) {
                    this.host.tabLayout.tabSortListener.onSortChanged(this.host.tabLayout.selectedTab, listID);
                }
                break;
                
            default:
                break;
        }
    }
}
