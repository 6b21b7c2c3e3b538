/*
 * Single-choice handler of the push provider dialog: records the picked row index on the activity
 * for ProviderSaveListener to read when the dialog is confirmed.
 */
package com.dorrazo.push;

import android.content.DialogInterface;

class ProviderChoiceListener implements android.content.DialogInterface.OnClickListener
{
	final WHPushLogActivity activity;

	ProviderChoiceListener(WHPushLogActivity whPushLogActivity)
	{
		this.activity = whPushLogActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Nothing is saved yet; the choice only persists if the confirm button is pressed.
		this.activity.providerIndex = which;
	}
}
