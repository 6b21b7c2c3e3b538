/*
 * On confirm, closes the dialog, stores changeDltypeNotice as false when the noMoroNotice box is
 * checked, and switches the draw type of the T-line or K-line view chosen by chartType. Any other
 * chartType changes no chart.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.dorrazo.bamboo.R;
import app.draw.util.common.AppUtils;
import app.dialog.DialogButtonListener;

class NoticeConfirmListener implements DialogButtonListener {
    final String chartType;
    final ChartMessageHandler owner;

    NoticeConfirmListener(ChartMessageHandler chartMessageHandler, String chartType) {
        this.owner = chartMessageHandler;
        this.chartType = chartType;
    }

    @Override
    public void onDialogClick(View view, View btn, int type, Dialog dialog) {
        dialog.dismiss();
        // With a null view there is no box to read, so the preference is left unchanged.
        CheckBox checkBox = view != null ? (CheckBox) view.findViewById(R.id.noMoroNotice) : null;
        if (checkBox != null && checkBox.isChecked()) {
            AppUtils.saveBooleanPref("changeDltypeNotice", false);
        }
        if ("tline".equals(this.chartType)) {
            this.owner.activity.tLineView.changeDlType();
        } else if ("kline".equals(this.chartType)) {
            this.owner.activity.kLineView.changeDlType();
        }
    }
}
