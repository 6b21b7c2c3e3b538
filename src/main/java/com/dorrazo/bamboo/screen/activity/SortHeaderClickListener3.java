/*
 * Sorts the expandable list of ManageHasDoneWarningContractsActivity by column "Text2" when that
 * header is tapped. Repeat taps flip the direction. Rows are sorted in place with
 * MapSortComparator, and the sort icon moves onto this header and is removed from the other one.
 * Sort column, direction and last clicked column live on the activity and are saved at the end.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.bamboo.common.util.MapSortComparator;

import java.util.Collections;

/** 点击 Text2 列标题：切换排序方向、重新排序并更新标题图标 */
class SortHeaderClickListener3 implements View.OnClickListener {
    final ManageHasDoneWarningContractsActivity activity;
    final TextView headerView;

    SortHeaderClickListener3(ManageHasDoneWarningContractsActivity activity, TextView headerView, TextView otherHeaderView) {
        this.activity = activity;
        this.headerView = headerView;
        this.otherHeaderView = otherHeaderView;
    }

    final TextView otherHeaderView;

    @Override
    public void onClick(View v) {
        this.activity.sortColumn = "Text2";
        // A repeat tap on the same column toggles the direction; coming from another column always
        // starts descending. preClickColumn must be non-null.
        if (this.activity.preClickColumn.equals(this.activity.sortColumn)) {
            this.activity.sortDesc = !this.activity.sortDesc;
        } else {
            this.activity.sortDesc = true;
        }
        if (this.activity.sortDesc) {
            this.activity.sortType = "desc";
        } else {
            this.activity.sortType = "asc";
        }
        this.activity.preClickColumn = this.activity.sortColumn;
        // The adapter's rows are sorted in place, so notifyDataSetChanged is needed to redraw
        // them.
        Collections.sort(this.activity.adapterForExpandList.getRows(), new MapSortComparator(this.activity.sortColumn, this.activity.sortType));
        this.activity.adapterForExpandList.notifyDataSetChanged();
        //根据排序方向选择标题图标
        Drawable sortDrawable = this.activity.sortDesc?
                this.activity.getResources().getDrawable(this.activity.headBgResDesc):this.activity.getResources().getDrawable(this.activity.headBgResAsc);
        int nPading;
        //重画时获取控件宽度有问题，控件为0，把头的按钮位置设值为原来的
        int wd = this.headerView.getWidth();
        // Before layout the width reads 0, so a fixed padding of 10 is used instead of the
        // measured value.
        if (wd == 0) {
            nPading = 10;
        } else {// 获取控件的宽度(按钮的宽度+绘制的文字宽度+偏移=wd)
            int fontW =(int)this.headerView.getPaint().measureText(this.headerView.getText().toString());
            // Example: header width 200, text width 60 and icon width 20 give 200 - 60 - 20 - 20 =
            // 100, applied as 50 on each side.
            nPading = this.headerView.getWidth() - fontW - sortDrawable.getMinimumWidth() -20;
        }
        // 按钮放置在右侧
        sortDrawable.setBounds(0, 0, sortDrawable.getMinimumWidth(), sortDrawable.getMinimumHeight());
        this.headerView.setCompoundDrawables(null, null, sortDrawable, null);
        this.headerView.setPadding(nPading/2, 0, nPading/2, 0);
        this.otherHeaderView.setCompoundDrawables(null,null,null,null);
        //排序后，保存单排序
        this.activity.saveOrderInfo();
    }
}
