/*
 * Runnable, posted three seconds after a near reading, that clears pending notifications and
 * passes its trigger text for the log.
 */
package com.dorrazo.bamboo.sets.reminder;

class ProximityTriggerTask implements Runnable {

    ProximityTriggerTask(SensorEventHandler sensorEventHandler) {
    }

    @Override
    public void run() {
        MotionReminder.clearNotifications("距离传感器触发");
    }
}
