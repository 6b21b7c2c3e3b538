/*
 * Dialog button handler that starts the cloud web view login with the typed code. Empty input
 * shows only a prompt toast and starts nothing. Otherwise the code is stored in the shared static
 * FuturesRingConstants.loginCode before the activity is launched, and the intent carries fixed
 * extras marking where the login came from.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.trade.login.TraderManager;
import app.serverip.ServerIpSelector;
import app.dialog.DialogButtonListener;

import com.dorrazo.advanced.common.constants.FuturesRingConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;

class CloudLoginListener implements DialogButtonListener {
    final EditText editText;
    final TestListFragment owner;

    CloudLoginListener(TestListFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onButtonClick(View v, View CustomDepthDialogView, int btnType, Dialog aDialog) {
        if (editText.getText().toString().equals("")
                || editText.getText().toString().equals("")) {
            owner.showToast(owner.getResources().getString(R.string.webTest_please_put), 2000);
        } else {
            FuturesRingConstants.loginCode = editText.getText().toString();
            Intent i = new Intent(owner.getActivity(), DorraZoCloudWebViewAcitvity.class);
            i.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            i.putExtra("backType", 0);
            i.putExtra("login_from_where", 1);
            i.putExtra("login_from_mune", true);
            // The special code is looked up from the current trading server address and session
            // id. A null result simply fails the 998 test below.
            String jugeMoni = ServerIpSelector.getSpecialCode(TraderManager.serverAddress, 
                    TraderManager.sessionId);
            // The dorrazo_moni_login extra is added only while reconnecting, and only when the
            // current trading code is "0" or the special code is 998. Because && binds tighter
            // than ||, the null check and the 998 test together form the second alternative.
            if (TraderManager.isReconnecting 
                    && (TraderManager.currentTradingCode.equals("0") 
                            || jugeMoni != null 
                            && "998".equals(jugeMoni))) {
                i.putExtra("dorrazo_moni_login", true);
            }
            AppForegroundUtil.startActivitySafely(owner.getActivity(), i, false);
        }
    }
}
