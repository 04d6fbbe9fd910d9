/*
 * Shows the bundles for one country in a single-column list, with a spinner while loading and an
 * empty-state panel when there are none. onCreate inflates the layout and builds the adapter. Only
 * when the intent carries both countryId and isFromHome does it turn the repository's bundle flow
 * into LiveData, then switch views on each Resource status. BundleViewModel is created lazily, on
 * first getValue(), by the ViewModelLazy built in the constructor. View access goes through
 * getViewById, which caches lookups in viewCache and so works only after setContentView.
 */
package com.mirara.ui.activities.packages;

import com.mirara.ui.activities.signin.ViewModelStoreProvider;
import com.mirara.ui.activities.signin.DefaultViewModelFactoryProvider;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bundles.ui.ResultObserver;
import app.clicks.ClickHandler;
import app.network2.Resource;

import com.mirara.R;
import com.mirara.models.adapter.PackageAdapter;
import com.mirara.models.datamodels.bundle.response.BundleAgainstCountry;
import com.mirara.ui.activities.bundles.BundleViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import app.base.BaseActivity;

import app.network2.ResourceStatus;

import androidx.lifecycle.FlowLiveDataConversions;
import screens.BaseScreenActivity;

public final class ActivateBundleActivity extends BaseScreenActivity {

  /**
   * Null until onCreate assigns it, so the observers that read it must not run earlier.
   */
  public PackageAdapter packageAdapter;

  /**
   * Holds the lazy wrapper, not the model; getValue() builds the BundleViewModel from the
   * activity's store and factory on first call and returns the same instance after that.
   */
  public final ViewModelLazy bundleViewModel;

  public static final int DEFAULT_POSITION;

  /**
   * Maps boxed view ids to views already found, so repeated lookups skip findViewById.
   */
  public LinkedHashMap viewCache =
          new LinkedHashMap();

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Must come before any getViewById call; otherwise findViewById returns null and the casts
    // below fail.
    this.setContentView(R.layout.activity_activate_bundle);
    ((TextView)this.getViewById(R.id.textViewHeaderName)).setVisibility(View.VISIBLE);
    ((TextView)this.getViewById(R.id.textViewHeaderName)).setText("Bundles");
    PackageAdapter adapter = this.packageAdapter = new PackageAdapter(this);
    ((RecyclerView)this.getViewById(R.id.recyclerViewPackages)).setLayoutManager(new GridLayoutManager(this, 1));
    RecyclerView recyclerViewPackages = (RecyclerView)this.getViewById(R.id.recyclerViewPackages);
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    } else {
      recyclerViewPackages.setAdapter(adapter);
      // Without both extras no request is made, so the list stays empty and neither spinner nor
      // empty state is shown.
      if (this.getIntent().hasExtra("countryId") && this.getIntent().hasExtra("isFromHome")) {
        final int countryId = this.getIntent().getIntExtra("countryId", 0);
        this.getIntent().getBooleanExtra("isFromHome", false);
        // asLiveData ties collection of the repository flow to this activity's lifecycle, so
        // updates stop when it is destroyed.
        FlowLiveDataConversions.asLiveData(((BundleViewModel)this.bundleViewModel.getValue()).repository.getBundlesAgainstCountry(countryId)).observe(this, new Observer() {
          @Override
          public final void onChanged(Object o) {
            Resource resource = (Resource) o;
            String highlightFont = "font color=#FC3D3C";
            // 0: bundles loaded, 2: request in progress
            switch (ResourceStatus.ordinal(resource.status)) {
              case 0:
                Collection bundles = ((BundleAgainstCountry)resource.data).getData().getBundles();
                boolean bundleNotAvailable;
                // A null list counts the same as an empty one, so both lead to the empty-state
                // branch.
                if (bundles != null) {
                  bundleNotAvailable = bundles.isEmpty();
                } else {
                  bundleNotAvailable = true;
                }

                StringBuilder messageBuilder;
                String bundleMessage;
                if (!bundleNotAvailable) {
                  messageBuilder = new StringBuilder();
                  String messagePrefix = "<font color=#000000>Buy Bundle & Enjoy calling your loved ones in</font> <";
                  messageBuilder.append(messagePrefix);
                  messageBuilder.append(highlightFont);
                  messageBuilder.append(">");
                  // Safe to take element 0 because this branch runs only when the list is
                  // non-empty; the header names the first bundle's country.
                  messageBuilder.append(((BundleAgainstCountry)resource.data).getData().getBundles().get(0).getCountry().getName());
                  messageBuilder.append("</font>");
                  bundleMessage = messageBuilder.toString();
                  ((TextView)ActivateBundleActivity.this.getViewById(R.id.textViewBundleMessage)).setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(bundleMessage, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(bundleMessage));
                  ((TextView)ActivateBundleActivity.this.getViewById(R.id.textViewBundleMessage)).setVisibility(View.VISIBLE);
                  ((RecyclerView)ActivateBundleActivity.this.getViewById(R.id.recyclerViewPackages)).setVisibility(View.VISIBLE);
                  ActivateBundleActivity.this.getViewById(R.id.emptyStateNoPackageLayout).setVisibility(View.GONE);
                  ((ProgressBar)ActivateBundleActivity.this.getViewById(R.id.requestProgressBar)).setVisibility(View.GONE);
                  PackageAdapter packageAdapter = ActivateBundleActivity.this.packageAdapter;
                  if (packageAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                  }

                  // The list is passed through a cast, so at run time it must be an ArrayList or a
                  // ClassCastException follows.
                  bundles = ((BundleAgainstCountry)resource.data).getData().getBundles();
                  packageAdapter.setPackageList((ArrayList)bundles);
                } else {
                  ((TextView)ActivateBundleActivity.this.getViewById(R.id.textViewBundleMessage)).setVisibility(View.INVISIBLE);
                  ((RecyclerView)ActivateBundleActivity.this.getViewById(R.id.recyclerViewPackages)).setVisibility(View.GONE);
                  ((TextView)ActivateBundleActivity.this.getViewById(R.id.textViewEmptyStateMessage)).setText("No Bundle Found");
                  ActivateBundleActivity.this.getViewById(R.id.emptyStateNoPackageLayout).setVisibility(View.VISIBLE);
                  ((ProgressBar)ActivateBundleActivity.this.getViewById(R.id.requestProgressBar)).setVisibility(View.GONE);
                  return;
                }
                break;
              // An error stops the spinner; the list stays as it was.
              case 1:
                ((ProgressBar)ActivateBundleActivity.this.getViewById(R.id.requestProgressBar)).setVisibility(View.GONE);
                break;
              // Hides the old list while the spinner shows, so stale rows are not visible during a
              // reload.
              case 2:
                ((RecyclerView)ActivateBundleActivity.this.getViewById(R.id.recyclerViewPackages)).setVisibility(View.GONE);
                ((ProgressBar)ActivateBundleActivity.this.getViewById(R.id.requestProgressBar)).setVisibility(View.VISIBLE);
            }

          }
        });
      }

      PackageAdapter currentAdapter = this.packageAdapter;
      if (currentAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
      } else {
        // This observer is registered even when no fetch was started.
        currentAdapter.getSelectedPackage().observe(this, new ResultObserver(3, this));
        ((ImageView)this.getViewById(R.id.imageViewBack)).setOnClickListener(new ClickHandler(this, 9));
      }
    }
  }

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Static entry point that takes the activity explicitly; the null check throws if it is given
   * null, otherwise it behaves like pressing back.
   */
  public static void handleBackPress(ActivateBundleActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.onBackPressed();
  }

  public ActivateBundleActivity() {
    super();
    // The store and factory providers are both built around this activity, so the model is scoped
    // to it and kept across configuration changes.
    this.bundleViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BundleViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));
  }

  // Looks up a view by id and caches it for later calls
  public final View getViewById(int id) {
    LinkedHashMap cache = this.viewCache;
    View view = (View)cache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      // A missing id is not cached, so every later lookup of it calls findViewById again.
      if (view == null) {
        return null;
      }
      cache.put(id, view);
    }

    return view;
  }

  static {
    DEFAULT_POSITION = 0;
  }
}
