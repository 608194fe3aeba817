/*
 * Sends one request string over HttpClient on a pool thread, waits for the reply, parses it and
 * hands one ServerResult to the listener. A missing reply gives NET_ERROR. A missing parser or a
 * null parse gives PARSER_ERROR. Cancellation can come from another thread; once the flag is set,
 * no callback reaches the listener.
 */
package com.brinofen.ypos.sys;

import android.content.Context;

public final class RequestTask implements Runnable {
	private String url;

	private String response;

	private String charset;

	private String requestStr;

	private ResponseParser parser;

	private ResultListener listener;

	private Context context;

	private ServerResult result;

	/**
	 * Volatile because cancel reads it from another thread while run assigns it.
	 */
	private volatile HttpClient httpClient;

	private String requestKey;

	private volatile boolean cancelled = false;

	public static boolean debugEnabled = false;

	public RequestTask(Context context, String key, String url, String requestStr, ResponseParser parser, String charset,
			ResultListener processListener) {
		this.context = context;
		this.url = url;
		this.requestStr = requestStr;
		this.parser = parser;
		this.requestKey = key;
		this.listener = processListener;
		this.charset = charset;
	}

	/**
	 * 仅仅取消请求，监听器不会收到结果。
	 */
	public final void cancel() {
		// If cancel comes before run creates the client, there is nothing to abort, but the flag
		// still suppresses every callback.
		if (!cancelled) {
			cancelled = true;
			if (this.httpClient != null) {
				this.httpClient.cancel();
			}
		}
	}

	@Override
	public final void run() {
		httpClient = new HttpClient(context);
		response = httpClient.SendAndWaitResponse(requestStr, url, charset, null, UrlBuilder.isLog(requestKey));
		if (this.listener == null) {
			SysUtils.error("Response's processListener is null, url=[" + UrlBuilder.getUrl(this.requestKey) + "]");
		} else if (response == null) {
			if (!cancelled) {
				listener.onDone(new ServerResult(this.requestKey, "NET_ERROR"));
				SysUtils.error("Response string is null, url=[" + UrlBuilder.getUrl(this.requestKey) + "]");
			}
		} else if (this.parser == null) {
			if (!cancelled) {
				listener.onDone(new ServerResult(this.requestKey, "PARSER_ERROR"));
				SysUtils.error("Response parser is null, url=[" + UrlBuilder.getUrl(this.requestKey) + "]");
			}
		} else {

			// When cancelled here, result stays null and the next branch's own cancelled check
			// keeps it silent.
			if (!cancelled) {
				result = this.parser.parser(response);
			}
			if (result == null) {
				if (!cancelled) {
					try {
						listener.onDone(new ServerResult(this.requestKey, "PARSER_ERROR"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					SysUtils.error("Response parser result is null, url=[" + UrlBuilder.getUrl(this.requestKey) + "]");
				}
			} else {
				// The listener runs on the worker thread, not the caller's.
				if (!cancelled) {
					result.setRequestKey(requestKey);
					listener.onDone(result);
				}
			}
		}
	}
}
