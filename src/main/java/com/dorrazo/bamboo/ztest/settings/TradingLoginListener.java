/*
 * Dialog button handler that starts TradingLoginActivity from the test screen with the typed
 * value. Empty input shows the input_futuretype prompt. Otherwise it sets TestListFragment.enabled
 * and Preferences.value as shared static state before launching, then runs the forward transition
 * on BambooTradingService's current context.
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
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.ztest.update.Preferences;

class TradingLoginListener implements DialogButtonListener {
    final EditText editText;
    final TestListFragment owner;

    TradingLoginListener(TestListFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onButtonClick(View v, View CustomDepthDialogView, int btnType, Dialog aDialog) {
        // Only an exactly empty field is rejected, so whitespace-only input goes through.
        if (editText.getText().toString().equals("")) {
            owner.showToast(owner.getResources().getString(R.string.input_futuretype), 2000);
        } else {
            // enabled and Preferences.value are both static and set before the activity
            // starts.
            TestListFragment.enabled = true;
            Intent i = new Intent(owner.getActivity(), TradingLoginActivity.class);
            // rootFrom is fixed to orderTOlogin for every launch from here.
            i.putExtra("rootFrom", "orderTOlogin");
            Preferences.value = editText.getText().toString();
            AppForegroundUtil.startActivitySafely(owner.getActivity(), i, false);
            ((BaseActivity) BambooTradingService.currentContext).animationActivityGoNext();
        }
    }
}
