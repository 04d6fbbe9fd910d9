/*
 * Supplies BundleRepository instances through the javax.inject Provider interface. The four stored
 * providers are read only inside get(), one call each, and their results go to newInstance in the
 * constructor's order: web API, bundle DAO, user DAO, then the MobiTalkDatabase. create is a
 * static alias for the constructor, and newInstance skips the providers for callers that already
 * hold the objects.
 */
package com.mirara.models.repository;

import api.ApiService;

import com.mirara.models.datasource.local.dao.BundleDao;
import com.mirara.models.datasource.local.dao.UserDao;
import com.mirara.models.datasource.local.database.MobiTalkDatabase;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BundleRepository_Factory implements Provider {
  private final Provider<ApiService> webApiProvider;

  private final Provider<BundleDao> bundleDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<MobiTalkDatabase> mobiTalkDatabaseProvider;

  public BundleRepository_Factory(Provider<ApiService> webApiProvider,
      Provider<BundleDao> bundleDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    this.webApiProvider = webApiProvider;
    this.bundleDaoProvider = bundleDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.mobiTalkDatabaseProvider = mobiTalkDatabaseProvider;
  }

  @Override
  public BundleRepository get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // not called and no repository is built.
    return newInstance(webApiProvider.get(), bundleDaoProvider.get(), userDaoProvider.get(), mobiTalkDatabaseProvider.get());
  }

  public static BundleRepository_Factory create(Provider<ApiService> webApiProvider,
      Provider<BundleDao> bundleDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    return new BundleRepository_Factory(webApiProvider, bundleDaoProvider, userDaoProvider, mobiTalkDatabaseProvider);
  }

  public static BundleRepository newInstance(ApiService webApi, BundleDao bundleDao,
      UserDao userDao, MobiTalkDatabase db) {
    return new BundleRepository(webApi, bundleDao, userDao, db);
  }
}
