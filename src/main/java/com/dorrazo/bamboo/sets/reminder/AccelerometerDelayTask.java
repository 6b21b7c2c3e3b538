/*
 * Runnable that stops the notification ring when run. The sensor handler posts it five seconds
 * after a shake.
 */
package com.dorrazo.bamboo.sets.reminder;

import app.init.AppInitializer;
import com.dorrazo.bamboo.common.util.NotificationUtil;

class AccelerometerDelayTask implements Runnable {

    AccelerometerDelayTask(SensorEventHandler sensorEventHandler) {
    }

    @Override
    public void run() {
        NotificationUtil.stopRing(AppInitializer.getContext());
    }
}
