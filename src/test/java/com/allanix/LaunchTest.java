/*
 * Robolectric tests of the launch path. The launcher intent reaches the picker with all three
 * entries. The splash's load listener opens MainActivity or AddonActivity for a single entry
 * depending on its type, then finishes. An asset with no entries makes JsonFileLoader report a
 * failure.
 */
package com.allanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.allanix.activities.AddonActivity;
import com.allanix.activities.MainActivity;
import com.allanix.activities.MapsActivity;
import com.allanix.activities.SplashActivity;
import com.allanix.common.JsonFileLoader;
import com.allanix.common.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        // A fresh paused executor per test means Phone.run drains only the tasks this test starts.
        Phone.setUp();
    }

    @Test
    public void launcherOpensThePickerWithEveryEntry() {
        Activity picker = Phone.launch();
        assertEquals(MapsActivity.class, picker.getClass());
        // The bundled list holds three entries, and the third card shows Moon Base.
        assertEquals(3, MapApplication.getMapList().size());
        assertEquals("Moon Base", ((TextView) picker.findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void aSingleEntryOpensItsOwnScreenByType() throws Exception {
        // SplashActivity's own listener, as its loader would call it with a list of one.
        Constructor<?> listenerOf = Class.forName(SplashActivity.class.getName() + "$1").getDeclaredConstructor(SplashActivity.class);
        // The listener's constructor is not public, so it has to be made accessible before
        // newInstance.
        listenerOf.setAccessible(true);
        // Pairs each entry type with the class name of the screen it should open.
        String[][] cases = {{"map", MainActivity.class.getName()}, {"addon", AddonActivity.class.getName()}};
        for (String[] typeAndScreen : cases) {
            // Each case gets a new splash, so its started-activity queue and finishing state begin
            // empty.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
            JsonFileLoader.OnFileLoadListener listener = (JsonFileLoader.OnFileLoadListener) listenerOf.newInstance(splash);
            Map entry = new Map();
            entry.setType(typeAndScreen[0]);
            ArrayList<Map> list = new ArrayList<>();
            list.add(entry);
            listener.onFileLoaded(list);
            // With a single entry, the chosen id is 0.
            assertEquals(0, MapApplication.getMyMapId());
            assertEquals(typeAndScreen[1], shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void anAssetWithNoEntriesFailsToLoad() {
        final boolean[] failed = {false};
        // Throwing from onFileLoaded makes any non-empty result fail the test.
        new JsonFileLoader(RuntimeEnvironment.getApplication(), new JsonFileLoader.OnFileLoadListener() {
            @Override
            public void onFileLoaded(ArrayList<Map> mapsList) {
                throw new AssertionError("loaded " + mapsList);
            }

            @Override
            public void onFailedtoLoad() {
                failed[0] = true;
            }
        }, false).execute("skins.json");
        // Drains the worker task first, then idles the main looper, which is where onPostExecute
        // reaches the listener.
        Phone.run();
        assertTrue(failed[0]);
    }
}
