/*
 * Receives the events that SensorRegistry's shared listener forwards.
 */
package com.dorrazo.advanced.common.utils.sensor;

import android.hardware.SensorEvent;

public interface SensorCallback {
	void onSensorEvent(SensorEvent event);
}
