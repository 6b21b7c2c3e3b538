/*
 * Returns false for every key so the dialog keeps its default key handling; the constructor
 * ignores its activity argument.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NoOpKeyListener implements DialogInterface.OnKeyListener {
    NoOpKeyListener(TransferHKEXFundsActivity transferHKEXFundsActivity) {
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
