package app.config.services.core;

import android.content.Context;

import app.config.services.core.impl.ServicesConfigImpl;

/**
 * 推送服务配置（assets中的agconnect-services.json）
 */
public abstract class ServicesConfig {

	public static ServicesConfig fromContext(Context context) {
		return new ServicesConfigImpl(context);
	}
}
