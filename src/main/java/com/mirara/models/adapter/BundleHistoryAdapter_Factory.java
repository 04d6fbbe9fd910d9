/*
 * Supplies BundleHistoryAdapter instances: get() fetches a Context from mContextProvider on every
 * call and builds a new adapter through newInstance, while create wraps a provider in a new
 * factory.
 */
package com.mirara.models.adapter;

import android.content.Context;

import javax.inject.Provider;

public final class BundleHistoryAdapter_Factory implements Provider<BundleHistoryAdapter> {
  private final Provider<Context> mContextProvider;

  public BundleHistoryAdapter_Factory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public BundleHistoryAdapter get() {
    return newInstance(mContextProvider.get());
  }

  public static BundleHistoryAdapter_Factory create(Provider<Context> mContextProvider) {
    return new BundleHistoryAdapter_Factory(mContextProvider);
  }

  public static BundleHistoryAdapter newInstance(Context mContext) {
    return new BundleHistoryAdapter(mContext);
  }
}
