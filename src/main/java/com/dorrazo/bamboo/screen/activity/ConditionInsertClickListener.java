/*
 * Click handler that opens ConditionAddAndModActivity in add mode from the condition-order screen,
 * after two gates. First, TraderManager.isReconnecting must be true, otherwise a toast is shown
 * and nothing opens. Second, BambooUtil.showNeedLoginDialog must return true; it is given a bundle
 * carrying the option-contract flag and trade type 1.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.trade.login.TraderManager;

class ConditionInsertClickListener implements View.OnClickListener {
  final ConditionInsertActivity parent;

  ConditionInsertClickListener(ConditionInsertActivity parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    if (!TraderManager.isReconnecting) {
      parent.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.unloginTransact_cannotAddCondition), 2000);
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putBoolean("AutoTipIsOption", parent.isOptionContract);
    bundle.putInt("AutoTipTradeType", 1);
    if (!BambooUtil.showNeedLoginDialog(parent, bundle)) {
      return;
    }
    // The activity's own intent is reused, so the extras it was started with travel on to the next
    // screen along with "type" set to "1". This also changes that intent in place.
    Intent intent = parent.getIntent();
    intent.putExtra("type", "1");
    intent.setClass(parent, ConditionAddAndModActivity.class);
    parent.startActivtyImpl(intent, false);
    parent.animationActivityGoNext();
  }
}
