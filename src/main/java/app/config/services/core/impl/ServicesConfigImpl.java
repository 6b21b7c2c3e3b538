package app.config.services.core.impl;

import android.content.Context;

import app.config.services.core.ServicesConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 按"a/b/c"路径读取assets/agconnect-services.json中的配置项
 */
public class ServicesConfigImpl extends ServicesConfig {
	private JSONObject config;

	public ServicesConfigImpl(Context context) {
		try {
			InputStream in = context.getAssets().open("agconnect-services.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			config = new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			// 没有配置文件时所有配置项取默认值
			config = null;
		}
	}

	public String getString(String path, String def) {
		if (config == null) {
			return def;
		}
		String[] keys = path.split("/");
		JSONObject node = config;
		for (int i = 0; i < keys.length - 1; i++) {
			node = node.optJSONObject(keys[i]);
			if (node == null) {
				return def;
			}
		}
		return node.has(keys[keys.length - 1]) ? node.optString(keys[keys.length - 1]) : def;
	}
}
