/*
 * Runnable that stops the notification ring when run. The sensor handler posts it five seconds
 * after a near proximity reading.
 */
package com.dorrazo.bamboo.sets.reminder;

import app.init.AppInitializer;
import com.dorrazo.bamboo.common.util.NotificationUtil;

class ProximityDelayTask implements Runnable {

    ProximityDelayTask(SensorEventHandler sensorEventHandler) {
    }

    @Override
    public void run() {
        NotificationUtil.stopRing(AppInitializer.getContext());
    }
}
