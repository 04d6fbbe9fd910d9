/*
 * Builds the bundles screen from a view model that is fetched lazily through this activity's
 * view-model store and default factory. onCreate sets up two lists. In the horizontal country
 * list, a selection opens ActivateBundleActivity for that country. In the vertical list of all
 * bundles, a selection goes to a BundleResultObserver. Two repository flows, turned into LiveData
 * tied to this activity, fill the lists once showStatus reports the non-loading, non-error status.
 * Each search edit filters both adapters with the same text, and views are looked up through
 * findCachedViewById, which keeps every view it finds in viewCache.
 */
package com.mirara.ui.activities.bundles;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirara.R;
import com.mirara.models.adapter.CountryBundlesAdapter;
import com.mirara.models.adapter.TotalBundlesAdapter;
import com.mirara.models.datamodels.bundle.response.AllBundles;
import com.mirara.models.datamodels.bundle.response.TotalBundlesResponse;
import com.mirara.ui.activities.packages.ActivateBundleActivity;
import com.mirara.ui.activities.packages.DefaultViewModelFactoryProvider;
import com.mirara.ui.activities.packages.ViewModelStoreProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.bundles.ui.BundleActivityBase;
import app.bundles.ui.BundleResultObserver;
import app.bundles.ui.SearchEditorActionListener;
import app.bundles.ui.SearchToggleClickListener;
import app.network2.Resource;
import app.network2.ResourceStatus;
import app.ui.listeners.DispatchClickListener;
import kotlin.jvm.internal.Reflection;

/**
 * Bundles by country: the countries that have bundles (a tap opens that country's bundles) and
 * every country's bundles (a tap asks to buy it), with a search over both.
 */
public final class BundleActivity extends BundleActivityBase {
    public static final int DEFAULT_STATE2 = 0;

    /**
     * Lazy: the view model is taken from the store only on the first getValue call, which onCreate
     * makes.
     */
    public final ViewModelLazy viewModel;
    public CountryBundlesAdapter countryBundlesAdapter;
    public TotalBundlesAdapter totalBundlesAdapter;
    /**
     * Views found by id, in insertion order; only ids that findViewById resolves are stored.
     */
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    public BundleActivity() {
        super();
        // Takes the Kotlin class of BundleViewModel plus providers of this activity's store and
        // default factory; nothing is fetched yet.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BundleViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bundle);
        ((TextView) findCachedViewById(R.id.textViewHeaderName)).setText("Bundles");
        BundleViewModel model = (BundleViewModel) viewModel.getValue();

        countryBundlesAdapter = new CountryBundlesAdapter(this);
        RecyclerView countries = (RecyclerView) findCachedViewById(R.id.recyclerViewCountryBundles);
        countries.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        countries.setAdapter(countryBundlesAdapter);
        // Each selected country starts ActivateBundleActivity with the country's id and isFromHome
        // set to false.
        countryBundlesAdapter.getSelectedItem().observe(this, country -> {
            Intent intent = new Intent(this, ActivateBundleActivity.class);
            intent.putExtra("countryId", country.getId());
            intent.putExtra("isFromHome", false);
            startActivity(intent);
        });

        totalBundlesAdapter = new TotalBundlesAdapter(this);
        RecyclerView bundles = (RecyclerView) findCachedViewById(R.id.recyclerViewTotalBundles);
        bundles.setLayoutManager(new LinearLayoutManager(this));
        bundles.setAdapter(totalBundlesAdapter);
        // Selections from the all-bundles list are handled by a BundleResultObserver built with
        // this activity and 0.
        totalBundlesAdapter.getSelectedItem().observe(this, new BundleResultObserver(this, 0));

        // The flow becomes LiveData observed with this activity's lifecycle. The list is replaced
        // only when showStatus returns 0, the one status for which it neither shows the spinner
        // nor a toast. The countries are copied into a new ArrayList first.
        FlowLiveDataConversions.asLiveData(model.repository.getAllBundles()).observe(this, o -> {
            Resource resource = (Resource) o;
            if (showStatus(resource) == 0) {
                countryBundlesAdapter.setCountryBundlesList(new ArrayList<>(((AllBundles) resource.data).getData().getCountries()));
            }
        });
        FlowLiveDataConversions.asLiveData(model.repository.getTotalBundles()).observe(this, o -> {
            Resource resource = (Resource) o;
            if (showStatus(resource) == 0) {
                // The bundle data is handed to the adapter as it is, without copying.
                totalBundlesAdapter.setCountryBundlesList(((TotalBundlesResponse) resource.data).getData());
            }
        });

        EditText search = (EditText) findCachedViewById(R.id.editText_contacts_search);
        search.setOnEditorActionListener(new SearchEditorActionListener(0, this));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both lists are filtered with the same text after every edit, so clearing the
                // field passes an empty string to both.
                countryBundlesAdapter.filter(s.toString());
                totalBundlesAdapter.filter(s.toString());
            }
        });
        ((ImageView) findCachedViewById(R.id.imageViewSearch)).setOnClickListener(new SearchToggleClickListener(this, 0));
        ((ImageView) findCachedViewById(R.id.imageViewBack)).setOnClickListener(new SearchToggleClickListener(this, 1));
        ((ImageView) findCachedViewById(R.id.imageViewCloseSearch)).setOnClickListener(new DispatchClickListener(3, this));
    }

    /** Shows the spinner while loading and the message of an error; returns the status ordinal. */
    private int showStatus(Resource resource) {
        // The ordinal drives the rest: 2 shows the spinner, 1 shows a toast with the resource
        // message, and any other value only hides the spinner.
        int status = ResourceStatus.ordinal(resource.status);
        ((ProgressBar) findCachedViewById(R.id.requestedProgressBar)).setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        if (status == 1) {
            Toast.makeText(this, resource.message, Toast.LENGTH_SHORT).show();
        }
        return status;
    }

    /**
     * The first lookup of an id goes to findViewById and is cached; later lookups of that id are
     * served from viewCache.
     */
    public final View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // A missing view returns null and is not cached, so a later call searches again.
            if (view == null) {
                return null;
            }
            viewCache.put(id, view);
        }
        return view;
    }
}
