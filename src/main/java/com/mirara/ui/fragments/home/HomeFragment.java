/*
 * Drives the home screen. It shows the stored credit balance, wires the call-history, top-bundle
 * and top-rate lists and the navigation cards, and keeps these views current by observing
 * repository data through three lazily created view models. The constructor only builds the
 * lazies, and each view model is created on its first getValue call. onCreateView sets rootView,
 * which the other view methods read, and onDestroyView detaches the list adapters and nulls it
 * again. onResume re-subscribes to bundle data and, for logged-in users, call history.
 * handleNewAccount runs a one-time new-account path, and onPermissionsChecked starts a call once
 * all permissions are granted.
 */
package com.mirara.ui.fragments.home;

import app.fragments.FactoryProducer;
import app.fragments.OwnerProducer;
import app.fragments.StoreProducer;
import androidx.fragment.app.FragmentViewModelLazyKt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import app.home.ui.BaseHomeFragment;
import app.home.ui.HomeFragmentClickListener;
import app.home.ui.HomeLiveDataObserver;
import app.home.ui.HomeMenuClickListener;
import app.home.ui.HomeObserver;
import app.home.ui.HomeCallback;
import kotlin.text.StringsKt;
import app.ui.redeem.RedeemMinutesDialog;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mirara.MiraRa;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.adapter.ActivatedBundlesAdapter;
import com.mirara.models.adapter.CallHistoryAdapter;
import com.mirara.models.adapter.TopBundlesAdapter;
import com.mirara.models.adapter.TopRatesAdapter;
import com.mirara.models.datamodels.history.CallHistory;
import com.mirara.ui.activities.bundles.BundleViewModel;
import com.mirara.ui.activities.call.CallActivity;
import com.mirara.ui.activities.call.CallActivityViewModel;
import com.mirara.ui.activities.signup.StartupViewModel;

import preferences.AppPreferences;

import androidx.lifecycle.FlowLiveDataConversions;

import kotlin.jvm.internal.Reflection;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.NotificationWorker;


public final class HomeFragment extends BaseHomeFragment implements MultiplePermissionsListener {

    public static final int DEFAULT_INDEX = 0;
    public LinkedHashMap viewCache = new LinkedHashMap<>();
    public final String tag;
    public final String TAG = "HomeFragment";
    /**
     * Lazy for the StartupViewModel; read only through getStartupViewModel.
     */
    public final ViewModelLazy startupViewModelLazy;
    public final ViewModelLazy bundleViewModel;
    public CallHistoryAdapter historyAdapter;
    public TopBundlesAdapter topBundlesAdapter;
    public boolean isLoaded;
    public final ViewModelLazy callActivityViewModelLazy;
    /**
     * Call-history entry that onPermissionsChecked dials once permissions are granted.
     */
    public CallHistory selectedCallHistory;
    /**
     * Set in onCreateView and nulled in onDestroyView, so view lookups through it work only
     * between those two calls.
     */
    public View rootView;
    public TopRatesAdapter topDestinationRatesAdapter;
    public boolean isPaused;
    public ActivatedBundlesAdapter activatedBundlesAdapter;
    /**
     * Code handed to the redeem dialog in handleNewAccount.
     */
    public String redeemCode;

    public HomeFragment() {
        super();
        this.tag = "HomeFragment";
        // Each lazy gets its own store and factory producer built around a separate owner
        // producer. No view model is created until that lazy's getValue is first called.
        OwnerProducer ownerProducer = new OwnerProducer(this);
        this.bundleViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
                this, // fragment
                Reflection.getOrCreateKotlinClass(BundleViewModel.class), // viewModelClass
                new StoreProducer(ownerProducer), // storeProducer
                new FactoryProducer(ownerProducer, this) // factoryProducer
        );
        OwnerProducer startupOwner = new OwnerProducer(this);
        this.startupViewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
                this, // fragment
                Reflection.getOrCreateKotlinClass(StartupViewModel.class), // viewModelClass
                new StoreProducer(startupOwner), // storeProducer
                new FactoryProducer(startupOwner, this) // factoryProducer
        );
        // Starts as a fresh object rather than null, so onPermissionsChecked can read its number
        // before any entry has been selected.
        this.selectedCallHistory = new CallHistory();
        OwnerProducer callOwnerProducer = new OwnerProducer(this);
        this.callActivityViewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
                this, // fragment
                Reflection.getOrCreateKotlinClass(CallActivityViewModel.class), // viewModelClass
                new StoreProducer(callOwnerProducer), // storeProducer
                new FactoryProducer(callOwnerProducer, this) // factoryProducer
        );
        this.redeemCode = "";
    }

    /**
     * The first call creates the view model through the lazy, and later calls return the same
     * cached instance.
     */
    public final StartupViewModel getStartupViewModel() {
        ViewModelLazy lazy = this.startupViewModelLazy;
        return (StartupViewModel) lazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The return value is discarded; the call is made before the static AppPreferences getters
        // below are used.
        AppPreferences.getInstance(requireContext());
        // parseDouble throws NumberFormatException if the stored balance is not numeric. Because a
        // double is concatenated, a stored "12" is shown as the symbol followed by "12.0".
        double balance = Double.parseDouble(AppPreferences.getBalance());
        View root = this.rootView;
        String currencySymbol = CommonFunctions.getCurrencySymbol();
        ((TextView) root.findViewById(R.id.textViewCreditAmount)).setText(currencySymbol + balance);
        ((BundleViewModel) this.bundleViewModel.getValue())
                .repository.getCurrentBalance().observe(
                        getViewLifecycleOwner(), // lifecycleOwner
                        new HomeLiveDataObserver(this, 2) // observer
                );
        Context context = requireContext();
        View root2 = this.rootView;
        RecyclerView recyclerView = (RecyclerView) root2.findViewById(R.id.recyclerViewGenericTwo);
        // Reading the call view model here creates it, since the constructor only built its lazy.
        CallActivityViewModel viewModel = (CallActivityViewModel) this.callActivityViewModelLazy.getValue();
        this.historyAdapter = new CallHistoryAdapter(context, recyclerView, viewModel);
        Context context2 = requireContext();
        this.topBundlesAdapter = new TopBundlesAdapter(context2);
        CallHistoryAdapter adapter = this.historyAdapter;
        // Selection streams from the adapters are observed with the view lifecycle, so their
        // observers are removed together with the view.
        adapter.getSelectedContact().observe(
                this.getViewLifecycleOwner(),
                new HomeObserver(this, 0)
        );
        TopBundlesAdapter adapter2 = this.topBundlesAdapter;
        adapter2.getSelectedItem().observe(
                this.getViewLifecycleOwner(),
                new HomeLiveDataObserver(this, 1)
        );
        TopRatesAdapter adapter3 = this.topDestinationRatesAdapter;
        adapter3.getSelectedItem().observe(
                this.getViewLifecycleOwner(),
                new HomeObserver(this, 1)
        );
        // These lookups are null-checked, so a layout without these buttons simply gets no
        // listener.
        ImageView whatsappBtn = this.rootView != null ? this.rootView.findViewById(R.id.whatsAppBtn) : null;
        if (whatsappBtn != null) {
            whatsappBtn.setOnClickListener(new HomeFragmentClickListener(this, 0));
        }
        Button earnAwardBtn = this.rootView != null ? this.rootView.findViewById(R.id.earnAwardBtn) : null;
        if (earnAwardBtn != null) {
            earnAwardBtn.setOnClickListener(new HomeMenuClickListener(this, 0));
        }
        // The card lookups are not null-checked, so the layout must contain all three cards or
        // setOnClickListener throws.
        CardView cardViewBundle = (CardView) this.rootView.findViewById(R.id.cardViewBundle);
        cardViewBundle.setOnClickListener(new HomeFragmentClickListener(this, 1));
        CardView cardViewRates = (CardView) this.rootView.findViewById(R.id.cardViewRates);
        cardViewRates.setOnClickListener(new HomeMenuClickListener(this, 1));
        CardView cardViewRecharge = (CardView) this.rootView.findViewById(R.id.cardViewRecharge);
        cardViewRecharge.setOnClickListener(new HomeFragmentClickListener(this, 2));
        return this.rootView;
    }

    /**
     * Converts the repository flow to LiveData tied to the view lifecycle. It must run while the
     * view exists, because getViewLifecycleOwner throws IllegalStateException otherwise.
     */
    public final void observeUserData() {
        FlowLiveDataConversions.asLiveData(getStartupViewModel().repository.getUpdatedUserData())
                .observe(this.getViewLifecycleOwner(), new HomeObserver(this, 4));
    }

    /**
     * Follows the same pattern for the recent call history, using the call view model's startup
     * repository.
     */
    public final void observeRecentCallHistory() {
        FlowLiveDataConversions.asLiveData(((CallActivityViewModel) this.callActivityViewModelLazy.getValue()).startupRepository.getRecentCallHistory())
                .observe(this.getViewLifecycleOwner(), new HomeLiveDataObserver(this, 0));
    }

    public final void observeUserBundles() {
        BundleViewModel bundleViewModel = (BundleViewModel) this.bundleViewModel.getValue();
        MiraRa.ContextHelper.getAppContainer();
        // Login state is read at call time and passed into getUserBundles, so a later login only
        // takes effect on the next call, such as the next onResume.
        boolean isLoggedIn = AppPreferences.isLoggedIn();
        FlowLiveDataConversions.asLiveData(bundleViewModel.repository.getUserBundles(isLoggedIn))
                .observe(this.getViewLifecycleOwner(), new HomeObserver(this, 2));
    }

    /**
     * Fetches the bundles again, e.g. after one was bought.
     */
    public final void fetchActiveBundles() {
        observeUserBundles();
    }

    public final void showFreeMinutes(int freeMinutes) {
        TextView textViewFreeMinutes = (TextView) this.rootView.findViewById(R.id.textViewFreeMinutes);
        // The label and the count are both made visible before the count text is set.
        textViewFreeMinutes.setVisibility(View.VISIBLE);

        TextView textViewFreeMinutesCount = (TextView) this.rootView.findViewById(R.id.textViewFreeMinutesCount);
        textViewFreeMinutesCount.setVisibility(View.VISIBLE);

        TextView minutesCountTextView = (TextView) this.rootView.findViewById(R.id.textViewFreeMinutesCount);
        // The int is widened to float before formatting, so 30 free minutes is shown as "30.0".
        String freeMinutesStr = String.valueOf((float) freeMinutes);
        minutesCountTextView.setText(freeMinutesStr);
    }

    public final void handleNewAccount(int notificationDelayMinutes) {
        Context appContext = requireContext();
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(
                "AppPreferences",
                Context.MODE_PRIVATE
        );
        // The flag defaults to false when absent, so only a stored true enters the new-account
        // path.
        boolean userCreatedNewAccount = sharedPreferences.getBoolean("userCreatedNewAccount", false);
        String tag = "redeemMin";

        if (userCreatedNewAccount) {
            MiraRa.ContextHelper.getAppContainer();
            SharedPreferences discountPrefs = AppPreferences.sharedPreferences;
            // The discount notification is scheduled unless this preference is stored as false; an
            // absent value counts as enabled.
            boolean isDiscountEnabled = discountPrefs.getBoolean("isDiscountFeatureEnabled", true);
            if (isDiscountEnabled) {
                MiraRa.ContextHelper.getAppContainer();
                SharedPreferences titlePrefs = AppPreferences.sharedPreferences;
                String discountTitle = titlePrefs.getString("discountPushNotificationTitle", "");
                MiraRa.ContextHelper.getAppContainer();
                SharedPreferences bodyPrefs = AppPreferences.sharedPreferences;
                String discountBody = bodyPrefs.getString("discountPushNotificationBody", "");
                MiraRa.ContextHelper.getAppContainer();
                SharedPreferences minutesPrefs = AppPreferences.sharedPreferences;
                // Defaults to 0 when unset, which makes the notification work eligible to run as
                // soon as it is enqueued.
                int discountNotificationMinutes = minutesPrefs.getInt("discountNotificationMinutes", 0);

                // Create input data
                HashMap<String, Object> inputMap = new HashMap<>();
                inputMap.put("notification_title", discountTitle);
                inputMap.put("notification_text", discountBody);
                Data inputData = new Data(inputMap);
                // Throws early if the input data is too large
                Data.toByteArrayInternal(inputData);

                // Build the work request; setInitialDelay rejects delays that would overflow
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(
                        NotificationWorker.class
                );
                // The delay is in minutes. For example, 90 means the worker becomes eligible 90
                // minutes after it is enqueued.
                builder.setInitialDelay(discountNotificationMinutes, TimeUnit.MINUTES);
                builder.setInputData(inputData);
                OneTimeWorkRequest request = builder.build();

                WorkManagerImpl workManager = WorkManagerImpl.getInstance(requireContext());
                // This is a plain enqueue, not unique work, so every pass through this branch adds
                // another request.
                workManager.enqueue(Collections.singletonList(request));
            }

            // The tag lookup stops a second dialog from being shown while one is already attached
            // under the same tag.
            boolean hasDialog = getChildFragmentManager().findFragmentByTag(tag) instanceof RedeemMinutesDialog;
            if (!hasDialog) {
                // notificationDelayMinutes goes to the dialog and is separate from the
                // preference-based discount delay used above.
                RedeemMinutesDialog dialog = new RedeemMinutesDialog(
                        new HomeCallback(this),
                        redeemCode,
                        notificationDelayMinutes
                );
                dialog.show(getChildFragmentManager(), tag);
            }

            // Clear "userCreatedNewAccount" flag
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Clearing the flag makes the new-account path run only once per set flag; later calls
            // take the else branch. apply updates the in-memory value at once and writes to disk
            // asynchronously.
            editor.putBoolean("userCreatedNewAccount", false);
            editor.apply();
        } else {
            System.out.println("old user");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapters are detached while rootView is still set. After it is nulled below, every
        // method that reads rootView throws NullPointerException until onCreateView runs again.
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerViewGenericOne);
        recyclerView.setAdapter(null);
        RecyclerView recyclerView2 = (RecyclerView) this.rootView.findViewById(R.id.recyclerViewGenericTwo);
        recyclerView2.setAdapter(null);
        this.rootView = null;
        this.viewCache.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so bundle data is re-observed after returning from another screen.
        // Call history is observed only for logged-in users.
        observeUserBundles();
        MiraRa.ContextHelper.getAppContainer();
        if (AppPreferences.isLoggedIn()) {
            observeRecentCallHistory();
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Proceeds straight to the system permission request without showing any rationale.
        token.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        // Both conditions must hold: every requested permission is granted and the contact number
        // is non-empty. Otherwise nothing happens.
        if (report.areAllPermissionsGranted()
                && !TextUtils.isEmpty(this.selectedCallHistory.getContactNumber())
        ) {
            Intent intent = new Intent(requireContext(), CallActivity.class);
            String phoneNumber = this.selectedCallHistory.getContactNumber();
            String countryCode = String.valueOf(this.selectedCallHistory.getCountryCode());
            // Removes the first occurrence of the country code text, case-sensitively, anywhere in
            // the number. For example, "441234" with code 44 becomes "1234".
            String phoneNumberWithoutCode = StringsKt.replaceFirst(phoneNumber, countryCode, "", false);
            intent.putExtra("number_to_call", phoneNumberWithoutCode);
            intent.putExtra("country_code", this.selectedCallHistory.getCountryCode());
            // The whole CallHistory also travels as an extra, so the activity gets the entry as
            // well as the split number.
            intent.putExtra("callHistoryObject", this.selectedCallHistory);
            startActivity(intent);
        }
    }
}
