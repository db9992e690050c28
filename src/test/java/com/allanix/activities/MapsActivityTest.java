/*
 * Tests the picker that the launcher reaches: its cards and lock icons, the native ad, and the
 * interstitial that stands before opening an entry. They also cover unlocking a locked entry by
 * leaving through the ad, the one-time what's-new dialog, and the rating prompt on back with its
 * store-or-web choice. The last two cover ads switched off and the offline dialog. State lives in
 * the shared preferences "mynew", "locked" and "ratingprefs", and in MapApplication's static
 * fields adManager, canShowAds and the current map id. Each launch reads these again.
 */
package com.allanix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.allanix.MapApplication;
import com.allanix.Phone;
import com.allanix.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    private Context app;

    @Before
    public void setUp() {
        // A fresh executor per test, so Phone.run runs only this test's loading tasks.
        Phone.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /** A start after the first, once the what's-new dialog has been seen. */
    private Activity launchAgain() {
        // Marks the what's-new dialog as seen, so the only dialogs left are those the test
        // triggers.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mynew", false).commit();
        return Phone.launch();
    }

    private String nextScreen(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call checks a different
        // start.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pickerShowsACardPerEntryALockOnPremiumAndTheNativeAd() {
        // A first launch: "mynew" still has its default, but the what's-new dialog waits two
        // seconds and has not shown yet.
        Activity picker = Phone.launch();
        // Three entries fill cards 1 to 3. The fourth card stays hidden.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.android3).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.android4).getVisibility());
        assertEquals("Orbital Station", ((TextView) picker.findViewById(R.id.textView1)).getText().toString());
        assertTrue(picker.findViewById(R.id.imageView1).getBackground() != null);
        // Lock icons: none on the first entry, one on Moon Base.
        assertEquals(View.GONE, picker.findViewById(R.id.button1).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.button3).getVisibility());
        // The title is a custom view on the action bar rather than the plain title.
        TextView title = (TextView) ((AppCompatActivity) picker).getSupportActionBar().getCustomView();
        assertEquals(app.getString(R.string.app_name), title.getText().toString());
        CardView ad = picker.findViewById(R.id.cardview_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // With ads on, the native ad sits as the first child of its card.
        assertTrue(ad.getChildAt(0) instanceof NativeExpressAdView);
    }

    @Test
    public void unlockedCardOpensItsScreenOnceTheInterstitialCloses() {
        Activity picker = launchAgain();
        // Tapping only brings up the interstitial. peek leaves the started-intent queue untouched.
        picker.findViewById(R.id.android1).performClick();
        assertNull(shadowOf(picker).peekNextStartedActivity());
        // Closing the interstitial with its positive button is what starts the card's screen.
        Phone.press(DialogInterface.BUTTON_POSITIVE);
        // Card android1 maps to index 0.
        assertEquals(0, MapApplication.getMyMapId());
        assertEquals(MainActivity.class.getName(), nextScreen(picker));
        // The closed ad is replaced by a new load.
        assertTrue(MapApplication.adManager.isInterstitialAdLoaded());
    }

    @Test
    public void withNoAdLoadedACardOpensAtOnceAndALockedOneSaysSo() {
        Activity picker = launchAgain();
        // A fresh InterstitialAd that was never loaded stands for "no ad ready", so taps skip the
        // interstitial.
        MapApplication.adManager.mInterstitialAd = new InterstitialAd(app);
        picker.findViewById(R.id.android2).performClick();
        // Card android2 is the add-on, so AddonActivity opens straight away.
        assertEquals(AddonActivity.class.getName(), nextScreen(picker));
        picker.findViewById(R.id.android3).performClick();
        // With no ad to offer, a locked entry only shows error2 and opens nothing.
        assertEquals(app.getString(R.string.error2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void lockedEntryUnlocksOnlyWhenLeavingThroughTheAd() {
        Activity picker = launchAgain();
        View lock = picker.findViewById(R.id.button3);
        // Tapping the locked entry shows adtoast and then the ad.
        picker.findViewById(R.id.android3).performClick();
        assertEquals(app.getString(R.string.adtoast), ShadowToast.getTextOfLatestToast());
        // Closing with the positive button leaves the entry locked and opens no screen.
        Phone.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertNull(shadowOf(picker).getNextStartedActivity());

        picker.findViewById(R.id.android3).performClick();
        // The negative button stands for leaving through the ad, which unlocks the entry.
        Phone.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Unlocked", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, lock.getVisibility());
        // Defaulting to true makes the check fail unless "Moon Base" was stored as false.
        assertFalse(app.getSharedPreferences("locked", 0).getBoolean("Moon Base", true));
        // A new launch reads the stored flag, so the lock stays hidden.
        assertEquals(View.GONE, Phone.launch().findViewById(R.id.button3).getVisibility());
    }

    @Test
    public void whatsNewShowsTwoSecondsAfterTheFirstStartAndNeverAgain() {
        Activity picker = Phone.launch();
        // Right after launch nothing is shown, because the dialog is posted two seconds ahead.
        assertNull(ShadowDialog.getLatestDialog());
        // Advances the main looper's clock by two seconds, which runs the delayed dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.what_new), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // After OK a second dialog follows, and the negative button closes it.
        Phone.press(DialogInterface.BUTTON_NEGATIVE);
        // "mynew" is now false, so later launches skip the dialog.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("mynew", true));
        // Closing these dialogs starts no screen.
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Counting before the second launch shows that it adds no dialog, even after the same
        // two-second wait.
        int shown = ShadowDialog.getShownDialogs().size();
        Phone.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backAsksForARatingWhoseOkOpensTheStoreOrElseItsWebPage() {
        Activity picker = launchAgain();
        // Back asks for a rating while "rate" is still unset.
        picker.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        Intent store = shadowOf(picker).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.allanix.spaceflight"), store.getData());
        // After asking once, "rate" is stored as false.
        assertFalse(app.getSharedPreferences("ratingprefs", 0).getBoolean("rate", true));

        // A phone with a browser and no store app.
        app.getSharedPreferences("ratingprefs", 0).edit().putBoolean("rate", true).commit();
        shadowOf((Application) app).checkActivities(true);
        // A browser that handles https VIEW intents, so the web fallback resolves.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        picker = Phone.launch();
        picker.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        store = shadowOf(picker).getNextStartedActivity();
        // The web page is WEB_MARKET_URL followed by the package name.
        assertEquals(Uri.parse(MapsActivity.WEB_MARKET_URL + "com.allanix.spaceflight"), store.getData());
    }

    @Test
    public void cancellingTheRatingLeavesOnceTheInterstitialCloses() {
        Activity picker = launchAgain();
        picker.onBackPressed();
        // Cancel does not leave at once; it first shows the interstitial.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(picker.isFinishing());
        Phone.press(DialogInterface.BUTTON_POSITIVE);
        // The picker finishes only once the interstitial closes.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void withAdsOffACardOpensAtOnceAndBackLeaves() {
        // With ads off and no manager, no interstitial ever stands in the way.
        MapApplication.canShowAds = false;
        MapApplication.adManager = null;
        Activity picker = launchAgain();
        // The native ad's card is hidden when ads are off.
        assertEquals(View.GONE, picker.findViewById(R.id.cardview_ad).getVisibility());
        picker.findViewById(R.id.android1).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(picker));
        picker.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        // Cancel leaves at once, since there is no interstitial to wait for.
        assertTrue(picker.isFinishing());

        // Once the user has rated, back skips the prompt and finishes directly.
        app.getSharedPreferences("ratingprefs", 0).edit().putBoolean("rate", false).commit();
        Activity rated = Phone.launch();
        rated.onBackPressed();
        assertTrue(rated.isFinishing());
    }

    @Test
    public void offlineTheErrorDialogOpensWifiSettingsOrCloses() {
        // With no active network, launch shows an error dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity picker = launchAgain();
        Phone.press(DialogInterface.BUTTON_POSITIVE);
        // Its positive button opens the Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(picker).getNextStartedActivity().getAction());
        Activity again = Phone.launch();
        Phone.press(DialogInterface.BUTTON_NEGATIVE);
        // Its negative button closes the picker.
        assertTrue(again.isFinishing());
    }
}
