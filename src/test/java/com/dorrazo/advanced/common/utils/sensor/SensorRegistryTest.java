package com.dorrazo.advanced.common.utils.sensor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.init.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SensorRegistryTest {

    /** Two callers register the accelerometer and one of them unregisters: the other keeps getting its readings. */
    @Test
    public void oneCallerUnregisteringKeepsTheSensorForTheOther() {
        ReflectionHelpers.setStaticField(SensorRegistry.class, "sensorManager", null);
        ReflectionHelpers.setStaticField(SensorRegistry.class, "listenersByType", new HashMap<>());
        ReflectionHelpers.setStaticField(SensorRegistry.class, "accelerometerTags", new ArrayList<>());
        SensorManager manager = (SensorManager) AppInitializer.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(manager).addSensor(accelerometer);

        SensorRegistry.register("chart", Sensor.TYPE_ACCELEROMETER);
        SensorRegistry.register("SmartReminder", Sensor.TYPE_ACCELEROMETER);
        SensorRegistry.unregister("chart", Sensor.TYPE_ACCELEROMETER);

        SensorEventListener listener = ReflectionHelpers.getStaticField(SensorRegistry.class, "listener");
        assertTrue(shadowOf(manager).hasListener(listener, accelerometer));
        SensorRegistry.unregister("SmartReminder", Sensor.TYPE_ACCELEROMETER);
    }
}
