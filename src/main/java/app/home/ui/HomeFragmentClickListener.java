/*
 * Click handler for home screen buttons, with the action chosen by the type code given at
 * construction. Type 0 hands off to a support helper in CommonFunctions, 1 opens BundleActivity,
 * and any other value opens RechargeActivity. Both activity launches build an intent, pass it
 * through LaunchIntentConfigurator and start it from the fragment's context.
 */
package app.home.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mirara.commons.CommonFunctions;
import com.mirara.ui.activities.bundles.BundleActivity;
import com.mirara.ui.activities.recharge.RechargeActivity;
import com.mirara.ui.fragments.home.HomeFragment;

import app.recharge.LaunchIntentConfigurator;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFragmentClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 are matched; every other value falls to the recharge branch.
     */
    public final int type;
    public final HomeFragment fragment;

    public HomeFragmentClickListener(HomeFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                Fragment this_apply = (Fragment) fragment;
                int i = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_apply, "this$0");
                ProgressDialog progressDialog = CommonFunctions.progressDialog;
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives, so clicks must come from views of an attached fragment.
                Context requireContext = this_apply.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                CommonFunctions.openWhatsAppSupport(requireContext);
                return;

            case 1:
                Fragment this_apply1 = (Fragment) fragment;
                int i1 = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_apply1, "this$0");
                ProgressDialog progressDialog1 = CommonFunctions.progressDialog;
                Context requireContext1 = this_apply1.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext1, "requireContext()");
                LaunchIntentConfigurator cc = LaunchIntentConfigurator.INSTANCE;
                Intent intent = new Intent(requireContext1, BundleActivity.class);
                // Passed through the shared LaunchIntentConfigurator before starting, the same
                // step used for the recharge launch below and for the bundle result screens.
                cc.invoke(intent);
                requireContext1.startActivity(intent, null);
                return;

            default:
                Fragment this_apply2 = (Fragment) fragment;
                int i2 = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_apply2, "this$0");
                ProgressDialog progressDialog2 = CommonFunctions.progressDialog;
                Context requireContext2 = this_apply2.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                LaunchIntentConfigurator cc2 = LaunchIntentConfigurator.INSTANCE;
                Intent intent2 = new Intent(requireContext2, RechargeActivity.class);
                cc2.invoke(intent2);
                // Unlike BundleResultObserver's launches, no task-clearing flags are added, so the
                // home screen stays on the back stack.
                requireContext2.startActivity(intent2, null);
        }
    }
}
