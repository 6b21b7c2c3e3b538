package com.dorrazo.bamboo.common.stat;

import app.common.log.AppLogger;

import com.dorrazo.bamboo.common.config.StatConfig;

/** Logs the screens' usage events (a page flag such as "G", or "G_HB" for the back key) to the app log. */
public class StatLogger {
    public static void logEvent(String event) {
        AppLogger.logEvent(StatConfig.CATEGORY, StatConfig.ACTION, event);
    }

    public static void logEvent(String category, String action, String event) {
        AppLogger.logEvent(category, action, event);
    }
}
