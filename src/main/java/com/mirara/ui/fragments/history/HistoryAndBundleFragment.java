/*
 * Builds a tabbed history screen: it inflates the layout, gives its ViewPager2 a pager adapter
 * backed by the child fragment manager, and uses TabLayoutMediator to label each tab from
 * tabTitles by position. The adapter must be set before attach(), because the mediator needs it to
 * create the tabs.
 */
package com.mirara.ui.fragments.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirara.R;
import com.mirara.models.adapter.MobiTalkViewPagerAdapter;

import app.fragments.HiltHistoryFragment;

/**
 * Container fragment with tabs: Calls | Bundles | Transactions.
 */
public final class HistoryAndBundleFragment extends HiltHistoryFragment {

    public View rootView;

    /**
     * The mediator indexes this array by page position, so the adapter must report no more than
     * three pages.
     */
    public final String[] tabTitles = new String[]{"Calls", "Bundles", "Transactions"};

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_history_and_bundle, container, false);

        // The child fragment manager makes the page fragments children of this fragment, tied to
        // its lifecycle.
        MobiTalkViewPagerAdapter adapter = new MobiTalkViewPagerAdapter(getChildFragmentManager(), getLifecycle());
        rootView.<ViewPager2>findViewById(R.id.mobiTalkViewPager).setAdapter(adapter);

        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
        ViewPager2 viewPager = rootView.findViewById(R.id.mobiTalkViewPager);

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                tab.setText(tabTitles[position])).attach();

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the reference is cleared to stop the destroyed
        // view hierarchy from being held.
        rootView = null;
    }
}
