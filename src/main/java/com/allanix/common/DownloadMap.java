/*
 * Unzips the asset maps/<name> into the game's folder on a worker thread and reports the outcome
 * to a LoadingListener. onPreExecute shows the shared dialog on the main thread. doInBackground
 * writes every entry under a folder named after the asset without its extension. onPostExecute
 * dismisses the dialog and calls onLoadingFinished or onFailure depending on whether an
 * IOException occurred.
 */
package com.allanix.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.allanix.utilz.LoadingListener;
import com.allanix.utilz.SkinsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts the zip asset maps/fileName off the main thread into a folder of outputPath named
 * after the file without its extension, behind the progress dialog.
 */
public class DownloadMap extends AsyncTask<String, Void, Boolean> {

    private Context mContext;
    private ProgressDialog mProgressDialog;
    private String outputPath;
    private LoadingListener mListener;

    public DownloadMap(Context context, ProgressDialog progressDialog, String outputPath) {
        mContext = context;
        mProgressDialog = progressDialog;
        this.outputPath = outputPath;
    }

    public void setmListener(LoadingListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... names) {
        String fileName = names[0];
        // Only the last extension is cut off. For example, "rocket_bp.zip" has its dot at index 9
        // and becomes folder "rocket_bp", and "a.b.zip" becomes "a.b". A name with no dot, or one
        // whose only dot is at index 0, is used whole.
        int dot = fileName.lastIndexOf('.');
        File target = new File(outputPath, dot > 0 ? fileName.substring(0, dot) : fileName);
        try {
            // If the asset is missing, open throws IOException, so the task returns false and the
            // user sees the failure toast.
            ZipInputStream in = new ZipInputStream(mContext.getAssets().open("maps/" + fileName));
            ZipEntry entry;
            // Each getNextEntry call positions the stream at the start of that entry's data. It
            // returns null after the last entry.
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created here because an archive may list a file without
                    // listing its directory first.
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    // ZipInputStream reports end of data at the end of the current entry, so this
                    // copy writes only this entry's bytes.
                    SkinsUtils.copyFile(in, out);
                    out.close();
                }
            }
            in.close();
            return true;
        } catch (IOException e) {
            // Any I/O error becomes false. Entries already written before the error stay on disk.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        mProgressDialog.dismiss();
        if (done) {
            mListener.onLoadingFinished();
        } else {
            mListener.onFailure();
        }
    }
}
