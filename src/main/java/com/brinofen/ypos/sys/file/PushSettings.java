/*
 * Reads the app's manifest meta-data and stores the push bind flag under "pushBind" in the private
 * "yunpos" preferences file.
 */
package com.brinofen.ypos.sys.file;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 推送服务的设置
 */
public final class PushSettings {

	/**
	 * 读取应用的meta-data，没有时返回null
	 */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none. Non-string values, such as
			// numbers, come back through toString.
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 记录是否已绑定推送服务
	 */
	public static void setBind(Context context, boolean bind) {
		// commit writes synchronously and returns whether it succeeded, and that result is ignored
		// here.
		context.getSharedPreferences("yunpos", Activity.MODE_PRIVATE).edit().putBoolean("pushBind", bind).commit();
	}
}
