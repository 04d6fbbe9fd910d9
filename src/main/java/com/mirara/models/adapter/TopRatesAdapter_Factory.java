/*
 * Builds a TopRatesAdapter from an injected Context provider.
 */
package com.mirara.models.adapter;

import android.content.Context;

import javax.inject.Provider;

public final class TopRatesAdapter_Factory implements Provider<TopRatesAdapter> {
  private final Provider<Context> mContextProvider;

  public TopRatesAdapter_Factory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public TopRatesAdapter get() {
    // Each get call builds a new adapter, using a context fetched from the provider at that
    // moment.
    return newInstance(mContextProvider.get());
  }

  public static TopRatesAdapter_Factory create(Provider<Context> mContextProvider) {
    return new TopRatesAdapter_Factory(mContextProvider);
  }

  public static TopRatesAdapter newInstance(Context mContext) {
    return new TopRatesAdapter(mContext);
  }
}
