/*
 * Shows the entry picked by MapApplication's current map id and installs its content by unzipping
 * an asset into a folder under the game's directory on external storage. onCreate fills in the
 * name, description and slide images, and adds one coloured button per resource pack. The install
 * button goes through installMain, which AddonActivity overrides to pick the behaviour pack and
 * its folder instead. Each install starts a new DownloadMap with this activity as its
 * LoadingListener, and every install shares one progress dialog. On success a dialog offers Play,
 * which launches the game's package or explains that it is missing.
 */
package com.allanix.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allanix.MapApplication;
import com.allanix.R;
import com.allanix.common.DownloadMap;
import com.allanix.common.Map;
import com.allanix.common.ResourceModel;
import com.allanix.sliding.NestedScrollableViewHelper;
import com.allanix.utilz.LoadingListener;
import com.allanix.utilz.SkinsUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Shows the chosen entry: its name, slides and description, a button that installs the map and
 * one button per resource pack.
 */
public class MainActivity extends AppCompatActivity implements LoadingListener {
    /**
     * Read once in onCreate. Every later install takes its file names from this entry.
     */
    protected Map map;
    /**
     * One dialog is shared by every install. Because it cannot be cancelled, it stays up until
     * DownloadMap dismisses it in onPostExecute.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The id is an index into the shared list. For example, the picker's first card sets id 0,
        // which selects Orbital Station in the tests.
        map = MapApplication.getMapList().get(MapApplication.getMyMapId());
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Downloading....");

        ((TextView) findViewById(R.id.map_name)).setText(map.getName());
        ((TextView) findViewById(R.id.map_desc)).setText(map.getDescription());
        SlidingUpPanelLayout panel = findViewById(R.id.sliding_layout);
        panel.setScrollableViewHelper(new NestedScrollableViewHelper());
        // Registering the description's scroll view lets a drag inside it scroll the text instead
        // of only moving the panel.
        panel.setScrollableView(findViewById(R.id.desc_scroll));

        LinearLayout slides = findViewById(R.id.slides);
        for (String slide : map.getSlide_images()) {
            ImageView image = new ImageView(this);
            // Each slide is a drawable name resolved to a resource id at run time, so one name in
            // slide_images gives one ImageView.
            image.setImageResource(SkinsUtils.getImageId(this, slide, "drawable"));
            slides.addView(image);
        }

        findViewById(R.id.btn_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through installMain rather than calling install directly is what lets
                // AddonActivity switch to the behaviour pack.
                installMain();
            }
        });
        LinearLayout buttons = findViewById(R.id.buttons);
        // Each pack gets its own button, appended after any children the layout already has. The
        // pack variable is final so that the anonymous listener can capture it.
        for (final ResourceModel pack : map.getUrlRps()) {
            Button button = new Button(this);
            button.setText(pack.getR_name());
            button.setTextColor(Color.WHITE);
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
            button.setBackgroundColor(Color.parseColor(pack.getR_color()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    install(pack.getR_file_name(), "resource_packs");
                }
            });
            buttons.addView(button);
        }
    }

    /**
     * Installs the entry's map; AddonActivity installs its behaviour pack instead.
     */
    protected void installMain() {
        install(map.getUrl_map(), "minecraftWorlds");
    }

    protected void install(String fileName, String folder) {
        // The target is the storage root plus /games/com.mojang/ plus folder. For example, the map
        // "orbital_station.zip" unpacks into games/com.mojang/minecraftWorlds/orbital_station.
        DownloadMap downloadMap = new DownloadMap(this, mProgressDialog, Environment.getExternalStorageDirectory() + "/games/com.mojang/" + folder);
        // The listener must be set before execute, because onPostExecute reports through it.
        downloadMap.setmListener(this);
        // An AsyncTask runs only once per instance, which is why each install builds a new
        // DownloadMap.
        downloadMap.execute(fileName);
    }

    @Override
    public void onLoadingFinished() {
        // Runs on the main thread from DownloadMap.onPostExecute, so it can build and show a
        // dialog directly.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.item_complete_title));
        alertDialog.setMessage(getString(R.string.item_complete_msg2));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.playmap),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before play(), so any error dialog that play()
                        // shows appears on its own.
                        play();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onFailure() {
        // Reached whenever the extraction throws an IOException, including when the named asset
        // does not exist.
        Toast.makeText(this, "Install failed", Toast.LENGTH_LONG).show();
    }

    public void play() {
        // Null when Minecraft PE is not installed.
        Intent tempIntent = getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
        // Without a launch intent nothing can be started, so an explanation dialog is shown
        // instead.
        if (tempIntent == null) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.app_mcpe_error)).setNeutralButton("OK", null).show();
        } else {
            startActivity(tempIntent);
        }
    }
}
