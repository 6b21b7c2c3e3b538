/*
 * Long-press handler for the log list in WHPushLogActivity: copies the pressed entry's content
 * text to the system clipboard and confirms with a toast.
 */
package com.dorrazo.push;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class LogItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
{
	final WHPushLogActivity activity;

	LogItemLongClickListener(WHPushLogActivity whPushLogActivity)
	{
		this.activity = whPushLogActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is checked against the adapter's current count before reading the item.
		if(position < activity.logAdapter.getCount())
		{
			WHPushLogActivity.LogItem item = activity.logAdapter.getItem(position);
			// 复制日志内容到剪贴板
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(item.content);
			Toast.makeText(activity, "已复制到剪贴版", Toast.LENGTH_SHORT).show();
		}
		// Returning true marks the long press as consumed even when the position check fails.
		return true;
	}
}
