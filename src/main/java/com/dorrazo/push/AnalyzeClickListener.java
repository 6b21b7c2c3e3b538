/*
 * Positive-button handler of the log selection dialog: collects the file names whose checkbox is
 * set, stores them on the activity as selectedDates and starts a background LoadLogTask unless one
 * is already running. The checkedItems array is shared with MultiChoiceListener, which keeps it
 * current while the dialog is open.
 */
package com.dorrazo.push;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

class AnalyzeClickListener implements android.content.DialogInterface.OnClickListener
{
	final WHPushLogActivity activity;
	final boolean[] checked;
	final ArrayList selectedList;
	final String[] logFiles;

	AnalyzeClickListener(WHPushLogActivity whPushLogActivity, boolean[] checkedItems, ArrayList selectedList, String[] logFiles)
	{
		this.activity = whPushLogActivity;
		this.checked = checkedItems;
		this.selectedList = selectedList;
		this.logFiles = logFiles;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// checked and logFiles are index-aligned, both built from the same listing in
		// onOptionsItemSelected.
		for(int i = 0; i < checked.length; i++)
		{
			if(checked[i])
			{
				selectedList.add(logFiles[i]);
			}
		}
		if(selectedList.size() > 0)
		{
			activity.selectedDates = new String[selectedList.size()];
			selectedList.toArray(activity.selectedDates);
			// loading is set in LoadLogTask.onPreExecute and cleared in onPostExecute, so a second
			// run is refused with a toast while one is in progress.
			if(activity.loading)
			{
				Toast.makeText(activity, "分析进行中，稍后...", Toast.LENGTH_SHORT).show();
			}
			else
			{
				activity.new LoadLogTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.selectedDates);
			}
		}
		else
		{
			Toast.makeText(activity, "未选中任何记录", Toast.LENGTH_SHORT).show();
		}
	}
}
