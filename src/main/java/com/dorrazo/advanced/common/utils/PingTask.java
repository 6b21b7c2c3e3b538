/*
 * Resolves a host name, checks whether it answers within five seconds, logs the outcome, hands the
 * address to DeviceInfo2.pingHost and then drops the host from DeviceInfo2.pingedHosts.
 */
package com.dorrazo.advanced.common.utils;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.net.InetAddress;

final class PingTask implements Runnable {
	final String host;

	PingTask(String host) {
		this.host = host;
	}

	public void run() {
		try {
			InetAddress inetAddress = InetAddress.getByName(host);
			String ip = inetAddress.getHostAddress();
			// 是否可以到达ping
			boolean isreacheable = inetAddress.isReachable(5000);
			AppLogger.enqueueLog("Web", "Other",
					"ping目标host:" + host + ",地址：" + ip
							+ ",reachable:" + isreacheable);
			DeviceInfo2.pingHost(ip);
			DeviceInfo2.pingedHosts.remove(host);
		} catch (Exception e) {
			// On any failure the host is still taken out of pingedHosts, so a failed attempt does
			// not leave it listed.
			if(DeviceInfo2.pingedHosts.contains(host)){
				DeviceInfo2.pingedHosts.remove(host);
			}
			AppUtils.logExceptionWithTag(e, AppUtils.newStringBuilder(
					"pingHosts出错:"), "Web", "Other");
		}
	}

}
