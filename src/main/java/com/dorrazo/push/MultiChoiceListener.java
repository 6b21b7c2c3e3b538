/*
 * Keeps the shared checkedItems array in step with the multi-choice log dialog by writing each
 * toggle into the clicked index.
 */
package com.dorrazo.push;

import android.content.DialogInterface;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
	final boolean[] checked;

	MultiChoiceListener(WHPushLogActivity whPushLogActivity, boolean[] checkedItems)
	{
		this.checked = checkedItems;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		// which is the item index, so it lines up with the log file list the dialog was built
		// from.
		this.checked[which] = isChecked;
	}
}
