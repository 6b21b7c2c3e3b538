/*
 * Watches a preferences store and sets MarketOptionActivity.isHistoryContractChanged when the
 * browse entries differ from a saved snapshot. The snapshot is taken once at construction from
 * ServerIpSelector.legacyPrefs. Each change callback compares the entries keyed "0", "1", … by
 * their first "|"-separated field, or flags a change outright when the entry count differs. The
 * snapshot is refreshed only when a change is flagged.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;

import java.util.Map;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;

/**
 * 浏览记录监听器
 */
class BrowseHistoryChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	private Map<String, ?> currentPrefs;
	private Map<String, ?> lastPrefs;

	BrowseHistoryChangeListener(MarketOptionActivity activity) {
		SharedPreferences prefs = ServerIpSelector.legacyPrefs;
		lastPrefs = prefs==null?null:prefs.getAll();
	}

	@Override
	public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key){
		try{
			currentPrefs = sharedPreferences.getAll();
			// A missing snapshot or a different entry count counts as a change without comparing
			// entries.
			if(lastPrefs!=null && currentPrefs.size()==lastPrefs.size()){
				for (int i = 0; i < currentPrefs.size(); i++) {
					String currentPrefsInfo = (String) currentPrefs.get(i+"");
					String lastPrefsInfo = (String) lastPrefs.get(i+"");
					if(currentPrefsInfo==null || lastPrefsInfo==null || currentPrefsInfo.equals("") || lastPrefsInfo.equals(""))
						continue;
					// Example: "a|1" against "b|1" gives first fields "a" and "b", so the flag is
					// set.
					String[] currentPrefsInfos = currentPrefsInfo.split("\\|");
					String[] lastPrefsInfos = lastPrefsInfo.split("\\|");
					//同一位置记录的第一项不同，则认为浏览的合约发生了变化
					if(!currentPrefsInfos[0].equals(lastPrefsInfos[0])){
						MarketOptionActivity.isHistoryContractChanged = true;
						// Refreshing here means the next comparison is against the state that last
						// raised the flag.
						lastPrefs = sharedPreferences.getAll();
						break;
					}
				}
			}else {
				MarketOptionActivity.isHistoryContractChanged = true;
				lastPrefs = sharedPreferences.getAll();
			}
		}catch (Exception e){
			// Errors, such as a non-String value failing the cast, are only logged and never
			// rethrown.
			AppLogger.logException("浏览记录监听器执行报错:",e,false);
		}
	}
}
