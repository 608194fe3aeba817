package com.brinofen.ypos.sys.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brinofen.ypos.sys.EngineProvider;

import java.io.File;

/**
 * 把下载到YPos目录下的YPos.apk交给系统安装程序
 */
final class UpdateManager implements IUpdateManager {

	@Override
	public void startUpdate(Context context) {
		// The path is fixed: YPos.apk in the device info's home directory. Whether the file exists
		// is not checked.
		File apk = new File(EngineProvider.getDeviceInfo().getPath_YPosHome(), "YPos.apk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The apk MIME type routes the intent to the system package installer.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets startActivity work when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
