/*
 * Handles the three buttons of EarlyWarningDialog. The left button and the title button close it.
 * The right button checks the price range, then either saves the warning directly or, when the
 * current quote already meets the condition, asks the user to confirm first.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

class WarningDialogClickListener implements View.OnClickListener {
   final EarlyWarningDialog dialog;

   WarningDialogClickListener(EarlyWarningDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
         case R.id.button_left:
            // Closing the input popup is wrapped so that a failure there is only logged and the
            // dialog still closes.
            try {
               if((dialog.inputPopup != null) && dialog.inputPopup.isShowing()) {
                  dialog.inputPopup.dismiss();
               }
            }
            catch(Exception e) {
               AppLogger.logError("button_left隐藏输入法出错：", e, false);
            }
            dialog.dismiss();
         	break;
         case R.id.button_right:
            if(dialog.inputPopup != null && dialog.inputPopup.isShowing()) {
               dialog.inputPopup.dismiss();
            }
            try {
               // When checkPriceRange returns false, nothing is saved and no prompt is shown.
               if(EarlyWarningDialog.checkPriceRange(dialog)) {
                  // If the current quote already meets the warning condition, the user is asked to
                  // confirm before the warning is added. On the A-share markets (0, 1) the volume
                  // is divided by 100 first. A non-numeric market id throws
                  // NumberFormatException; the catch below logs it and no warning is added.
                  if(dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)
                        && dialog.isWarningTriggered(dialog.marketId, dialog.nameId,
                              dialog.quote.getLastPrice(),
                              TradeUtils.isNormalAccount(Integer.parseInt(dialog.marketId))
                                    ? dialog.quote.getVolume() / 100.0F
                                    : dialog.quote.getVolume())) {
                     // saveWarning is not called on this path; the cancel and confirm listeners
                     // built from this listener decide what follows.
                     CustomDepthDialog.createTextDialogWithTwoButtons((Context)dialog.activity,
                             dialog.activity.getResources().getString(R.string.custom_dialog_commontitle),
                             (CharSequence)dialog.activity.getResources().getString(R.string.warning_touch_notice), 1,
                             dialog.activity.getResources().getString(R.string.textCancel),
                             dialog.activity.getResources().getString(R.string.shezhi),
                             new DismissOnlyListener(this),
                             new PermissionConfirmListener(this)).showWithDepth();
                  } else {
                     // This is reached when there is no quote, the quote is not valid, or the
                     // condition is not met yet; the warning is then saved without a prompt.
                     EarlyWarningDialog.saveWarning(dialog);
                  }
               }
            }
            catch(Exception e) {
               AppLogger.logError("点击添加预警报错", e, true);
            }
         	break;
         case R.id.title_right_btn:
            // Besides the input popup, this button also closes popupKeyboard, which the left
            // button leaves as it is.
            try {
               if(dialog.inputPopup != null && dialog.inputPopup.isShowing()) {
                  dialog.inputPopup.dismiss();
               }
               if(dialog.popupKeyboard != null && dialog.popupKeyboard.isShowing()) {
                  dialog.popupKeyboard.dismiss();
               }
            } catch(Exception e) {
               AppLogger.logError("button_left隐藏输入法出错：", e, false);
            }
            dialog.dismiss();
            break;
         default:
            break;
      }
   }
}
