/*
 * Routes taps on the cloud push settings list to a detail screen chosen by each row's "nameId";
 * the adapter is told of every tap first, including taps on rows that match no case.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.draw.util.common.AppUtils;
import com.dorrazo.push.PushManager;

import java.util.HashMap;

// 容器内部点击事件
class CloudPushItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final CloudPushSettingActivity activity;
	CloudPushItemClickListener(CloudPushSettingActivity act){
		this.activity = act;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SettingAdapter adapter = (SettingAdapter) parent.getAdapter();
		HashMap<String, String> map = (HashMap<String, String>) adapter
				.getItem(position);
		adapter.onItemClick(position);
		String nameId = map.get("nameId");
		// Every row map needs a "nameId" entry, since a switch on a null String throws
		// NullPointerException.
		switch (nameId) {
		case "pushTuiSong": {
			// The settings screen opens when the statement was read or no push provider is set;
			// for example, with a provider set and the flag false, the risk notice opens first.
			if(AppUtils.getBoolean("is_read_statement", false)||  PushManager.provider == null
					|| "".equals(PushManager.provider)){
				Intent intent = new Intent(activity,
						SettingCloudInforPushActivity.class);
				activity.startActivtyImpl(intent,false);
				activity.animationActivityGoNext();
			}else{
				Intent intent = new Intent(activity,
						CloudInfoPushRishActivity.class);//推送风险提示
				activity.startActivtyImpl(intent,false);
				activity.animationActivityGoNext();
			}
			
			
		}
			break;
		case "emailTuiSong": {
			Intent intent = new Intent(activity,
					SettingEmailInforPushActivity.class);
			activity.startActivtyImpl(intent,false);
			activity.animationActivityGoNext();
		}
			break;
		}
	}
	
}
