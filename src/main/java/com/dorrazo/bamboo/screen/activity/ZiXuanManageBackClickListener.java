/*
 * Back button handler for the ZiXuan contracts management screen: it logs an "_SB" command entry
 * tagged with the activity flag, then finishes the activity and plays the go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class ZiXuanManageBackClickListener implements View.OnClickListener {
final ManageZiXuanContractsActivity5	a;

ZiXuanManageBackClickListener(ManageZiXuanContractsActivity5 manageZiXuanContractsActivity5) {
	this.a = manageZiXuanContractsActivity5;
}

@Override
public void onClick(View v) {
    AppUtils.appendAndLog(
	    AppUtils.appendAndLogDebug(new StringBuilder(), this.a.ACTIVITY_FLAG, "_SB", "Command|"),
	    this.a.ACTIVITY_FLAG, "_SB");
    this.a.finishImpl();
    this.a.animationActivityGoBack();
}
}
