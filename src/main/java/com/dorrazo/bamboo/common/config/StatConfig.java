package com.dorrazo.bamboo.common.config;

/** Category and action under which the screens' usage events are logged. */
public class StatConfig {
    public static final String CATEGORY = "Stat";
    public static final String ACTION = "Event";
}
