package com.dorrazo.bamboo;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * MyApplication.onCreate installs the default EventBus, which can be done once per JVM; tests that
 * create the real application (lazily) clear it before and after, so each test's application can.
 */
public final class EventBusReset {
    public static void clear() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
