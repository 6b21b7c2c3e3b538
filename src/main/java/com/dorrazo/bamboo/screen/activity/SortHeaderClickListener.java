/*
 * Header click handler for the draw-line list. It switches the sort column and direction and moves
 * the arrow icon to the clicked header. Clicking the column that is already sorted toggles between
 * desc and asc; clicking the other column selects it in desc order. The state lives in the
 * activity's sortColumn and sortType fields, and sortList is called after every click.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dorrazo.bamboo.R;

class SortHeaderClickListener implements View.OnClickListener {
    final ManageDrawLineAnalysisActivity activity;
    SortHeaderClickListener(ManageDrawLineAnalysisActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Ids other than the two headers leave the sort state and icons unchanged but still reach
        // sortList.
        switch (view.getId()) {
            case R.id.tv_cycle: {
                Drawable nav_up;
                // For example, with state cycleComparator/desc, a cycle click sets asc with the
                // ascending icon, and a second click sets desc again.
                if (activity.sortColumn.equals("cycleComparator")) {
                    if (activity.sortType.equals("desc")) {
                        activity.sortType = "asc";
                        nav_up = activity.getResources().getDrawable(activity.headerBgResAsc);
                    } else {
                        activity.sortType = "desc";
                        nav_up = activity.getResources().getDrawable(activity.headerBgResDesc);
                    }

                } else {
                    activity.sortColumn = "cycleComparator";
                    activity.sortType = "desc";
                    nav_up = activity.getResources().getDrawable(activity.headerBgResDesc);
                }

                // Drawables passed to setCompoundDrawables need explicit bounds, so the icon's
                // minimum size is used. The other header's arrow is then cleared, so only one
                // arrow shows at a time.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                activity.tv_cycle.setCompoundDrawables(null, null, nav_up, null);
                activity.tv_cycle.setPadding(0, 0, 2, 0);
                activity.tv_contract.setCompoundDrawables(null, null, null,
                        null);
            }
            break;
            case R.id.tv_contract: {
                Drawable nav_up;
                if (activity.sortColumn.equals("Text1")) {
                    if (activity.sortType.equals("desc")) {
                        activity.sortType = "asc";
                        nav_up = activity.getResources().getDrawable(activity.headerBgResAsc);
                    } else {
                        activity.sortType = "desc";
                        nav_up = activity.getResources().getDrawable(activity.headerBgResDesc);
                    }

                } else {
                    activity.sortColumn = "Text1";
                    activity.sortType = "desc";
                    nav_up = activity.getResources().getDrawable(activity.headerBgResDesc);
                }
                // The width left after the text, the icon and 20 px is split evenly into left and
                // right padding. For example, width 300, text 120 and icon 40 leave 120, so each
                // side gets 60. Before layout the width is 0, so 10 is used, giving 5 per side.
                int left;
                if (activity.tv_contract.getWidth() == 0){
                    left = 10;
                }else {
                    left = activity.tv_contract.getWidth()
                            - (int) (activity.tv_contract.getPaint().measureText(activity.tv_contract
                            .getText().toString()))
                            - nav_up.getMinimumWidth()
                            - 20;
                }

                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                activity.tv_contract.setCompoundDrawables(null, null, nav_up, null);
                activity.tv_contract.setPadding(left / 2, 0,
                        left / 2, 0);
                activity.tv_cycle.setCompoundDrawables(null, null, null,
                        null);
                break;
            }
        }
        activity.sortList();
    }
}
