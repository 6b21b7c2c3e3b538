package app.lib.ui.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 带提示文字的进度框
 */
public class ProgressTipDialog extends ProgressDialog {

    public ProgressTipDialog(Context context, String tip, boolean indeterminate, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        setMessage(tip);
        setIndeterminate(indeterminate);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /** 更换提示文字 */
    public void setTipText(String tip) {
        setMessage(tip);
    }
}
