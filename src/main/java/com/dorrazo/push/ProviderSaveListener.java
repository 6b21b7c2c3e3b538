/*
 * Confirm-button handler of the provider dialog: persists the chosen provider name in
 * SharedPreferences, or removes the stored value when the first entry, "Auto", is chosen.
 */
package com.dorrazo.push;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ProviderSaveListener implements android.content.DialogInterface.OnClickListener
{
	final WHPushLogActivity activity;
	final SharedPreferences settings;
	final String[] providers;

	ProviderSaveListener(WHPushLogActivity whPushLogActivity, SharedPreferences sharedPreferences, String[] providers)
	{
		this.activity = whPushLogActivity;
		this.settings = sharedPreferences;
		this.providers = providers;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which here identifies the button, not a list row, so the choice is read from
		// activity.providerIndex set by ProviderChoiceListener.
		if(activity.providerIndex == 0)
		{
			settings.edit().remove(WHPushLogActivity.PROVIDER_KEY).commit();
		}
		else
		{
			// commit writes synchronously; the stored name is later matched case-insensitively
			// when the dialog reopens.
			settings.edit().putString(WHPushLogActivity.PROVIDER_KEY, providers[activity.providerIndex]).commit();
		}
	}
}
