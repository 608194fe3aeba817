/*
 * Handles push-library callbacks. A successful bind sets the local bind flag and queues a server
 * request carrying the current user's login number and the push user and channel ids, while a
 * successful unbind clears the flag. A pass-through message is parsed from JSON. If it has an aps
 * section, the code plays the default notification sound, stores its order count on the
 * application object and broadcasts the push-message action. The tag callbacks and the
 * notification-click callback only log.
 */
package com.brinofen.ypos.receiver;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.brinofen.ypos.request.PushBindRequest;
import com.brinofen.ypos.resp.PushInfoResp;
import com.brinofen.ypos.sys.RequestExecutor;
import com.brinofen.ypos.sys.ResultListener;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.YPosApplication;
import com.brinofen.ypos.sys.AppContainer.ServiceContainer;
import com.brinofen.ypos.sys.file.JsonUtils;
import com.brinofen.ypos.sys.file.PushSettings;

import java.util.List;

public class YPosPushMessageReceiver extends FrontiaPushMessageReceiver
{
	public static final String logTag = YPosPushMessageReceiver.class.getSimpleName();
	
	/**
	 * Created once per receiver instance and reused for every bind request that receiver sends.
	 */
	private ResultListener listener = new PushProcessCallback(this);

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId)
	{
		SysUtils.debug("pushdbg onBind errorCode=" + errorCode
				+ " appid=" + appid +" userId=" + userId
				+ " channelId=" + channelId + " requestId=" + requestId);
        // A nonzero errorCode skips both the flag and the server request.
        if (errorCode == 0) {
        	// 绑定成功
        	PushSettings.setBind(context, true);
        	
        	// 向服务端发送用户的百度推送配置
        	String mblNo = ServiceContainer.getUserManager().getCurrentUser(context).getMblNo();
        	// getMblNo is called directly on the current user, so a user must exist when a bind
        	// succeeds.
        	PushBindRequest request = new PushBindRequest();
    		request.setPushUserId(userId);
    		request.setOtherId(channelId);
    		request.setUsrLoginNo(mblNo);
    		// The flag was set before this request is queued and the listener does not touch it,
    		// so the flag follows the push-service bind and not the server's reply.
    		RequestExecutor.getInstance().addProcess(context, request, listener);
        }
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId)
	{
		SysUtils.debug("pushdbg onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags
				+ " failTags=" + failTags
				+ " requestId=" + requestId);
	}
	
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId)
	{
		SysUtils.debug("pushdbg onListTags errorCode=" + errorCode
				+ " tags=" + tags);
	}


	@Override
	public void onMessage(Context context, String message, String customContentString)
	{
		SysUtils.debug("pushdbg 透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString);
		// Null or empty payloads are ignored. A payload that fails to parse, or has no aps
		// section, is also ignored, so no ringtone or broadcast follows.
		if(message != null && !"".equals(message)) {
			PushInfoResp pushMsg = null;
			// Any Exception from parsing is caught and only logged, so a bad payload never escapes
			// this callback.
			try {
				pushMsg = JsonUtils.fromJson(message, PushInfoResp.class);
				SysUtils.debug("pushdbg fromJson (转换后对象):" + pushMsg);
			}
			catch(Exception e) {
				SysUtils.debug("pushdbg fromJson (转换异常).");
			}
			if(pushMsg != null && pushMsg.getAps() != null) {
				// 播放系统铃声
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				// getRingtone may return null; then only the sound is skipped and the broadcast
				// still goes out.
				Ringtone r = RingtoneManager.getRingtone(context, notification);
				if(r != null) {
					r.play();
				}
				
				// 发送广播
				Intent intent = new Intent();
                intent.setAction(SysUtils.pushMsgActionGetMsg);
                ((YPosApplication)(context.getApplicationContext())).setCurrentPicketOrders(pushMsg.getAps().getOrderCount());
                // The order count is stored before sendBroadcast, so a receiver that reads it from
                // the application sees the new value. The application context must be a
                // YPosApplication or the cast throws ClassCastException.
                context.sendBroadcast(intent);
			}
		}
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContent)
	{
		SysUtils.debug("pushdbg 通知点击 title=\"" + title
				+ "\" description=\"" + description
				+ "\" customContent=" + customContent);
		if (!TextUtils.isEmpty(customContent)) {
			// 自定义内容暂不处理
		}
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId)
	{
		SysUtils.debug("pushdbg onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags
				+ " failTags=" + failTags
				+ " requestId=" + requestId);
	}


	@Override
	public void onUnbind(Context context, int errorCode, String requestId)
	{
		SysUtils.debug("pushdbg onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId);
        // A failed unbind leaves the stored bind flag unchanged.
        if (errorCode == 0) {
        	PushSettings.setBind(context, false);
        }
		
	}

}
