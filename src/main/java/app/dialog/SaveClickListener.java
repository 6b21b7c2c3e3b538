package app.dialog;

import android.view.View;

/**
 * 预警对话框的保存按钮
 */
class SaveClickListener implements View.OnClickListener {
   final EarlyWarningDialog dialog;

   SaveClickListener(EarlyWarningDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      EarlyWarningDialog.saveWarning(dialog);
   }
}
