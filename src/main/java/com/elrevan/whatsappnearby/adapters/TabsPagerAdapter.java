package com.elrevan.whatsappnearby.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elrevan.whatsappnearby.activities.fragments.ClosestUsersFragment;
import com.elrevan.whatsappnearby.activities.fragments.NearbyUsersFragment;
import com.elrevan.whatsappnearby.library.domain.ClosestOptions;
import com.elrevan.whatsappnearby.library.domain.FurtherOptions;

/**
 * The main screen's two tabs, nearby and closest. Each fragment is made once, or taken from those
 * that the fragment manager restored, so getItem always gives the fragment the pager shows.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] tabs = new Fragment[] {
            new NearbyUsersFragment(new FurtherOptions()),
            new ClosestUsersFragment(new ClosestOptions()) };

    public TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        if (fragmentManager.getFragments() != null) {
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored instanceof NearbyUsersFragment) {
                    tabs[0] = restored;
                } else if (restored instanceof ClosestUsersFragment) {
                    tabs[1] = restored;
                }
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return tabs[position];
    }

    @Override
    public int getCount() {
        return tabs.length;
    }
}
