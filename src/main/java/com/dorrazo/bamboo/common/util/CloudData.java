package com.dorrazo.bamboo.common.util;

/**
 * 云平台登录被中断时保留的上一个云账号
 */
public class CloudData {
    public static String cloudId;
}
