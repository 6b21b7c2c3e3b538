/*
 * Dialog button handler that opens CustomTitleWebviewActivity with the typed text and then plays
 * the forward transition. Empty input shows only the prompt toast.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.CustomTitleWebviewActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class OpenWebTestListener implements DialogButtonListener {
    final EditText editText;
    final TestListFragment owner;

    OpenWebTestListener(TestListFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onButtonClick(View v, View CustomDepthDialogView, int btnType, Dialog aDialog) {
        if (editText.getText().toString().equals("")
                || editText.getText().toString().equals("")) {
            owner.showToast(owner.getResources().getString(R.string.webTest_please_put), 2000);
        } else {
            Intent i = new Intent(owner.getActivity(), CustomTitleWebviewActivity.class);
            // The typed text travels under the IntentType extra, not under a URL key, so the
            // receiving activity has to read IntentType to get it.
            i.putExtra("IntentType", editText.getText().toString());
            AppForegroundUtil.startActivitySafely(owner.getActivity(), i, false);
            Context c = BambooTradingService.currentContext;
            // The transition runs only when the service's current context is a BaseActivity.
            // Otherwise the activity still starts, but without the animation.
            if (c instanceof BaseActivity) {
                ((BaseActivity) c).animationActivityGoNext();
            }
        }
    }
}
