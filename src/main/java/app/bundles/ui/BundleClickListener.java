/*
 * Dialog button handler that starts a bundle purchase. Each branch builds a BuyBundleRequest from
 * the chosen bundle's id, asks that screen's BundleViewModel to buy it, and observes the returned
 * LiveData with a screen-specific result observer. The type code given at construction decides how
 * target and argument are cast, so the constructor arguments must match it: 0 for BundleActivity,
 * 1 for ActivateBundleActivity, any other value for HomeFragment.
 */
package app.bundles.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.mirara.models.datamodels.bundle.request.BuyBundleRequest;
import com.mirara.models.datamodels.bundle.response.BundleAgainstCountry;
import com.mirara.models.datamodels.bundle.response.TotalBundlesResponse;
import com.mirara.models.datamodels.bundle.response.UserBundleResponse;
import com.mirara.ui.activities.bundles.BundleActivity;
import com.mirara.ui.activities.bundles.BundleViewModel;
import com.mirara.ui.activities.packages.ActivateBundleActivity;
import com.mirara.ui.fragments.home.HomeFragment;

import app.home.ui.HomeObserver;
import app.packages.BuyBundleResultObserver;

import kotlin.jvm.internal.Intrinsics;

public final class BundleClickListener implements DialogInterface.OnClickListener {
    /**
     * Branch selector. With 0, target must be a BundleActivity and argument a MobiTalkBundle. With
     * 1, target must be a Bundles item and argument the ActivateBundleActivity. With any other
     * value, target must be a TopBundles item and argument the HomeFragment. Target and argument
     * swap roles between branch 0 and the others.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    @Override
    public final void onClick(DialogInterface dialog, int param) {
        switch (this.type) {
            case 0:
                BundleActivity this_apply = (BundleActivity) this.target;
                TotalBundlesResponse.MobiTalkBundle bundle = (TotalBundlesResponse.MobiTalkBundle) this.argument;
                int i = BundleActivity.DEFAULT_STATE2;
                // A null target or argument throws here, before any request is sent.
                Intrinsics.checkNotNullParameter(this_apply, "this$0");
                Intrinsics.checkNotNullParameter(bundle, "$bundle");

                BuyBundleRequest buyBundleRequest = new BuyBundleRequest();
                buyBundleRequest.setBundleId(bundle.getId());

                LiveData liveData = ((BundleViewModel) this_apply.viewModel.getValue()).buyBundle(buyBundleRequest);
                // Any non-zero type of BundleResultObserver handles the purchase Resource: it
                // toggles the progress bar and navigates on success.
                BundleResultObserver listener = new BundleResultObserver(this_apply, 1);
                liveData.observe(this_apply, listener);
                return;

            case 1:
                BundleAgainstCountry.BundleClass.Bundles bundles = (BundleAgainstCountry.BundleClass.Bundles) this.target;
                ActivateBundleActivity activateBundleActivity = (ActivateBundleActivity) this.argument;
                int i2 = ActivateBundleActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(bundles, "$bundle");
                Intrinsics.checkNotNullParameter(activateBundleActivity, "this$0");

                BuyBundleRequest buyBundleRequest2 = new BuyBundleRequest();
                buyBundleRequest2.setBundleId(bundles.getId());

                LiveData liveData2 = ((BundleViewModel) activateBundleActivity.bundleViewModel.getValue()).buyBundle(buyBundleRequest2);

                BuyBundleResultObserver<?> listener2 = new BuyBundleResultObserver<>(activateBundleActivity);

                liveData2.observe(activateBundleActivity, listener2);
                return;

            default:
                UserBundleResponse.Bundles.TopBundles topBundles = (UserBundleResponse.Bundles.TopBundles) this.target;
                HomeFragment homeFragment = (HomeFragment) this.argument;
                int i3 = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(topBundles, "$bundle");
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");

                BuyBundleRequest buyBundleRequest3 = new BuyBundleRequest();
                buyBundleRequest3.setBundleId(topBundles.getId());

                LiveData liveData3 = ((BundleViewModel) homeFragment.bundleViewModel.getValue()).buyBundle(buyBundleRequest3);
                // Observed with the view lifecycle rather than the fragment itself, so the
                // observer is removed when the fragment's view is destroyed.
                LifecycleOwner viewLifecycleOwner = homeFragment.getViewLifecycleOwner();
                // HomeObserver type 3 receives the purchase result for the home screen.
                HomeObserver listener3 = new HomeObserver(homeFragment, 3);
                liveData3.observe(viewLifecycleOwner, listener3);
                return;
        }
    }

    public BundleClickListener(int i2, Object obj, Object obj2) {
        this.type = i2;
        this.target = obj;
        this.argument = obj2;
    }
}
