/*
 * Turns an ApiService provider and a MobiTalkDatabase provider into a Provider of
 * InvoiceRepository. get() resolves both and hands them, web API first, to newInstance, which is
 * the only place in this class that calls the repository constructor.
 */
package com.mirara.models.repository;

import api.ApiService;

import com.mirara.models.datasource.local.database.MobiTalkDatabase;

import javax.inject.Provider;

/**
 * The class implements the raw Provider type, so get() can narrow its return type to
 * InvoiceRepository, and callers holding this factory type see that concrete type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class InvoiceRepository_Factory implements Provider {
  private final Provider<ApiService> webApiProvider;

  private final Provider<MobiTalkDatabase> mobiTalkDatabaseProvider;

  public InvoiceRepository_Factory(Provider<ApiService> webApiProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    this.webApiProvider = webApiProvider;
    this.mobiTalkDatabaseProvider = mobiTalkDatabaseProvider;
  }

  @Override
  public InvoiceRepository get() {
    return newInstance(webApiProvider.get(), mobiTalkDatabaseProvider.get());
  }

  public static InvoiceRepository_Factory create(Provider<ApiService> webApiProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    return new InvoiceRepository_Factory(webApiProvider, mobiTalkDatabaseProvider);
  }

  public static InvoiceRepository newInstance(ApiService webApi, MobiTalkDatabase db) {
    return new InvoiceRepository(webApi, db);
  }
}
