/*
 * Turns a click into one of two actions, chosen by an integer kind. The three Object fields are
 * the arguments for that action and are only cast when the click happens. Kind 0 forwards the
 * adapter, view holder and IntRef to RechargeAdapter.onItemClick. Any other kind reads an email
 * from an ObjectRef and appends a trace of it to the fragment's redeemCode. It then starts an
 * email verification flow, observed as LiveData, with the fragment and dialog handed on to the
 * observer.
 */
package com.mirara.models.adapter;

import android.app.Dialog;
import android.view.View;

import app.home.ui.EmailUpdateObserver;

import com.mirara.ui.activities.signup.StartupViewModel;
import com.mirara.ui.fragments.home.HomeFragment;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Ref;

import androidx.lifecycle.FlowLiveDataConversions;

/**
 * All fields are final, so one instance always runs the same branch with the same arguments.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the recharge branch; every other value, not just 1, selects the email branch.
     */
    public final int kind;
    public final Object item;
    public final Object owner;
    public final Object extra;

    /**
     * The parameter order is owner, item, extra, kind. Types are not checked here, so an argument
     * of the wrong type throws ClassCastException at click time rather than at construction.
     */
    public ActionClickListener(Object owner, Object item, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.extra = extra;
    }

    // Routes the click to the handler selected by kind.
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RechargeAdapter.onItemClick((RechargeAdapter) this.owner, (RechargeAdapter.ViewHolder) this.item, (Ref.IntRef) this.extra, view);
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                Ref.ObjectRef emailAddress = (Ref.ObjectRef) this.item;
                Dialog dialog = (Dialog) this.extra;
                int defaultIndex = HomeFragment.DEFAULT_INDEX;
                // Each click appends another segment rather than replacing it. For example,
                // redeemCode "A" and email "x@y" become "A-> Email API With -> x@y -> Signup
                // Complete".
                homeFragment.redeemCode = new StringBuilder().append(homeFragment.redeemCode)
                        .append("-> Email API With -> ").append((String) emailAddress.element).append(" -> Signup Complete").toString();
                StartupViewModel startupViewModel = homeFragment.getStartupViewModel();
                String email = (String) emailAddress.element;
                // Each click calls verifyEmailAddress again and adds a new observer. It is bound
                // to the fragment's view lifecycle, so it stops receiving once that view is
                // destroyed.
                FlowLiveDataConversions.asLiveData(startupViewModel.repository.verifyEmailAddress(email)).observe(homeFragment.getViewLifecycleOwner(), new EmailUpdateObserver(homeFragment, emailAddress, dialog));
                return;
        }
    }
}
