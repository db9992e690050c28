package com.allanix.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.allanix.utilz.SkinsUtils;

import java.util.ArrayList;

/**
 * Reads the entry list of a JSON asset off the main thread and hands it to the listener.
 */
public class JsonFileLoader extends AsyncTask<String, Void, ArrayList<Map>> {

    private Context mContext;
    private OnFileLoadListener mListener;
    private boolean showProgress;
    private ProgressDialog mProgressDialog;

    public JsonFileLoader(Context context, OnFileLoadListener listener, boolean showProgress) {
        mContext = context;
        mListener = listener;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            mProgressDialog = ProgressDialog.show(mContext, null, "Loading....");
        }
    }

    @Override
    protected ArrayList<Map> doInBackground(String... names) {
        return SkinsUtils.getJsonList(mContext, names[0]);
    }

    @Override
    protected void onPostExecute(ArrayList<Map> maps) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // An empty list counts as a failure, so no listener reads entry 0 of it.
        if (maps.isEmpty()) {
            mListener.onFailedtoLoad();
        } else {
            mListener.onFileLoaded(maps);
        }
    }

    public interface OnFileLoadListener {

        void onFileLoaded(ArrayList<Map> mapsList);

        void onFailedtoLoad();
    }
}
