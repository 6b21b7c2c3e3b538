/*
 * Overrides a() to pair four string keys with new action instances through the inherited a(String,
 * ...) call.
 */
package com.dorrazo.push.c;

import com.spinytech.macore.g;

public class ActionRegistry extends g {
    @Override
    protected void a() {
        a("PushInit", new PushInitAction());
        a("PushStart", new PushStartAction());
        a("PushCancel", new PushCancelAction());
        a("PushLog", new PushLogAction());
    }
}
