/*
 * Builds ActivatedBundlesAdapter instances from a Context provider. Each get() asks the provider
 * for a Context and passes it to newInstance, so every call returns a fresh adapter.
 */
package com.mirara.models.adapter;

import android.content.Context;

import javax.inject.Provider;

public final class ActivatedBundlesAdapter_Factory implements Provider<ActivatedBundlesAdapter> {
  private final Provider<Context> mContextProvider;

  public ActivatedBundlesAdapter_Factory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ActivatedBundlesAdapter get() {
    return newInstance(mContextProvider.get());
  }

  public static ActivatedBundlesAdapter_Factory create(Provider<Context> mContextProvider) {
    return new ActivatedBundlesAdapter_Factory(mContextProvider);
  }

  public static ActivatedBundlesAdapter newInstance(Context mContext) {
    return new ActivatedBundlesAdapter(mContext);
  }
}
