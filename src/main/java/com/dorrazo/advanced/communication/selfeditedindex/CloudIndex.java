/*
 * Models one cloud index entry parsed from a JSON object: id, type, names, info version, valid
 * period, a not_found flag and a list of user accounts. hasViewPermission combines that users list
 * with a list of index ids saved in app preferences for the current user to decide whether the
 * index may be shown.
 */
package com.dorrazo.advanced.communication.selfeditedindex;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudIndex {
	private String id;
	private String indexName;
	private String otherName;
	/**
	 * Type and info version stay at -1 until parsed, marking them unset.
	 */
	private int type = -1;
	private int indexInfoVersion = -1;
	private long validPeriod = 0;
	private int notFound = 0;
	private JSONArray users;

	/**
	 * id, type and name are required, and a missing one throws and stops parsing. Fields set
	 * before the failure keep their new values, while later ones keep their old values. Missing
	 * optional keys are reset to their defaults, except otherName, which keeps its earlier value.
	 */
	public void parseJson(JSONObject jsonObject) {
		try {
			id = jsonObject.getString("id");
			type = jsonObject.getInt("type");
			indexName = jsonObject.getString("name");
			if (jsonObject.has("otherName")) {
				otherName = jsonObject.getString("otherName");
			}
			if (jsonObject.has("indexInfo_version")) {
				indexInfoVersion = jsonObject.getInt("indexInfo_version");
			} else {
				indexInfoVersion = -1;
			}
			if (jsonObject.has("value_validperiod")) {
				validPeriod = jsonObject.getLong("value_validperiod");
			} else {
				validPeriod = 0;
			}
			if (jsonObject.has("not_found")) {
				notFound = jsonObject.getInt("not_found");
			} else {
				notFound = 0;
			}
			if (jsonObject.has("users")) {
				users = jsonObject.getJSONArray("users");
			} else {
				users = null;
			}
		} catch (JSONException e) {
			// Errors are logged with the whole JSON object and not rethrown, so callers cannot
			// tell a failed parse apart from a successful one.
			AppLogger.logException("云端指标公式json结构解析出错:" + jsonObject, e, false);
		}
	}

	public void setIndexInfoVersion(int indexInfoVersion) {
		this.indexInfoVersion = indexInfoVersion;
	}

	public String getId() {
		return id;
	}

	public int getNotFound() {
		return notFound;
	}

	/**
	 * If no saved id list exists (null or empty), the id check is skipped. Otherwise the id must
	 * appear in that list. In both cases the current user must match some users entry's
	 * value_cloudaccount. For example, saved ids ["a"], id "b": false, whatever users holds.
	 */
	public boolean hasViewPermission() {
		try {
			String savedJsonString = ServerIpSelector.appPrefs.getString("cloudNewIndexJson" + CloudManager.getSavedUser(), null);
			List<String> list = null;
			if (savedJsonString != null && !"".equals(savedJsonString)) {
				list = new ArrayList<String>();
				JSONObject jsonObject = new JSONObject(savedJsonString);
				JSONArray cloudIndexJsonArray = jsonObject.getJSONArray("data");
				for (int count = 0; count < cloudIndexJsonArray.length(); count++) {
					JSONObject tmpJsonObject = cloudIndexJsonArray.getJSONObject(count);
					String idTmp = tmpJsonObject.getString("id");
					list.add(idTmp);
				}
			}
			// A null list means no saved data, which lets the user check alone decide.
			if (list == null || list.contains(id)) {
				if (users != null) {
					for (int count = 0; count < users.length(); count++) {
						JSONObject json = users.getJSONObject(count);
						if (CloudManager.getSavedUser().equals(json.getString("value_cloudaccount"))) {
							return true;
						}
					}
				}
			}
		} catch (JSONException e) {
			AppLogger.logException("获取云端指标是否有查看权限出错:" + id, e, false);
		}
		// Reached when the id is not in the list, users is null, no account matches, or the JSON
		// is malformed.
		return false;
	}

	public int getType() {
		return type;
	}

	public int getIndexInfoVersion() {
		return indexInfoVersion;
	}

	public long getValidPeriod() {
		return validPeriod;
	}

	/**
	 * Returns otherName only when English is asked for and otherName is non-empty, and falls back
	 * to indexName otherwise, so an index parsed without otherName shows its main name in both
	 * cases.
	 */
	public String getDisplayName(boolean isEn) {
		if (isEn && (otherName != null && !"".equals(otherName))) {
			return otherName;
		}
		return indexName;
	}

	public String getOtherName() {
		return otherName;
	}

	public void setValidPeriod(long validPeriod) {
		this.validPeriod = validPeriod;
	}

	public void setNotFound(int notFound) {
		this.notFound = notFound;
	}

}
