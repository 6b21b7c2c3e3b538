/*
 * Dialog button handler that opens OpenAccountActivity with the typed text as its URL extra, or
 * shows only a prompt toast when the field is empty. After launching, it runs the pop-up animation
 * on BambooTradingService's current context, which it casts to BaseActivity.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class OpenAccountListener implements DialogButtonListener {
    final EditText editText;
    final TestListFragment owner;

    OpenAccountListener(TestListFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onButtonClick(View v, View CustomDepthDialogView, int btnType, Dialog aDialog) {
        // Only an exactly empty field is rejected, so input made only of spaces counts as a URL.
        if (editText.getText().toString().equals("") 
                || editText.getText().toString().equals("")) {
            owner.showToast(owner.getResources().getString(R.string.webTest_please_put), 2000);
        } else {
            Intent i = new Intent(owner.getActivity(), OpenAccountActivity.class);
            // The text is passed exactly as typed, with no trimming or format checks.
            i.putExtra("URL", editText.getText().toString());
            AppForegroundUtil.startActivitySafely(owner.getActivity(), i, false);
            ((BaseActivity) BambooTradingService.currentContext).animationPopupUp();
        }
    }
}
