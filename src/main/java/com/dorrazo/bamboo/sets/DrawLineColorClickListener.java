/*
 * Click handler that calls finishWithResult on the draw-line colour activity and does nothing
 * else.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class DrawLineColorClickListener implements View.OnClickListener {

    final DrawLineColorSettingActivity activity;

    DrawLineColorClickListener(final DrawLineColorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult();
    }
}
