/*
 * Starts BambooDorrazoService with request code 24 and the caller's bundle as extras, after
 * clearing the cloud interrupt flag. It always returns true.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.bamboo.screen.activity.DorrazoCloudActivity;

/**
 * 云服务入口，带着传入的参数启动服务处理云请求
 */
public class CloudServiceLauncher {
    public static boolean startCloudService(Context context, Bundle bundle) {
        DorrazoCloudActivity.isCloudInterrupt = false;
        Intent intent = new Intent(context, BambooDorrazoService.class);
        intent.putExtra("request", 24);
        // Extras are added after the request code, so a "request" key in the bundle replaces 24.
        intent.putExtras(bundle);
        context.startService(intent);
        return true;
    }
}
