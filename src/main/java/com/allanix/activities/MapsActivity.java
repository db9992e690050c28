/*
 * Shows one card per entry of the shared list and opens MainActivity for type "map" or
 * AddonActivity for type "addon". A locked premium entry shows an interstitial when tapped, and
 * leaving the app through that ad unlocks the entry and saves the change in the "locked" prefs.
 * Many paths go through an interstitial, and one shared onAdClosed callback decides what follows
 * from the fields myPos, backpressed and canShowRating and from the "mynew" pref. Back press first
 * offers a rating dialog until the "rate" pref in "ratingprefs" turns false, then tries an
 * interstitial before leaving.
 */
package com.allanix.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.allanix.MapApplication;
import com.allanix.R;
import com.allanix.common.Map;
import com.allanix.utilz.AdManager;
import com.allanix.utilz.SkinsUtils;

import java.util.ArrayList;

public class MapsActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String WEB_MARKET_URL = "https://play.google.com/store/apps/details?id=";
    private CardView layout;
    private NativeExpressAdView mNativeExpressAdView;
    /**
     * onCreate replaces this with the list object held by MapApplication, so lock changes made
     * here are also seen through MapApplication.getMapList(). Its indices match the card arrays
     * below.
     */
    private ArrayList<Map> allList;
    private SharedPreferences mSharedPreferences;
    private boolean rateClicked = false;
    /**
     * Index of the last tapped card, or -1 before any tap. The ad listener reads it to decide
     * which entry to open or unlock.
     */
    private int myPos = -1;
    /**
     * Cleared when the rating dialog is cancelled. After that, back press skips the dialog and
     * onAdClosed finishes the activity instead of opening an entry.
     */
    private boolean canShowRating = true;
    /**
     * Set when back is pressed after the rating step is done, so the next onAdClosed finishes the
     * activity.
     */
    private boolean backpressed = false;
    int counter = 0;
    /**
     * Parallel arrays indexed like allList. Slot i holds the views with ids android(i+1),
     * imageView(i+1), textView(i+1) and button(i+1).
     */
    CardView cardViews[];
    ImageView imageViews[];
    TextView textViews[];
    Button btnViews[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        allList = new ArrayList<>();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Handler handler = new Handler();
        // Shows the what's-new dialog 2 seconds after start, for as long as the "mynew" flag is
        // still true and the activity is not finishing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isWhatsNewPending() && !isFinishing()) {
                    newDialog(MapsActivity.this);
                }
            }
        }, 2000);
        // Ad listeners are registered only when the device is online at creation. Offline, the
        // error dialog offers the Wi-Fi settings or closes the activity.
        if (isConnected()) {
            if (MapApplication.canShowAds && MapApplication.adManager != null) {
                MapApplication.adManager.setAdlistner(new AdManager.IAdListener() {
                    @Override
                    public void onAdClosed() {
                        // Order matters. A pending what's-new flag means the closed ad came from
                        // that dialog, so closing it only clears the flag. Next, a back press
                        // finishes. Then, while rating is still allowed, the ad came from a card
                        // tap, so the tapped entry opens if unlocked.
                        if (isWhatsNewPending()) {
                            setWhatsNewPending(false);
                        } else if (backpressed) {
                            finish();
                        } else if (canShowRating) {
                            MapApplication.adManager.loadInterStitialAd();
                            // An entry tapped while locked opens here only if onAdLeftApplication
                            // already unlocked it during the ad; otherwise nothing opens.
                            if (!allList.get(myPos).isLocked()) {
                                if (allList.get(myPos).getType().equalsIgnoreCase("map")) {
                                    startActivity(new Intent(MapsActivity.this, MainActivity.class));
                                    overridePendingTransition(R.anim.push_up_out, R.anim.push_up_in);
                                } else if (allList.get(myPos).getType().equalsIgnoreCase("addon")) {
                                    startActivity(new Intent(MapsActivity.this, AddonActivity.class));
                                    overridePendingTransition(R.anim.push_up_out, R.anim.push_up_in);
                                }
                            }
                        } else if (!canShowRating) {
                            finish();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app through the ad unlocks the tapped entry and stores that
                        // in the "locked" prefs. Before any card is tapped there is none.
                        if (myPos != -1) {
                            unlock(allList.get(myPos));
                            Toast.makeText(MapsActivity.this, "Unlocked", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // The native ad card is made visible only from onAdLoaded.
            layout = findViewById(R.id.cardview_ad);
            if (MapApplication.canShowAds && MapApplication.adManager != null) {
                MapApplication.adManager.initNativeAd(layout, new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        layout.setVisibility(View.VISIBLE);
                    }
                }, this, getString(R.string.id_native), 172, 24);
            }
        } else {
            errorDialog("Turn on Network & Retry...!", "", "OK");
        }
        // Replaces the default title with a centered custom view showing app_name and hides the
        // icon by making it transparent.
        ActionBar actionbar = getSupportActionBar();
        View viewActionBar = getLayoutInflater().inflate(R.layout.actionbar_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView textviewTitle = viewActionBar.findViewById(R.id.actionbar_textview);
        textviewTitle.setText(getString(R.string.app_name));
        actionbar.setCustomView(viewActionBar, params);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setIcon(android.R.color.transparent);
        actionbar.setHomeButtonEnabled(false);

        // The empty list made at the start of onCreate is discarded here. The delayed runnable and
        // the ad callbacks read the field when they run, so they see this list.
        allList = MapApplication.getMapList();

        // The layout must provide the four numbered ids for each entry. For example, entry 0 binds
        // android1, imageView1, textView1 and button1, and its image is the drawable named by
        // getImg().
        cardViews = new CardView[allList.size()];
        imageViews = new ImageView[allList.size()];
        textViews = new TextView[allList.size()];
        btnViews = new Button[allList.size()];
        for (int i = 0; i < allList.size(); i++) {
            cardViews[i] = findViewById(SkinsUtils.getImageId(this, "android" + (i + 1), "id"));
            imageViews[i] = findViewById(SkinsUtils.getImageId(this, "imageView" + (i + 1), "id"));
            textViews[i] = findViewById(SkinsUtils.getImageId(this, "textView" + (i + 1), "id"));
            btnViews[i] = findViewById(SkinsUtils.getImageId(this, "button" + (i + 1), "id"));
            cardViews[i].setVisibility(View.VISIBLE);
            imageViews[i].setBackgroundResource(SkinsUtils.getImageId(this, allList.get(i).getImg(), "drawable"));
            textViews[i].setText(allList.get(i).getName());
            cardViews[i].setOnClickListener(this);
        }
        // Runs after the loop because it sets visibility on the btnViews entries filled there.
        prepareAllMapsArray();
    }

    @Override
    public void onClick(View v) {
        // Maps card ids android1 to android6 onto list indices 0 to 5. Taps on any other view fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.android1:
                gotoNextActivity(0);
                break;
            case R.id.android2:
                gotoNextActivity(1);
                break;
            case R.id.android3:
                gotoNextActivity(2);
                break;
            case R.id.android4:
                gotoNextActivity(3);
                break;
            case R.id.android5:
                gotoNextActivity(4);
                break;
            case R.id.android6:
                gotoNextActivity(5);
                break;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before MainActivity starts, so the next restart does not open it
        // again.
        if (rateClicked) {
            rateClicked = false;
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Records the index both here and in MapApplication, where the opened activity can read which
     * entry was chosen. Offline, only the error dialog appears.
     */
    public void gotoNextActivity(int i) {
        myPos = i;
        if (isConnected()) {
            MapApplication.setMyMapId(myPos);
            // A locked entry goes through the ad. Whether it opens is decided later by
            // onAdLeftApplication and onAdClosed.
            if (allList.get(myPos).isLocked()) {
                showRewarded();
            } else {

                // Opens the entry here when ads are off or no interstitial was shown; otherwise
                // onAdClosed opens it.
                if (!MapApplication.canShowAds || MapApplication.adManager == null || !MapApplication.adManager.showIntersitial()) {
                    if (allList.get(myPos).getType().equalsIgnoreCase("map")) {
                        startActivity(new Intent(MapsActivity.this, MainActivity.class));
                        overridePendingTransition(R.anim.push_up_out, R.anim.push_up_in);
                    } else if (allList.get(myPos).getType().equalsIgnoreCase("addon")) {
                        startActivity(new Intent(MapsActivity.this, AddonActivity.class));
                        overridePendingTransition(R.anim.push_up_out, R.anim.push_up_in);
                    }
                }
            }
        } else {
            errorDialog("Turn on Network & Retry...!", "", "OK");
        }

    }

    /**
     * Defaults to true, so the rating dialog is offered until getRatings saves false.
     */
    public boolean canRate() {
        SharedPreferences prefs = getSharedPreferences("ratingprefs", Context.MODE_PRIVATE);

        return prefs.getBoolean("rate", true);

    }

    public void saveValues(boolean value) {
        SharedPreferences preferences = getSharedPreferences("ratingprefs", MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("rate", value);
        editor.apply();
    }

    /**
     * OK opens the store when online. Cancel clears canShowRating and leaves through an
     * interstitial, which onAdClosed then finishes because canShowRating is false, or finishes at
     * once when no ad is shown.
     */
    public void ratingDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        TextView title = dialog.findViewById(R.id.title);
        title.setText("Wanna more Amazing Maps?");
        TextView desc = dialog.findViewById(R.id.desc);
        Button dialogButtonOK = dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    getRatings();
                } else {
                    errorDialog(getString(R.string.app_network_error), "", "OK");
                }
                dialog.dismiss();
            }
        });

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canShowRating = false;
                dialog.dismiss();
                if (!MapApplication.canShowAds || MapApplication.adManager == null || !MapApplication.adManager.showIntersitial()) {
                    finish();
                }
            }
        });

        dialog.show();
    }

    /**
     * Returns false when there is no active network, or when it is not connected or not available.
     */
    public boolean isConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            return false;
        }

        return true;
    }

    public void getRatings() {
        if (isConnected()) {
            // Saved before launching the store, so every later back press takes the interstitial
            // path even if the store page is left without rating.
            saveValues(false);
            Intent intent = new Intent(Intent.ACTION_VIEW); //Opens Market of your Game/app
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No store app: opens the store's web page instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_MARKET_URL + getPackageName())));
            }
        } else {
            errorDialog("Turn WiFi ON and Retry", "", "OK");
        }
    }

    /**
     * Three cases. While rating is allowed and not cancelled, the dialog shows. While rating is
     * allowed but was cancelled, back acts normally. After rating, back tries an interstitial and
     * leaves either at once or from onAdClosed through backpressed.
     */
    @Override
    public void onBackPressed() {
        if (canRate()) {
            if (canShowRating) {
                ratingDialog(this);
            } else {
                super.onBackPressed();
            }

        } else {
            backpressed = true;
            if (!MapApplication.canShowAds || MapApplication.adManager == null || !MapApplication.adManager.showIntersitial()) {
                super.onBackPressed();
            }

        }
    }

    /**
     * When ads are off or the manager is null, nothing happens and no toast appears. When ads are
     * on and nothing is loaded, only the error2 toast appears. When an ad is loaded, the adtoast
     * hint shows before the ad.
     */
    public void showRewarded() {
        if (MapApplication.canShowAds && MapApplication.adManager != null) {
            if (MapApplication.adManager.isInterstitialAdLoaded()) {
                Toast.makeText(this, getString(R.string.adtoast), Toast.LENGTH_LONG).show();

            }
        }
        if (MapApplication.canShowAds && MapApplication.adManager != null) {
            if (!MapApplication.adManager.showIntersitial()) {
                Toast.makeText(this, getString(R.string.error2), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Only premium entries read their lock state, keyed by entry name. The default is true, so a
     * premium entry with no saved value is locked. A visible button marks a locked card, while
     * non-premium buttons keep the visibility set in the layout.
     */
    public void prepareAllMapsArray() {
        SharedPreferences prefs = getSharedPreferences("locked", MODE_PRIVATE);
        for (int i = 0; i < allList.size(); i++) {
            Map tmp = allList.get(i);

            if (tmp.isPremium()) {

                allList.get(i).setLocked(prefs.getBoolean(tmp.getName(), true));
                if (!allList.get(i).isLocked()) {
                    btnViews[i].setVisibility(View.GONE);
                } else {
                    btnViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Writes every entry's current lock state back under its name with synchronous commits,
     * including non-premium entries. Entries that share a name also share one key.
     */
    public void prepareAllMapsArray2() {
        SharedPreferences prefs = getSharedPreferences("locked", MODE_PRIVATE);
        for (int i = 0; i < allList.size(); i++) {
            if (!allList.get(i).isLocked()) {
                btnViews[i].setVisibility(View.GONE);
                prefs.edit().putBoolean(allList.get(i).getName(), false).commit();
            } else {
                btnViews[i].setVisibility(View.VISIBLE);
                prefs.edit().putBoolean(allList.get(i).getName(), true).commit();
            }
        }

    }


    /**
     * The dialog is not cancelable, so the user must choose: the positive button opens the Wi-Fi
     * settings and Cancel closes this activity.
     */
    public void errorDialog(String msg, String title, String button_title) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, button_title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Acts only on a locked entry, and modData must be an element of allList for indexOf to find
     * it. The pref is written with commit before prepareAllMapsArray re-reads it, so the button
     * hides at once.
     */
    public void unlock(Map modData) {
        if (modData != null) {
            if (modData.isLocked()) {
                getSharedPreferences("locked", MODE_PRIVATE).edit().putBoolean(modData.getName(), false).commit();
                modData.setLocked(false);
                allList.get(allList.indexOf(modData)).setLocked(false);
                prepareAllMapsArray();
            }
        }


    }

    /**
     * Has only an OK button. If an interstitial is ready it is shown, and onAdClosed clears the
     * "mynew" flag; otherwise the flag is cleared here. Until then the dialog reappears on every
     * start.
     */
    public void newDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        TextView title = dialog.findViewById(R.id.title);
        title.setText(getString(R.string.what_new));
        TextView desc = dialog.findViewById(R.id.desc);
        Button dialogButtonOK = dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setVisibility(View.GONE);
        desc.setText(getString(R.string.what_new_desc) + getString(R.string.adtoast));
        dialogButtonOK.setText(getString(R.string.ok));
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (MapApplication.adManager != null && MapApplication.adManager.isInterstitialAdLoaded()&&MapApplication.canShowAds) {
                    MapApplication.adManager.showIntersitial();
                } else {
                    setWhatsNewPending(false);
                }
            }
        });
        dialog.show();
    }

    /**
     * Defaults to true, so the what's-new dialog shows on first launch.
     */
    public boolean isWhatsNewPending() {
        return mSharedPreferences.getBoolean("mynew", true);
    }

    public void setWhatsNewPending(boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("mynew", value);
        editor.apply();
    }
}
