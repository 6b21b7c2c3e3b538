/*
 * Click handler that flips the activity's save-password choice. It shows a toast and an icon for
 * the new state.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.ImageView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class SavePasswordToggleListener implements View.OnClickListener {
    final FundsSumActivity activity;
    final ImageView imageView;
    final int saveImageRes;
    final int unsaveImageRes;

    /**
     * saveImageRes is the icon for "save" and unsaveImageRes is the icon for "don't save".
     */
    SavePasswordToggleListener(FundsSumActivity fundsSumActivity, ImageView imageView, int saveImageRes, int unsaveImageRes) {
        this.activity = fundsSumActivity;
        this.imageView = imageView;
        this.saveImageRes = saveImageRes;
        this.unsaveImageRes = unsaveImageRes;
    }

    public void onClick(View v) {
        // The flag is flipped first and the message follows the new value: starting from false,
        // the first tap sets true and shows the save_password text with saveImageRes.
        this.activity.userPass = !this.activity.userPass;
        if (this.activity.userPass) {
            this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.save_password), 2000);
            this.imageView.setImageResource(this.saveImageRes);
            return;
        }
        this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.not_save_password), 2000);
        this.imageView.setImageResource(this.unsaveImageRes);
    }
}
