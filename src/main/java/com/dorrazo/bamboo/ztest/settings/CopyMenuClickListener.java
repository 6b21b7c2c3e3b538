/*
 * Builds and shows a cancelable list dialog of copy actions when the configuration text is tapped,
 * with three labels or five depending on TestUpdateManager.hasPatch. Row clicks are handled by a
 * ClipboardItemClickListener that holds this listener, to reach the fragment's showToast, and the
 * dialog, to close it.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.ztest.TestActivity;
import com.dorrazo.bamboo.ztest.update.TestUpdateManager;

class CopyMenuClickListener implements View.OnClickListener {
	/**
	 * Fragment that owns the configuration text; ClipboardItemClickListener reaches showToast
	 * through this field.
	 */
	final UpdateFileFragment owner;

	CopyMenuClickListener(UpdateFileFragment updateFileFragment) {
		this.owner = updateFileFragment;
	}

	@Override
	public void onClick(View v) {
		String[] noPatchArray = new String[] { "复制升级内容", "复制安装包下载地址", "复制MD5" };
		String[] hasPatchArray = new String[] { "复制升级内容", "复制安装包下载地址",
				"复制MD5", "复制补丁更新内容", "复制补丁下载地址" };
		// The five-label array keeps the first three labels in the same order, so positions 0 to 2
		// mean the same copy action in either case.
		String[] tempArray = TestUpdateManager.hasPatch ? hasPatchArray : noPatchArray;
		LinearLayout.LayoutParams listViewLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ListView listView = new ListView(TestActivity.getInstance());
		listView.setLayoutParams(listViewLP);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				TestActivity.getInstance(), R.layout.list_item_agency,
				tempArray);
		listView.setAdapter(arrayAdapter);

		AlertDialog.Builder builderList = new AlertDialog.Builder(
				TestActivity.getInstance());
		builderList.setView(listView);
		Dialog dialogList = builderList.create();
		dialogList.setCancelable(true);
		dialogList.show();
		// The item listener is attached after show(); the cast holds because
		// AlertDialog.Builder.create returns an AlertDialog.
		listView.setOnItemClickListener(new ClipboardItemClickListener(this,
				(AlertDialog) dialogList));
	}
}
