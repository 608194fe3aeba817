// Stand-in for the push cloud service's constants (com.baidu.android.pushservice.PushConstants):
// the login type the app passes to PushManager.startWork, and the intent actions and extras by
// which the stand-in PushManager answers the app's FrontiaPushMessageReceiver.
package com.baidu.android.pushservice;

public final class PushConstants {

	public static final int LOGIN_TYPE_API_KEY = 0;

	/** Answer to a method call: extra EXTRA_METHOD names it, EXTRA_ERROR_CODE is 0 on success. */
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	/** A pass-through message: EXTRA_MESSAGE, EXTRA_CUSTOM_CONTENT. */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	/** A notification the user clicked: EXTRA_TITLE, EXTRA_DESCRIPTION, EXTRA_CUSTOM_CONTENT. */
	public static final String ACTION_NOTIFICATION_CLICKED = "com.baidu.android.pushservice.action.NOTIFICATION_CLICKED";

	public static final String EXTRA_METHOD = "method";
	public static final String METHOD_BIND = "bind";
	public static final String METHOD_UNBIND = "unbind";
	public static final String METHOD_SET_TAGS = "set_tags";
	public static final String METHOD_DEL_TAGS = "del_tags";
	public static final String METHOD_LIST_TAGS = "list_tags";

	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	/** String lists (ArrayList<String>). */
	public static final String EXTRA_SUCCESS_TAGS = "success_tags";
	public static final String EXTRA_FAIL_TAGS = "fail_tags";
	public static final String EXTRA_TAGS = "tags";

	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";

	private PushConstants() {
	}
}
