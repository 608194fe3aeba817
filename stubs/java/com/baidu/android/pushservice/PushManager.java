// Stand-in for the push cloud service's client (com.baidu.android.pushservice.PushManager): no
// cloud here, so startWork binds at once and answers the app's own receiver with a bind intent
// (PushConstants.ACTION_RECEIVE, method bind), and stopWork answers with an unbind intent.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class PushManager {

	private static boolean enabled;

	private PushManager() {
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		enabled = true;
		UUID id = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + apiKey).getBytes());
		Intent intent = answer(context, PushConstants.METHOD_BIND);
		intent.putExtra(PushConstants.EXTRA_APP_ID, Long.toString(Math.abs((long) String.valueOf(apiKey).hashCode())));
		intent.putExtra(PushConstants.EXTRA_USER_ID, Long.toUnsignedString(id.getMostSignificantBits()));
		intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, Long.toUnsignedString(id.getLeastSignificantBits()));
		context.sendBroadcast(intent);
	}

	public static void stopWork(Context context) {
		enabled = false;
		context.sendBroadcast(answer(context, PushConstants.METHOD_UNBIND));
	}

	public static boolean isPushEnabled(Context context) {
		return enabled;
	}

	public static boolean isConnected(Context context) {
		return enabled;
	}

	private static Intent answer(Context context, String method) {
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushConstants.EXTRA_METHOD, method);
		intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
		return intent;
	}
}
