/*
 * Holds the shared static state for sensor-based reminders: a registry, a callback, the last
 * accelerometer reading and a proximity counter, all read and written by SensorEventHandler.
 * startListening resets the last reading and registers sensor types 1 and 8, but only while the
 * app is in the foreground and the screen is on. stopListening unregisters both types, and
 * clearNotifications is the shared action of the trigger tasks.
 */
package com.dorrazo.bamboo.sets.reminder;

import app.init.AppInitializer;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.sensor.SensorCallback;
import com.dorrazo.advanced.common.utils.sensor.SensorRegistry;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.NotificationUtil;

public class MotionReminder {
    private static SensorRegistry sensorHelper = new SensorRegistry();
    private static String tag = "SmartReminder";
    private static SensorCallback sensorListener = new SensorEventHandler();
    /**
     * -100 marks that there is no previous reading, so the first accelerometer event only records
     * a baseline.
     */
    static float lastAccelX = -100.0f;
    static float lastAccelY = 0.0f;
    static float lastAccelZ = 0.0f;
    /**
     * A shake needs one axis to change by more than this, that is, by at least 3 whole units.
     */
    static float shakeThreshold = 2.0f;
    /**
     * startListening does not reset this counter, so its value carries over between listening
     * sessions.
     */
    static int stableCount = 0;

    public static void startListening() {
        if (AppForegroundUtil.foreground && NotificationUtil.getPowerManager().isScreenOn()) {
            lastAccelX = -100.0f;
            lastAccelY = 0.0f;
            lastAccelZ = 0.0f;
            sensorHelper.setCallback(sensorListener);
            sensorHelper.register(tag, 1);
            sensorHelper.register(tag, 8);
        }
    }

    public static void stopListening() {
        SensorRegistry.unregister(tag, 1);
        SensorRegistry.unregister(tag, 8);
    }

    // Logs which sensor fired and clears the pending notifications
    static void clearNotifications(String trigger) {
        AppLogger.enqueueLog("Other", "Connect", "clear_" + trigger);
        NotificationUtil.clearConnectionToast(AppInitializer.getContext());
        NotificationUtil.clearReturnMessage(AppInitializer.getContext());
    }
}
