/*
 * Forwards a list item click to the activity's warning dialog by adapter position; when the dialog
 * reference is null, it logs an error that names the activity instead.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

class WarningItemClickListener implements AdapterView.OnItemClickListener {
    final BaseActivity activity;

    WarningItemClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        if (this.activity.warningDialog != null) {
            this.activity.warningDialog.selectItem(index);
        } else {
            AppLogger.enqueueLog("Quote", "Warning", AppUtils.newStringBuilder("warningDialog item点击事件出错：warningDialog == null" + "context:").append(this.activity).toString());
        }
    }
}
