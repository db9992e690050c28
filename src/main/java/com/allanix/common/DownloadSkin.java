/*
 * Copies one skin asset into outputPath on a worker thread. The given dialog is shown before the
 * copy and dismissed after it. Once the dialog is gone, the optional DownloadFinishListener is
 * told the task is done.
 */
package com.allanix.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.allanix.utilz.SkinsUtils;

/**
 * Copies a skin from the assets into outputPath off the main thread, behind the progress dialog.
 */
public class DownloadSkin extends AsyncTask<String, Void, Void> {

    private Context mContext;
    private ProgressDialog mProgressDialog;
    private String outputPath;
    private DownloadFinishListener mListener;

    public DownloadSkin(Context context, ProgressDialog progressDialog, String outputPath) {
        mContext = context;
        mProgressDialog = progressDialog;
        this.outputPath = outputPath;
    }

    /**
     * The listener is optional; when it is null, onPostExecute only dismisses the dialog.
     */
    public void setmListener(DownloadFinishListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog.show();
    }

    @Override
    protected Void doInBackground(String... names) {
        // Nothing is returned, so onPostExecute calls onFinished with no success value to check.
        SkinsUtils.copyFileFromAssets(names[0], mContext, outputPath);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        mProgressDialog.dismiss();
        // The null check lets the task run with no listener set.
        if (mListener != null) {
            mListener.onFinished();
        }
    }
}
