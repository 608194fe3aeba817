/*
 * Background task that deletes the /mnt/sdcard/YPos directory through FileUtils.deleteDir, off the
 * UI thread. Its result is always null, and nothing runs when it completes.
 */
package com.brinofen.ypos.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.brinofen.ypos.sys.file.FileUtils;

import java.io.File;

final class ClearCacheTask extends AsyncTask<Context, Object, Object>
{

    final InitActivity activity;

    ClearCacheTask(InitActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The method is synchronized on the task instance, so calls on the same task cannot overlap;
     * separate task instances do not share this lock.
     */
    private synchronized Object clearDirectory()
    {
        FileUtils.deleteDir(new File("/mnt/sdcard/YPos"));
        return null;
    }

    @Override
    protected final Object doInBackground(Context... contexts)
    {
        return clearDirectory();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
    }
}
