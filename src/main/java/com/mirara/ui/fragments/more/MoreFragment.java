/*
 * Builds the settings screen. It inflates the layout, fills a one-column RecyclerView with six
 * label and icon rows through SettingsAdapter, shows the stored credit balance, and shows the
 * current user's number once BundleViewModel's repository emits it. Rows and observers are set up
 * again in each onCreateView and are tied to the view lifecycle. onDestroyView detaches the
 * adapter and drops the root view, and onResume rebinds every row. onResume and onDestroyView rely
 * on fields that onCreateView sets, so they must come after it.
 */
package com.mirara.ui.fragments.more;

import app.fragments.FactoryProducer;
import app.fragments.OwnerProducer;
import app.fragments.StoreProducer;
import androidx.fragment.app.FragmentViewModelLazyKt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.util.Log;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.adapter.SettingsAdapter;
import com.mirara.models.datamodels.settings.Settings;
import com.mirara.models.datamodels.startup.StartupResponse;
import com.mirara.models.datasource.local.dao.NotificationDao;
import com.mirara.models.datasource.local.database.MobiTalkDatabase;
import com.mirara.ui.activities.bundles.BundleViewModel;

import app.bundles.ui.ResultObserver;
import app.clicks.ClickHandler;
import app.more.ui.BaseMoreFragment;
import app.network2.Resource;

import preferences.AppPreferences;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.collections.CollectionsKt;

import app.network2.ResourceStatus;

import androidx.lifecycle.FlowLiveDataConversions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

public final class MoreFragment extends BaseMoreFragment {

    public static final int DEFAULT_INDEX = 0;

    public ArrayList<Integer> settingIcons;
    public ArrayList<String> settingsLabels;
    public ArrayList<Settings> settingsList = new ArrayList<>();
    /**
     * Resolved lazily. BundleViewModel is first created or fetched on viewModel.getValue(), which
     * happens inside onCreateView when the current-user observer is attached.
     */
    public final ViewModelLazy viewModel;
    public View rootView;
    public SettingsAdapter settingsAdapter;
    public boolean redeemEnabled;
    public NotificationDao notificationDao;
    public MobiTalkDatabase database;
    public final String tag;
    public LinkedHashMap resultCache = new LinkedHashMap();


    public MoreFragment() {
        super();
        OwnerProducer ownerProducer = new OwnerProducer(MoreFragment.this);
        // The store producer and the factory producer share the same owner producer built from
        // this fragment. Nothing is created here; createViewModelLazy only records how to build
        // the model later.
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BundleViewModel.class), new StoreProducer(ownerProducer), new FactoryProducer(ownerProducer, MoreFragment.this));
        tag = "MoreFragment";
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_more, container, false);

        RecyclerView recyclerView  = rootView.findViewById(R.id.recyclerViewSettings);

        // The injected database, the one the rest of the app writes to.
        notificationDao = database.notificationDao();

        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        LifecycleOwner viewLifeCycle = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifeCycle, "viewLifecycleOwner");
        // The field is read again into a local. If the DAO came back null, an
        // UninitializedPropertyAccessException is thrown before the adapter is built.
        NotificationDao dao = notificationDao;
        if (dao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationDao");
            throw null;
        } else {
            settingsAdapter = new SettingsAdapter(context, viewLifeCycle, dao);
            // A span count of 1 lays the grid out as a single column, one setting per row.
            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));

            recyclerView.setAdapter(settingsAdapter);

            // Labels and icons are parallel lists paired by position: label i gets icon i in the
            // loop below. A new label needs an icon at the same position, or
            // settingIcons.get(index) throws IndexOutOfBoundsException.
            settingsLabels = CollectionsKt.arrayListOf("Push Notification","Contact Us", "Notification History","Privacy Policy", "Earn Rewards", "Delete Account");
            settingIcons = CollectionsKt.arrayListOf(R.drawable.push_noti, R.drawable.ic_customer,R.drawable.push_alert, R.drawable.ic_baseline_privacy_tip_24, R.drawable.free_rewards, R.drawable.ic_delete_account);

            Context preferencesContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(preferencesContext, "requireContext()");
            // getInstance is called before the static sharedPreferences is read. If that field is
            // still null, an UninitializedPropertyAccessException is thrown.
            AppPreferences.getInstance(preferencesContext);
            SharedPreferences preferences = AppPreferences.sharedPreferences;
            if (preferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            if (preferences.getBoolean("is_minutes_redeem", true)) {
                if (!settingsLabels.isEmpty()) {
                    settingIcons.isEmpty();
                }
            }

            try {
                Context balanceContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(balanceContext, "requireContext()");
                AppPreferences.getInstance(balanceContext);
                // Rounds the stored balance to three decimals, e.g. "12.34567" becomes "12.346"
                // and then 12.346. Appending a double drops extra zeros, so "10" displays as
                // "10.0". Formatted in Locale.US, so the text parses back in any locale.
                String formattedBalance = String.format(Locale.US, "%.3f",new Object[]{ Double.parseDouble(AppPreferences.getCreditBalance())});
                Intrinsics.checkNotNullExpressionValue(formattedBalance, "format(format, *args)");
                double userCredit = Double.parseDouble(formattedBalance);

                ((TextView) rootView.findViewById(R.id.textViewUserBalance)).setText("Available Credits : " + userCredit + CommonFunctions.getCurrencySymbol());

            } catch (Exception e) {
                // Formatting failed, show the unformatted balance
                Context balanceContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(balanceContext, "requireContext()");
                AppPreferences.getInstance(balanceContext);
                double userCredit=Double.parseDouble(AppPreferences.getCreditBalance());


                ((TextView) rootView.findViewById(R.id.textViewUserBalance)).setText("Available Credits : " + userCredit + CommonFunctions.getCurrencySymbol());
                // The exception is logged under this fragment's tag after the fallback text has
                // been set.
                Log.e(tag, "onCreateView: " + e);

            }

            LifecycleOwner observerOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(observerOwner, "viewLifecycleOwner");
            // asLiveData turns the repository's flow into LiveData. Observing with the view
            // lifecycle owner stops delivery once the view is destroyed, so the callback does not
            // run after onDestroyView nulls rootView.
            FlowLiveDataConversions.asLiveData(((BundleViewModel) viewModel.getValue()).repository.getCurrentUser()).observe(observerOwner, new Observer() {

                @Override
                public void onChanged(Object value) {
                    Resource resource = (Resource) value;
                    // Only a status with ordinal 0 and non-null data updates the number. Every
                    // other status leaves the text as it was.
                    switch (ResourceStatus.ordinal(resource.status)) {
                        case 0:
                            if (resource.data != null) {
                                View view = rootView;
                                Intrinsics.checkNotNull(view);
                                TextView numberView = ((TextView) view.findViewById(R.id.textViewUserNumber));
                                StartupResponse.DataClass data = (StartupResponse.DataClass) resource.data;
                                Intrinsics.checkNotNull(data);
                                // Code and number are joined as strings with no separator, so a
                                // code "44" and a number "7000" display as "447000".
                                numberView.setText((CharSequence) (data.getCode() + ((StartupResponse.DataClass) resource.data).getNumber()));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            int i = 0;
            Iterator iterator = settingsLabels.iterator();

            // The rows are built afresh each time the view is, not added to the last view's.
            settingsList.clear();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                // The index is taken before the increment, so rows get 0, 1, 2 and so on. A
                // negative value means the int counter wrapped past Integer.MAX_VALUE, and the
                // code throws rather than use it.
                int index = i++;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                } else {
                    String settingsLabel = (String) item;
                    Settings settings = new Settings();
                    settings.setSettingLabel(settingsLabel);
                    // Of the six labels built above, only "Push Notification" matches, so it is
                    // the only row given the "switch" control type. All other rows keep the
                    // Settings default.
                    if (Intrinsics.areEqual(settingsLabel, "Hide My Identity") || Intrinsics.areEqual(settingsLabel, "Push Notification")) {
                        settings.setControlType("switch");
                    }

                    settings.setSettingIcon(settingIcons.get(index));
                    settingsList.add(settings);
                }
            }

            SettingsAdapter adapter = settingsAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
                throw null;
            } else {
                // The adapter receives the same list object this fragment owns, which is cleared
                // and refilled on each onCreateView.
                adapter.setSettingsList(settingsList);

                ((ImageView) rootView.findViewById(R.id.imageViewLogout)).setOnClickListener(new ClickHandler(MoreFragment.this, 19));
                SettingsAdapter selectionAdapter = settingsAdapter;
                if (selectionAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
                    throw null;
                } else {
                    // Selections are observed with the view lifecycle owner, so each new view adds
                    // one observer and the old one is dropped with the old view.
                    selectionAdapter.getSelectedItem().observe(getViewLifecycleOwner(), new ResultObserver(9, MoreFragment.this));
                    return rootView;
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ((RecyclerView) rootView.findViewById(R.id.recyclerViewSettings)).setAdapter((RecyclerView.Adapter) null);
        rootView = null;
        resultCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        SettingsAdapter adapter = settingsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
            throw null;
        } else {
            // Rebinds every row on each resume. This throws if onCreateView has not set
            // settingsAdapter.
            adapter.notifyDataSetChanged();
        }
    }
}
