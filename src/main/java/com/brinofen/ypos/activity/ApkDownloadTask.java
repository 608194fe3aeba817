/*
 * Downloads an APK from the given URL to YPos.apk under the device's YPos home path. On success it
 * starts the update manager's update; on failure it shows a download-failed toast. Without a
 * network connection it skips the download and shows a no-network toast instead. It uses the
 * owning MoreInfoActivity for context, its httpClient and its progress dialog, which both branches
 * close.
 */
package com.brinofen.ypos.activity;

import android.util.Log;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.EngineProvider;
import com.brinofen.ypos.sys.file.NetworkUtil;
import com.brinofen.ypos.sys.manager.ManagerFactory;

final class ApkDownloadTask implements Runnable {

    private final String url;

    final MoreInfoActivity activity;

    ApkDownloadTask(MoreInfoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        if (NetworkUtil.checkNet(activity.getApplicationContext())) {
            Log.v("init", "bpascal network is connected");
            // 开始下载
            if (activity.httpClient.urlDownloadToFile(activity.getApplicationContext(),
                    url,
                    EngineProvider.getDeviceInfo().getPath_YPosHome() + "/YPos.apk")) {
                activity.showToastText("下载完成");
                // The update starts only after urlDownloadToFile has returned true, so the file it
                // works on has been fully written.
                ManagerFactory.getInstance().getIUpdateManager().startUpdate(activity.getApplicationContext());
            } else {
                activity.showToastText(activity.getResources().getString(
                        R.string.login_download_faild));
            }
            // 关闭下载框
            activity.cancelProgressDialog();
        } else {
            // 关闭下载框
            activity.cancelProgressDialog();
            activity.showToastText(activity.getResources().getString(
                    R.string.login_no_network));
        }

    }
}
