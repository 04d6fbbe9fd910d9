/*
 * Supplies TopBundlesAdapter instances for dependency injection. get asks mContextProvider for a
 * Context on every call and builds a new adapter, so no instance is shared; create wraps a
 * provider, and newInstance builds an adapter from a given Context.
 */
package com.mirara.models.adapter;

import android.content.Context;

import javax.inject.Provider;

public final class TopBundlesAdapter_Factory implements Provider<TopBundlesAdapter> {
  private final Provider<Context> mContextProvider;

  public TopBundlesAdapter_Factory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public TopBundlesAdapter get() {
    return newInstance(mContextProvider.get());
  }

  public static TopBundlesAdapter_Factory create(Provider<Context> mContextProvider) {
    return new TopBundlesAdapter_Factory(mContextProvider);
  }

  public static TopBundlesAdapter newInstance(Context mContext) {
    return new TopBundlesAdapter(mContext);
  }
}
