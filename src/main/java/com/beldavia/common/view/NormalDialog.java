package com.beldavia.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框：type 为 2 时有确认、取消两个按钮，否则只有确认按钮
 */
public class NormalDialog extends AlertDialog {

    NormalDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String msg;
        private String ok;
        private String cancel;
        private int type;
        private DialogInterface.OnClickListener okListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOk(String ok) {
            this.ok = ok;
        }

        public void setCancel(String cancel) {
            this.cancel = cancel;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setOkListener(DialogInterface.OnClickListener okListener) {
            this.okListener = okListener;
        }

        public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        public NormalDialog create() {
            NormalDialog dialog = new NormalDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.setCancelable(false);
            dialog.setButton(BUTTON_POSITIVE, ok, okListener);
            if (type == 2) {
                dialog.setButton(BUTTON_NEGATIVE, cancel, cancelListener);
            }
            return dialog;
        }
    }
}
