/*
 * Back-button handler for ModifyPasswordActivity: it hides the custom keyboard if that is showing,
 * then finishes the screen with the back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class ModifyPasswordBackListener implements View.OnClickListener {
  final ModifyPasswordActivity parent;

  ModifyPasswordBackListener(ModifyPasswordActivity parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    // Any exception raised while closing the keyboard is swallowed, so the screen still closes.
    try {
      if (parent.customKeyBoard != null && parent.customKeyBoard.isShowing())
        parent.customKeyBoard.dismiss();
    } catch (Exception e) {
    }
    // Only when From_flag equals TRLOGINACT is result 0 set before finishing; every other value,
    // CHANGEACCOUNTACT included, just finishes. From_flag must be non-null here.
    if (!parent.From_flag.equals("")
            && parent.From_flag.equals(ModifyPasswordActivity.TRLOGINACT)) {
      parent.setResult(0);
      parent.finishImpl();
      parent.animationActivityGoBack();
    } else if (!parent.From_flag.equals("")
            && parent.From_flag.equals(ModifyPasswordActivity.CHANGEACCOUNTACT)) {

      parent.finishImpl();
      parent.animationActivityGoBack();
    } else {
      parent.finishImpl();
      parent.animationActivityGoBack();
    }
  }
}
