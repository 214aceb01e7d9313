/*
 * Before each test this clears the database singleton, registers Picasso's provider, and serves a
 * temporary copy of stubs/girls.json from GirlsServer on a free port, publishing its address as
 * the api.url property; after each test it stops the server and deletes the copy. The static
 * helpers act as the test's hands: idle and waitFor drive the paused main looper, node and store
 * write database trees, text reads views and rows, and next builds whatever activity was just
 * started. openTabMain chains these into the returning-user path.
 */
package com.telrevio.mirchigirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.GirlsServer;

/**
 * What every job's test starts from: an empty database, the getGirls stand-in server serving
 * stubs/girls.json, and the host's part of the phone (Picasso's provider).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    HttpServer server;
    /**
     * A temporary copy, so a test can rewrite the served body without touching stubs/girls.json.
     */
    File girls;

    @Before
    public void startHost() throws Exception {
        // Clearing the static instance by reflection makes the next getInstance build a new tree,
        // so data stored by one test never reaches the next.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Picasso.get() takes its context from this provider, so without it image loads would
        // fail.
        Robolectric.setupContentProvider(PicassoProvider.class);
        girls = File.createTempFile("girls", ".json");
        Files.copy(Paths.get("stubs/girls.json"), girls.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Port 0 lets the system pick a free port, which the next line reads back.
        server = GirlsServer.start(0, girls.getPath());
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    @After
    public void stopHost() {
        server.stop(0);
        girls.delete();
    }

    /**
     * The preferences file named after the package, where tests put the user's name and read the
     * ad ids back.
     */
    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    // Runs what is due on the main looper, and the next frame's layout.
    static void idle() {
        // Advancing the clock by 100 ms also runs tasks posted with delays of up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // Idles the main looper until the condition holds, for network replies, 10 s at most.
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round sleeps 50 ms of real time so the server's thread can answer, then idles; 200
        // rounds of 50 ms make the 10 s, and the final check fails the test on a timeout.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.call());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(RecyclerView list, int position, int id) {
        // Child indexes match adapter positions only while the list is at the top and every row is
        // laid out.
        return text(list.getChildAt(position), id);
    }

    /**
     * Arguments alternate key and value: node("a", 1, "b", 2) gives {a=1, b=2}; an odd count
     * throws on the last key.
     */
    static Map<String, Object> node(Object... keysAndValues) {
        Map<String, Object> node = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            node.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return node;
    }

    static void store(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        // Idling runs the listener and completion callbacks that the write posts to the main
        // looper.
        idle();
    }

    static void storeAds() {
        store("ads", node("banner", "b1", "intmsg", "m1", "intnumber", "n1", "intnormal", "h1"));
    }

    // Creates the activity that the given one started last, as the phone would.
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Getting the intent also consumes it, so a later call does not see the same start again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // The app's way in for a returning user: MainActivity loads the ads and opens TabMain.
    static TabMain openTabMain() {
        // A saved name makes MainActivity treat the user as returning, so no name has to be typed.
        prefs().edit().putString("name", "Asha").commit();
        storeAds();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return next(main, TabMain.class);
    }
}
