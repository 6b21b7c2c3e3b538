package com.dorrazo.bamboo.wenhuaservice;

import com.dorrazo.advanced.common.utils.HttpConnector;

/**
 * 网页交互中的 userInfo：带时间戳的公共参数 mkey 值
 */
public class UserInfoHelper {

    public static String getUserInfo() {
        return HttpConnector.buildTimedMkey(true).substring("?mkey=".length());
    }
}
