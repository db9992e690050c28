/*
 * Lists the skins read from skins.json in one column, and a tap downloads that skin's png into a
 * folder on external storage, showing an interstitial first when one has loaded. Fields shared
 * with the ad listener carry the deferred work: mPosition and adshown make onAdClosed start the
 * postponed download, and counter set to 1 makes it launch the game package. After a download,
 * onFinished offers to play, and it shows an ad first only if none came before the download.
 */
package com.allanix.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.allanix.R;
import com.allanix.adapters.SkinsAdapter;
import com.allanix.common.DownloadFinishListener;
import com.allanix.common.DownloadSkin;
import com.allanix.common.RVItemClickListener;
import com.allanix.common.SkinsModel;
import com.allanix.utilz.SkinsUtils;

import java.util.ArrayList;

public class SkinsActivity extends AppCompatActivity implements DownloadFinishListener {
    private StaggeredGridLayoutManager layoutManager;
    private InterstitialAd mInterstitialAd;
    /**
     * Set by onAdLoaded; cleared when the ad is shown.
     */
    private boolean isAddloaded = false;
    /**
     * True when the last tap's download was postponed behind an ad. The play button then skips a
     * second ad.
     */
    private boolean adshown = false;
    /**
     * Set to 1 by the play button, so the ad shown there launches play from onAdClosed.
     */
    private int counter = 0;
    /**
     * Row tapped while an ad showed. onAdClosed downloads that row.
     */
    private int mPosition = -1;
    private boolean isGranted = false;
    private RecyclerView recyclerView;
    ArrayList<SkinsModel> SkinsModels;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skins);
        // The result arrives in onRequestPermissionsResult under request code 112.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 112);
        initAdFields();
        SkinsModels = new ArrayList<>();
        initProgressDialog();

        // Replaces the empty list. Both the adapter and the tap handler index this list by adapter
        // position.
        SkinsModels = SkinsUtils.getJsonLists(this, "skins.json");
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        recyclerView = findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        SkinsAdapter adapter = new SkinsAdapter(SkinsModels, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(

                new RVItemClickListener(this, new RVItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The flag is cleared before show so that a second tap does not try the
                        // same ad. The download then starts from onAdClosed.
                        if (isAddloaded) {
                            mPosition = position;
                            adshown = true;
                            isAddloaded = false;
                            mInterstitialAd.show();
                        } else {
                            adshown = false;
                            DownloadSkin downloadSkin = new DownloadSkin(SkinsActivity.this, mProgressDialog, Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/");
                            downloadSkin.setmListener(SkinsActivity.this);
                            // The requested name is the item's s_skin value plus ".png"; for
                            // example, "abc" becomes "abc.png".
                            downloadSkin.execute(SkinsModels.get(position).getS_skin() + ".png");
                        }
                    }

                }));
    }

    public void loadAdmob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void initAdFields() {
        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.id_interstitial));
        loadAdmob();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isAddloaded = true;
            }

            @Override
            public void onAdClosed() {
                // A postponed download takes priority over play. A new load is requested after
                // every close, so a later tap or the play button can show a fresh ad once
                // onAdLoaded sets the flag again.
                if (adshown) {
                    DownloadSkin downloadSkin = new DownloadSkin(SkinsActivity.this, mProgressDialog, Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/");
                    downloadSkin.setmListener(SkinsActivity.this);
                    downloadSkin.execute(SkinsModels.get(mPosition).getS_skin() + ".png");
                } else if (counter == 1) {
                    play();
                }
                loadAdmob();
            }
        });
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Downloading....");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public void onFinished() {
        showDialog(getString(R.string.item_complete_msg2), getString(R.string.playmap), 1);
    }

    /**
     * id 1 is the download-complete dialog, with a title, a play button and Cancel. Any other id
     * shows a plain message whose button only dismisses.
     */
    public void showDialog(String msg, String mTitle, final int id) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        if (id == 1) {
            alertDialog.setTitle(getString(R.string.item_complete_title));
        }
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, mTitle,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (id == 1) {
                            // If an ad came before the download, play starts at once. Otherwise an
                            // ad is shown first when loaded, and onAdClosed plays afterwards; with
                            // none loaded, play starts at once.
                            if (!adshown) {
                                counter = 1;
                                if (isAddloaded) {
                                    isAddloaded = false;
                                    mInterstitialAd.show();
                                } else {
                                    play();
                                }
                            } else {
                                play();
                            }
                        }
                        dialog.dismiss();
                    }
                });
        if (id == 1)
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        alertDialog.show();
    }

    /**
     * The launch intent is null when that package is not installed. The error is then shown with
     * id 2, whose button only dismisses, so it cannot call play again.
     */
    public void play() {
        Intent tempIntent = getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
        if (tempIntent == null) {
            showDialog(getString(R.string.app_mcpe_error), "OK", 2);
        } else {
            startActivity(tempIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 112: {
                // Index 0 is the write permission and index 1 the read permission, in the order
                // requested in onCreate. Either one being granted counts as granted.
                if (grantResults.length != 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    isGranted = true;
                } else {
                    isGranted = false;
                    Toast.makeText(this, "Permission is Required to DownloadMap.Enable Permission and restart App...!", Toast.LENGTH_LONG).show();
                }
            }
            break;
            default:
                break;
        }
    }
}
