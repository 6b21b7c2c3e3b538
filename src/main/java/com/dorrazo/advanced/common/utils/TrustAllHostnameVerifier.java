/*
 * Hands each hostname check to the default verifier of HttpsURLConnection and returns its answer,
 * so hosts pass or fail exactly as they would by default.
 */
package com.dorrazo.advanced.common.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
