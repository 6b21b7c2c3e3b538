/*
 * Action that opens WHPushLogActivity from the host context and returns an f built with 0 and
 * "success". Its b() always returns false.
 */
package com.dorrazo.push.c;

import android.content.Context;
import android.content.Intent;

import com.spinytech.macore.d_2;
import com.spinytech.macore.f;
import com.dorrazo.push.WHPushLogActivity;

import java.util.HashMap;

public class PushLogAction extends d_2 {

    @Override
    public boolean b(Context hostContext, HashMap<String, String> params) {
        return false;
    }

    @Override
    public f a(Context hostContext, HashMap<String, String> params) {
        hostContext.startActivity(new Intent(hostContext, WHPushLogActivity.class));
        // The result is fixed and does not depend on params, which this action never reads.
        f.a_2 builder = new f.a_2();
        builder.a(0);
        builder.b("success");
        return builder.a();
    }
}
