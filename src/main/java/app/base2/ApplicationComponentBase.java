/*
 * Abstract component type that gathers the screen injector interfaces and Hilt's entry points into
 * one type, so that a single generated subclass implements all of them at once. Each injector
 * interface adds an inject method for one screen. The activity entry point lets
 * DefaultViewModelFactories build view-model factories from this component. The fragment-builder
 * entry point lets fragment components be created from it. The type is declared as Hilt's
 * ActivityComponent.
 */
package app.base2;

import app.call.listeners.CallActivityInjector;

import app.bundles.ui.BundleActivityInjector;

import app.deletion.PasswordDialogCallback;

import app.forgotpassword.ForgetPasswordInjector;

import injection.Injectable;

import app.payment.verify.VerifyPaymentInjector;

import app.recharge.RechargeActivityInjector;

import app.result.CreatePasswordInjector;
import app.result.OtpVerifyInjector;
import app.result.SignUpInjector;

import app.splash.SplashInjector;

import referral.ReferralCodeActivityInjector;

import signin.SignInInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import app.transfer.TransferInjector;
import app.contacts.ContactsInjector;
import app.profile.ProfileInjector;
import app.payment.PaymentInjector;
import app.wallet.WalletInjector;
import app.login.LoginInjector;
import app.settings.SettingsInjector;
import app.history.HistoryInjector;
import app.call.CallInjector;
import app.dialer.DialerInjector;
import app.contact.ContactInjector;

/**
 * An injection listener casts the activity's generated component to its screen's injector
 * interface. The component class therefore has to implement that interface, and this list is where
 * each one is added; a screen whose interface is not listed cannot be injected through that cast.
 */
public abstract class ApplicationComponentBase implements
        BundleActivityInjector,
        CallActivityInjector,
        PasswordDialogCallback,
        TransferInjector,
        ContactsInjector,
        ProfileInjector,
        ForgetPasswordInjector,
        PaymentInjector,
        WalletInjector,
        LoginInjector,
        SettingsInjector,
        HistoryInjector,
        VerifyPaymentInjector,
        CallInjector,
        RechargeActivityInjector,
        ReferralCodeActivityInjector,
        SignInInjector,
        CreatePasswordInjector,
        OtpVerifyInjector,
        SignUpInjector,
        SplashInjector,
        DialerInjector,
        ContactInjector,
        Injectable,
        DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.components.ActivityComponent,
        GeneratedComponent {
    // The activity lifecycle hooks of the component; nothing is scoped to them here.
    public abstract void onActivityCreated();
    public abstract void onActivityStarted();
    public abstract void onActivityResumed();
    public abstract void onActivityPaused();
    public abstract void onActivityStopped();
    public abstract void onActivityDestroyed();
}
