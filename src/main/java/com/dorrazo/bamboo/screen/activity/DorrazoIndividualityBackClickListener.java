/*
 * Back handler for the individuality list screen. It passes the activity flag, with a "Command|"
 * prefix and an "_SB" suffix, to the debug logging helpers. It then finishes the activity and
 * plays its go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class DorrazoIndividualityBackClickListener implements View.OnClickListener {

    final DorrazoIndividualityListActivity individualityListActivity;

    DorrazoIndividualityBackClickListener(DorrazoIndividualityListActivity activity) {
        this.individualityListActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.concatThreeStrings(AppUtils.appendAndLogDebug(new StringBuilder(),
             individualityListActivity.ACTIVITY_FLAG, "_SB", "Command|"),
             individualityListActivity.ACTIVITY_FLAG, "_SB");
        individualityListActivity.finishImpl();
        individualityListActivity.animationActivityGoBack();
    }
}
