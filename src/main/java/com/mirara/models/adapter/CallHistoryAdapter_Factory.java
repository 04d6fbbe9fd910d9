/*
 * Supplies CallHistoryAdapter instances from three providers: a Context, a RecyclerView and a
 * CallActivityViewModel. The providers are stored at construction and resolved only in get(). On
 * every call, get() asks each provider for a value in that order and passes the three to
 * newInstance, so each call yields a new adapter. create builds the factory from the providers,
 * and newInstance builds an adapter directly from ready values.
 */
package com.mirara.models.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.mirara.ui.activities.call.CallActivityViewModel;

import javax.inject.Provider;

public final class CallHistoryAdapter_Factory implements Provider<CallHistoryAdapter> {
  private final Provider<Context> mContextProvider;

  private final Provider<RecyclerView> rvProvider;

  private final Provider<CallActivityViewModel> callActivityViewModelProvider;

  public CallHistoryAdapter_Factory(Provider<Context> mContextProvider,
      Provider<RecyclerView> rvProvider,
      Provider<CallActivityViewModel> callActivityViewModelProvider) {
    this.mContextProvider = mContextProvider;
    this.rvProvider = rvProvider;
    this.callActivityViewModelProvider = callActivityViewModelProvider;
  }

  @Override
  public CallHistoryAdapter get() {
    return newInstance(mContextProvider.get(), rvProvider.get(), callActivityViewModelProvider.get());
  }

  public static CallHistoryAdapter_Factory create(Provider<Context> mContextProvider,
      Provider<RecyclerView> rvProvider,
      Provider<CallActivityViewModel> callActivityViewModelProvider) {
    return new CallHistoryAdapter_Factory(mContextProvider, rvProvider, callActivityViewModelProvider);
  }

  public static CallHistoryAdapter newInstance(Context mContext, RecyclerView rv,
      CallActivityViewModel callActivityViewModel) {
    return new CallHistoryAdapter(mContext, rv, callActivityViewModel);
  }
}
