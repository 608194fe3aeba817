/*
 * Hostname check for HTTPS connections; verify hands every hostname and session to the platform's
 * default HttpsURLConnection verifier and returns its answer.
 */
package com.brinofen.ypos.sys;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
	final HttpClient httpClient;
	
	PlatformHostnameVerifier(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
