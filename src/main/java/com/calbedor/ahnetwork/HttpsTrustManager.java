/*
 * Builds a TLS socket factory whose server check defers to the platform's default trust store,
 * plus a hostname verifier that delegates to OkHostnameVerifier. The TrustManager looks up the
 * system X509TrustManager on every server check, so nothing is cached between handshakes.
 */
package com.calbedor.ahnetwork;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * OkHttp的https配置：校验服务端证书与域名
 */
public class HttpsTrustManager {

    public static SSLSocketFactory getHttpsTrustFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered. Null randomness lets
            // the platform choose its source.
            context.init(null, new javax.net.ssl.TrustManager[]{new TrustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            // Setup failures reach the caller as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    private static X509TrustManager systemTrustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default CA certificates.
        tmf.init((KeyStore) null);
        for (javax.net.ssl.TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("No X509TrustManager");
    }

    public static class TrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            X509TrustManager system;
            try {
                system = systemTrustManager();
            } catch (GeneralSecurityException e) {
                // If the system manager cannot be built, the handshake fails with a
                // CertificateException rather than going on.
                throw new CertificateException(e);
            }
            system.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Only the issuer list is empty; the server chain is still validated in
            // checkServerTrusted.
            return new X509Certificate[0];
        }
    }

    public static class MyHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
        }
    }
}
