/*
 * Handles the commit and cancel buttons of OrderInputPanel. Commit hides the keyboard, then checks
 * company ID, server address and port in that order, showing a message for the first empty one.
 * Only when all three are filled does it pass them to the panel's callback; the code field may be
 * empty. Cancel goes straight to callback.onCancel.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

class LoginButtonListener implements View.OnClickListener {
  final OrderInputPanel dialog;

  LoginButtonListener(OrderInputPanel dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_commit:
        InputMethodManager imm = (InputMethodManager)
            dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view, so the keyboard is hidden
        // only when one exists.
        View view = dialog.getWindow().peekDecorView();
        if (view != null) { // 隐藏键盘
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String companyId = dialog.companyIdInput.getText().toString();
        String serverIp = dialog.serverIpInput.getText().toString();
        String servicePort = dialog.servicePortInput.getText().toString();
        String code = dialog.codeInput.getText().toString();
        if (companyId.equals("")) {
          TradeUtils.showMinMessage(0, dialog.context, "请输入期货公司ID", 3000, 0);
        } else if (serverIp.equals("")) {
          TradeUtils.showMinMessage(0, dialog.context, "请输入服务器地址", 3000, 0);
        } else if (servicePort.equals("")) {
          TradeUtils.showMinMessage(0, dialog.context, "请输入服务器端口", 3000, 0);
        } else {
          dialog.callback.onCommit(
              companyId,
              serverIp,
              servicePort,
              code);
        }
        break;
      case R.id.btn_cancle:
        dialog.callback.onCancel();
        break;
      default:
        break;
    }
  }
}
