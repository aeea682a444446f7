/*
 * Runs an AsyncTask on the shared thread pool from Honeycomb on, so tasks can run in parallel; on
 * older versions it uses plain execute.
 */
package com.privador.tcm.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public class TaskExecutor<T> {

    @SuppressLint("NewApi")
    @SafeVarargs
    public final <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute (AsyncTask<Params, Progress, Result> task, Params... params) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        else
            return task.execute(params);
    }

}
