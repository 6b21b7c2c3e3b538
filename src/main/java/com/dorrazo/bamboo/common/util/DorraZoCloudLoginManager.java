package com.dorrazo.bamboo.common.util;

/**
 * 云登录页面文件的管理，同 CloudLoginManager。
 */
public class DorraZoCloudLoginManager extends CloudLoginManager {
}
