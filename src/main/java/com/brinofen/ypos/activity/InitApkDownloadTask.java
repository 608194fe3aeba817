/*
 * Downloads an APK from the given URL into the YPos home directory once the network check passes,
 * using the activity's shared httpClient. On success it starts the update manager; on failure it
 * shows a toast and goes through the activity's guide check and navigation. The progress dialog is
 * cancelled in both network branches.
 */
package com.brinofen.ypos.activity;

import android.util.Log;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.EngineProvider;
import com.brinofen.ypos.sys.manager.ManagerFactory;
import com.brinofen.ypos.sys.file.NetworkUtil;

final class InitApkDownloadTask implements Runnable
{
    final InitActivity activity;
    private final String url;

    InitApkDownloadTask(InitActivity activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run()
    {
        if(NetworkUtil.checkNet(activity.getApplicationContext()))
        {
            Log.v("init", "bpascal network is connected");
            // The target name is fixed, so every download writes to the same YPos.apk path under
            // the home directory.
            if(activity.httpClient.urlDownloadToFile(activity.getApplicationContext(), url, EngineProvider.getDeviceInfo().getPath_YPosHome() + "/YPos.apk"))
            {
                activity.showToastText("\u4E0B\u8F7D\u5B8C\u6210");
                ManagerFactory.getInstance().getIUpdateManager().startUpdate(activity.getApplicationContext());
            } else
            {
                activity.showToastText(activity.getResources().getString(R.string.login_download_faild));
                activity.checkGuideAndNavigate();
            }
            activity.cancelProgressDialog();
        } else
        {
            // With no network, the dialog is cancelled before the toast and no navigation call is
            // made here.
            activity.cancelProgressDialog();
            activity.showToastText(activity.getResources().getString(R.string.login_no_network));
        }
    }
}
