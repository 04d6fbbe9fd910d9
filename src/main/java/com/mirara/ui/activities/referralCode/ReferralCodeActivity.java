/*
 * Builds the two-page referral screen: a ViewPager2 backed by ReferralPagerAdapter, which creates
 * one ReferralCodeFragment per layout id, with a TabLayout linked through TabLayoutMediator. Tab
 * labels and header titles are chosen by page position, and a page-change callback keeps the
 * header in step with the selected page. onCreate must assign viewPager and tabLayout before
 * anything reads them, since each read throws if the field is null. It ends by sliding the arrow
 * image up and revealing the pager, tabs and images after short delays.
 */
package com.mirara.ui.activities.referralCode;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirara.R;

import app.clicks.ClickHandler;

import kotlin.jvm.internal.Intrinsics;


import referral.ReferralCodeBaseActivity;
import referral.ReferralCodeFragment;

public final class ReferralCodeActivity extends ReferralCodeBaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Boxed layout id to View, filled on demand by findCachedViewById and never cleared.
     */
    public java.util.LinkedHashMap viewCache = new java.util.LinkedHashMap();

    /**
     * Set in onCreate from findViewById and null before that, which is why every later read checks
     * for null and throws.
     */
    public ViewPager2 viewPager;
    public TabLayout tabLayout;

    /**
     * Looks in viewCache first and falls back to findViewById; only non-null results are cached,
     * so a missing id returns null each time and is searched again on every call.
     */
    public final android.view.View findCachedViewById(int id) {
        java.util.LinkedHashMap cache = this.viewCache;
        java.lang.Integer key = (java.lang.Integer) (Object) id;
        android.view.View view = (android.view.View) cache.get(key);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(key, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @java.lang.Override
    public final void onCreate(@org.jetbrains.annotations.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_referral_code);

        // Initialize view references
        android.view.View viewPagerView = this.findViewById(R.id.viewPager);
        // Throws right away if the layout has no R.id.viewPager, rather than failing later at the
        // cast or first use.
        Intrinsics.checkNotNullExpressionValue(viewPagerView, "findViewById(R.id.viewPager)");
        this.viewPager = (ViewPager2) viewPagerView;

        android.view.View tabLayoutView = this.findViewById(R.id.tabLayout);
        Intrinsics.checkNotNullExpressionValue(tabLayoutView, "findViewById(R.id.tabLayout)");
        this.tabLayout = (TabLayout) tabLayoutView;

        // Build page layout IDs and mount ViewPager
        java.util.List<java.lang.Integer> pageLayouts =
                kotlin.collections.CollectionsKt.listOf(new java.lang.Integer[]{
                        R.layout.first_page_layout,
                        R.layout.second_page_layout
                });
        ReferralCodeActivity.ReferralPagerAdapter adapter = new ReferralCodeActivity.ReferralPagerAdapter(pageLayouts);
        ViewPager2 viewPager = this.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        viewPager.setAdapter(adapter);

        // Attach TabLayoutMediator
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        ViewPager2 viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // attach() needs the adapter already set, since the mediator builds one tab per adapter
        // item; position 0 is labelled "Review" and any other position "Refer".
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(position == 0 ? "Review" : "Refer")).attach();

        // Set header title
        android.widget.TextView headerTextView =
                (android.widget.TextView) this.findCachedViewById(R.id.textViewHeaderName);
        headerTextView.setVisibility(View.VISIBLE);
        final java.lang.String[] pageTitles = new java.lang.String[]{
                "Write Review For Rewards",
                "Refer For Rewards"
        };
        // The header starts with page 0's title; the callback below replaces it whenever a page is
        // selected.
        headerTextView.setText((java.lang.CharSequence) pageTitles[0]);

        // Back button listener
        android.widget.ImageView imageViewBack =
                (android.widget.ImageView) this.findCachedViewById(R.id.imageViewBack);
        imageViewBack.setOnClickListener(new ClickHandler(this, 13));

        // ViewPager page-changed callback
        ViewPager2 viewPager3 = this.viewPager;
        if (viewPager3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // onPageSelected indexes pageTitles by position, so the adapter must report no more pages
        // than pageTitles holds (two); a third layout id would make this throw
        // ArrayIndexOutOfBoundsException.
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                int defaultFlag = ReferralCodeActivity.DEFAULT_FLAG;
                android.widget.TextView header =
                        (android.widget.TextView) ReferralCodeActivity.this.findCachedViewById(R.id.textViewHeaderName);
                header.setText((java.lang.CharSequence) pageTitles[position]);
            }
        };
        viewPager3.registerOnPageChangeCallback(pageChangeCallback);

        // Entry animation and delayed tasks
        android.widget.ImageView referMainImage =
                (android.widget.ImageView) this.findViewById(R.id.referMainImage);
        android.widget.ImageView referArrowImage =
                (android.widget.ImageView) this.findViewById(R.id.referArrowImage);
        android.widget.ImageView giftBackImage =
                (android.widget.ImageView) this.findViewById(R.id.giftBackImage);
        // Looked up again by the same ids, so these are the very views already held in viewPager
        // and tabLayout.
        ViewPager2 animatedPager = (ViewPager2) this.findViewById(R.id.viewPager);
        TabLayout animatedTabs = (TabLayout) this.findViewById(R.id.tabLayout);

        // Moves the arrow from 800 px below its laid-out position up to that position over 800 ms;
        // setFillAfter keeps the final transform after the animation ends.
        android.view.animation.TranslateAnimation translateAnim =
                new android.view.animation.TranslateAnimation((float) 0, (float) 0, 800.0f, (float) 0);
        translateAnim.setDuration(800L);
        translateAnim.setFillAfter(true);
        referArrowImage.startAnimation((android.view.animation.Animation) translateAnim);

        // A no-argument Handler binds to the calling thread's Looper, the main thread in onCreate,
        // so the posted Runnables may touch views. Timeline: at 200 ms the pager, tabs and gift
        // image become visible, and at 400 ms the main image.
        android.os.Handler delayHandler = new android.os.Handler();
        delayHandler.postDelayed(() -> {
            animatedPager.setVisibility(android.view.View.VISIBLE);
            animatedTabs.setVisibility(android.view.View.VISIBLE);
        }, 200L);
        delayHandler.postDelayed(() -> giftBackImage.setVisibility(android.view.View.VISIBLE), 200L);
        delayHandler.postDelayed(() -> referMainImage.setVisibility(android.view.View.VISIBLE), 400L);
    }

    /**
     * FragmentStateAdapter tied to this activity's lifecycle: the page count is layoutIds.size(),
     * and page i is a ReferralCodeFragment built with layoutIds.get(i).
     */
    public final class ReferralPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

        public final java.util.List<java.lang.Integer> layoutIds;

        public ReferralPagerAdapter(java.util.List<java.lang.Integer> layoutIds) {
            super(ReferralCodeActivity.this);
            this.layoutIds = layoutIds;
        }

        @Override
        public final androidx.fragment.app.Fragment createFragment(int position) {
            // The framework asks only for positions below getItemCount, so get(position) stays in
            // range.
            return new ReferralCodeFragment(((java.lang.Number) this.layoutIds.get(position)).intValue());
        }

        @Override
        public final int getItemCount() {
            return this.layoutIds.size();
        }
    }
}
