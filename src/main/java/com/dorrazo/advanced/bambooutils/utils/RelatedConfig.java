package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import com.dorrazo.advanced.common.constants.AppConstants;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 关联品种配置：读取Related.ini，按品种代码两段（节名、键）存品种名称到 AppConstants.breedNameMap
 */
public class RelatedConfig {
	private static RelatedConfig instance;

	public static RelatedConfig getInstance() {
		if (instance == null) {
			instance = new RelatedConfig();
		}
		return instance;
	}

	/**
	 * Each "[x]" section holds "y=名称" lines, read back as breedNameMap.get(x).get(y). A bad
	 * downloaded copy is deleted and the bundled one is read instead.
	 */
	public void loadConfig(Context context, boolean isDefault) {
		BufferedReader reader = null;
		try {
			if (isDefault) {
				reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("configs/Related.ini"), "GBK"));
			} else {
				reader = ServerIpSelector.openConfigReader(context, "Related.ini", false);
			}
			Map<String, String> names = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.replaceAll("\\s", "");
				if (line.matches("\\[.*\\]")) {
					names = new ConcurrentHashMap<String, String>();
					AppConstants.breedNameMap.put(line.replaceFirst("\\[(.*)\\]", "$1"), names);
				} else if (names != null && line.contains("=")) {
					String[] pair = line.split("=", 2);
					names.put(pair[0], pair[1]);
				}
			}
		} catch (Exception e) {
			if (!isDefault) {
				ServerIpSelector.deleteConfigFile(context, "Related.ini");
				loadConfig(context, true);
			}
			AppLogger.logException("读取Related.ini文件内容错误", e, true);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e2) {
			}
		}
	}
}
