package app.dialog;

import android.view.View;

/**
 * 备注获得焦点时收起数字键盘并高亮备注项
 */
class RemarkFocusChangeListener implements View.OnFocusChangeListener {
   final EarlyWarningDialog dialog;

   RemarkFocusChangeListener(EarlyWarningDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
         dialog.dismissPopupKeyboard();
         EarlyWarningDialog.highlightField(dialog, v.getId());
      }
   }
}
