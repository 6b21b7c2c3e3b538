/*
 * Handles a pick from the user list using the text already in the activity's user field, not the
 * clicked position. It passes that name to setPassToEdit, moves focus, and saves the name as the
 * last user. When a key pair is found for the name, it saves that as the last company too.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

class UserSelectItemClickListener implements AdapterView.OnItemClickListener {
    final TradingLoginFragment fragment;

    UserSelectItemClickListener(TradingLoginFragment tradingLoginFragment) {
        this.fragment = tradingLoginFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((TradingLoginActivity) this.fragment.getActivity()).setPassToEdit(((TradingLoginActivity) this.fragment.getActivity()).edtUser.getText().toString());
        ((TradingLoginActivity) this.fragment.getActivity()).setEditFocus();
        ((TradingLoginActivity) this.fragment.getActivity()).saveLastUserName("selected user", ((TradingLoginActivity) this.fragment.getActivity()).edtUser.getText().toString());
        // The lookup uses the user field's text, while position and id are ignored, so the field
        // must already hold the chosen name when this runs.
        KeyPair indexByUserName = ((TradingLoginActivity) this.fragment.getActivity()).getIndexByUserName(((TradingLoginActivity) this.fragment.getActivity()).edtUser.getText().toString());
        // An empty KeyPair means no match, and the saved last company is left as it was.
        if (indexByUserName.isEmpty()) {
            return;
        }
        ((TradingLoginActivity) this.fragment.getActivity()).saveLastCompony("selected user", indexByUserName);
    }
}
