/*
 * Wraps the mobile ads SDK for one context, creating and loading interstitial, rewarded video,
 * banner and native express ads and keeping them in fields. Interstitials reload after each close,
 * and close and leave-application events go to an optional IAdListener. Methods that use
 * mInterstitialAd or mRewardedVideoAd need initInterstitial or initRewarded to have run first,
 * because only those assign the fields.
 */
package com.allanix.utilz;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.allanix.R;

public class AdManager {

    public InterstitialAd mInterstitialAd;
    public VideoController mVideoController;
    private Context mContext;
    private boolean showads;

    private RewardedVideoAd mRewardedVideoAd;

    private AdView mAdView;
    private NativeExpressAdView mNativeExpressAdView;
    private NativeExpressAdView mAdNView;

    /**
     * Stores the context only; unlike the two-argument constructor, it does not initialize
     * MobileAds.
     */
    public AdManager(Context context) {
        mContext = context;
    }


    public AdManager(Context context, boolean show) {
        mContext = context;
        // Initializes the SDK with the app id string resource before any ad is built from this
        // instance.
        MobileAds.initialize(mContext, mContext.getString(R.string.app_id));
        showads = show;
    }

    /**
     * Optional receiver of interstitial close and leave events; it may stay null, so each forward
     * is null-checked.
     */
    IAdListener adListener;


    public void setAdlistner(IAdListener adListener) {
        this.adListener = adListener;
    }


    public void initInterstitial(String ad_id) {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(ad_id);
        loadInterStitialAd();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests the next interstitial as soon as one closes, so a later showIntersitial
                // call can find a loaded ad.
                loadInterStitialAd();
                if (adListener != null)
                    adListener.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (adListener != null)
                    adListener.onAdLeftApplication();
            }
        });
    }


    public AdSize getAdSize(Context context, int height) {
        // Converts the screen width from pixels to dp and subtracts 8; for example, 1080 px at
        // density 3 gives 360 - 8 = 352.
        int adWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density - 8);

        // A height of 0 means square, so a width of 352 gives a 352 by 352 size.
        if (height == 0) {
            height = adWidth;
        }
        return new AdSize(adWidth, height);
    }

    /**
     * Uses the context and listener parameters, not the fields of the same purpose. Width in dp is
     * the screen width minus sidemargin, and the view is added to the card before its load starts.
     */
    public void initNativeAd(CardView ad_view, AdListener adListener, Context mContext, String ad_id, int hieght, int sidemargin) {
        int adWidth = (int) Utils.dpFromPx(mContext, mContext.getResources().getDisplayMetrics().widthPixels) - sidemargin;
        mNativeExpressAdView = new NativeExpressAdView(mContext);
        mNativeExpressAdView.setAdSize(new AdSize(adWidth, hieght));
        mNativeExpressAdView.setAdUnitId(ad_id);
        AdRequest.Builder builder = new AdRequest.Builder();
        mNativeExpressAdView.setAdListener(adListener);
        ad_view.addView(mNativeExpressAdView);
        mNativeExpressAdView.loadAd(builder.build());
    }

    public void initBanner(AdView banner) {
        mAdView = banner;

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

    }


    public void initNative(NativeExpressAdView mAdNView) {


        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdNView.loadAd(adRequest);


        this.mAdNView = mAdNView;

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();


        mAdNView.setVideoOptions(videoOptions);
        // The controller is read from the view so that onAdLoaded can check whether the received
        // ad carries video.
        mVideoController = mAdNView.getVideoController();

        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });

        mAdNView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mVideoController.hasVideoContent()) {

                    Log.d("AsyncHttpClient", "Received an ad that contains a video asset.");

                } else {

                    Log.d("AsyncHttpClient", "Received an ad that does not contain a video asset.");

                }
            }
        });


        mAdNView.loadAd(new AdRequest.Builder().build());

    }

    public void initRewarded(RewardedVideoAdListener listener, String unit_id) {
        // Takes the SDK's rewarded video instance for the context and sets the listener before
        // requesting an ad.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.setRewardedVideoAdListener(listener);
        loadRewardedVideoAd(unit_id);
    }

    private void loadRewardedVideoAd(String ad_id) {
        // Skips the request while an ad is already loaded.
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(ad_id, new AdRequest.Builder().build());
        }
    }

    private void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }


    public void setRewardedVideoAdListener(RewardedVideoAdListener adListener) {
        mRewardedVideoAd.setRewardedVideoAdListener(adListener);
    }

    public void setInterstitialAdListener(AdListener adListener) {
        mInterstitialAd.setAdListener(adListener);
    }

    public boolean isRewardedVideoLoaded() {
        return mRewardedVideoAd.isLoaded();
    }

    public boolean isInterstitialAdLoaded() {
        return mInterstitialAd.isLoaded();
    }

    public boolean showIntersitial() {
        // Returns false without showing when no interstitial exists or none is loaded; after show
        // it returns whatever isLoaded reports then.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return mInterstitialAd.isLoaded();
        } else {
            return false;
        }
    }

    public void loadInterStitialAd() {
        // Requests a new ad only when an interstitial exists and is neither loading nor loaded, so
        // repeated calls never stack requests.
        if (mInterstitialAd != null && !mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }


    /**
     * Callback for the interstitial events that initInterstitial forwards; it is set through
     * setAdlistner.
     */
    public interface IAdListener {

        void onAdLeftApplication();

        void onAdClosed();

    }


}
