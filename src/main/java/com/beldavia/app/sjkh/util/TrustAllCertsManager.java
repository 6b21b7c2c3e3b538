/*
 * Checks certificates by delegating to the platform trust manager. Each instance builds that
 * manager once, from the default TrustManagerFactory algorithm initialised with a null KeyStore,
 * which selects the system trust store.
 */
package com.beldavia.app.sjkh.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// 证书校验交给平台默认的信任管理器
public class TrustAllCertsManager implements X509TrustManager {

	private final X509TrustManager platform = platformTrustManager();

	private static X509TrustManager platformTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			// Takes the first manager and casts it to X509TrustManager.
			return (X509TrustManager) factory.getTrustManagers()[0];
		} catch (GeneralSecurityException e) {
			// Setup failures surface as an unchecked exception while the instance is being
			// constructed.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Any CertificateException from the platform passes to the caller unchanged, which rejects
		// the chain.
		platform.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {

		return platform.getAcceptedIssuers();
	}

}
