/*
 * Hostname verifier that defers every check to the HttpsURLConnection default, accepting exactly
 * the hosts that verifier accepts.
 */
package com.dorrazo.bamboo.common.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
	@Override
	public boolean verify(final String hostname, final SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
