/*
 * Test screen for update configuration downloads. It prefills edit fields with the app's version
 * name, version code, channel, base version code and a patch flag. It wires all three server
 * buttons to one UpdateButtonClickListener and the result text to a CopyMenuClickListener. Those
 * listeners and UpdateInfoHandler keep a reference to this fragment and read or write its
 * package-private fields directly, so the fields are state shared with them.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.cache.AppCache;
import app.channel.ChannelUtil;
import app.dialog.ProgressDialog2;
import app.update.UpdateManager;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.ztest.TestActivity;

public class UpdateFileFragment extends Fragment {
	EditText versionNameEdit;
	EditText versionCodeEdit;
	EditText channelEdit;
	EditText localVersionCodeEdit;
	EditText fullUpdateEdit;
	private Button dianxinButton;
	private Button liantongButton;
	private Button testButton;
	TextView configText;
	/**
	 * Null until the first server button click creates it; cancelled by dismissDialog or by
	 * UpdateInfoHandler.
	 */
	ProgressDialog2 progressDialog;

	/**
	 * Same message helper as in TestListFragment, but shown on TestActivity's instance.
	 */
	public  void showToast(String message, int hideTime) {
		TradeUtils.showMinMessage(0, TestActivity.getInstance() ,message, hideTime,0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_updatefile, null);
		versionNameEdit = (EditText) v
				.findViewById(R.id.et_versionname);
		  versionNameEdit.setText(TradeUtils.getFullVersion());
		  versionCodeEdit = (EditText)
		  v.findViewById(R.id.et_versioncode);
		  versionCodeEdit.setText(TradeUtils.getVersionCodeText());
		  channelEdit = (EditText) v.findViewById(R.id.et_channel);
		  channelEdit.setText(ChannelUtil.getChannelName(TestActivity.getInstance()));
		 localVersionCodeEdit = (EditText) v
				.findViewById(R.id.et_localversioncode);
		localVersionCodeEdit.setText(String
				.valueOf(UpdateManager.baseVersionCode));
		fullUpdateEdit = (EditText) v
				.findViewById(R.id.et_ifFull);
		// Writes "1" when the stored latest patch version is above 0, and "0" otherwise, including
		// when nothing is stored.
		fullUpdateEdit.setText(AppCache.cachePrefs.getInt(UpdateManager.latestPatchVersion, 0)  > 0 ? "1" : "0");
		dianxinButton = (Button)v.findViewById(R.id.btn_dianxin);
		dianxinButton.setOnClickListener(updateClickListener);
		liantongButton = (Button)v.findViewById(R.id.btn_liantong);
		liantongButton.setOnClickListener(updateClickListener);
		testButton = (Button)v.findViewById(R.id.btn_test);
		testButton.setOnClickListener(updateClickListener);
		configText = (TextView) v
				.findViewById(R.id.tv_configtest);
		configText.setOnClickListener(configClickListener);
		return v;
	}

	/**
	 * Cancels only when the dialog exists and is showing, so a call before the first click does
	 * nothing.
	 */
	final void dismissDialog() {
		if ((progressDialog != null)
				&& (progressDialog.isShowing())) {
			progressDialog.cancel();
		}
	}

	/**
	 * These field initializers run at construction, before onCreateView, so the listeners exist
	 * when the buttons are wired.
	 */
	private View.OnClickListener configClickListener = new CopyMenuClickListener(this);

	private View.OnClickListener updateClickListener = new UpdateButtonClickListener(this);

	/**
	 * Created with the fragment and passed to each UpdateDownloadTask; its messages update
	 * configText through UpdateInfoHandler.
	 */
	Handler handler = new UpdateInfoHandler(this);

}
