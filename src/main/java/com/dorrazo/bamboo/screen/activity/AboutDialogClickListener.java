/*
 * Dialog button listener that closes the dialog for whichever button is pressed; the activity
 * passed to the constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class AboutDialogClickListener implements DialogButtonListener
{

    AboutDialogClickListener(DorrazoAboutActivity wenhuaaboutactivity)
    {
        super();
    }

    @Override
    public void onDialogButtonClick(View view, View view1, int i, Dialog dialog)
    {
        dialog.dismiss();
    }
}
