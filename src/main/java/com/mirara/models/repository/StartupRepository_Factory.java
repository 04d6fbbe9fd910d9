/*
 * Assembles a StartupRepository from eleven dependencies: three remote APIs (ApiService,
 * AccountApi, AppConfigApi), six local DAOs, a FirebaseFirestore instance and the
 * MobiTalkDatabase. Each dependency is held as its own Provider, and none is resolved until get(),
 * which asks every provider once and forwards the results to newInstance. newInstance fixes the
 * argument order the StartupRepository constructor expects, and create and the constructor take
 * the providers in that same order.
 */
package com.mirara.models.repository;

import api.AccountApi;
import api.ApiService;
import api.AppConfigApi;

import com.google.firebase.firestore.FirebaseFirestore;
import com.mirara.models.datasource.local.dao.CallHistoryDao;
import com.mirara.models.datasource.local.dao.ContactDao;
import com.mirara.models.datasource.local.dao.CountryDao;
import com.mirara.models.datasource.local.dao.NotificationDao;
import com.mirara.models.datasource.local.dao.UserBundleDao;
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
public final class StartupRepository_Factory implements Provider {
  private final Provider<ApiService> webApiProvider;

  // The AccountApi is called basicAuthApi here and in newInstance; it is a different service type
  // from the ApiService behind webApiProvider.
  private final Provider<AccountApi> basicAuthApiProvider;

  private final Provider<AppConfigApi> appConfigApiProvider;

  private final Provider<UserDao> userDaoProvider;

  // Typed as UserBundleDao despite the field name; a BundleDao provider would not fit here.
  private final Provider<UserBundleDao> bundleDaoProvider;

  private final Provider<ContactDao> contactDaoProvider;

  private final Provider<CallHistoryDao> callHistoryDaoProvider;

  // Provider of NotificationDao, passed to the repository as its notificationHistoryDao argument.
  private final Provider<NotificationDao> notificationHistoryDaoProvider;

  private final Provider<CountryDao> countryDaoProvider;

  // FirebaseFirestore is the only dependency here that comes from outside the api and com.mirara
  // packages.
  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  // The database is passed alongside the DAOs, so the repository receives both the individual DAOs
  // and the MobiTalkDatabase object.
  private final Provider<MobiTalkDatabase> mobiTalkDatabaseProvider;

  // Every parameter has a distinct type, so a misordered argument fails to compile instead of
  // wiring the wrong dependency.
  public StartupRepository_Factory(Provider<ApiService> webApiProvider,
      Provider<AccountApi> basicAuthApiProvider, Provider<AppConfigApi> appConfigApiProvider,
      Provider<UserDao> userDaoProvider, Provider<UserBundleDao> bundleDaoProvider,
      Provider<ContactDao> contactDaoProvider, Provider<CallHistoryDao> callHistoryDaoProvider,
      Provider<NotificationDao> notificationHistoryDaoProvider,
      Provider<CountryDao> countryDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    this.webApiProvider = webApiProvider;
    this.basicAuthApiProvider = basicAuthApiProvider;
    this.appConfigApiProvider = appConfigApiProvider;
    this.userDaoProvider = userDaoProvider;
    this.bundleDaoProvider = bundleDaoProvider;
    this.contactDaoProvider = contactDaoProvider;
    this.callHistoryDaoProvider = callHistoryDaoProvider;
    this.notificationHistoryDaoProvider = notificationHistoryDaoProvider;
    this.countryDaoProvider = countryDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.mobiTalkDatabaseProvider = mobiTalkDatabaseProvider;
  }

  @Override
  public StartupRepository get() {
    // Resolves all eleven providers in a single expression, left to right; a throw from any of
    // them stops the build and leaves the later providers unasked, and each successful call yields
    // a new StartupRepository.
    return newInstance(webApiProvider.get(), basicAuthApiProvider.get(), appConfigApiProvider.get(), userDaoProvider.get(), bundleDaoProvider.get(), contactDaoProvider.get(), callHistoryDaoProvider.get(), notificationHistoryDaoProvider.get(), countryDaoProvider.get(), firebaseFirestoreProvider.get(), mobiTalkDatabaseProvider.get());
  }

  public static StartupRepository_Factory create(Provider<ApiService> webApiProvider,
      Provider<AccountApi> basicAuthApiProvider, Provider<AppConfigApi> appConfigApiProvider,
      Provider<UserDao> userDaoProvider, Provider<UserBundleDao> bundleDaoProvider,
      Provider<ContactDao> contactDaoProvider, Provider<CallHistoryDao> callHistoryDaoProvider,
      Provider<NotificationDao> notificationHistoryDaoProvider,
      Provider<CountryDao> countryDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<MobiTalkDatabase> mobiTalkDatabaseProvider) {
    return new StartupRepository_Factory(webApiProvider, basicAuthApiProvider, appConfigApiProvider, userDaoProvider, bundleDaoProvider, contactDaoProvider, callHistoryDaoProvider, notificationHistoryDaoProvider, countryDaoProvider, firebaseFirestoreProvider, mobiTalkDatabaseProvider);
  }

  public static StartupRepository newInstance(ApiService webApi, AccountApi basicAuthApi,
      AppConfigApi appConfigApi, UserDao userDao, UserBundleDao bundleDao, ContactDao contactDao,
      CallHistoryDao callHistoryDao, NotificationDao notificationHistoryDao, CountryDao countryDao,
      FirebaseFirestore firebaseFirestore, MobiTalkDatabase db) {
    return new StartupRepository(webApi, basicAuthApi, appConfigApi, userDao, bundleDao, contactDao, callHistoryDao, notificationHistoryDao, countryDao, firebaseFirestore, db);
  }
}
