/*
 * Holds process-wide static state that the activities share: the entry list loaded at startup, the
 * index of the chosen entry, and the ad manager with its on/off flag. onCreate resets the list to
 * empty. Only when the boolean resource app_show_ad is true does it build the ad manager and start
 * an interstitial load; otherwise adManager stays null, which is why callers check both canShowAds
 * and adManager.
 */
package com.allanix;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.allanix.common.Map;
import com.allanix.utilz.AdManager;

import java.util.ArrayList;

public class MapApplication extends Application {
    /**
     * Stays -1 until an entry is chosen. MapsActivity sets it to the tapped card's index, and
     * SplashActivity sets it to 0 when there is only one entry.
     */
    private static int myMapId = -1;

    public static int getMyMapId() {
        return myMapId;
    }

    public static void setMyMapId(int myMapId) {
        MapApplication.myMapId = myMapId;
    }

    public static final String FLAVOR = "BlockForge";

    public static final int MAP = 1;
    public static final int SKIN = 2;
    public static int FlAG = 0;
    public static AdManager adManager;
    public static boolean canShowAds=false;

    public enum AppId{
       MCPE, BLOCKLAUNCHER
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    static ArrayList<Map> mapList;

    public static ArrayList<Map> getMapList() {
        return mapList;
    }

    public static void setMapList(ArrayList<Map> mapList) {
        MapApplication.mapList = mapList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        mapList = new ArrayList<>();

        canShowAds =getResources().getBoolean(R.bool.app_show_ad);
        if (getResources().getBoolean(R.bool.app_show_ad)) {
            adManager = new AdManager(this, true);
            adManager.initInterstitial(getString(R.string.id_interstitial));
        }
    }
}
