/*
 * Click listener that clears selectedKline's selection, then dismisses the owner's completion
 * popup and drops the reference.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class PopupDismissListener2 implements View.OnClickListener {
    final DrawLineToolBar owner;

    PopupDismissListener2(DrawLineToolBar owner) {
       super();
       this.owner = owner;
    }

    @Override
    public void onClick(View view) {
       // Nothing happens unless the popup exists and is showing; because the reference is nulled
       // afterwards, a second click does nothing.
       if(this.owner.completePopup != null) {
          if(this.owner.completePopup.isShowing()) {
             this.owner.selectedKline.clearSelection();
             this.owner.completePopup.dismiss();
             
             this.owner.completePopup = null;
          }
       }
    }
}
