/*
 * Supplies the pages for TabMain's pager: position 0 is GroupsFragment for the Chat tab and
 * position 1 is ListFragment for the Numbers tab. The page count is the tab count passed in.
 */
package com.telrevio.mirchigirls;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrevio.mirchigirls.Retro.GroupsFragment;

class TabPagerAdapter extends FragmentPagerAdapter{


    int count;

    public TabPagerAdapter(Context context, FragmentManager fm,int count) {
        super(fm);
        this.count=count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new GroupsFragment();
            case 1:
                return new ListFragment();
        }
        // No page exists for positions beyond 1, so the count passed in must not exceed 2.
        return null;
    }
}
