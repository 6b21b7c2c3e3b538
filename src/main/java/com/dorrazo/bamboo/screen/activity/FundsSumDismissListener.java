/*
 * Dismiss listener that calls FundsSumActivity.cancleFinger whenever its dialog closes, whatever
 * closed it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class FundsSumDismissListener implements DialogInterface.OnDismissListener {
  final FundsSumActivity parent;

  FundsSumDismissListener(FundsSumActivity parent) {
    this.parent = parent;
  }

  @Override
  public void onDismiss(DialogInterface arg0) {
    parent.cancleFinger();
  }
}
