/*
 * Loads maps.json through JsonFileLoader, stores the result in MapApplication, and routes by size:
 * more than one entry opens the MapsActivity list. A single entry is selected as index 0 and opens
 * MainActivity or AddonActivity by its type. onFailedtoLoad does nothing, so the splash stays on
 * screen.
 */
package com.allanix.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allanix.MapApplication;
import com.allanix.R;
import com.allanix.common.JsonFileLoader;
import com.allanix.common.Map;

import java.util.ArrayList;

public class SplashActivity extends Activity {

    private ArrayList<Object> allList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        JsonFileLoader jsonFileLoader = new JsonFileLoader(this, new JsonFileLoader.OnFileLoadListener() {
            @Override
            public void onFileLoaded(ArrayList<Map> mapsList) {
                MapApplication.setMapList(mapsList);
                if (mapsList.size() > 1) {
                    startActivity(new Intent(SplashActivity.this, MapsActivity.class));
                } else {
                    MapApplication.setMyMapId(0);
                    if (MapApplication.getMapList().get(0).getType().equalsIgnoreCase("map")) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    } else if (MapApplication.getMapList().get(0).getType().equalsIgnoreCase("addon")) {
                        startActivity(new Intent(SplashActivity.this, AddonActivity.class));
                    }
                }
                // Finishing after starting the next screen means back does not return to the
                // splash.
                finish();
            }

            @Override
            public void onFailedtoLoad() {

            }
        }, false);
        jsonFileLoader.execute("maps.json");
    }
}
