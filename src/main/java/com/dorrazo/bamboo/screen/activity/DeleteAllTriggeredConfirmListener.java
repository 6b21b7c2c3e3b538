/*
 * Dialog button callback that holds no state. It queues one log entry under the Trade and
 * Condition tags and then dismisses the dialog it was given, so no condition order is changed
 * here.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/*
 * 删除所有已触发条件单提示对话框，用户选择“否”时记录日志并关闭对话框
 */
class DeleteAllTriggeredConfirmListener implements DialogButtonListener {

    DeleteAllTriggeredConfirmListener(DeleteAllTriggeredClickListener listener) {
    }

    @Override
    public void onConfirm(View view, View view2, int which, Dialog dialog) {
        AppLogger.enqueueLog("Trade", "Condition", "\u5220\u9664\u6240\u6709\u5df2\u89e6\u53d1\u6761\u4ef6\u5355\u63d0\u793a\u5bf9\u8bdd\u6846:\u7528\u6237\u9009\u62e9-\u5426");
        dialog.dismiss();
    }
}
