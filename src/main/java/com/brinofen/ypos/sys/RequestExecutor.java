/*
 * Process-wide, eagerly created singleton that turns a BaseRequest into a RequestTask and runs it
 * on one shared thread pool.
 */
package com.brinofen.ypos.sys;

import android.content.Context;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestExecutor {
	ThreadPoolExecutor executor;

	private RequestExecutor() {
		// One core thread, at most 20, with idle extras kept one second. Up to three tasks queue
		// before extra threads start. With 20 busy and a full queue, the calling thread runs the
		// task itself.
		executor = new ThreadPoolExecutor(1, 20, 1, TimeUnit.SECONDS,
				new ArrayBlockingQueue(3), new ThreadPoolExecutor.CallerRunsPolicy());
	}

	private static RequestExecutor instance = new RequestExecutor();

	public static RequestExecutor getInstance() {
		return instance;
	}

	public final RequestTask addProcess(Context context, BaseRequest request, ResultListener processListener) {
		RequestTask r = null;
		try {
			String requestKey = request.getRequestKey();

			String url = UrlBuilder.getUrl(requestKey);

			YPosApplication myapp = (YPosApplication) context.getApplicationContext();

			String session = null;
			if (myapp != null && myapp.getSessionId() != null) {
				session = myapp.getSessionId();
			}
			// Session and version are set before getRequestStr is called, so they are in place for
			// whatever that method builds. A missing session is set as null.
			request.setSessionId(session);
			request.setVersionName(SysUtils.getVersionName(context));
			r = new RequestTask(context, requestKey, url, request.getRequestStr(), request.getMessageParser(), "UTF-8",
					processListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		addProcess(r);
		return r;
	}

	public final void addProcess(Runnable r) {
		executor.execute(r);
	}
}
