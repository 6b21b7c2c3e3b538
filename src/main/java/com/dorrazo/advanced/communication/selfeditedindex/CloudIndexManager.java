/*
 * Keeps a map from id to CloudIndex, rebuilt from the JSON stored under "cloudIndexJson" in app
 * preferences. Reading goes through getIndex. saveIndex writes one index's fields back into the
 * stored JSON. It does not update the map, so reload must run afterwards for the change to show
 * there.
 */
package com.dorrazo.advanced.communication.selfeditedindex;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;

public class CloudIndexManager {

	/**
	 * Created on the first call to getInstance, and its constructor loads the map at once.
	 */
	private static CloudIndexManager instance;
	private Map<String, CloudIndex> indexMap;

	private CloudIndexManager() {
		reload();
	}

	public static CloudIndexManager getInstance() {
		if (instance == null) {
			instance = new CloudIndexManager();
		}
		return instance;
	}

	public Map<String, CloudIndex> getIndexMap() {
		if (indexMap == null) {
			indexMap = new HashMap<String, CloudIndex>();
		}
		return indexMap;
	}

	/**
	 * The map is replaced before parsing starts, so a parse error leaves only the entries read
	 * before it. When two entries share an id, the later one wins.
	 */
	public void reload() {
		indexMap = new HashMap<String, CloudIndex>();
		String jsonStr = ServerIpSelector.appPrefs.getString("cloudIndexJson", null);
		if (jsonStr != null) {
			try {
				// An empty stored string gives an empty map rather than a parse error.
				if (!"".equals(jsonStr)) {
					JSONObject json = new JSONObject(jsonStr);
					JSONArray jsonArray = json.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject j = jsonArray.getJSONObject(i);
						CloudIndex index = new CloudIndex();
						index.parseJson(j);
						indexMap.put(index.getId(), index);
					}
				}
			} catch (Exception e) {
				AppLogger.logException("刷新云端指标公式出错:" + jsonStr, e, false);
			}
		}
	}

	/**
	 * An unknown id gets a fresh CloudIndex (null id, type -1) that is not added to the map, so
	 * changes made to it are not kept.
	 */
	public CloudIndex getIndex(String id) {
		if (indexMap.containsKey(id)) {
			return indexMap.get(id);
		} else {
			return new CloudIndex();
		}
	}

	/**
	 * Only the stored entry whose id matches is overwritten, and if none matches the data is
	 * written back unchanged. users is not written, so a stored users array stays as it was. A
	 * null otherName removes that key. An empty or missing stored string throws JSONException.
	 */
	public void saveIndex(CloudIndex index) throws JSONException {
		String dataStr = ServerIpSelector.appPrefs.getString("cloudIndexJson", "");
		JSONObject json = new JSONObject(dataStr);
		JSONArray jsonArray = json.getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject j = jsonArray.getJSONObject(i);
			if (index.getId().equals(j.getString("id"))) {
				j.put("id", index.getId());
				j.put("type", index.getType());
				j.put("name", index.getDisplayName(false));
				j.put("otherName", index.getOtherName());
				j.put("indexInfo_version", index.getIndexInfoVersion());
				j.put("value_validperiod", index.getValidPeriod());
				j.put("not_found", index.getNotFound());
				jsonArray.put(i, j);
				break;
			}
		}
		json.put("data", jsonArray);
		// commit writes to preferences synchronously.
		ServerIpSelector.appPrefs.edit().putString("cloudIndexJson", json + "").commit();
	}
}
