/*
 * Walks the app as a user would, run as a single Robolectric test. Each round idles the main
 * looper and sleeps until an activity start appears or the wait runs out, then prints the current
 * screen and any new toast, builds the started activity and repeats. The walk ends on the first
 * screen that starts nothing within the wait.
 */
package com.telrevio.mirchigirls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.onsport.blizkhan.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start (start.sh), not a test: the host's part of the phone. Launches MainActivity, types the
 * name given as -Dname (if any) and presses next, creates each activity that the app starts, and
 * prints each screen's activity and the texts that it shows once it has settled.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no -Dname nothing is typed, and the first screen is printed only once, by the loop.
        String name = System.getProperty("name", "");
        if (!name.isEmpty()) {
            // Prints the form as it first appears, before the typed name changes it.
            print(screen);
            ((EditText) screen.findViewById(R.id.entername)).setText(name);
            screen.findViewById(R.id.next).performClick();
        }
        while (screen != null) {
            // The count is taken before waiting, so only a toast raised during this screen's wait
            // is printed after it.
            int toasts = ShadowToast.shownToastCount();
            Intent next = null;
            // Up to 4 s of the app's time and 2 s of real time, for network replies.
            for (int i = 0; i < 40 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                // The first started intent ends the wait early, and reading it consumes it.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            print(screen);
            // Only the latest toast is printed, even if several were shown during the wait.
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The class is loaded by the name in the intent; one that is not an Activity fails
            // asSubclass with a ClassCastException.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        // Starting from the decor view includes views outside the content layout.
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prints the text if there is any, otherwise the hint in parentheses, so an empty name
            // box prints as its hint; EditText is a TextView, so it is covered here.
            if (text.length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  (" + text.getHint() + ")");
            }
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        // Depth-first in child order, so the printed lines follow the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
