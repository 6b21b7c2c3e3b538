/*
 * Dialog handler that kills the app's own process at once, whichever button was pressed, without
 * finishing any activity first.
 */
package com.beldavia.app.sjkh.ui;

import android.content.DialogInterface;
import android.os.Process;

class KillProcessListener implements DialogInterface.OnClickListener {

	KillProcessListener(SjkhWebViewClient sjkhWebViewClient) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Process.killProcess(Process.myPid());
	}
}
