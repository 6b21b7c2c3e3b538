/*
 * Opens HTTP or HTTPS connections and builds the "mkey" query suffixes that carry device and app
 * details. openConnection installs a TLSv1.2 socket factory as the process-wide HTTPS default
 * before opening, applies timeouts and an optional Range header, and can follow one redirect by
 * itself. The mkey builders share one parameter layout: buildParams gives a fixed set,
 * buildSelectedMkey picks keys in paramKeys order, and both feed TradeUtils.buildTimestampToken,
 * while buildTimedMkey Base64-encodes the set instead. Values are URL-encoded through urlEncode.
 */
package com.dorrazo.advanced.common.utils;

import android.text.TextUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.init.AppInitializer;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;

public class HttpConnector {

	/**统一的TAG，如有特殊逻辑可以自己赋值*/
	public static String clientTag;

	URL url;
	HttpURLConnection connection;

	/**
	 * The single trust manager handed to every SSLContext built in openConnection.
	 */
	static TrustManager[] trustManagers = new SystemTrustManager[] {
			new SystemTrustManager() };

	/** 服务端证书交给系统默认的TrustManager校验 */
	static class SystemTrustManager implements X509TrustManager {
		/**
		 * Builds a factory over the platform default trust store (a null KeyStore) on every call
		 * and returns its first X509TrustManager. Setup failures and the no-manager case both
		 * surface as CertificateException.
		 */
		private static X509TrustManager systemManager() throws CertificateException {
			try {
				TrustManagerFactory factory = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				factory.init((KeyStore) null);
				for (TrustManager manager : factory.getTrustManagers()) {
					if (manager instanceof X509TrustManager) {
						return (X509TrustManager) manager;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			throw new CertificateException("No default X509TrustManager");
		}

		@Override
		public void checkClientTrusted(X509Certificate[] certs, String authType)
				throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] certs, String authType)
				throws CertificateException {
			// Server chains are accepted or rejected exactly as the platform default would decide.
			systemManager().checkServerTrusted(certs, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			try {
				return systemManager().getAcceptedIssuers();
			} catch (CertificateException e) {
				// An empty issuer list is returned instead of propagating a setup failure.
				return new X509Certificate[0];
			}
		}
	}

	/**
	 * Captured once at class load and reinstalled as the global default on each HTTPS open.
	 */
	static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	public HttpConnector(String InUrl) throws Exception {
		this.url = new URL(InUrl);
	}

	/**
	 * 打开连接，https时设置全局的SSL工厂和主机名校验
	 * 
	 * @param time
	 *            连接超时，不为0时同时作为读取超时
	 * @param Range
	 *            非空时加入Range请求头
	 * @param dofollowRedirect
	 *            为true时遇到301/302会按Location重新连接一次
	 */
	public HttpURLConnection openConnection(int time, String Range,
											boolean dofollowRedirect) throws Exception {
		int responseCode = 200;
		// The SSL context and hostname verifier are set as JVM-wide defaults, so they also affect
		// other HttpsURLConnection users. Setup errors are only printed, and the connection then
		// opens with whatever defaults were already in place.
		if (url.getProtocol().toLowerCase().equals("https")) {
			try {
				SSLContext sc = SSLContext.getInstance("TLSv1.2");
				sc.init(null, trustManagers, new SecureRandom());
				HttpsURLConnection.setDefaultSSLSocketFactory(sc
						.getSocketFactory());
				HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
			} catch (Exception e) {
				e.printStackTrace();
			}
			connection = (HttpsURLConnection) url.openConnection();
		} else {
			connection = (HttpURLConnection) url.openConnection();
		}
		// A zero time leaves both timeouts infinite and caching at its default. A non-zero time,
		// for example 15000, gives 15000 ms for connect and for each read, with caching disabled.
		connection.setConnectTimeout(time);
		if (time != 0) {
			// time不为0时才设置读取超时并关闭缓存
			connection.setReadTimeout(time);
			connection.setUseCaches(false);
		}
		connection.setInstanceFollowRedirects(true);
		if (!(Range == null || Range.isEmpty())) {
			connection.addRequestProperty("Range", Range);
		}
		if (dofollowRedirect) {
			// getResponseCode sends the request. A 301 or 302 that HttpURLConnection did not
			// follow itself, such as a switch between http and https, is handled here using the
			// Location header.
			responseCode = connection.getResponseCode();
			if (responseCode == 301 || responseCode == 302) {
				AppLogger.enqueueLog("Web", "Other", "getHttpURLConnection重定向: code = " + responseCode + ",status = " + connection.getResponseMessage());
				String redirectUrl = connection.getHeaderField("Location");
				url = new URL(redirectUrl);
				// The url field now holds the redirect target. Recursing with false caps this at
				// one extra hop, and later calls on this object use the new URL.
				connection = openConnection(time, Range, false);
			}
		}
		return connection;
	}

	/**
	 * 高级版组装mkey公共头
	 *
	 * @param isFirstParam
	 *            该参数用于是否为第一个参数，如果是非第一参数则使用“&”，反之“?”
	 */
	public static String buildMkey(boolean isFirstParam) {
		// Uses the eleven-field set from buildParams with mode 0. For example, isFirstParam true
		// gives "?mkey=" followed by the token, and false gives "&mkey=".
		String params = buildParams(0, false);
		return isFirstParam ? AppUtils.newStringBuilder("?mkey=")
				.append(TradeUtils.buildTimestampToken(params)).toString()
				: AppUtils.newStringBuilder("&mkey=")
				.append(TradeUtils.buildTimestampToken(params)).toString();
	}

	/**
	 * 高级版跟所选字段有关的mkey
	 *
	 * @param selectedKeys
	 *            需要加入的参数名，按paramKeys中的顺序组装
	 * @return 没有可用参数时返回null
	 */
	public static String buildSelectedMkey(Collection<String> selectedKeys) {
		StringBuilder params = new StringBuilder("");
		// The order follows paramKeys, not selectedKeys, and names not in paramKeys are ignored.
		// For example, {"os","mac"} yields "mac=<mac>&os=Android". Choosing exactly the eleven
		// fields of buildParams reproduces buildParams(0, false).
		for (String key : paramKeys) {
			if (selectedKeys.contains(key)) {
				if (!TextUtils.isEmpty(params)) {
					params.append("&");
				}
				StringBuilder stringBuilder = AppUtils.newStringBuilderPair(key, "=");
				String value = "";
				switch (key) {
					case "mac":
						value = DeviceInfo2.getMacAddress3(AppInitializer.getContext());
						break;
					case "imei":
						value = DeviceInfo2.getImei(AppInitializer.getContext());
						break;
					case "uuid":
						value = TradeUtils.getDeviceInfo(AppInitializer.getContext());
						break;
					case "appVer":
						value = TradeUtils.getFullVersion();
						break;
					case "appVerCode":
						value = Integer.toString(TradeUtils.getVersionCode());
						break;
					case "os":
						value = "Android";
						break;
					case "sysVer":
						value = DeviceInfo2.getOsVersion();
						break;
					case "customCorp":
						value = Integer.toString(ServerIpSelector.pendingCount);
						break;
					case "clientTag":
						value = clientTag;
						break;
					case "fileClientTag":
						value = fileClientTag;
						// An empty file tag becomes "Z" only when useDefaultFileTag is set.
						if ("".equals(value) && useDefaultFileTag) {
							value = "Z";
						}
						break;
					case "DeviceName":
						value = DeviceInfo2.getModel();
						break;
					case "baseVer":
						value = TradeUtils.getBaseUrl();
						break;
					case "patchVer":
						value = TradeUtils.getPatchVersion();
						break;
					case "channel":
						value = TradeUtils.getBuglyChannel();
						break;
					case "androidid":
						value = DeviceInfo2.getAndroidId();
						break;
					case "provider":
						value = DeviceInfo2.getManufacturer();
						break;
				}
				params.append(stringBuilder.append(urlEncode(value)).toString());
			}
		}
		// The prefix is always "&mkey=". The null return tells the caller that no selected key
		// matched.
		if (!TextUtils.isEmpty(params)) {
			return AppUtils.newStringBuilder("&mkey=")
					.append(TradeUtils.buildTimestampToken(params.toString()))
					.toString();
		}
		return null;
	}

	/**
	 * 高级版组装带时间戳的mkey
	 *
	 * @param isFirstParam
	 *            该参数用于是否为第一个参数，如果是非第一参数则使用“&”，反之“?”
	 */
	public static String buildTimedMkey(boolean isFirstParam) {
		// 公共参数后加入秒级时间戳，按gb2312编码后转换，再替换为url安全字符
		String temp = buildParams(0, false);
		// Seconds, not milliseconds. For example, 12345678 ms gives "timestamp=12345".
		String timestamp = String.valueOf(
				System.currentTimeMillis() / 1000L);
		temp = temp + "&timestamp=" + timestamp;
		// After the pair swap, '+' and '/' are mapped to '-' and '_' so the Base64 text can sit in
		// a URL. No token call is made here, unlike the other mkey builders.
		String mkey = TradeUtils.swapCharPairs(Base64Util.encodeString(temp, "gb2312"))
				.replace('+', '-').replace('/', '_');
		return isFirstParam ? AppUtils.concatPair("?mkey=", mkey) : AppUtils
				.concatPair("&mkey=", mkey);
	}

	/** 高级版url公共头可选的参数名 */
	public static String[] paramKeys = new String[] { "mac", "imei", "uuid", "appVer",
			"appVerCode", "os", "sysVer", "customCorp", "DeviceName",
			"clientTag", "fileClientTag", "baseVer", "patchVer", "channel",
			"androidid", "provider" }; // provider厂商

	/** 是否在获取文件客户端组装标签的时候使用默认值 **/
	public static boolean useDefaultFileTag = false;
	/** 获取文件客户端组装标签 **/
	public static String fileClientTag = "";

	/**
	 * 高级版共用的公共参数串
	 *
	 * @param mode
	 *            mode为1时customCorp使用app_scheme，否则使用数字编号
	 * @param isFirstAppend
	 *            为true时参数串前加入&
	 */
	public static String buildParams(int mode, boolean isFirstAppend) {
		// isFirstAppend true makes the string start with "&mac=", and false with "mac=".
		String prefix = isFirstAppend ? "&" : "";
		String androidid = DeviceInfo2.getAndroidId();
		String mac = DeviceInfo2.getMacAddress3(AppInitializer.getContext());
		String imei = DeviceInfo2.getImei(AppInitializer.getContext());
		String uuid = TradeUtils.getDeviceInfo(AppInitializer.getContext());
		String appVer = TradeUtils.getFullVersion();
		String appVerCode = "" + TradeUtils.getVersionCode();
		String apiVer = DeviceInfo2.getOsVersion();
		// Mode 1 sends the app_scheme string resource. Any other mode sends the
		// ServerIpSelector.pendingCount number, as buildSelectedMkey does.
		String customCorp = mode == 1 ? AppInitializer.getContext().getString(
				R.string.app_scheme) : Integer
				.toString(ServerIpSelector.pendingCount);
		String deviceName = DeviceInfo2.getModel();
		String provider = DeviceInfo2.getManufacturer();
		// The fields appear in the same relative order as in paramKeys, with clientTag,
		// fileClientTag, baseVer, patchVer and channel left out.
		return AppUtils.newStringBuilderPair(prefix, "mac=")
				.append(urlEncode(mac))
				.append("&imei=")
				.append(urlEncode(imei))
				.append("&uuid=")
				.append(urlEncode(uuid))
				.append("&appVer=")
				.append(urlEncode(appVer))
				.append("&appVerCode=")
				.append(urlEncode(appVerCode))
				.append("&os=")
				.append(urlEncode("Android"))
				.append("&sysVer=")
				.append(urlEncode(apiVer))
				.append("&customCorp=")
				.append(urlEncode(customCorp))
				.append("&DeviceName=")
				.append(urlEncode(deviceName))
				.append("&androidid=")
				.append(urlEncode(androidid))
				.append("&provider=")
				.append(urlEncode(provider)).toString();
	}

	public static String urlEncode(String s) {
		try {
			// URLEncoder turns spaces into '+'. If encoding throws, the input is returned
			// unchanged.
			return URLEncoder.encode(s, "utf-8");
		} catch (Exception e) {
		}
		return s;
	}
}
