package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 备注有内容时才显示删除按钮
 */
class RemarkTextWatcher implements TextWatcher {
   final EarlyWarningDialog dialog;

   RemarkTextWatcher(EarlyWarningDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      dialog.deleteRemarkButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
   }
}
