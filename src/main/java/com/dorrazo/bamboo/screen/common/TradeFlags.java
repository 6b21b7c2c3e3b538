package com.dorrazo.bamboo.screen.common;

public class TradeFlags {
    /**
     * A static flag shared process-wide; it starts false.
     */
    public static boolean enabled = false;
}
