/*
 * Copies the given TextView's text to the system clipboard and confirms it with a 2000 ms toast.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class CopyTextClickListener implements View.OnClickListener {
    /** 接收参数：外部类 */
    final DorrazoAboutActivity activity;
    /** 接收参数：TextView控件 */
    final TextView textView;

    CopyTextClickListener(DorrazoAboutActivity activity, TextView tv) {
        this.activity = activity;
        textView = tv;
    }

    @Override
    public void onClick(View v) {
        // Until the activity's getSuccessOrFail is true, a tap copies nothing and shows no toast.
        if (!activity.getSuccessOrFail) return;
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // ClipboardManager.setText replaces the current clipboard content with this plain text.
        cmb.setText(textView.getText().toString());
        activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.copied_to_clipboard),2000);
    }
}
