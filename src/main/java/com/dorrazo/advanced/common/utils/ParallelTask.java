/*
 * An AsyncTask whose start method always runs on the shared THREAD_POOL_EXECUTOR, so several tasks
 * can run concurrently.
 */
package com.dorrazo.advanced.common.utils;

import android.os.AsyncTask;

public class ParallelTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @Override
    protected Result doInBackground(Params... params) {
        // Throwing null raises a NullPointerException, so a working task has to override this
        // method.
        throw null;
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> start(Params ... params) {
        return super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    
}
