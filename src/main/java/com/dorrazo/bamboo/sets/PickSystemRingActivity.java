/*
 * Lets the user pick a notification sound, either from audio files packaged under the "ring"
 * assets folder or from the system's notification ringtones. The list holds a header row for
 * packaged sounds at ringStartIndex, one row per asset file, a header row for system sounds at
 * ringEndIndex, then one row per system ringtone. selectRing turns a tapped position back into a
 * name and URI and sets them as the activity result. The incoming "Voice_Name" extra decides
 * whether the switch starts on and which row starts selected.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.RingListAdapter;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickSystemRingActivity extends BaseActivity{

	String tag = "PickSystemRingActivity";
	
	/**
	 * Reused for every selection, so each selectRing call overwrites the same "Voice_Name" and
	 * "Voice_Uri" extras.
	 */
	Intent resultIntent = new Intent();
	
	MediaPlayer mediaPlayer;
	
	/**
	 * Each row map has "flag" ("0" for a header, "1" for a selectable sound) and "name"; row order
	 * must match ringUris and the ringtone cursor, because positions are mapped by arithmetic.
	 */
	ArrayList<Map<String, String>> items;
	
	/**
	 * Header row positions. With three asset files, rows 1 to 3 are packaged sounds and
	 * ringEndIndex is 0 + 3 + 1 = 4, so system sounds start at row 5.
	 */
	int ringStartIndex,ringEndIndex;
	
	RingtoneManager ringtoneManager;
	
	/**
	 * Asset paths in list order, so the packaged sound at row k is ringUris.get(k - ringStartIndex
	 * - 1).
	 */
	List<String> ringUris;
	
	RingListAdapter adapter;
	
	private AdapterView.OnItemClickListener itemClickListener = new PickRingItemClickListener(this);
	private CustomButtonWithAnimationBg backButton;

	ToggleButtonDepth ringToggleButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), tag);
		super.onCreate(savedInstanceState);
		BambooTradingService.currentContext = this;
		TextView title = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_pick_ring, this, R.id.act_title);
		title.setText(getString(R.string.pickRingOfSystem));

		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Ten density-independent units converted to pixels, used for all four size arguments of
		// the back icon.
		int size = (int)(10*DeviceInfo2.displayMetrics.density);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, size, size, size, size, new PickSystemRingBackListener(this));

		// Any theme value other than the default 1 uses the light back icon and the other orange.
		if(ThemePrefs.getIntValue("theme", 1) != 1) {
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}

        ListView ringLv = (ListView)findViewById(R.id.psra_listView);
		ringToggleButton = (ToggleButtonDepth) findViewById(R.id.ringToggle);
		ringToggleButton.setSwitchListener(new PickSystemRingCallback(this, "", "", ringLv));
        items = new ArrayList<>();
        Map<String,String> moRen = AppUtils.newSingletonMap("flag","0");
        moRen.put("name", getString(R.string.ringFromPackage));
        items.add(moRen);

        ringStartIndex = 0;
        try {
            String[] ring = getAssets().list("ring");
            ringUris = new ArrayList<>();
            int i = 0;
            for (String name : ring){
                // Packaged sounds are shown as the ringPrefix string plus a 1-based counter, not
                // by file name.
                i++;
                Map<String,String> ringPrefix = new HashMap<>();
                ringPrefix.put("flag","1");
                ringPrefix.put("name",getString(R.string.ringPrefix)+i);
                items.add(ringPrefix);
                ringUris.add("ring/"+name);
            }
            // The + 1 skips the packaged header row, so ringEndIndex lands on the system header.
            ringEndIndex = ringStartIndex+ring.length + 1;
        } catch (IOException e) {
            AppLogger.logException("获取安装包铃声出错",e,false);
        }
        moRen = AppUtils.newSingletonMap("flag","0");
        moRen.put("name", getString(R.string.ringFromSystem));
        items.add(moRen);

        mediaPlayer = new MediaPlayer();
        ringtoneManager = new RingtoneManager(this);
        // Only notification sounds are listed. Column 1 of the RingtoneManager cursor is the
        // title, and rows are added in cursor order so getRingtoneUri can later use the same
        // index.
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = ringtoneManager.getCursor();
        // An empty cursor adds no system rows, leaving the system header last.
        if (cursor.moveToFirst()) {
            do {
                Map<String, String> systemRing = AppUtils.newSingletonMap("flag","1");
                systemRing.put("name",cursor.getString(1));

                items.add(systemRing);
            } while (cursor.moveToNext());
        }
		// 获取获得数据
		String voiceName = getIntent().getExtras().getString("Voice_Name", "");
		// 判断消息提醒是否关闭
		boolean ringSwitch = true;
		// A name equal to the "notification closed" string means reminders are off: the toggle
		// starts unchecked and the list is disabled.
		if (voiceName.equals(getString(R.string.ringNotiClose))) {
			ringSwitch = false;
		}
		adapter = new RingListAdapter(this, items, ringSwitch);
		ringLv.setAdapter(adapter);
		ringLv.setOnItemClickListener(itemClickListener);

		if (!ringSwitch){
			ringLv.setEnabled(false);
		}
		int checkPosition = 0;
		if (!ringSwitch){
			ringToggleButton.setChecked(false);
		}else {
			ringToggleButton.setChecked(true);
			// Builds a map equal to a selectable row with that name, so indexOf matches on both
			// flag and name and returns the first such row.
			Map<String, String> moRenZhi = new HashMap<>();
			moRenZhi.put("flag", "1");
			moRenZhi.put("name", voiceName);
			checkPosition = items.indexOf(moRenZhi);
			// A name that is not listed is logged and shown in a short message; the -1 is clamped
			// below.
			if (checkPosition == -1){
				AppLogger.logFrame("Other","Setting","未找到所选铃声："+voiceName);
				TradeUtils.showMinMessage(0,this,AppUtils.appendAppResAndSuffix(R.string.notFound_choosed_ringtone,new StringBuilder(),voiceName),2000,0);
			}
		}
		// Clamps any position before the first packaged sound, including -1, the header row and
		// the switched-off case, to row ringStartIndex + 1.
		if (checkPosition < (ringStartIndex + 1)){
			checkPosition = ringStartIndex + 1;
		}
		adapter.setSelectedPosition(checkPosition);
		// Scrolls so the selected row sits 350 pixels below the top of the list.
		ringLv.setSelectionFromTop(checkPosition,350);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CrashHandler.removeActivity(this);
		// Stops any ringtone still playing from this manager, then frees the media player.
		if(ringtoneManager != null)
			ringtoneManager.stopPreviousRingtone();
		if(mediaPlayer != null)
			mediaPlayer.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The search key is consumed; back finishes the activity with a log entry and then still
		// reaches super.onKeyDown.
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_BACK:
			AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), tag, "_HB", "Command|"), tag, "_HB", this);
			break;
		default:
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a skin change, the adapter re-reads theme resources and redraws, and the back icon
		// is switched to match.
		if (isThemeChanging) {
			adapter.applyTheme(this);
			adapter.notifyDataSetChanged();
		}
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					backButton.updateIcon(R.drawable.ic_back_light);
					backButton.setColorRes(R.color.color_orange_fc7f4d);
				}else{
					backButton.updateIcon(R.drawable.ic_back);
					backButton.setColorRes(R.color.color_orange);
				}
			}
			// Cleared on success and on exception alike, so the theme refresh runs at most once
			// per change.
			isThemeChanging = false;
		}catch (Exception e){
			AppLogger.logException("选择系统通知铃声界面切换皮肤后onResume时报错",e,false);
			isThemeChanging = false;
		}

	}

	// 记录所选铃声的名字和地址并作为结果返回；两个标题行不可选
	void selectRing(int position) {
		// Example with three asset files (ringEndIndex 4): position 2 gives ringUris.get(2 - 0 -
		// 1), the second asset; position 6 gives ringtone index 6 - (4 + 1) = 1, the second system
		// sound.
		if (position != ringStartIndex && position != ringEndIndex) {
			try {
				if (ringStartIndex < position && position < ringEndIndex) {
					resultIntent.putExtra("Voice_Name", items.get(position).get("name"));
					resultIntent.putExtra("Voice_Uri", ringUris.get(position - ringStartIndex - 1));
				} else if (ringEndIndex < position) {
					resultIntent.putExtra("Voice_Name", items.get(position).get("name"));
					int ringtoneIndex = position - (ringEndIndex + 1);
					resultIntent.putExtra("Voice_Uri", ringtoneManager.getRingtoneUri(ringtoneIndex).toString());
				}
			} catch (Exception e) {
				// On failure the extras keep any earlier selection, and setResult below still runs
				// with them.
				AppLogger.logException("保存通知铃声时报错", e, true);
				e.printStackTrace();
			}
			AppLogger.logFrame("Other", "Setting",
					AppUtils.newBuilder("选择通知铃声：").append(resultIntent.getStringExtra("Voice_Name")).toString());
			// -1 is Activity.RESULT_OK; the result is set on every valid selection, so the last
			// one before finishing is returned.
			setResult(-1, resultIntent);
		}
	}
}
