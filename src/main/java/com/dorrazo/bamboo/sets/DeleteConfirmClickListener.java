/*
 * Confirms deletion of the checked title rows in OptionQuoteListTitleSettingActivity. If every row
 * is checked, it shows a message for 2000 ms and deletes nothing, so at least one title always
 * remains. Otherwise it removes each checked row, clears all checks and hides the delete bar.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;

import java.util.Collection;

class DeleteConfirmClickListener implements View.OnClickListener
{
    final OptionQuoteListTitleSettingActivity activity;

    DeleteConfirmClickListener(OptionQuoteListTitleSettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Collection checkedItemIds = activity.adapter.getCheckedItems();
        int checkedCount = checkedItemIds.size();
        // With 5 rows and 5 checked, the counts match and the click is refused; with 4 of 5
        // checked, the deletion goes ahead.
        if (checkedCount == activity.adapter.getCount())
        {
            AppUtils.showDialogWithRes(R.string.please_atLeast_keepATitle,
                    0, activity, 2000, 0);
            return;
        }
        else
        {
            int count = activity.adapter.getCount();

            // Walks from the last position down, so rows removed at once by deleteCycleById do not
            // shift the positions still to be visited.
            for (int i = count - 1; i >= 0; i--)
            {
                long itemId = activity.adapter.getItemId(i);

                if (checkedItemIds.contains(itemId))
                {
                    // A checked row with an on-screen view is removed through its slide animation;
                    // a row scrolled off screen has no view and is deleted from the adapter
                    // directly.
                    View item = activity.listView.getViewForId(itemId);
                    if (item != null)
                    {
                        ((ListExpandDeleDragSortItem) item).animateSlide();
                    }
                    else
                    {
                        activity.adapter.deleteCycleById(itemId);
                    }

                }
            }

            activity.adapter.clearAllCheckedItems();
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_down_out);
            activity.deleteLayout.startAnimation(animation);
            activity.deleteLayout.setVisibility(View.GONE);

            return;
        }
    }

}
