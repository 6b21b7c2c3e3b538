/*
 * Click handler for one company row in the online account-opening list. Taps within 500 ms of the
 * last accepted tap are dropped. If the company has a command, excuteOrder gets the first try.
 * When that returns false, or there is no command, OpenAccountActivity opens with the company link
 * and the activity flag, and the visit is logged.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;

import com.dorrazo.bamboo.bizlogic.io.OpenAccountOnlineCompany;

class OpenAccountItemClickListener implements View.OnClickListener {
  final OpenAccountOnLineActivity.OpenAccountCompanyAdapter parent;
  final OpenAccountOnlineCompany company;

  OpenAccountItemClickListener(final OpenAccountOnLineActivity.OpenAccountCompanyAdapter parent, OpenAccountOnlineCompany company) {
    this.parent = parent;
    this.company = company;
  }

  @Override
  public void onClick(View v) {
    long currentTime = System.currentTimeMillis();
    // clickTime1 lives on the activity, so all rows share it. For example, with clickTime1 at
    // 1000, a tap at 1400 is ignored, while a tap at 1500 goes through and restamps the field.
    if (currentTime - parent.activity.clickTime1 < 500) {
      return;
    }
    parent.activity.clickTime1 = System.currentTimeMillis();
    if (company.getCommand() != null) {
      boolean result = parent.activity.excuteOrder(
              company.getCommand(),
              company.getPackageNameAndroid(),
              company.getLink());
      if (result) {
        return;
      }
    }
    Intent intent = new Intent(parent.activity, OpenAccountActivity.class);
    intent.putExtra("URL", company.getLink());
    intent.putExtra("ACTIVITY_FLAG", parent.activity.ACTIVITY_FLAG);
    parent.activity.startActivtyImpl(intent, false);
    parent.activity.animationPopupUp();
    AppLogger.logOperate("GoPage|" + parent.activity.ACTIVITY_FLAG + " clickItem：" + company.getName());
  }
}
