/*
 * Shows the same rate data in two lists: RatesMultipleViewAdapter gets every row, and
 * CountryRatesAdapter gets only the country rows, which the search field filters. Each adapter
 * exposes the tapped rate as LiveData, and both lead to openCountry, which starts FilterActivity
 * with the country's short name and code. Rates come from the repository's getAllRates(1) flow,
 * observed as LiveData. The search icon hides the outer layout, shows the search layout and raises
 * the keyboard.
 */
package com.mirara.ui.activities.rates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirara.R;
import com.mirara.models.adapter.CountryRatesAdapter;
import com.mirara.models.adapter.RatesMultipleViewAdapter;
import com.mirara.models.datamodels.rates.TotalRates;
import com.mirara.ui.activities.filter.FilterActivity;
import com.mirara.ui.activities.packages.DefaultViewModelFactoryProvider;
import com.mirara.ui.activities.packages.ViewModelStoreProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import screens.BaseScreenActivity;
import app.clicks.ClickHandler;
import app.network2.Resource;
import app.network2.ResourceStatus;
import kotlin.jvm.internal.Reflection;

/**
 * All rates, under their headers, with a search over the countries. A country opens its contacts.
 */
public final class RatesActivity extends BaseScreenActivity {
    public final ViewModelLazy viewModel;
    public RatesMultipleViewAdapter ratesAdapter;
    public CountryRatesAdapter searchAdapter;
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    public RatesActivity() {
        super();
        // Only sets up the lazy lookup; the view model is created when getValue is first called in
        // onCreate.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(RateActivityViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rates);
        ((TextView) findCachedViewById(R.id.textViewHeaderName)).setText("Rates");

        ratesAdapter = new RatesMultipleViewAdapter(this);
        RecyclerView rates = (RecyclerView) findCachedViewById(R.id.recyclerViewRates);
        rates.setLayoutManager(new LinearLayoutManager(this));
        rates.setAdapter(ratesAdapter);
        // A row tapped in the full list opens the same screen as a row tapped in the search
        // results.
        ratesAdapter.getSelectedCountry().observe(this, this::openCountry);

        searchAdapter = new CountryRatesAdapter(this);
        RecyclerView searched = (RecyclerView) findCachedViewById(R.id.recyclerViewSearchRates);
        searched.setLayoutManager(new LinearLayoutManager(this));
        searched.setAdapter(searchAdapter);
        searchAdapter.getSelectedCountry().observe(this, this::openCountry);

        RateActivityViewModel model = (RateActivityViewModel) viewModel.getValue();
        // The status ordinal decides what happens: 2 shows the spinner, 0 fills both lists from
        // the data, and 1 shows the message as a toast. The spinner is hidden for every status
        // except 2.
        FlowLiveDataConversions.asLiveData(model.repository.getAllRates(1)).observe(this, o -> {
            Resource resource = (Resource) o;
            int status = ResourceStatus.ordinal(resource.status);
            ((ProgressBar) findCachedViewById(R.id.requestProgressBar)).setVisibility(status == 2 ? View.VISIBLE : View.GONE);
            if (status == 0) {
                // Copies the rates, then keeps only the rows whose control type id equals
                // COUNTRY_TYPE. Comparing boxed values means a null type id just fails to match
                // and throws nothing. For example, a header row plus two country rows give
                // ratesAdapter three rows and searchAdapter two.
                ArrayList<TotalRates.Rates.SubRatesClass> all = new ArrayList<>(((TotalRates) resource.data).getData().getRates());
                ArrayList<TotalRates.Rates.SubRatesClass> countries = new ArrayList<>();
                for (TotalRates.Rates.SubRatesClass rate : all) {
                    if (Integer.valueOf(RatesMultipleViewAdapter.COUNTRY_TYPE).equals(rate.getAttributeControlTypeId())) {
                        countries.add(rate);
                    }
                }
                // The full list and the country list are separate ArrayLists, so each adapter
                // holds its own list.
                ratesAdapter.setCountryRatesList(all);
                searchAdapter.setCountryRatesList(countries);
            } else if (status == 1) {
                Toast.makeText(this, resource.message, Toast.LENGTH_SHORT).show();
            }
        });

        EditText search = (EditText) findCachedViewById(R.id.editText_contacts_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the one that empties the field, so the search
                // results follow the text as typed.
                searchAdapter.filter(s.toString());
            }
        });
        ((ImageView) findCachedViewById(R.id.imageViewSearch)).setOnClickListener(v -> {
            ((ConstraintLayout) findCachedViewById(R.id.outerLayout)).setVisibility(View.GONE);
            ((ConstraintLayout) findCachedViewById(R.id.searchLayout)).setVisibility(View.VISIBLE);
            // The field is focused first, because the soft keyboard is shown for the focused view.
            search.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
        });
        ((ImageView) findCachedViewById(R.id.imageViewCloseSearch)).setOnClickListener(new ClickHandler(this, 11));
        ((ImageView) findCachedViewById(R.id.imageViewBack)).setOnClickListener(v -> onBackPressed());
    }

    /** The contacts of the rate's country (FilterActivity goes on to the dialer when there are none). */
    private void openCountry(TotalRates.Rates.SubRatesClass rate) {
        // These extra keys are what FilterActivity reads: short name and code both come from the
        // rate's country object.
        Intent intent = new Intent(this, FilterActivity.class);
        intent.putExtra("countryShortName", rate.getCountry().getShortName());
        intent.putExtra("country_code", rate.getCountry().getCode());
        intent.putExtra("fromRateActivity", true);
        startActivity(intent);
    }

    /**
     * Same lookup cache as elsewhere: a found view is kept by id, and a missing one returns null
     * and is not cached.
     */
    public final View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            viewCache.put(id, view);
        }
        return view;
    }
}
