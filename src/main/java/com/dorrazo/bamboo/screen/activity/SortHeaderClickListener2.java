/*
 * Sorts the expandable list rows by the Text1 column when its header is clicked. A repeated click
 * on this column flips the order, and a click after another column starts descending. It then
 * shows the matching arrow on this header and removes the arrow from the other header. It centres
 * the text and arrow with padding and saves the sort state through the activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.bamboo.common.util.MapSortComparator;

import java.util.Collections;

class SortHeaderClickListener2 implements View.OnClickListener {
    final TextView headerView;
    final TextView otherHeaderView;

    SortHeaderClickListener2(ManageHasDoneWarningContractsActivity activity, TextView headerView, TextView otherHeaderView) {
        this.activity = activity;
        this.headerView = headerView;
        this.otherHeaderView = otherHeaderView;
    }

    final ManageHasDoneWarningContractsActivity activity;

    public void onClick(View v) {
        int align_images_padding;
        Drawable sortImage;
        this.activity.sortColumn = "Text1";
        // preClickColumn holds the last clicked column, so sortDesc flips only on consecutive
        // clicks of Text1.
        if (this.activity.preClickColumn.equals("Text1")) {
            ManageHasDoneWarningContractsActivity manageHasDoneWarningContractsActivity = this.activity;
            manageHasDoneWarningContractsActivity.sortDesc = !manageHasDoneWarningContractsActivity.sortDesc;
        } else {
            this.activity.sortDesc = true;
        }
        if (this.activity.sortDesc) {
            this.activity.sortType = "desc";
        } else {
            this.activity.sortType = "asc";
        }
        this.activity.preClickColumn = "Text1";
        // The rows are sorted in place using the column key and the asc or desc string, and then
        // the adapter redraws.
        Collections.sort(this.activity.adapterForExpandList.getRows(), new MapSortComparator(this.activity.sortColumn, this.activity.sortType));
        this.activity.adapterForExpandList.notifyDataSetChanged();
        if (this.activity.sortDesc) {
            sortImage = this.activity.getResources().getDrawable(this.activity.headBgResDesc);
        } else {
            sortImage = this.activity.getResources().getDrawable(this.activity.headBgResAsc);
        }
        // The padding is the header width minus the text, the arrow and 20 pixels, split evenly on
        // both sides; a header not yet laid out gets 10. Example: width 200, text 100 and arrow 20
        // give 60, so 30 on each side.
        if (this.headerView.getWidth() == 0) {
            align_images_padding = 10;
        } else {
            align_images_padding = ((this.headerView.getWidth() - ((int) this.headerView.getPaint().measureText(this.headerView.getText().toString()))) - sortImage.getMinimumWidth()) - 20;
        }
        sortImage.setBounds(0, 0, sortImage.getMinimumWidth(), sortImage.getMinimumHeight());
        this.headerView.setCompoundDrawables(null, null, sortImage, null);
        this.headerView.setPadding(align_images_padding / 2, 0, align_images_padding / 2, 0);
        // Clearing the other header keeps the arrow on a single header at a time.
        this.otherHeaderView.setCompoundDrawables(null, null, null, null);
        this.activity.saveOrderInfo();
    }
}
