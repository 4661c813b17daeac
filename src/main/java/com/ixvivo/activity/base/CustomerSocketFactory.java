/*
 * Apache HttpClient SSL socket factory that creates its sockets from its own TLS context. That
 * context checks client and server certificate chains by delegating to the platform's default
 * trust manager, which is built from the system trust store. getSocketFactory builds an instance
 * over an empty keystore of the default type and returns null if any step throws.
 */
package com.ixvivo.activity.base;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class CustomerSocketFactory extends SSLSocketFactory {
	/**
	 * TLS context created with each instance; the constructor initializes it, and both
	 * createSocket overrides take sockets from it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public CustomerSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// 使用系统默认的证书校验
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null keystore makes the factory use the system's default trusted certificates.
		tmf.init((KeyStore) null);
		// Only the first trust manager returned is used, cast to X509TrustManager.
		final X509TrustManager defaultTm = (X509TrustManager) tmf
				.getTrustManagers()[0];

		TrustManager tm = new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				defaultTm.checkClientTrusted(chain, authType);
			}

			public void checkServerTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				defaultTm.checkServerTrusted(chain, authType);
			}

			public X509Certificate[] getAcceptedIssuers() {
				return defaultTm.getAcceptedIssuers();
			}
		};

		// No key managers are given, so no client certificate is offered; a null random source
		// uses the default.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	/**
	 * Layers TLS over an already open socket to host and port; autoClose decides whether closing
	 * the TLS socket also closes the underlying one.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	public static SSLSocketFactory getSocketFactory() {
		InputStream in = null;
		try {
			// 创建一个默认类型的Keystore类
			KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());

			// Loading with a null stream and null password yields an empty keystore, so the
			// truststore handed to the superclass holds no entries.
			trusted.load(null, null);

			CustomerSocketFactory tSSLSocketFactory = new CustomerSocketFactory(
					trusted);
			tSSLSocketFactory
					.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

			return new CustomerSocketFactory(trusted);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
