/*
 * Click handler for two home menu entries: type 0 opens ReferralCodeActivity and any other type
 * opens RatesActivity. Both read the fragment's context with requireContext, so they throw if the
 * fragment is detached when clicked.
 */
package app.home.ui;

import app.recharge.LaunchIntentConfigurator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mirara.commons.CommonFunctions;
import com.mirara.ui.activities.rates.RatesActivity;
import com.mirara.ui.activities.referralCode.ReferralCodeActivity;
import com.mirara.ui.fragments.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class HomeMenuClickListener implements View.OnClickListener {
    /**
     * Only 0 is matched explicitly; every other value opens the rates screen.
     */
    public final int type;
    public final HomeFragment fragment;

    public HomeMenuClickListener(HomeFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // The Kotlin null check throws if the listener was built with a null fragment.
                Fragment this_apply = (Fragment) fragment;
                int i = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_apply, "this$0");
                // Started from the fragment with a plain intent, unlike the rates branch, which
                // goes through LaunchIntentConfigurator.
                this_apply.startActivity(new Intent(this_apply.requireContext(), ReferralCodeActivity.class));
                return;

            default:
                Fragment this_apply1 = (Fragment) fragment;
                int i2 = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_apply1, "this$0");
                ProgressDialog progressDialog = CommonFunctions.progressDialog;
                Context requireContext = this_apply1.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                LaunchIntentConfigurator cc = LaunchIntentConfigurator.INSTANCE;
                Intent intent = new Intent(requireContext, RatesActivity.class);
                cc.invoke(intent);
                // Started from the context with no task flags, so the home screen stays below the
                // rates screen on the back stack.
                requireContext.startActivity(intent, null);

        }
    }
}
