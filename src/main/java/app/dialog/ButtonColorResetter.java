/*
 * Restores the normal text colour of one of OptionCombDialog's fields when a PanelHost popup
 * reports that it was dismissed with that field as its view.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.screen.common.PanelHost;

// 将对应视图的文字颜色重置为默认颜色
class ButtonColorResetter extends PanelHost.DismissCallback {
   final OptionCombDialog dialog;

   ButtonColorResetter(OptionCombDialog dialog, PanelHost popup) {
      // DismissCallback is an inner class of PanelHost, so it must be created on an
      // enclosing popup instance.
      popup.super();
      this.dialog = dialog;
   }

   @Override
   public void onDismissed(Bundle bundle, View view) {
      // Only the strategy, second-contract and hand-count views are reset; a null or any other
      // view leaves all colours unchanged.
      if(view != null) {
         if(view == this.dialog.combStrategyView) {
            this.dialog.combStrategyView.setTextColor(this.dialog.normalColor);
         } else if(view == this.dialog.contractSelectTwoView) {
            this.dialog.contractSelectTwoView.setTextColor(this.dialog.normalColor);
         } else if(view == this.dialog.handNumView) {
            this.dialog.handNumView.setTextColor(this.dialog.normalColor);
         }
      }
   }
}
