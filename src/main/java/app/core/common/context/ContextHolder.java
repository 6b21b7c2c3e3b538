package app.core.common.context;

import android.content.Context;

import app.init.AppInitializer;

/**
 * 应用 Context，同 AppInitializer.getContext（初始化前为 null）。
 */
public class ContextHolder {

    public static Context getContext() {
        return AppInitializer.getContext();
    }
}
