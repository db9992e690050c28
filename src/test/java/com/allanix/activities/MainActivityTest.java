/*
 * Drives the entry screen the way a user reaches it from the picker. The tests cover installing a
 * map and its resource pack into the game's folders, playing both without and with the game
 * installed, installing an add-on's behaviour pack, and reporting a missing asset.
 */
package com.allanix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allanix.Phone;
import com.allanix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context app;

    @Before
    public void setUp() {
        // A fresh executor, so Phone.run drains only this test's tasks.
        Phone.setUp();
        app = RuntimeEnvironment.getApplication();
        // With "mynew" false the what's-new dialog never opens, so the dialog that open() presses
        // is the interstitial.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mynew", false).commit();
    }

    /** Taps a card of the picker and closes the interstitial that comes before the screen. */
    private MainActivity open(int card) {
        // Launching runs the load, then starts the picker the splash asked for.
        Activity picker = Phone.launch();
        picker.findViewById(card).performClick();
        // The card's screen starts only once the interstitial closes, so the positive button is
        // pressed before Phone.next.
        Phone.press(DialogInterface.BUTTON_POSITIVE);
        return (MainActivity) Phone.next(picker);
    }

    @Test
    public void mapScreenShowsTheMapInstallsItAndItsPackThenPlays() {
        // Card android1 is the first entry, Orbital Station, a map.
        MainActivity screen = open(R.id.android1);
        assertEquals("Orbital Station", ((TextView) screen.findViewById(R.id.map_name)).getText().toString());
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.slides)).getChildCount());
        assertTrue(((TextView) screen.findViewById(R.id.map_desc)).getText().toString().startsWith("A space station"));

        screen.findViewById(R.id.btn_install).performClick();
        // Runs DownloadMap and then its onPostExecute, which shows the completion dialog.
        Phone.run();
        // The folder name is the asset's name with ".zip" removed.
        assertTrue(Phone.gameFile("minecraftWorlds/orbital_station/levelname.txt").isFile());
        // Neutral is Play. With no game package there is no launch intent, so the error dialog is
        // expected.
        Phone.press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(app.getString(R.string.app_mcpe_error), Phone.dialogMessage());

        LinearLayout buttons = screen.findViewById(R.id.buttons);
        // Pack buttons are appended after the layout's own children, so the last child is this
        // entry's only pack.
        Button pack = (Button) buttons.getChildAt(buttons.getChildCount() - 1);
        assertEquals("Station Textures", pack.getText().toString());
        pack.performClick();
        Phone.run();
        assertTrue(Phone.gameFile("resource_packs/station_rp/manifest.json").isFile());
        // Registers a launcher activity for the game package, so the next Play finds a launch
        // intent.
        Phone.installGame();
        // Presses Play on the completion dialog from the pack install, which now starts the game.
        Phone.press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("com.mojang.minecraftpe", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void addonScreenInstallsTheBehaviourPack() {
        MainActivity screen = open(R.id.android2);
        // open() casts to MainActivity, which works here because AddonActivity extends it.
        assertEquals(AddonActivity.class, screen.getClass());
        screen.findViewById(R.id.btn_install).performClick();
        Phone.run();
        assertTrue(Phone.gameFile("behavior_packs/rocket_bp/manifest.json").isFile());
        // The override means the add-on never writes into minecraftWorlds.
        assertFalse(Phone.gameFile("minecraftWorlds").exists());
    }

    @Test
    public void aMissingAssetReportsTheFailure() {
        MainActivity screen = open(R.id.android1);
        // install is protected, so this same-package test can pass a name with no matching asset.
        screen.install("missing.zip", "resource_packs");
        Phone.run();
        // Opening the missing asset throws IOException, so onFailure shows the toast.
        assertEquals("Install failed", ShadowToast.getTextOfLatestToast());
    }
}
