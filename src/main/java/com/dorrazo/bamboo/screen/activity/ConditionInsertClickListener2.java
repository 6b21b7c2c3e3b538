/*
 * Click handler that opens ConditionInsertTouchActivity from ConditionInsertActivity, hands it
 * every extra from the intent that started the current screen, and then plays the forward
 * transition animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

class ConditionInsertClickListener2 implements View.OnClickListener {
    final ConditionInsertActivity conditionInsertActivity;

    ConditionInsertClickListener2(ConditionInsertActivity conditionInsertActivity) {
        this.conditionInsertActivity = conditionInsertActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.conditionInsertActivity, ConditionInsertTouchActivity.class);
        // The touch screen gets the same arguments that ConditionInsertActivity was opened with,
        // copied from its own starting intent.
        intent.putExtras(this.conditionInsertActivity.getIntent().getExtras());
        this.conditionInsertActivity.startActivtyImpl(intent, false);
        this.conditionInsertActivity.animationActivityGoNext();
    }
}
