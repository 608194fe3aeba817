package com.brinofen.ypos.activity;

import android.util.Log;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.EngineProvider;
import com.brinofen.ypos.sys.manager.ManagerFactory;
import com.brinofen.ypos.sys.file.NetworkUtil;

final class ApkDownloadTask2 implements Runnable
{
    final InitActivity activity;
    private final String url;

    ApkDownloadTask2(InitActivity initactivity, String s)
    {
        activity = initactivity;
        url = s;
    }

    @Override
    public final void run()
    {
        if(NetworkUtil.checkNet(activity.getApplicationContext()))
        {
            Log.v("init", "bpascal network is connected");
            if(activity.helper.urlDownloadToFile(activity.getApplicationContext(), url, (new StringBuilder(String.valueOf(EngineProvider.getDeviceInfo().getPath_YPosHome()))).append("/YPos.apk").toString()))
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
            activity.cancelProgressDialog();
            activity.showToastText(activity.getResources().getString(R.string.login_no_network));
        }
    }
}
