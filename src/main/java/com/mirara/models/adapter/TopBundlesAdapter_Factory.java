package com.mirara.models.adapter;

import android.content.Context;

/**
 * Every get() builds a new adapter, using the context the provider returns at that moment.
 */
public final class TopBundlesAdapter_Factory implements vf.a_2 {
  private final vf.a_2<Context> mContextProvider;

  public TopBundlesAdapter_Factory(vf.a_2<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public TopBundlesAdapter get() {
    return newInstance(mContextProvider.get());
  }

  public static TopBundlesAdapter_Factory create(vf.a_2<Context> mContextProvider) {
    return new TopBundlesAdapter_Factory(mContextProvider);
  }

  public static TopBundlesAdapter newInstance(Context mContext) {
    return new TopBundlesAdapter(mContext);
  }
}
