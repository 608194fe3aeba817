package com.brinofen.ypos.sys.manager;

import android.content.Context;

/**
 * 版本更新
 */
public interface IUpdateManager {

	/**
	 * 安装已下载的新版本
	 */
	void startUpdate(Context context);
}
