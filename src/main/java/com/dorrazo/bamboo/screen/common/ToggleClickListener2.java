/*
 * Toggles the toolbar's color button and opens the style popup only when the toggle leaves the
 * button selected.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class ToggleClickListener2 implements View.OnClickListener {
   final DrawLineToolBar panel;

   ToggleClickListener2(DrawLineToolBar drawLineStylePanel) {

      this.panel = drawLineStylePanel;
   }

   @Override
   public void onClick(View view) {
      if(this.panel.colorButton.isTouchEnabled()) {
         this.panel.colorButton.toggle();
         this.panel.updateButtonIcon(this.panel.colorButton);
         if(this.panel.colorButton.isSelected()) {
            this.panel.showStylePopup();
         }
      } else if(this.panel.selectedKline.getSelectedGroup() != null && this.panel.selectedKline.getSelectedGroup().isLocked()) {
         TradeUtils.showMinMessage(0, this.panel.context, "画线锁定时无法操作", 2000, 0);
      }

   }
}
