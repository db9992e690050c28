// Stand-in for the Google Mobile Ads SDK, which no registry here serves: see README.md.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * A load completes on a later turn of the main looper. show() opens a plain dialog over the
 * current screen: Close closes the ad, Visit leaves the app through it first. The ad stays loaded
 * until it is closed and needs a new load after that.
 */
public class InterstitialAd {

    private final Context mContext;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        Context context = mContext instanceof Activity ? mContext : MobileAds.resumedActivity;
        new AlertDialog.Builder(context)
                .setTitle("Ad (stand-in)")
                .setMessage("An interstitial ad would show here.")
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close();
                    }
                })
                .setNegativeButton("Visit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (adListener != null) {
                            adListener.onAdLeftApplication();
                        }
                        close();
                    }
                })
                .show();
    }

    private void close() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
