/*
 * Supplies a per-install random UUID and caches it in a static field after the first call. getUuid
 * first tries loadUuid and calls createUuid only when that yields nothing. Both helpers use the
 * shared ServerIpSelector.extraPrefs, opening the private "localUUID" preferences file if it is
 * still null. Stored values are hex-encrypted with AesEcryption under "localUUIDNew". A one-time
 * migration, guarded by the "resaveUUID" flag, moves an older value from "localUUID".
 */
package com.dorrazo.advanced.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

public class DeviceUuid {
	private static String uuid = null;

	/**
	 * 获取本地唯一uuid
	 */
	public static synchronized String getUuid(Context context) {
		// Synchronization makes concurrent first callers share one load or create; after that the
		// cached value is returned without touching preferences.
		if (uuid == null || uuid.equals("")) {
			// 先从xml中取
			uuid = loadUuid(context);
			if (uuid == null || uuid.equals("")) {
				// 再尝试创建一个uuid
				try {
					uuid = createUuid(context);
				} catch (Exception e) {
					// If creation fails, the empty result from loadUuid stays cached-less and is
					// returned, so the next call retries.
					AppLogger.logException("读取UUID出错!", e, false);
				}
			}
		}
		return uuid;
	}

	/**
	 * 生成一个新的uuid，加密后保存到xml，返回未加密的uuid
	 */
	private static String createUuid(Context context) throws IOException {
		UUID uuidObject = UUID.randomUUID();
		String uuidStr = uuidObject.toString();
		if (ServerIpSelector.extraPrefs == null) {
			ServerIpSelector.extraPrefs = context.getSharedPreferences(
					"localUUID", Context.MODE_PRIVATE);
		}
		SharedPreferences settings = ServerIpSelector.extraPrefs;
		if (settings != null) {
			SharedPreferences.Editor settingsEdit = settings.edit();
			try {
				// If encryption throws, the plain UUID text is stored instead, and loadUuid's
				// decrypt fallback then uses it as is.
				uuidStr = AesEcryption.encryptHex("UUID_AES_KEY_PLACEHOLDER", uuidStr);
			} catch (Exception e) {
				AppLogger.logException("加密UUID出错!直接保存源码到xml", e, false);
			}
			settingsEdit.putString("localUUIDNew", uuidStr);
			settingsEdit.commit();
		}
		// The caller always gets the unencrypted form, whatever was written to storage.
		return uuidObject.toString();
	}

	/**
	 * 读取xml中的uuid，旧格式的数据会转存为新格式
	 */
	private static String loadUuid(Context context) {
		String uuidStr = "";
		if (ServerIpSelector.extraPrefs == null) {
			ServerIpSelector.extraPrefs = context.getSharedPreferences(
					"localUUID", Context.MODE_PRIVATE);
		}
		SharedPreferences settings = ServerIpSelector.extraPrefs;
		if (settings != null) {
			// Once migration has run, only the new key is read; a failed decrypt returns the
			// stored text unchanged.
			if (settings.getBoolean("resaveUUID", false)) {
				uuidStr = settings.getString("localUUIDNew", "");
				try {
					uuidStr = AesEcryption.decryptHex("UUID_AES_KEY_PLACEHOLDER", uuidStr);
				} catch (Exception e) {
					AppLogger.logException("解密xml中的UUID出错!直接使用", e, false);
				}
			} else {
				SharedPreferences.Editor settingsEdit = settings.edit();
				String oldStr = ServerIpSelector.extraPrefs.getString(
						"localUUID", "");
				try {
					uuidStr = AesEcryption.decryptHex("UUID_AES_KEY_PLACEHOLDER",
							oldStr);
					// The old key is dropped and re-saved under the new key only when both the
					// stored and decrypted values are non-empty.
					if (!"".equals(oldStr) && !"".equals(uuidStr)) {
						settingsEdit.remove("localUUID");
						settingsEdit.putString("localUUIDNew",
								AesEcryption.encryptHex("UUID_AES_KEY_PLACEHOLDER", uuidStr));
					}
				} catch (Exception e) {
					uuidStr = oldStr;
					if (!"".equals(oldStr)) {
						settingsEdit.putString("localUUIDNew", oldStr);
					}
					AppLogger.logException("解密xml中的UUID出错!直接使用", e, false);
				}
				// Setting the flag whatever the outcome means migration is attempted once per
				// install.
				settingsEdit.putBoolean("resaveUUID", true);
				settingsEdit.commit();
			}
		}
		return uuidStr;
	}

}
