/*
 * Builds BundleHistoryRepository objects on demand as a javax.inject Provider. It holds one
 * provider per constructor argument, and each get() pulls an ApiService and a GetBundleHistory
 * from them and passes both to newInstance, which calls the repository constructor.
 */
package com.mirara.models.repository;

import api.ApiService;

import com.mirara.models.datamodels.bundle.request.GetBundleHistory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BundleHistoryRepository_Factory implements Provider {
  private final Provider<ApiService> webApiProvider;

  private final Provider<GetBundleHistory> getBundleHistoryProvider;

  public BundleHistoryRepository_Factory(Provider<ApiService> webApiProvider,
      Provider<GetBundleHistory> getBundleHistoryProvider) {
    this.webApiProvider = webApiProvider;
    this.getBundleHistoryProvider = getBundleHistoryProvider;
  }

  @Override
  public BundleHistoryRepository get() {
    // Both providers are asked again on every call, so each get() returns a new repository; any
    // reuse of the web API or request object depends on what the supplied providers return.
    return newInstance(webApiProvider.get(), getBundleHistoryProvider.get());
  }

  public static BundleHistoryRepository_Factory create(Provider<ApiService> webApiProvider,
      Provider<GetBundleHistory> getBundleHistoryProvider) {
    return new BundleHistoryRepository_Factory(webApiProvider, getBundleHistoryProvider);
  }

  public static BundleHistoryRepository newInstance(ApiService webApi,
      GetBundleHistory getBundleHistory) {
    return new BundleHistoryRepository(webApi, getBundleHistory);
  }
}
