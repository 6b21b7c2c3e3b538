/*
 * Receives events for the two registered sensors and decides when movement should act on pending
 * trade-condition state. A trigger is a shake (type 1) or a near reading after the first (type 8).
 * If a send is pending while connected, a trigger posts a five-second ring stop. If a modify is
 * pending, it becomes a pending cancel with a three-second notification clear. Listening then
 * stops for both sensors. The proximity path also requires the app to be in the foreground.
 */
package com.dorrazo.bamboo.sets.reminder;

import android.hardware.SensorEvent;
import android.os.Handler;

import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.common.utils.sensor.SensorCallback;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;

import java.util.ArrayList;
import java.util.Collections;

final class SensorEventHandler implements SensorCallback {
    SensorEventHandler() {
    }

    @Override // com.dorrazo.advanced.common.utils.sensor.SensorCallback
    public void onSensorEvent(SensorEvent sensorEvent) {
        int type = sensorEvent.sensor.getType();
        if (type == 1) {
            // accelerometer: trigger when any axis moved more than the threshold since the last event
            float[] values = sensorEvent.values;
            // Readings are truncated to int before comparing. For example, last X 0 and new 2.9
            // gives a delta of 2, which is not above 2.0, while 3.1 gives 3 and triggers.
            int accelX = (int) values[0];
            int accelY = (int) values[1];
            int accelZ = (int) values[2];
            if (MotionReminder.lastAccelX != -100.0f) {
                ArrayList deltas = new ArrayList();
                deltas.add(Float.valueOf(Math.abs(MotionReminder.lastAccelX - ((float) accelX))));
                deltas.add(Float.valueOf(Math.abs(MotionReminder.lastAccelY - ((float) accelY))));
                deltas.add(Float.valueOf(Math.abs(MotionReminder.lastAccelZ - ((float) accelZ))));
                if (((Float) Collections.max(deltas)).floatValue() > MotionReminder.shakeThreshold) {
                    if (TradeConditionSync.pendingSend && TradeConditionSync.connected) {
                        // A no-argument Handler binds to the calling thread's Looper, so events
                        // must arrive on a thread that has one.
                        new Handler().postDelayed(new AccelerometerDelayTask(this), 5000);
                    }
                    if (TradeConditionSync.pendingModify && TradeConditionSync.connected) {
                        // pendingModify is cleared before the clear task is posted, so a later
                        // trigger does not repeat this conversion.
                        TradeConditionSync.pendingModify = false;
                        TradeConditionSync.pendingCancel = true;
                        new Handler().postDelayed(new AccelerometerTriggerTask(this), 3000L);
                    }
                    MotionReminder.stopListening();
                }
            }
            // The current reading becomes the baseline for the next event, whether or not it
            // triggered.
            MotionReminder.lastAccelX = (float) accelX;
            MotionReminder.lastAccelY = (float) accelY;
            MotionReminder.lastAccelZ = (float) accelZ;
        } else if (type == 8) {
            // proximity: the first reading is skipped, a later "near" reading triggers
            float distance = sensorEvent.values[0];
            // With the counter at 0 the reading is skipped and the counter becomes 1. After that,
            // a positive distance keeps waiting, and a distance of 0 or less triggers and resets
            // the counter to 0.
            if (MotionReminder.stableCount == 0) {
                MotionReminder.stableCount++;
            } else if (distance > 0.0f) {
            } else {
                MotionReminder.stableCount = 0;
                if (TradeConditionSync.pendingSend && AppForegroundUtil.foreground && TradeConditionSync.connected) {
                    new Handler().postDelayed(new ProximityDelayTask(this), 5000L);
                }
                if (TradeConditionSync.pendingModify && AppForegroundUtil.foreground && TradeConditionSync.connected) {
                    TradeConditionSync.pendingModify = false;
                    TradeConditionSync.pendingCancel = true;
                    new Handler().postDelayed(new ProximityTriggerTask(this), 3000L);
                }
                MotionReminder.stopListening();
            }
        }
    }
}
