/*
 * Wraps providers of ApiService and MobiTalkDatabase so that each get() builds a new
 * CallRepository from their current values. create and the constructor are interchangeable, and
 * newInstance takes already resolved objects instead of providers.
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
public final class CallRepository_Factory implements Provider {
  private final Provider<ApiService> webApiProvider;

  private final Provider<MobiTalkDatabase> mobiTalkDatabaseProvider;

  public CallRepository_Factory(Provider<ApiService> webApiProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    this.webApiProvider = webApiProvider;
    this.mobiTalkDatabaseProvider = mobiTalkDatabaseProvider;
  }

  @Override
  public CallRepository get() {
    // Neither provider result is cached here; calling get() twice resolves both providers twice
    // and constructs two separate repositories.
    return newInstance(webApiProvider.get(), mobiTalkDatabaseProvider.get());
  }

  public static CallRepository_Factory create(Provider<ApiService> webApiProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    return new CallRepository_Factory(webApiProvider, mobiTalkDatabaseProvider);
  }

  public static CallRepository newInstance(ApiService webApi, MobiTalkDatabase db) {
    return new CallRepository(webApi, db);
  }
}
