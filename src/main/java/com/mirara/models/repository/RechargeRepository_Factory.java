/*
 * Acts as a Provider of RechargeRepository, combining an ApiService provider with a
 * MobiTalkDatabase provider. The providers are stored untouched at construction and resolved only
 * when get() runs, so no repository is built before the first get().
 */
package com.mirara.models.repository;

import api.ApiService;

import com.mirara.models.datasource.local.database.MobiTalkDatabase;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RechargeRepository_Factory implements Provider {
  private final Provider<ApiService> webApiProvider;

  private final Provider<MobiTalkDatabase> mobiTalkDatabaseProvider;

  public RechargeRepository_Factory(Provider<ApiService> webApiProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    this.webApiProvider = webApiProvider;
    this.mobiTalkDatabaseProvider = mobiTalkDatabaseProvider;
  }

  @Override
  public RechargeRepository get() {
    return newInstance(webApiProvider.get(), mobiTalkDatabaseProvider.get());
  }

  public static RechargeRepository_Factory create(Provider<ApiService> webApiProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    return new RechargeRepository_Factory(webApiProvider, mobiTalkDatabaseProvider);
  }

  // Needs no providers: given an ApiService and a database, it constructs one RechargeRepository,
  // the same step get() performs after resolving its providers.
  public static RechargeRepository newInstance(ApiService webApi, MobiTalkDatabase db) {
    return new RechargeRepository(webApi, db);
  }
}
