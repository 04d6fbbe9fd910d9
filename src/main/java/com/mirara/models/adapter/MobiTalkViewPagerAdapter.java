/*
 * Supplies three ViewPager2 pages, each built as a new fragment: call history, bundle history and
 * top-up history. Any position other than 1 or 2 falls back to the call history page.
 */
package com.mirara.models.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.fragments.BundleHistoryFragment;
import app.fragments.CallHistoryFragment;
import app.fragments.TopUpHistoryFragment;

public final class MobiTalkViewPagerAdapter extends FragmentStateAdapter {

    private final int NUM_TABS;

    public MobiTalkViewPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        // Must match the cases in createFragment. A count above 3 would show extra call-history
        // pages through the default branch.
        NUM_TABS = 3;
    }

    // Position 0 and any unknown position fall back to the call history tab
    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter calls this whenever a page needs a fragment, so each call returns a
        // new instance rather than a cached one.
        switch (position) {
            case 1:
                return new BundleHistoryFragment();
            case 2:
                return new TopUpHistoryFragment();
            default:
                return new CallHistoryFragment();

        }
    }

    @Override
    public int getItemCount() {
        return NUM_TABS;
    }
}
