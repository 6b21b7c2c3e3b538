/*
 * Runnable, posted three seconds after a shake, that clears pending notifications and passes its
 * trigger text for the log.
 */
package com.dorrazo.bamboo.sets.reminder;

class AccelerometerTriggerTask implements Runnable {

    AccelerometerTriggerTask(SensorEventHandler sensorEventHandler) {
    }

    @Override
    public void run() {
        MotionReminder.clearNotifications("加速度传感器触发");
    }
}
