/*
 * Covers MainActivity's ways in. A first-time user's typed name is saved and the spinner shows;
 * TabMain opens only after a delay, with the four ad ids copied into preferences. A blank name
 * gives a toast and saves nothing. A returning user with an "activity" extra skips the name box
 * and is carried through TabMain into that chat room.
 */
package com.telrevio.mirchigirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.onsport.blizkhan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppTest {

    @Test
    public void typedNameIsSavedThenAdsAreCachedAndTabMainOpens() {
        storeAds();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.entername)).setText("Asha");
        activity.findViewById(R.id.next).performClick();

        assertEquals("Asha", prefs().getString("name", null));
        // The spinner is up at once, before any looper work runs.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spin_kit).getVisibility());
        idle();
        // Nothing has started after the first 100 ms, yet TabMain has started within the further 1
        // s below, so the move waits on a delay between the two.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(activity, TabMain.class);
        // Joins the four stored values with spaces, in the order storeAds wrote them, so one
        // assert checks all four.
        assertEquals("b1 m1 n1 h1", prefs().getString("banner", "") + " " + prefs().getString("intmsg", "")
                + " " + prefs().getString("intnumber", "") + " " + prefs().getString("intnormal", ""));
    }

    @Test
    public void blankNameIsRefusedAndNothingStarts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.entername)).setText("   ");
        activity.findViewById(R.id.next).performClick();
        // Two seconds is longer than the first-time delay, so any start would have happened by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        // A null default shows that no name key was written at all.
        assertNull(prefs().getString("name", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void returningUserWithARoomExtraLoadsAtOnceAndEndsInThatRoom() {
        prefs().edit().putString("name", "Asha").commit();
        storeAds();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("activity", "Friends")).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.entername).getVisibility());
        // One short idle is enough here, unlike the typed-name path, which needs the longer wait.
        idle();

        TabMain tabs = next(activity, TabMain.class);
        ChatActivity chat = next(tabs, ChatActivity.class);
        assertEquals("Friends", chat.getSupportActionBar().getTitle());
    }
}
