/*
 * Action that forwards the host context and the whole parameter map to PushManager.initPush and
 * returns that result unchanged. Its b() always returns false.
 */
package com.dorrazo.push.c;

import android.content.Context;

import com.spinytech.macore.d_2;
import com.spinytech.macore.f;
import com.dorrazo.push.PushManager;

import java.util.HashMap;

public class PushInitAction extends d_2 {

    @Override
    public boolean b(Context hostContext, HashMap<String, String> params) {
        return false;
    }

    @Override
    public f a(Context hostContext, HashMap<String, String> params) {
        return PushManager.initPush(hostContext, params);
    }
}
