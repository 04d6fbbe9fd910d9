package app.home.ui;

import com.mirara.ui.fragments.home.HomeFragment;

/** HomeFragment's injector on the fragment component (BaseHomeFragment casts to it). */
public interface HomeFragmentEntryPoint {
    void inject(HomeFragment fragment);
}
