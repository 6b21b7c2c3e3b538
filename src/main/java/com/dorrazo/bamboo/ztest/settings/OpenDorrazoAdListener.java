/*
 * Launches the ad activity through the fragment's own startActivity rather than AppForegroundUtil,
 * then runs the pop-up animation on BambooTradingService's current context, which it casts to
 * BaseActivity.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoADActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * Opens DorrazoADActivity in test mode, with the typed URL in TestWebURL. Empty input only shows a
 * prompt.
 */
class OpenDorrazoAdListener implements DialogButtonListener {
    final EditText editText;
    final TestListFragment owner;

    OpenDorrazoAdListener(TestListFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onButtonClick(View v, View CustomDepthDialogView, int btnType, Dialog aDialog) {
        // Only an exactly empty field is rejected. Input made only of whitespace passes and is
        // sent on as the URL.
        if (editText.getText().toString().equals("")
                || editText.getText().toString().equals("")) {
            owner.showToast(owner.getResources().getString(R.string.webTest_please_put), 2000);
        } else {
            Intent i = new Intent(owner.getActivity(), DorrazoADActivity.class);
            i.putExtra("IsTestWeb", true);
            i.putExtra("TestWebURL", editText.getText().toString());
            // Started from the fragment itself, so this launch does not go through
            // AppForegroundUtil the way the sibling listeners do.
            owner.startActivity(i);
            ((BaseActivity) BambooTradingService.currentContext).animationPopupUp();
        }
    }
}
