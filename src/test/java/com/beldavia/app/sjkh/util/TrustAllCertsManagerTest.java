package com.beldavia.app.sjkh.util;

import static org.junit.Assert.assertThrows;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class TrustAllCertsManagerTest {

	@Test
	public void serverCertificateNotSignedByATrustedIssuerIsRejected() throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/tradeserver/tradeserver.p12")) {
			store.load(in, "tradeserver".toCharArray());
		}
		X509Certificate selfSigned = (X509Certificate) store.getCertificate("tradeserver");
		assertThrows(CertificateException.class,
				() -> new TrustAllCertsManager().checkServerTrusted(new X509Certificate[] { selfSigned }, "RSA"));
	}
}
