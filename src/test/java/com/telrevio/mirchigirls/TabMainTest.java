/*
 * Opens TabMain as a returning user and checks its two pages. Chat lists the database's Groups and
 * a tap opens that room in ChatActivity. Numbers lists the girls served over HTTP and a tap opens
 * MainProfile. An empty or bad source gives a toast instead. The tests also check that tabs and
 * pager follow each other and that back needs two presses to exit.
 */
package com.telrevio.mirchigirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.onsport.blizkhan.R;
import com.telrevio.mirchigirls.Retro.GroupsFragment;
import com.telrevio.mirchigirls.Retro.MainProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

public class TabMainTest extends AppTest {

    static RecyclerView list(TabMain tabs, Class<? extends Fragment> type) {
        // Searches the attached fragments by class and fails the test if no page of that type is
        // attached.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void tabsAndPagerKeepInStepAndBackExitsOnTheSecondPress() {
        TabMain tabs = openTabMain();
        TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
        ViewPager pager = tabs.findViewById(R.id.viewPager);
        assertEquals("Chat", tabLayout.getTabAt(0).getText());
        assertEquals("Numbers", tabLayout.getTabAt(1).getText());
        assertEquals(2, pager.getAdapter().getCount());

        // Selecting a tab moves the pager, and moving the pager selects the tab.
        tabLayout.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabLayout.getSelectedTabPosition());

        // The first back press only warns; the second, made straight after it, finishes.
        tabs.onBackPressed();
        assertEquals("Press Back Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void groupsAreListedAndATapOpensThatRoom() throws Exception {
        // Keys -1 and -2 keep Friends first, because children are read in key order.
        store("Groups/-1", node("image", "http://media.example/a.jpg", "name", "Friends"));
        store("Groups/-2", node("image", "http://media.example/b.jpg", "name", "Music"));
        final TabMain tabs = openTabMain();
        final RecyclerView groups = list(tabs, GroupsFragment.class);
        // Rows arrive through a database listener, so the test polls until both are laid out.
        waitFor(() -> groups.getChildCount() == 2);

        assertEquals("Friends", text(groups, 0, R.id.name));
        // The online count is a number, so only its shape, "(N Online)", is checked.
        assertTrue(text(groups, 1, R.id.online).matches("\\(\\d+ Online\\)"));
        assertEquals(View.GONE, tabs.findViewById(R.id.spin_kit).getVisibility());
        groups.getChildAt(1).performClick();
        assertEquals("Music", next(tabs, ChatActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void noGroupsToastsAndHidesTheSpinner() {
        TabMain tabs = openTabMain();
        // No Groups node was stored, so the snapshot does not exist and the page gives this toast.
        idle();
        assertEquals("No Groups Found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tabs.findViewById(R.id.spin_kit).getVisibility());
    }

    @Test
    public void numbersFromTheServerAreListedAndATapOpensTheProfile() throws Exception {
        TabMain tabs = openTabMain();
        final RecyclerView numbers = list(tabs, ListFragment.class);
        // Three rows are what the served stubs/girls.json holds; it arrives over HTTP, hence
        // waitFor.
        waitFor(() -> numbers.getChildCount() == 3);

        assertEquals("Anjali", text(numbers, 1, R.id.name));
        numbers.getChildAt(1).performClick();
        MainProfile profile = next(tabs, MainProfile.class);
        assertEquals("Name : Anjali", text(profile.getWindow().getDecorView(), R.id.name));
    }

    @Test
    public void aBodyWithoutGirlsToastsTheJsonError() throws Exception {
        // Rewrites the served copy before TabMain opens, so the girls request gets a body without
        // a "girls" key.
        Files.write(girls.toPath(), "{\"error\":\"none\"}".getBytes());
        TabMain tabs = openTabMain();
        // The toast carries org.json's message for the missing key, unchanged.
        waitFor(() -> "No value for girls".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(tabs, ListFragment.class).getAdapter().getItemCount());
    }
}
