/*
 * Forwards the up and down sort buttons of a list row to the row's callback, passing the row and
 * its position with action 1 for up and 2 for down. A click is dropped when no callback is set or
 * the pressed button is not visible, and other view ids are ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.bamboo.R;

class SortButtonClickListener implements View.OnClickListener {
    final ListExpandDeleSortItem5 item;
    SortButtonClickListener(ListExpandDeleSortItem5 lv){
        item=lv;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_imageview_down:
                if (item.rowCallback != null
                        && item.downButton.getVisibility() == View.VISIBLE) {
                    item.rowCallback.onRowAction(item, item.position, 2);
                }
                break;
            case R.id.btn_imageview_up:
                if (item.rowCallback != null
                        && item.upButton.getVisibility() == View.VISIBLE) {
                    item.rowCallback.onRowAction(item, item.position, 1);
                }
                break;
            default:
                break;
        }
    }
}
