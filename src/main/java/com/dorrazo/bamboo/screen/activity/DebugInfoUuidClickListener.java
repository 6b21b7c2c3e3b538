package com.dorrazo.bamboo.screen.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

/**
 * 点击设备标识一栏：取到标识时复制到剪贴板
 */
class DebugInfoUuidClickListener implements View.OnClickListener {
    final DebugInfoActivity activity;
    final TextView uuidView;

    DebugInfoUuidClickListener(DebugInfoActivity activity, TextView uuidView) {
        this.activity = activity;
        this.uuidView = uuidView;
    }

    @Override
    public void onClick(View v) {
        if (activity.getSuccessOrFail) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, uuidView.getText().toString()));
            TradeUtils.showMinMessage(0, activity, activity.getString(R.string.copied_to_clipboard), 1500, 0);
        }
    }
}
