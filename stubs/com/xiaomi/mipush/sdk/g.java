// Stand-in for Xiaomi MiPush's Logger: a(context, logger) sets the logger that receives the SDK's log lines.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class g {
    static LoggerInterface logger;

    public static void a(Context context, LoggerInterface l) {
        logger = l;
    }
}
