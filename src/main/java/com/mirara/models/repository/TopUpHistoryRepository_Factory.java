/*
 * Supplies TopUpHistoryRepository objects built from an ApiService and a TopUpRequest, each taken
 * from its own provider when get() runs and passed to newInstance, which calls the repository
 * constructor.
 */
package com.mirara.models.repository;

import api.ApiService;

import com.mirara.models.datamodels.topup.request.TopUpRequest;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TopUpHistoryRepository_Factory implements Provider {
  private final Provider<ApiService> webApiProvider;

  private final Provider<TopUpRequest> topUpRequestProvider;

  public TopUpHistoryRepository_Factory(Provider<ApiService> webApiProvider,
      Provider<TopUpRequest> topUpRequestProvider) {
    this.webApiProvider = webApiProvider;
    this.topUpRequestProvider = topUpRequestProvider;
  }

  @Override
  public TopUpHistoryRepository get() {
    // The TopUpRequest is fetched anew with every get(), so whether repositories share one request
    // object depends only on what topUpRequestProvider returns.
    return newInstance(webApiProvider.get(), topUpRequestProvider.get());
  }

  public static TopUpHistoryRepository_Factory create(Provider<ApiService> webApiProvider,
      Provider<TopUpRequest> topUpRequestProvider) {
    return new TopUpHistoryRepository_Factory(webApiProvider, topUpRequestProvider);
  }

  public static TopUpHistoryRepository newInstance(ApiService webApi, TopUpRequest request) {
    return new TopUpHistoryRepository(webApi, request);
  }
}
