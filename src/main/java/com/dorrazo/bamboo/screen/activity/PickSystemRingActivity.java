/*
 * Shows a pickable list of notification sounds and returns the chosen one to the caller.
 * getRingList builds ringList as follows: a header row with flag "0" at EXP_POSITION1, then one
 * flag "1" row per file under the assets folder "ring", then a second header at EXP_POSITION2,
 * then the system notification ringtones read through RingtoneManager. initViews marks the
 * caller's current choice, or disables the list when the caller passed the "closed" name.
 * setPickedResult maps a row position back to an asset path or a ringtone URI and sets the result.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.RingListAdapter;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickSystemRingActivity extends BaseListActivity {
	String ACTIVITY_FLAG = "PickSystemRingActivity";
	public static final String VOICE_NAME = "Voice_Name";// 选择铃声名称
	public static final String VOICE_URI = "Voice_Uri";
	/**
	 * One result intent is reused for every pick; each pick overwrites its Voice_Name and
	 * Voice_Uri extras.
	 */
	Intent data = new Intent();
	ToggleButtonDepth ringToggle;
	RingListAdapter adapterForPickRing;
	List<String> packageRingUrl;// 应用包中铃声保存收藏路径
	MediaPlayer mp;
	RingtoneManager rm;
	/**
	 * Position of the package header row in ringList. Together with EXP_POSITION2 it splits the
	 * list into asset rows and system rows.
	 */
	int EXP_POSITION1;// 第一断分割符的位置
	int EXP_POSITION2;// 第二断分割符的位置
	private ArrayList<Map<String, String>> ringList;
	private AdapterView.OnItemClickListener itemClickListener = new RingItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 记录当前Activity初始化时候开始显示的标志
		LogUtil.init();
		LogUtil.write(LogConstants.module, LogConstants.type, ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// 创建奔溃报告
		CrashHandler.register(this);
		// 设置服务指示当前Activity
		BambooTradingService.currentContext = this;
		setContentView(R.layout.act_pick_ring);
		ThemeApplier.apply(this);
		((TextView) findViewById(R.id.act_title)).setText(getString(R.string.pickRingOfSystem));
		CustomButtonWithAnimationBg btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		int iconPadding = (int) (10 * LogUtil.displayMetrics.density);
		btn_back.setIcon(R.drawable.ic_back, iconPadding, iconPadding, iconPadding, iconPadding, new PickRingBackClickListener(this));
		int colorId = ThemePreference.getInt("theme", 1);
		if (colorId != 1) {
			btn_back.setLightIcon(R.drawable.ic_back_light);
			btn_back.setColor(R.color.color_orange_fc7f4d);
		}
		initViews();
	}

	private void initViews() {
		ringToggle = (ToggleButtonDepth) findViewById(R.id.ringToggle);
		ringToggle.setRingToggleListener(new RingToggleListener(this, "", ""));
		// 获取系统通知铃声列表（铃声类型）
		getRingList(RingtoneManager.TYPE_NOTIFICATION);
		// This local variable hides the data field. The launching intent must carry extras, or the
		// getString call fails.
		Bundle data = getIntent().getExtras();
		String voiceName = data.getString(VOICE_NAME, "");
		boolean flag = true;
		// The caller passes the "closed" string as the name to mean notification sound is off; the
		// toggle then shows off and the list is disabled.
		if (voiceName.equals(getString(R.string.ringNotiClose))) {
			flag = false;
		}
		adapterForPickRing = new RingListAdapter(this, ringList, flag);
		ListView listView = getListView();
		listView.setAdapter(adapterForPickRing);
		listView.setOnItemClickListener(itemClickListener);
		int currentPosition = 0;
		if (!flag) {
			listView.setEnabled(false);
		}
		if (!flag) {
			ringToggle.setChecked(false);
		} else {
			ringToggle.setChecked(true);
			// indexOf compares whole maps, so a match needs a row whose only entries are exactly
			// flag "1" and this name. With duplicate names, the first matching row wins.
			Map<String, String> map = new HashMap<String, String>();
			map.put("flag", "1");
			map.put("name", voiceName);
			currentPosition = ringList.indexOf(map);
			if (currentPosition == -1) {
				LogUtil.write(LogConstants.module, LogConstants.warnLevel, "未找到所选铃声：" + voiceName);
				ToastUtil.show(PickSystemRingActivity.this, "未找到所选铃声：" + voiceName, 2000, 0);
			}
		}
		// 处于第一或者处于非铃声列表秒速列，都选中第一条铃声列表名
		if (currentPosition < EXP_POSITION1 + 1) {
			currentPosition = EXP_POSITION1 + 1;
		}
		adapterForPickRing.setSelectedPosition(currentPosition);
		// Scrolls the selected row to 350 px below the top of the list.
		listView.setSelectionFromTop(currentPosition, 350);
	}

	private void getRingList(int type) {

		ringList = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		// 软件包内铃声列表
		map = new HashMap<String, String>();
		map.put("flag", "0");
		map.put("name", getString(R.string.ringFromPackage));
		ringList.add(map);
		EXP_POSITION1 = 0;
		try {
			AssetManager amg = getAssets();
			String[] folderPath = amg.list("ring");
			packageRingUrl = new ArrayList<String>();
			int index = 0;
			for (String tmp : folderPath) {
				index++;
				map = new HashMap<String, String>();
				map.put("flag", "1");
				// Asset rows are named with the prefix plus 1, 2, 3 and so on. packageRingUrl is
				// filled in the same order, so asset row n maps to packageRingUrl index n - 1.
				map.put("name", getString(R.string.ringPrefix) + index);
				ringList.add(map);
				packageRingUrl.add("ring/" + tmp);
			}
			// With 3 asset files, the header is at 0, the asset rows are at 1 to 3, and the system
			// header is at 3 + 1 = 4.
			EXP_POSITION2 = EXP_POSITION1 + folderPath.length + 1;

		} catch (IOException e) {
			LogUtil.writeError("获取安装包铃声出错", e, false);
		}
		map = new HashMap<String, String>();
		map.put("flag", "0");
		map.put("name", getString(R.string.ringFromSystem));
		ringList.add(map);
		mp = new MediaPlayer();
		rm = new RingtoneManager(this);
		rm.setType(type);
		Cursor cursor = rm.getCursor();
		if (cursor.moveToFirst()) {
			do {
				map = new HashMap<String, String>();
				map.put("flag", "1");
				// Column 1 of the RingtoneManager cursor is the ringtone title.
				map.put("name", cursor.getString(1));
				ringList.add(map);
			} while (cursor.moveToNext());
		}
	}

	final void setPickedResult(int position) {
		// Header rows are ignored, so the previous result stays in place.
		if (position == EXP_POSITION1 || position == EXP_POSITION2) {
			return;
		}
		try {
			if (EXP_POSITION1 < position && position < EXP_POSITION2) {
				data.putExtra("Voice_Name", ringList.get(position).get("name"));
				// Example: position 2 maps to packageRingUrl index 2 - 0 - 1 = 1.
				data.putExtra("Voice_Uri", packageRingUrl.get(position - EXP_POSITION1 - 1));
			} else if (EXP_POSITION2 < position) {
				data.putExtra("Voice_Name", ringList.get(position).get("name"));
				// Rows after the system header map to cursor indexes. With EXP_POSITION2 = 4,
				// position 6 gives index 6 - 5 = 1.
				int realIndex = position - (EXP_POSITION2 + 1);
				data.putExtra("Voice_Uri", rm.getRingtoneUri(realIndex).toString());
			}
		} catch (Exception e) {
			LogUtil.writeError("保存通知铃声时报错", e, true);
			e.printStackTrace();
		}
		LogUtil.write(LogConstants.module, LogConstants.infoLevel, "选择通知铃声：" + data.getStringExtra("Voice_Name"));
		// The result is set on each pick, but the screen stays open, so the caller receives the
		// last pick made before the user leaves.
		setResult(RESULT_OK, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销奔溃报告
		CrashHandler.unregister(this);
		if (rm != null) {
			// Stops any ringtone this manager played, then frees the player.
			rm.stopPreviousRingtone();
		}
		if (mp != null) {
			mp.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The search key is swallowed.
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		// After finishing and starting the exit animation, the back event still goes on to
		// super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			String dataLog = ACTIVITY_FLAG + "_HB";
			LogUtil.init();
			LogUtil.write(LogConstants.module, LogConstants.type, dataLog);
			this.finish();
			animationActivityGoBack();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
