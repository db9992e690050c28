/*
 * Drives SkinsActivity end to end under Robolectric through the Phone helpers, checking when
 * tapping a skin copies its asset to the game's custom.png and rewrites the skin keys in
 * options.txt. Each install idles the main looper so the interstitial can load, taps a list item,
 * presses the ad's Close, then checks the copied bytes against the bundled asset. The neutral
 * button of the dialog after an install shows an error until the game is installed, and then
 * starts the game. The last part taps before the next ad has loaded, and that tap copies its skin
 * at once.
 */
package com.allanix.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.allanix.Phone;
import com.allanix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SkinsActivityTest {

    private Context app;
    private File options;
    private File custom;

    @Before
    public void setUp() {
        Phone.setUp();
        app = RuntimeEnvironment.getApplication();
        options = Phone.gameFile("minecraftpe/options.txt");
        custom = Phone.gameFile("minecraftpe/custom.png");
    }

    private SkinsActivity openFromItsLauncherEntry() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, SkinsActivity.class.getName());
        SkinsActivity skins = (SkinsActivity) Phone.start(intent);
        // The activity asks for a permission as soon as it starts, with request code 112; this is
        // checked before Phone.run lets queued work go on.
        assertEquals(112, shadowOf(skins).getLastRequestedPermission().requestCode);
        Phone.run();
        return skins;
    }

    private void tap(SkinsActivity skins, int position) {
        RecyclerView list = skins.findViewById(R.id.rv);
        View item = list.getLayoutManager().findViewByPosition(position);
        // Aims at the item's centre, for example left 0 and width 200 give x = 100, so the touch
        // falls inside that row.
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a click for the RecyclerView's item
        // listener.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a skin, closes the interstitial that comes first and runs the copy. */
    private void install(SkinsActivity skins, int position) {
        // One idle second runs the posted task that loads the interstitial, so the coming tap
        // opens the ad instead of copying.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(skins, position);
        Phone.run();
        // The copy waits for the ad to close, so custom.png must not exist yet.
        assertFalse(custom.exists());
        // The positive button is the ad dialog's Close.
        Phone.press(DialogInterface.BUTTON_POSITIVE);
        Phone.run();
    }

    private byte[] asset(String name) throws IOException {
        InputStream in = app.getAssets().open(name);
        byte[] bytes = in.readAllBytes();
        in.close();
        return bytes;
    }

    // One test: MCUtils keeps the options.txt path of the first run in this JVM, and each test
    // has an external storage folder of its own.
    @Test
    public void eachSkinBecomesTheGamesCustomSkinOnceItsOptionsAreThere() throws IOException {
        // The folder exists but options.txt does not, and with that missing the first install
        // copies nothing.
        options.getParentFile().mkdirs();
        SkinsActivity skins = openFromItsLauncherEntry();
        install(skins, 0);
        assertFalse(custom.exists());
        assertFalse(Phone.gameFile("minecraftpe/astronaut.png").exists());
        Phone.press(DialogInterface.BUTTON_NEUTRAL);

        // After the install both skin keys become Standard_Custom, while gfx_fancy:1 keeps its
        // place and value.
        Files.write(options.toPath(), "game_skintypefull:Standard_Steve\ngfx_fancy:1\ngame_lastcustomskinnew:x\n".getBytes(StandardCharsets.UTF_8));
        install(skins, 0);
        assertArrayEquals(asset("skins/astronaut.png"), Files.readAllBytes(custom.toPath()));
        assertEquals(Arrays.asList("game_skintypefull:Standard_Custom", "gfx_fancy:1", "game_lastcustomskinnew:Standard_Custom"),
                Files.readAllLines(options.toPath()));
        Phone.press(DialogInterface.BUTTON_NEUTRAL);
        // With the game not installed, the neutral button shows the app_mcpe_error message.
        assertEquals(app.getString(R.string.app_mcpe_error), Phone.dialogMessage());

        custom.delete();
        install(skins, 1);
        assertArrayEquals(asset("skins/alien.png"), Files.readAllBytes(custom.toPath()));
        // Once the game is installed, the same button starts an activity in
        // com.mojang.minecraftpe.
        Phone.installGame();
        Phone.press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("com.mojang.minecraftpe", shadowOf(skins).getNextStartedActivity().getComponent().getPackageName());

        // A tap after an ad closed, before the next one has loaded, copies that skin at once:
        // the ad's Close runs without letting the reload land.
        custom.delete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(skins, 0);
        AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs one task at a time only until the ad closes, so the reload that Close asks for is
        // still queued when the next tap comes.
        while (ad.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        tap(skins, 1);
        Phone.run();
        assertArrayEquals(asset("skins/alien.png"), Files.readAllBytes(custom.toPath()));
    }
}
