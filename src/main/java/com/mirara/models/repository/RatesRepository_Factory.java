/*
 * Provides RatesRepository objects: the constructor stores an ApiService provider and a
 * MobiTalkDatabase provider, and each get() reads both once and calls newInstance, which
 * constructs the repository with the web API first and the database second.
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
public final class RatesRepository_Factory implements Provider {
  private final Provider<ApiService> webApiProvider;

  private final Provider<MobiTalkDatabase> mobiTalkDatabaseProvider;

  public RatesRepository_Factory(Provider<ApiService> webApiProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    this.webApiProvider = webApiProvider;
    this.mobiTalkDatabaseProvider = mobiTalkDatabaseProvider;
  }

  @Override
  public RatesRepository get() {
    return newInstance(webApiProvider.get(), mobiTalkDatabaseProvider.get());
  }

  // Returns a new factory over the same two providers, with the same result as calling the
  // constructor directly.
  public static RatesRepository_Factory create(Provider<ApiService> webApiProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    return new RatesRepository_Factory(webApiProvider, mobiTalkDatabaseProvider);
  }

  public static RatesRepository newInstance(ApiService webApi, MobiTalkDatabase db) {
    return new RatesRepository(webApi, db);
  }
}
