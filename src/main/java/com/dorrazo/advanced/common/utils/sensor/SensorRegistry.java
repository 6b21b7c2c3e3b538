/*
 * Shares one Android SensorEventListener among callers, tracked per sensor type by a caller tag.
 * register lazily gets the SensorManager from AppInitializer's context and creates the single
 * listener. Only the first tag for the accelerometer or proximity sensor registers that listener
 * with the system; later tags just join that type's list. unregister removes a tag, and once the
 * list is empty it unregisters the sensor and drops the map entry. All fields are static, so this
 * state and the single callback are process-wide.
 */
package com.dorrazo.advanced.common.utils.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorRegistry implements SensorEventListener { 
	/**
	 * The same instance must reach registerListener and unregisterListener for the system to match
	 * them.
	 */
	private static SensorEventListener listener;
	/**
	 * Static, so setCallback on any instance replaces the callback for every event.
	 */
	private static SensorCallback callback;
    private static SensorManager sensorManager;
    /**
     * A type has an entry only while the listener is registered for it; the value is that type's
     * own tag list, so each put stores the same reference again.
     */
    private static Map<Integer,List<String>> listenersByType = new HashMap<>();
    private static List<String> accelerometerTags = new ArrayList<>();
    private static List<String> proximityTags = new ArrayList<>();
    
    /**
     * A failed registerListener records no tag and no map entry, so the next call for that type
     * tries again; other sensor types only trigger the lazy setup.
     */
    public static void register(String fromWhere, int sensorType) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) AppInitializer.getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (listener == null) {
            listener = new SensorRegistry();
        }

        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
                if(listenersByType.get(sensorType) == null){
                	if (!sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)){
	                    if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
	                    	AppLogger.enqueueLog("Other", "Other", "用户手机无加速度传感器！");
	                    } else {
	                    	AppUtils.logConcatTags("注册加速度传感器失败，fromWhere：", fromWhere, "Other", "Other");
	                    }
                    }else {
                    	// A tag already in the list ends the switch, so a tag counts once however
                    	// often it registers.
                    	if(accelerometerTags.contains(fromWhere))
                            break;
                    	accelerometerTags.add(fromWhere);
                    	listenersByType.put(sensorType, accelerometerTags);
                    }
                }else{
                	if(accelerometerTags.contains(fromWhere))
                        break;
                	accelerometerTags.add(fromWhere);
                	listenersByType.put(sensorType, accelerometerTags);
                }
                break;
            case Sensor.TYPE_PROXIMITY:
            	if(listenersByType.get(sensorType) == null){
            		if (!sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL)){
	                    if (sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) == null) {
	                    	AppLogger.enqueueLog("Other", "Other", "用户手机无距离传感器！");
	                    } else {
	                    	AppUtils.logConcatTags("注册距离传感器失败，fromWhere：", fromWhere, "Other", "Other");
	                    }
                    }else {
                    	if(proximityTags.contains(fromWhere))
                            break;
                    	proximityTags.add(fromWhere);
                    	listenersByType.put(sensorType, proximityTags);
                    }
                }else{
                	if(proximityTags.contains(fromWhere))
                        break;
                	proximityTags.add(fromWhere);
                	listenersByType.put(sensorType, proximityTags);
                }
        }
    }
    
    /**
     * Example: registering A and then B for the accelerometer gives [A, B] with one system
     * registration; unregistering A leaves [B], and unregistering B empties the list and
     * unregisters. This does nothing before any register call, without a default sensor or without
     * a map entry; an unknown tag changes nothing.
     */
    public static void unregister(String fromWhere, int sensorType) {
        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
                if (sensorManager!= null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null && listenersByType.get(sensorType) != null){
                    accelerometerTags.remove(fromWhere);
                    listenersByType.put(sensorType, accelerometerTags);
                    if (accelerometerTags.size() == 0 && sensorManager != null){
                        sensorManager.unregisterListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
                        listenersByType.remove(Sensor.TYPE_ACCELEROMETER);
                    }
                }
                break;
            case Sensor.TYPE_PROXIMITY:
            	if (sensorManager!= null && sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null && listenersByType.get(sensorType) != null){
                    proximityTags.remove(fromWhere);
                    listenersByType.put(sensorType, proximityTags);
                    if (proximityTags.size() == 0 && sensorManager != null){
                        sensorManager.unregisterListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
                        listenersByType.remove(Sensor.TYPE_PROXIMITY);
                    }
                }
        }
    }
    public void setCallback(SensorCallback callback) {
        this.callback = callback;
    }

    /**
     * Events from both sensors go to one callback, which must check event.sensor to tell them
     * apart; with no callback they are dropped.
     */
    public void onSensorChanged(SensorEvent event) {
        if (callback != null) {
            callback.onSensorEvent(event);
        }
    }

    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) { }
}
