/*
 * Renders rows with a title and icons for vibration, sound and, for some rows, a cloud reminder.
 * Each row's "nameId" is the key of an int preference whose bits choose the normal or the selected
 * icon of each kind. applyThemeIcons fills the icon arrays from the "theme" preference.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.trans.option.PushConfig;

import java.util.ArrayList;
import java.util.Map;

import app.draw.util.common.AppUtils;

public class ThemeIconListAdapter extends BaseAdapter {

	private ArrayList<Map<String, String>> items;
	private int[]  shakeIcons;//震动
	private int[]  voiceIcons;//声音
	private int[]  cloudIcons;//邮件提醒,云提醒
	private LayoutInflater inflater;
	public ThemeIconListAdapter(Context context, ArrayList<Map<String, String>> items) {
		this.shakeIcons = new int[2];
		this.voiceIcons = new int[2];
		this.cloudIcons = new int[2];
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.applyThemeIcons();
	}
	
	/**
	 * Index 0 of each array is the normal icon and index 1 the selected one, matching the 0 or 1
	 * bit values read in getView. Rows already on screen keep their old icons until they are bound
	 * again.
	 */
	public void applyThemeIcons() {
		if (ThemePrefs.getIntValue("theme",1)==1) {
			shakeIcons[0] = R.drawable.ic_shake_nor;
			shakeIcons[1] = R.drawable.ic_shake_sel;
			
			voiceIcons[0] = R.drawable.ic_voice_nor;
			voiceIcons[1] = R.drawable.ic_voice_sel;
			
			cloudIcons[0] = R.drawable.ic_cloud_nor;
			cloudIcons[1] = R.drawable.ic_cloud_sel;
		}else {
			shakeIcons[0] = R.drawable.ic_shake_nor_light;
			shakeIcons[1] = R.drawable.ic_shake_sel_light;
			
			voiceIcons[0] = R.drawable.ic_voice_nor_light;
			voiceIcons[1] = R.drawable.ic_voice_sel_light;
			
			cloudIcons[0] = R.drawable.ic_cloud_nor_light;
			cloudIcons[1] = R.drawable.ic_cloud_sel_light;
		}
		
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.list_warning_method, null);
			holder.titleView = (TextView) view.findViewById(R.id.item_text);
			holder.emailIcon=(ColorImageView)view.findViewById(R.id.imageview_email);
			holder.ringIcon=(ColorImageView)view.findViewById(R.id.imageview_ring);
			holder.shakeIcon=(ColorImageView)view.findViewById(R.id.imageview_shake);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		int warningStyle;
		// Only the "warningStyleKey" row defaults to 3 (vibration and sound both set); each other
		// key defaults to 1 (vibration only).
		if ("warningStyleKey".equals(items.get(position).get("nameId"))) {
			warningStyle = AppUtils.readIntPref(items.get(position).get("nameId"), 3);
		}else{
			warningStyle = AppUtils.readIntPref(items.get(position).get("nameId"), 1);
		}
		// 第0位震动，第1位声音，第3位云提醒
		int shock = warningStyle & 1;
		int sound = warningStyle >> 1 & 1;
		int cloudMail = warningStyle >> 3 & 1;
		holder.titleView.setText(items.get(position).get("name"));
		holder.ringIcon.setImageResource(voiceIcons[sound]);
		holder.shakeIcon.setImageResource(shakeIcons[shock]);

		// Rows whose "flag" is "2" show the cloud icon. It is made visible first because a
		// recycled row may have hidden it. The "condiTouch" row hides it again when
		// PushConfig.checkPushSupport() returns false.
		if (items.get(position).get("flag").equals("2")) {

			holder.emailIcon.setVisibility(View.VISIBLE);
			if ("condiTouch".equals(items.get(position).get("nameId"))) {
				if (PushConfig.checkPushSupport()) {
					holder.emailIcon.setImageResource(cloudIcons[cloudMail]);
				}else {
					holder.emailIcon.setVisibility(View.GONE);
				}
			}else {
				holder.emailIcon.setImageResource(cloudIcons[cloudMail]);
			}
		} else {
			holder.emailIcon.setVisibility(View.GONE);
		}

		return view;
	}

	private static class ViewHolder {
		public TextView titleView;
		public ColorImageView emailIcon;
		public ColorImageView ringIcon;
		public ColorImageView shakeIcon;
	}

	

}
