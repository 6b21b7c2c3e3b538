/*
 * Handles a back click on a PanelHost by undoing one layer at a time: it tries each case in order,
 * stops at the first that applies, and dismisses the panel only when none does.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
   final PanelHost popup;

   BackPressClickListener(PanelHost popup) {

      this.popup = popup;
   }

   @Override
   public void onClick(View view) {
      // Mode 5 is checked first. Leaving it hides the content (8 is View.GONE), sets mode 4, and
      // restores the anchor's corner background unless the anchor is an InputUseTextView with a
      // tag.
      if(this.popup.inputMode == 5) {
         this.popup.contentView.setVisibility(8);
         this.popup.inputMode = 4;
         if(this.popup.anchorView != null && (!(this.popup.anchorView instanceof InputUseTextView) || this.popup.anchorView.getTag() == null)) {
            this.popup.anchorView.setBackgroundResource(this.popup.cornerlineBg);
         }

         this.popup.chartHelper.onDrawModeExit();
      } else if(this.popup.active && this.popup.anchorView instanceof InputUseTextView && !((InputUseTextView)this.popup.anchorView).isNegative()) {
         this.popup.resetLayout();
      } else if(this.popup.confirmBar.getVisibility() == View.VISIBLE || this.popup.strategyContractView.getVisibility() == View.VISIBLE) {
         this.popup.showNumberInput();
      } else {
         this.popup.dismiss();
      }
   }
}
