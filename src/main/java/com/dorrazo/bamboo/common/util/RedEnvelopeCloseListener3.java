/*
 * Logs the owning RedEnvelopeManager's display flags, then dismisses its popup window if one is
 * open.
 */
package com.dorrazo.bamboo.common.util;

import android.view.View;

import app.draw.util.common.AppUtils;

class RedEnvelopeCloseListener3 implements View.OnClickListener {
   final RedEnvelopeManager owner;

   RedEnvelopeCloseListener3(RedEnvelopeManager manager) {
      this.owner = manager;
   }

   public void onClick(View view) {
      AppUtils.appendAndLogDebug(AppUtils.newStringBuilder("click close open red envelope button 各状态值：").append(this.owner.useDecorView).append("  ").append(this.owner.mIsShow).append("  ").append(this.owner.mIsShowGuideView).append("  ").append(this.owner.mIsHideOnBackground).append("  "), this.owner.mIsForeground, "Trade", "Other");
      // mPopupWindow may already be null, in which case the click only logs.
      if(this.owner.mPopupWindow != null) {
         this.owner.mPopupWindow.dismiss();
      }

   }
}
