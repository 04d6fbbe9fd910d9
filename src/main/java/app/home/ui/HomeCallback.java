package app.home.ui;

import com.mirara.ui.fragments.home.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The redeem dialog's report of the minutes it redeemed: Home shows them while its view exists.
 */
public final class HomeCallback implements Function1<Integer, Unit> {
    public final HomeFragment fragment;

    public HomeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer minutes) {
        if (fragment.rootView != null) {
            fragment.showFreeMinutes(minutes);
        }
        return Unit.INSTANCE;
    }
}
