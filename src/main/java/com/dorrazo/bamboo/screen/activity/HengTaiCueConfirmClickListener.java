/*
 * Click handler for the acknowledge button: only a view with id confirm reacts, switching to the
 * pressed background and then closing the dialog through finishImpl.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;

//监听事件 我已知晓
class HengTaiCueConfirmClickListener implements View.OnClickListener {
    final HengTaiCueDialog dialog;

    HengTaiCueConfirmClickListener(HengTaiCueDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            v.setBackgroundResource(R.drawable.shape_botom_corner_cycle_press);
            dialog.finishImpl();
        }
    }
}
