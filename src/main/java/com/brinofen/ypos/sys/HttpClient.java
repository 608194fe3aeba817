/*
 * Sends XML request bodies by HTTP POST and downloads files. Every connection is made through
 * open, which sets the timeouts, installs the hostname verifier for HTTPS and records the
 * connection in a volatile field so cancel on another thread can disconnect it. Both request paths
 * disconnect in finally and turn every failure into null or false instead of throwing.
 */
package com.brinofen.ypos.sys;

import android.content.Context;

import com.brinofen.ypos.sys.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 基于HttpURLConnection的请求发送与文件下载
 */
public final class HttpClient {

	/**
	 * Milliseconds. readTimeout below limits each wait for data, not the whole transfer.
	 */
	private static final int connectTimeout = 15000;

	private static final int readTimeout = 30000;

	private volatile HttpURLConnection connection;

	public HttpClient(Context context) {
	}

	private HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setHostnameVerifier(new PlatformHostnameVerifier(this));
		}
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		// Only the latest connection is kept, so when calls overlap, cancel stops whichever
		// request opened last.
		connection = conn;
		return conn;
	}

	/**
	 * POST请求报文并返回应答文本，任何失败(含取消)返回null。
	 */
	public String SendAndWaitResponse(String body, String url, String charset, DownloadListener listener, boolean log) {
		HttpURLConnection conn = null;
		try {
			if (log)
				SysUtils.debug("request url=[" + url + "] " + body);
			conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=" + charset);
			byte[] data = body.getBytes(charset);
			// Fixed-length streaming sends Content-Length from the encoded byte count, so the body
			// is encoded in the same charset that the header names.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			// Any status other than 200 returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				SysUtils.error("http status " + conn.getResponseCode() + ", url=[" + url + "]");
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int count;
			while ((count = in.read(buf)) != -1) {
				reply.write(buf, 0, count);
			}
			in.close();
			// The reply is decoded only once it is fully buffered, so a multibyte character split
			// across two reads still decodes correctly.
			String response = new String(reply.toByteArray(), charset);
			if (log)
				SysUtils.debug("response url=[" + url + "] " + response);
			return response;
		} catch (Exception e) {
			SysUtils.error("request failed, url=[" + url + "]", e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * 断开正在进行的请求，SendAndWaitResponse随即返回null
	 */
	public void cancel() {
		HttpURLConnection conn = connection;
		if (conn != null)
			conn.disconnect();
	}

	/**
	 * 下载文件到path，成功时返回true
	 */
	public boolean urlDownloadToFile(Context context, String url, String path) {
		HttpURLConnection conn = null;
		RandomAccessFile file = null;
		try {
			conn = open(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			File target = new File(path);
			// The target is split into its parent directory and file name for FileUtils, and a
			// null result counts as failure.
			file = FileUtils.write2SDFromInput(target.getParent(), target.getName(), conn.getInputStream());
			return file != null;
		} catch (Exception e) {
			SysUtils.error("download failed, url=[" + url + "]", e);
			return false;
		} finally {
			try {
				if (file != null)
					file.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null)
				conn.disconnect();
		}
	}
}
