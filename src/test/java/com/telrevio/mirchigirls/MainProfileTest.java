/*
 * Opens MainProfile with a profile passed as a JSON string in the "array" extra, checks the
 * labelled fields, and follows the route to a WhatsApp link. With an "intnormal" ad id an unlocked
 * dialog comes up after opening; with an "intnumber" id the chat button's start button brings it
 * up once the ad closes; with neither, start gives a toast. With no extra the screen finishes.
 */
package com.telrevio.mirchigirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.onsport.blizkhan.R;
import com.telrevio.mirchigirls.Retro.MainProfile;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainProfileTest extends AppTest {

    static MainProfile open(Intent intent) {
        MainProfile profile = Robolectric.buildActivity(MainProfile.class, intent).setup().get();
        idle();
        return profile;
    }

    static Intent entry() throws Exception {
        // The number is given without a country code; the link puts 91 in front, so 9000000001
        // becomes phone=919000000001.
        return new Intent().putExtra("array", new JSONObject().put("name", "Priya").put("image", "p1")
                .put("city", "Jaipur").put("age", "24").put("mobile_number", "9000000001").toString());
    }

    static View dialogView(int id) {
        // Looks only in the most recent dialog, so call it after the dialog in question has
        // opened.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void profileShowsTheEntryAndTheChatUnlockedAfterTheAdOpensWhatsApp() throws Exception {
        // This is the ad id used on opening; an interstitial with a non-empty id fills and closes
        // at once, and the unlocked dialog follows.
        prefs().edit().putString("intnormal", "h1").commit();
        MainProfile profile = open(entry());
        View screen = profile.getWindow().getDecorView();
        assertEquals("Name : Priya", text(screen, R.id.name));
        assertEquals("City : Jaipur", text(screen, R.id.city));
        assertEquals("Age : 24", text(screen, R.id.age));

        dialogView(R.id.unlocked).performClick();
        Intent whatsapp = shadowOf(profile).getNextStartedActivity();
        // An ACTION_VIEW on the api.whatsapp.com link; the test checks only the intent, not what
        // handles it.
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=919000000001", whatsapp.getDataString());
    }

    @Test
    public void startWithTheUnlockAdShowsTheChatUnlockedWhenTheAdCloses() throws Exception {
        // Only intnumber is set, so the ad shown is the one tied to the start button.
        prefs().edit().putString("intnumber", "u1").commit();
        MainProfile profile = open(entry());
        profile.findViewById(R.id.chat).performClick();
        // Start shows the ad, which closes at once, so the unlocked dialog is already up for the
        // next click.
        dialogView(R.id.start).performClick();
        dialogView(R.id.unlocked).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=919000000001", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    @Test
    public void startWithoutAnUnlockAdToastsNoVideos() throws Exception {
        // With no ad ids saved, start finds no ad to show and gives the toast instead.
        MainProfile profile = open(entry());
        profile.findViewById(R.id.chat).performClick();
        dialogView(R.id.start).performClick();
        assertEquals("No Videos Found. Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noEntryFinishesTheScreen() {
        // Without the "array" extra the activity finishes itself during setup.
        assertTrue(open(new Intent()).isFinishing());
    }
}
