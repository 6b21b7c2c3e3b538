/*
 * Toggles a row's checked state in the title-bar customization list and moves the row so that
 * checked rows stay as one block at the front. When the tapped row carries a new-function mark, it
 * also reports that to MenuFunctionManager and refreshes the tab badges. Every tap sets the
 * activity's isDataChange flag.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;

import java.util.ArrayList;
import java.util.HashMap;

class CustomTitleBarItemClickListener implements AdapterView.OnItemClickListener {
    final CustomTitleBarActivity activity;

    CustomTitleBarItemClickListener(CustomTitleBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // The count is taken before ChangeCheckStatus toggles the row; a null checked list counts
        // as 0.
        int checkListSize =activity.adapter.getCheckedItems() == null ? 0 : activity.adapter.getCheckedItems().size();

        activity.listData = (ArrayList<HashMap<String, String>>) activity.adapter.getmItems();
        HashMap<String, String> tempMap = activity.listData.get(position);
        if(tempMap.containsKey("customTitleBarNewFunction")){
            //点击了带新功能标记的项，清除该新功能标记
            String newTitle=tempMap.get("customTitleBarNewFunction");
            MenuFunctionManager.onFunctionChanged(new StringTriple(newTitle, MenuFunctionManager.childAccountFunctionGroup, "", ""));

            activity.tabLayout.updateBadgeVisibility();
            activity.adapter.notifyDataSetChanged();
        }

        activity.isDataChange = true;
        activity.adapter.ChangeCheckStatus(position);
        // Checked rows sit at indices 0 to checkListSize-1. With 3 checked, unchecking position 1
        // moves it to index 2, the end of the block, which shrinks to 2. Checking position 5 moves
        // it to index 3, just after the block.
        if(position < checkListSize){// 取消勾选
            activity.listData.remove(position);
            activity.listData.add(checkListSize-1, tempMap);
        }else{
            activity.listData.remove(position);
            activity.listData.add(checkListSize, tempMap);
        }

        activity.adapter.setmItems(activity.listData);
        activity.adapter.notifyDataSetChanged();
    }
}
