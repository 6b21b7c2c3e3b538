// Stand-in for the AnyChat video SDK's orientation sensor helper; this host has no video service to feed.
package com.bairuitech.anychat;

import android.content.Context;

public class AnyChatSensorHelper {
    public void InitSensor(Context context) {
    }

    public void DestroySensor() {
    }
}
