/*
 * Routes a click to one of nine actions, chosen by kind. Kinds 0 to 7 cast owner and payload to an
 * adapter and its item, usually wrapped in a Ref.ObjectRef, and call that adapter's static click
 * handler. Any other kind treats owner as a referral code and payload as a ReferralCodeFragment.
 * It builds a plain-text share message and opens the system share chooser from that fragment.
 */
package com.mirara.models.adapter;

import android.content.Intent;
import android.view.View;

import com.mirara.models.datamodels.settings.Settings;

import kotlin.jvm.internal.Ref;

import referral.ReferralCodeFragment;

/**
 * Unlike the other listeners, kind is the first constructor argument here.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * The arguments are stored uncast, so the caller must match owner and payload to the types
     * expected for the given kind.
     */
    public MultiClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    // Routes the click to the handler selected by kind.
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BottomSheetAdapter.handleOuterLayoutClick((BottomSheetAdapter) this.owner, (Ref.ObjectRef) this.payload, view);
                return;
            case 1:
                CountryBundlesAdapter.onCountryClick((CountryBundlesAdapter) this.owner, (Ref.ObjectRef) this.payload, view);
                return;
            case 2:
                // Kind 2 passes a view holder rather than a Ref-wrapped item.
                DeletionReasonAdapter.onReasonClick((DeletionReasonAdapter) this.owner, (DeletionReasonAdapter.ViewHolder) this.payload, view);
                return;
            case 3:
                PackageAdapter.onBuyPackageClick((PackageAdapter) this.owner, (Ref.ObjectRef) this.payload, view);
                return;
            case 4:
                // Kind 4 passes the Settings object directly as payload.
                SettingsAdapter.onSettingClick((SettingsAdapter) this.owner, (Settings) this.payload, view);
                return;
            case 5:
                TopBundlesAdapter.onItemClick((TopBundlesAdapter) this.owner, (Ref.ObjectRef) this.payload, view);
                return;
            case 6:
                TopDestinationRatesAdapter.onOuterLayoutClick((TopDestinationRatesAdapter) this.owner, (Ref.ObjectRef) this.payload, view);
                return;
            case 7:
                // TopUpHistoryAdapter registers its invoice click with kind 7.
                TopUpHistoryAdapter.onItemClick((TopUpHistoryAdapter) this.owner, (Ref.ObjectRef) this.payload, view);
                return;
            // Any kind above 7, or below 0, reaches the share branch, where owner must be a String
            // and payload a ReferralCodeFragment.
            default:
                String referralCode = (String) this.owner;
                ReferralCodeFragment referralCodeFragment = (ReferralCodeFragment) this.payload;
                int noLayout = ReferralCodeFragment.NO_LAYOUT;
                // The referral code is concatenated into a fixed message; a null code would appear
                // as the text "null".
                String shareText = "Discover the incredible 'VoxLine' app for seamless international calling. Don't forget to input my referral code when you sign up: " + referralCode + "\n\nAndroid App Link: https://play.google.com/store/apps/details?id=YOUR_ANDROID_APP_ID\n\niPhone App Link: https://apps.apple.com/us/app/voxline/idYOUR_APP_STORE_ID";
                // A SEND intent of type text/plain with the message in EXTRA_TEXT lets any app
                // accepting shared text receive it.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", shareText);
                // Wrapping the intent in a chooser shows the app picker on every share rather than
                // reusing a default app.
                referralCodeFragment.startActivity(Intent.createChooser(intent, "Share using"));
                return;
        }
    }
}
