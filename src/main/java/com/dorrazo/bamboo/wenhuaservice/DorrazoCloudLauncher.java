package com.dorrazo.bamboo.wenhuaservice;

/**
 * 启动云端服务，同 CloudServiceLauncher。
 */
public class DorrazoCloudLauncher extends CloudServiceLauncher {
}
