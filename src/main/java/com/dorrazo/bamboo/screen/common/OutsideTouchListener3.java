/*
 * Touch listener that dismisses the owner's popup window and clears the reference when a touch
 * lands outside it.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener3 implements View.OnTouchListener {
    final PopupManager owner;

    OutsideTouchListener3(PopupManager owner) {
       super();
       this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
       // 4 is MotionEvent.ACTION_OUTSIDE; the popup is dismissed only while it is showing, and the
       // reference is then dropped so it is not reused.
       if(event.getAction() == 4) {
          if(this.owner.popupWindow != null) {
             if(this.owner.popupWindow.isShowing()) {
                this.owner.popupWindow.dismiss();
                
                this.owner.popupWindow = null;
             }
          }
       }

       // Returns false so the touch is not consumed.
       return false;
    }
}
