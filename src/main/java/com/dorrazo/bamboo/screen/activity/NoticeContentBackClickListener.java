/*
 * Back button on the notice content screen: it brings the notice list activity forward with
 * REORDER_TO_FRONT, reusing an existing instance rather than stacking a new one, then finishes
 * this screen and plays the back transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

class NoticeContentBackClickListener implements View.OnClickListener {
    final DorraZoNoticeContentActivity activity;

    NoticeContentBackClickListener(DorraZoNoticeContentActivity dorraZoNoticeContentActivity) {
        this.activity = dorraZoNoticeContentActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, DorraZoNoticeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivtyImpl(intent, true);
        this.activity.finish();
        this.activity.animationActivityGoBack();
    }
}
