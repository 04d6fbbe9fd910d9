/*
 * Wires the app's object graph by hand. The root component holds the modules and lazily builds one
 * shared database, its DAOs, the config HTTP stack, Firestore, a NetworkModule and a Firebase
 * database reference, each through a numbered SwitchingProvider wrapped in DoubleCheck. Nested
 * components hang off it in a chain: a retained component hands out activity components, and each
 * activity component hands out fragment components and a view-model factory whose component builds
 * a new view model and repository on every request. Activities and fragments get their fields
 * through the inject methods, and view models are matched by class name, so the name map and the
 * name set must list the same ten classes. WebApi clients are not cached: each provideWebApi call
 * builds a fresh pinned OkHttpClient and Retrofit instance.
 */
package app.base2;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import api.AppConfigApi;
import api.BasicAuthApi;
import api.WebApi;

import androidx.lifecycle.ViewModel;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mirara.MiraRa;
import com.mirara.commons.CommonFunctions;
import com.mirara.di.AppConfigModule;
import com.mirara.di.ApplicationModule;
import com.mirara.di.BasicAuthModule;
import com.mirara.models.adapter.ActivatedBundlesAdapter;
import com.mirara.models.adapter.TopRatesAdapter;
import com.mirara.models.datasource.local.dao.BundleDao;
import com.mirara.models.datasource.local.dao.CallHistoryDao;
import com.mirara.models.datasource.local.dao.ContactDao;
import com.mirara.models.datasource.local.dao.CountryDao;
import com.mirara.models.datasource.local.dao.NotificationDao;
import com.mirara.models.datasource.local.dao.UserBundleDao;
import com.mirara.models.datasource.local.dao.UserDao;
import com.mirara.models.datasource.local.database.MobiTalkDatabase;
import com.mirara.models.repository.BundleRepository;
import com.mirara.models.repository.CallRepository;
import com.mirara.models.repository.InvoiceRepository;
import com.mirara.models.repository.RatesRepository;
import com.mirara.models.repository.RechargeRepository;
import com.mirara.models.repository.StartupRepository;
import com.mirara.ui.activities.bundles.BundleActivity;
import com.mirara.ui.activities.bundles.BundleViewModel;
import com.mirara.ui.activities.call.CallActivity;
import com.mirara.ui.activities.call.CallActivityViewModel;
import com.mirara.ui.activities.dialer.DialerActivity;
import com.mirara.ui.activities.filter.FilterActivity;
import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity;
import com.mirara.ui.activities.gettingStarted.GettingStartedViewModel;
import com.mirara.ui.activities.invoice.InvoiceActivity;
import com.mirara.ui.activities.invoice.InvoiceViewModel;
import com.mirara.ui.activities.main.MainActivity;
import com.mirara.ui.activities.notificationHistory.NotificationHistoryActivity;
import com.mirara.ui.activities.notificationHistory.NotificationHistoryViewModel;
import com.mirara.ui.activities.packages.ActivateBundleActivity;
import com.mirara.ui.activities.payments.stripe.StripePaymentViewModel;
import com.mirara.ui.activities.payments.stripe.VerifyPaymentActivity;
import com.mirara.ui.activities.rates.RateActivityViewModel;
import com.mirara.ui.activities.rates.RatesActivity;
import com.mirara.ui.activities.recharge.RechargeActivity;
import com.mirara.ui.activities.recharge.RechargeActivityViewModel;
import com.mirara.ui.activities.referralCode.ReferralCodeActivity;
import com.mirara.ui.activities.signin.SignInActivity;
import com.mirara.ui.activities.signup.CreatePasswordActivity;
import com.mirara.ui.activities.signup.OtpVerifyActivity;
import com.mirara.ui.activities.signup.SignUpActivity;
import com.mirara.ui.activities.signup.StartupViewModel;
import com.mirara.ui.activities.splash.SplashActivity;
import com.mirara.ui.activities.userpermission.UserPermissionViewModel;
import com.mirara.ui.fragments.home.HomeFragment;
import com.mirara.ui.fragments.contacts.ContactsFragment;
import com.mirara.ui.fragments.more.MoreFragment;

import app.network2.ConnectivityLiveData;
import app.network2.NetworkModule;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import modules.DatabaseModule;
import modules.DnsWrapper;
import modules.SipControllerFactory;

import app.network.ConnectivityInterceptor;
import network.HeaderInterceptor;

import payment.EphemeralKeyProvider;

import preferences.AppPreferences;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

/**
 * Root component: one instance owns the modules and the singleton providers, and every nested
 * component below keeps a reference to it and reads those providers, so all activities, fragments
 * and view models share the same database and DAO objects.
 */
public final class AppComponent extends ServiceComponentBase {
    /**
     * Passed to ActivityRetainedBuilderHolder so that each retained component points back at this
     * root.
     */
    public final AppComponent self = this;
    public final ApplicationModule applicationModule;
    public final ApplicationContextModule contextModule;
    public final DatabaseModule databaseModule;
    public final BasicAuthModule basicAuthModule;
    public final AppConfigModule appConfigModule;
    /**
     * The constructor sets each of these provider fields, and the switch cases and nested
     * components read them directly, so they must all be assigned before any get() is called.
     */
    public Provider<MobiTalkDatabase> databaseProvider;
    public Provider<BundleDao> bundleDaoProvider;
    public Provider<UserDao> userDaoProvider;
    public Provider<OkHttpClient> okHttpProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<AppConfigApi> appConfigApiProvider;
    public Provider<UserBundleDao> userBundleDaoProvider;
    public Provider<ContactDao> contactDaoProvider;
    public Provider<CallHistoryDao> callHistoryDaoProvider;
    public Provider<NotificationDao> notificationDaoProvider;
    public Provider<CountryDao> countryDaoProvider;
    public Provider<FirebaseFirestore> firestoreProvider;
    /**
     * Yields the NetworkModule built in case 12, one per root component; in this code only the
     * RateActivityViewModel case reads it.
     */
    public Provider<NetworkModule> localeProvider;
    /**
     * Yields the root DatabaseReference from case 13; in this code only the StartupViewModel case
     * reads it.
     */
    public Provider<DatabaseReference> firebaseProvider;

    /**
     * Stores the five modules, then wraps one SwitchingProvider per dependency in DoubleCheck,
     * which runs the inner get() at most once and caches the result. Nothing is built here. Build
     * order follows get() calls, not the order of these assignments: asking for appConfigApi (id
     * 3) pulls retrofit (id 4), which pulls okHttp (id 5).
     */
    public AppComponent(AppConfigModule appConfigModule, ApplicationContextModule contextModule, ApplicationModule applicationModule, BasicAuthModule basicAuthModule, DatabaseModule databaseModule) {
        this.applicationModule = applicationModule;
        this.contextModule = contextModule;
        this.databaseModule = databaseModule;
        this.basicAuthModule = basicAuthModule;
        this.appConfigModule = appConfigModule;
        // The id passed here must match the case in SwitchingProvider.get that builds this field's
        // type; because results are cast unchecked, a mismatch would only fail where the caller
        // first uses the object.
        databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 0));
        bundleDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 1));
        userDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 2));
        okHttpProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 5));
        retrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 4));
        appConfigApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 3));
        userBundleDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 6));
        contactDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
        callHistoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 8));
        notificationDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 9));
        countryDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 10));
        firestoreProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 11));
        localeProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 12));
        firebaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 13));
    }

    /**
     * Builds a new OkHttpClient and a Retrofit-backed WebApi on every call, with no caching, so
     * each caller gets its own client. This includes view-model creation, several activity
     * injections and the startup repository. Steps in order: one-minute timeouts, a network and an
     * application interceptor, custom DNS, a certificate pin read from preferences, then
     * applicationModule.provideRetrofit with the built client.
     */
    public static WebApi provideWebApi(AppComponent component) {
        ApplicationModule applicationModule = component.applicationModule;
        // getClass() throws NullPointerException when the module is null, so a missing module
        // fails here before any client is built.
        applicationModule.getClass();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connect, read and write timeouts are each one minute, so each phase of a stalled call
        // fails after at most 60 seconds.
        TimeUnit unit = TimeUnit.MINUTES;
        Intrinsics.checkNotNullParameter(unit, "unit");
        clientBuilder.connectTimeout(1, unit);
        clientBuilder.readTimeout(1, unit);
        clientBuilder.writeTimeout(1, unit);
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        // The header interceptor is appended to clientBuilder.d as a network interceptor; the
        // connectivity interceptor is an application interceptor, so it runs before any connection.
        clientBuilder.addNetworkInterceptor(headerInterceptor);
        ConnectivityInterceptor connectivityInterceptor = new ConnectivityInterceptor();
        clientBuilder.addInterceptor(connectivityInterceptor);
        // Host lookups for this client go through DnsWrapper rather than the default resolver.
        DnsWrapper dnsWrapper = new DnsWrapper();
        clientBuilder.dns(dnsWrapper);
        // Pins the API host to the SHA-256 key kept in the app preferences
        CertificatePinner.Builder pinnerBuilder;
        // Both branches build the same single pin and differ only in which ApplicationModule
        // getter supplies the hostname. The branch is chosen by comparing two string literals, so
        // the choice is the same on every run.
        if (Intrinsics.areEqual("release", "staging")) {
            pinnerBuilder = new CertificatePinner.Builder();
            String hostname = applicationModule.getStagingCertificates();
            String[] pins = new String[1];
            StringBuilder builder = new StringBuilder("sha256/");
            ProgressDialog progressDialog = CommonFunctions.progressDialog;
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            MiraRa app = MiraRa.instance;
            AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext()).getClass();
            // The stored pin is passed through CommonFunctions.decrypt. If that returns null,
            // checkNotNull throws, and provideWebApi fails together with whatever injection or
            // view-model creation called it.
            String decrypted = CommonFunctions.decrypt(AppPreferences.getSslPin());
            Intrinsics.checkNotNull(decrypted);
            // The pin string is "sha256/" followed by the decrypted value, which is the prefix
            // form OkHttp's CertificatePinner accepts for a SHA-256 public-key hash.
            pins[0] = builder.append(decrypted).toString();
            // With a single pin in the array, a TLS connection to this hostname is accepted only
            // if its certificate chain contains that one key.
            pinnerBuilder.add(hostname, pins);
        } else {
            pinnerBuilder = new CertificatePinner.Builder();
            String hostname = applicationModule.getReleaseCertificates();
            String[] pins = new String[1];
            StringBuilder builder = new StringBuilder("sha256/");
            ProgressDialog progressDialog = CommonFunctions.progressDialog;
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            MiraRa app = MiraRa.instance;
            AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext()).getClass();
            String decrypted = CommonFunctions.decrypt(AppPreferences.getSslPin());
            Intrinsics.checkNotNull(decrypted);
            pins[0] = builder.append(decrypted).toString();
            pinnerBuilder.add(hostname, pins);
        }
        // pinnerBuilder holds the one host-to-pin entry added above. The pinner built from it
        // replaces clientBuilder.q before the client is created at 188, so every call made through
        // the returned WebApi goes through it.
        CertificatePinner certificatePinner = pinnerBuilder.build();
        clientBuilder.certificatePinner(certificatePinner);
        // ApplicationModule wraps the pinned client in its own Retrofit instance, so every setting
        // other than the client comes from that module. The non-null check guards the return value
        // of create.
        Object o = applicationModule.provideRetrofit(clientBuilder.build()).create(WebApi.class);
        Intrinsics.checkNotNullExpressionValue(o, "retrofit.create(WebApi::class.java)");
        return (WebApi) o;
    }

    /**
     * The root level fills no fields; injection happens only through the activity and fragment
     * components below.
     */
    @Override
    public final void inject() {
    }

    /**
     * Each call returns a new holder, and the holder's build() creates a new ActivityRetainedImpl,
     * so this method does not share retained components between callers.
     */
    @Override
    public final ActivityRetainedBuilderHolder retainedComponentBuilder() {
        return new ActivityRetainedBuilderHolder(self);
    }

    /**
     * A single class serves all fourteen root bindings: the providerId stored at construction
     * picks the switch case in get(). The constructor above wraps every instance in DoubleCheck,
     * so each case runs at most once per root component.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent component;
        public final int providerId;

        @Override
        public final T get() {
            // Results are cast unchecked to T, so only the id-to-field pairing in the root
            // constructor keeps each provider returning its declared type.
            switch (providerId) {
                case 0:
                {
                    AppComponent appComponent = component;
                    DatabaseModule databaseModule = appComponent.databaseModule;
                    // The context comes from ApplicationContextModule, so the database is tied to
                    // the application rather than to any activity and outlives individual screens.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule);
                    Preconditions.checkNotNullFromProvides(context);
                    databaseModule.getClass();
                    RoomDatabase.Builder<MobiTalkDatabase> builder = Room.databaseBuilder(context, MobiTalkDatabase.class, MobiTalkDatabase.Companion.getDATABASE_NAME());
                    // With destructive fallback, Room drops and recreates all tables, losing
                    // stored rows, when it finds no migration path from the on-disk version to the
                    // current one; the migrations registered below are tried first.
                    builder.fallbackToDestructiveMigration();
                    // Room keys migrations by start and end version, so their order in this call
                    // does not matter; a gap between versions sends an upgrade down the
                    // destructive path above.
                    builder.addMigrations(databaseModule.migration1, databaseModule.migration2, databaseModule.migration3, databaseModule.migration4, databaseModule.migration5, databaseModule.migration6, databaseModule.migration7, databaseModule.migration8);
                    return (T) builder.build();
                }
                case 1:
                {
                    AppComponent appComponent = component;
                    DatabaseModule databaseModule = appComponent.databaseModule;
                    // Every DAO case goes through databaseProvider, which DoubleCheck caches, so
                    // all DAOs come from the one MobiTalkDatabase built in case 0.
                    MobiTalkDatabase database = appComponent.databaseProvider.get();
                    databaseModule.getClass();
                    // Throws if the database is null, naming the parameter appDatabase in the
                    // message.
                    Intrinsics.checkNotNullParameter(database, "appDatabase");
                    BundleDao bundleDao = database.bundleDao();
                    // Throws NullPointerException if the DAO accessor returned null, so
                    // DoubleCheck never caches a null DAO.
                    Preconditions.checkNotNullFromProvides(bundleDao);
                    return (T) bundleDao;
                }
                case 2:
                {
                    AppComponent appComponent = component;
                    DatabaseModule databaseModule = appComponent.databaseModule;
                    MobiTalkDatabase database = appComponent.databaseProvider.get();
                    databaseModule.getClass();
                    Intrinsics.checkNotNullParameter(database, "appDatabase");
                    // UserDao comes from the database accessor named loginUserDao.
                    UserDao userDao = database.loginUserDao();
                    Preconditions.checkNotNullFromProvides(userDao);
                    return (T) userDao;
                }
                case 3:
                {
                    AppComponent appComponent = component;
                    AppConfigModule appConfigModule = appComponent.appConfigModule;
                    // Pulls the cached Retrofit from case 4, which pulls the cached OkHttpClient
                    // from case 5. This config API chain is built once and kept apart from the
                    // per-call WebApi clients of provideWebApi.
                    Retrofit retrofit = appComponent.retrofitProvider.get();
                    appConfigModule.getClass();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object api = retrofit.create(AppConfigApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(AppConfigApi::class.java)");
                    return (T) api;
                }
                case 4:
                {
                    AppComponent appComponent = component;
                    // Both this Retrofit and its client are DoubleCheck-wrapped, so every
                    // AppConfigApi user shares one config client.
                    return (T) appComponent.appConfigModule.buildRetrofit(appComponent.okHttpProvider.get());
                }
                case 5:
                    // This is the end of the config chain: AppConfigModule builds the client
                    // without needing any other provider.
                    return (T) component.appConfigModule.buildHttpClient();
                case 6:
                {
                    AppComponent appComponent = component;
                    DatabaseModule databaseModule = appComponent.databaseModule;
                    MobiTalkDatabase database = appComponent.databaseProvider.get();
                    databaseModule.getClass();
                    Intrinsics.checkNotNullParameter(database, "appDatabase");
                    UserBundleDao userBundleDao = database.userBundleDao();
                    Preconditions.checkNotNullFromProvides(userBundleDao);
                    return (T) userBundleDao;
                }
                case 7:
                {
                    AppComponent appComponent = component;
                    DatabaseModule databaseModule = appComponent.databaseModule;
                    MobiTalkDatabase database = appComponent.databaseProvider.get();
                    databaseModule.getClass();
                    Intrinsics.checkNotNullParameter(database, "appDatabase");
                    ContactDao contactDao = database.contactDao();
                    Preconditions.checkNotNullFromProvides(contactDao);
                    return (T) contactDao;
                }
                case 8:
                {
                    AppComponent appComponent = component;
                    DatabaseModule databaseModule = appComponent.databaseModule;
                    MobiTalkDatabase database = appComponent.databaseProvider.get();
                    databaseModule.getClass();
                    Intrinsics.checkNotNullParameter(database, "appDatabase");
                    CallHistoryDao callHistoryDao = database.callHistoryDao();
                    Preconditions.checkNotNullFromProvides(callHistoryDao);
                    return (T) callHistoryDao;
                }
                case 9:
                {
                    AppComponent appComponent = component;
                    DatabaseModule databaseModule = appComponent.databaseModule;
                    MobiTalkDatabase database = appComponent.databaseProvider.get();
                    databaseModule.getClass();
                    Intrinsics.checkNotNullParameter(database, "appDatabase");
                    NotificationDao notificationDao = database.notificationDao();
                    Preconditions.checkNotNullFromProvides(notificationDao);
                    return (T) notificationDao;
                }
                case 10:
                {
                    AppComponent appComponent = component;
                    DatabaseModule databaseModule = appComponent.databaseModule;
                    MobiTalkDatabase database = appComponent.databaseProvider.get();
                    databaseModule.getClass();
                    Intrinsics.checkNotNullParameter(database, "appDatabase");
                    CountryDao countryDao = database.countryDao();
                    Preconditions.checkNotNullFromProvides(countryDao);
                    return (T) countryDao;
                }
                case 11:
                {
                    component.applicationModule.getClass();
                    // Returns the default Firestore instance, and DoubleCheck keeps the first one
                    // returned.
                    FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                    return (T) firestore;
                }
                case 12:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
                    Preconditions.checkNotNullFromProvides(context);
                    // Builds a new NetworkModule around the application context; DoubleCheck makes
                    // it one per root component.
                    return (T) new NetworkModule(context);
                }
                case 13:
                {
                    component.applicationModule.getClass();
                    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                    // getReference() with no path points at the root of the default database.
                    return (T) firebaseDatabase.getReference();
                }
                // Reached only when an id outside 0 to 13 was passed in; the AssertionError
                // carries the bad id.
                default: {
                    int id = providerId;
                    throw new AssertionError(id);
                }
            }
        }

        public SwitchingProvider(AppComponent component, int providerId) {
            this.component = component;
            this.providerId = providerId;
        }
    }

    /**
     * Retained-level builder: it holds only the root and creates a new ActivityRetainedImpl on
     * each build().
     */
    public static final class ActivityRetainedBuilderHolder implements ActivityRetainedComponentBuilder {
        public final AppComponent component;

        public ActivityRetainedBuilderHolder(AppComponent component) {
            this.component = component;
        }

        @Override
        public final ActivityRetainedImpl build() {
            return new ActivityRetainedImpl(component);
        }
    }

    /**
     * The level between the root and the activity components: it owns the retained lifecycle
     * object and creates activity builders that all share this instance.
     */
    public static final class ActivityRetainedImpl extends ActivityComponentBase {
        public final ActivityRetainedImpl self = this;
        public final AppComponent component;
        public Provider managerProvider;

        public ActivityRetainedImpl(AppComponent component) {
            this.component = component;
            // DoubleCheck makes the lifecycle a single object for this retained component, so
            // every getActivityRetainedLifecycle call on it returns the same instance.
            managerProvider = DoubleCheck.provider(new ManagerFactory<>());
        }

        @Override
        public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // managerProvider is a raw Provider, so this cast is unchecked; the object comes from
            // ManagerFactory.
            return (ActivityRetainedLifecycle) managerProvider.get();
        }

        @Override
        public final ActivityRetainedHolder activityComponentBuilder() {
            // Each call returns a fresh ActivityRetainedHolder bound to this retained instance;
            // activity() must be called on the holder before build().
            return new ActivityRetainedHolder(component, self);
        }

        /**
         * Stateless; the DoubleCheck wrapper above decides how often its get() runs.
         */
        public static final class ManagerFactory<T> implements Provider<T> {
            @Override
            public final T get() {
                return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }

    /**
     * View-model level: holds ten providers, one per view model, and the name-to-provider map.
     * Unlike the root providers these are not DoubleCheck-wrapped, so each get() builds a new view
     * model, a new repository and new WebApi clients.
     */
    public static final class ViewModelCImpl extends ViewComponentBase {
        public final AppComponent component;
        public ViewModelSwitchingProvider<ViewModel> bundleViewModelProvider;
        public ViewModelSwitchingProvider<ViewModel> callActivityViewModelProvider;
        public ViewModelSwitchingProvider<ViewModel> gettingStartedViewModelProvider;
        public ViewModelSwitchingProvider<ViewModel> invoiceViewModelProvider;
        public ViewModelSwitchingProvider<ViewModel> notificationHistoryViewModelProvider;
        public ViewModelSwitchingProvider<ViewModel> rateActivityViewModelProvider;
        public ViewModelSwitchingProvider<ViewModel> rechargeActivityViewModelProvider;
        public ViewModelSwitchingProvider<ViewModel> startupViewModelProvider;
        public ViewModelSwitchingProvider<ViewModel> stripePaymentViewModelProvider;
        public ViewModelSwitchingProvider<ViewModel> userPermissionViewModelProvider;

        public ViewModelCImpl(AppComponent component, ActivityRetainedImpl retainedImpl) {
            this.component = component;
            // Ids 0 to 9 follow the key order in getHiltViewModelMap and the cases in
            // ViewModelSwitchingProvider.get; changing one of the three means changing all of
            // them.
            bundleViewModelProvider = new ViewModelSwitchingProvider<>(component, this, 0);
            callActivityViewModelProvider = new ViewModelSwitchingProvider<>(component, this, 1);
            gettingStartedViewModelProvider = new ViewModelSwitchingProvider<>(component, this, 2);
            invoiceViewModelProvider = new ViewModelSwitchingProvider<>(component, this, 3);
            notificationHistoryViewModelProvider = new ViewModelSwitchingProvider<>(component, this, 4);
            rateActivityViewModelProvider = new ViewModelSwitchingProvider<>(component, this, 5);
            rechargeActivityViewModelProvider = new ViewModelSwitchingProvider<>(component, this, 6);
            startupViewModelProvider = new ViewModelSwitchingProvider<>(component, this, 7);
            stripePaymentViewModelProvider = new ViewModelSwitchingProvider<>(component, this, 8);
            userPermissionViewModelProvider = new ViewModelSwitchingProvider<>(component, this, 9);
        }

        /**
         * Assembles a StartupRepository from two freshly built HTTP APIs and the root's cached
         * objects. WebApi and BasicAuthApi are created anew on every call, while the six DAOs,
         * AppConfigApi, Firestore and the database come from DoubleCheck providers and are shared.
         */
        public static StartupRepository provideStartupRepository(ViewModelCImpl viewModelImpl) {
            WebApi webApi = AppComponent.provideWebApi(viewModelImpl.component);
            BasicAuthModule basicAuthModule = viewModelImpl.component.basicAuthModule;
            // BasicAuthModule supplies both the client and the Retrofit used here, separate from
            // the pinned WebApi client and from the config chain.
            Object o = basicAuthModule.provideRetrofit(basicAuthModule.provideHttpClient()).create(BasicAuthApi.class);
            Intrinsics.checkNotNullExpressionValue(o, "retrofit.create(BasicAuthApi::class.java)");
            BasicAuthApi basicAuthApi = (BasicAuthApi) o;
            AppConfigApi appConfigApi = viewModelImpl.component.appConfigApiProvider.get();
            UserDao userDao = viewModelImpl.component.userDaoProvider.get();
            UserBundleDao userBundleDao = viewModelImpl.component.userBundleDaoProvider.get();
            ContactDao contactDao = viewModelImpl.component.contactDaoProvider.get();
            CallHistoryDao callHistoryDao = viewModelImpl.component.callHistoryDaoProvider.get();
            NotificationDao notificationDao = viewModelImpl.component.notificationDaoProvider.get();
            CountryDao countryDao = viewModelImpl.component.countryDaoProvider.get();
            FirebaseFirestore firestore = viewModelImpl.component.firestoreProvider.get();
            MobiTalkDatabase database = viewModelImpl.component.databaseProvider.get();
            // Called by view-model cases 1, 4 and 7, and each of those gets its own repository
            // instance.
            return new StartupRepository(webApi, basicAuthApi, appConfigApi, userDao, userBundleDao, contactDao, callHistoryDao, notificationDao, countryDao, firestore, database);
        }

        @Override
        public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Keys are fully qualified class names, and insertion order is kept.
            // ActivityCImpl.getHiltInternalFactoryFactory builds a set of the same ten names, and
            // the two lists must name the same classes because lookups match them by name.
            Map<String, Provider<ViewModel>> builder = new LinkedHashMap<>(10);
            builder.put("com.mirara.ui.activities.bundles.BundleViewModel", bundleViewModelProvider);
            builder.put("com.mirara.ui.activities.call.CallActivityViewModel", callActivityViewModelProvider);
            builder.put("com.mirara.ui.activities.gettingStarted.GettingStartedViewModel", gettingStartedViewModelProvider);
            builder.put("com.mirara.ui.activities.invoice.InvoiceViewModel", invoiceViewModelProvider);
            builder.put("com.mirara.ui.activities.notificationHistory.NotificationHistoryViewModel", notificationHistoryViewModelProvider);
            builder.put("com.mirara.ui.activities.rates.RateActivityViewModel", rateActivityViewModelProvider);
            builder.put("com.mirara.ui.activities.recharge.RechargeActivityViewModel", rechargeActivityViewModelProvider);
            builder.put("com.mirara.ui.activities.signup.StartupViewModel", startupViewModelProvider);
            builder.put("com.mirara.ui.activities.payments.stripe.StripePaymentViewModel", stripePaymentViewModelProvider);
            builder.put("com.mirara.ui.activities.userpermission.UserPermissionViewModel", userPermissionViewModelProvider);
            return builder;
        }

        /**
         * Builds one view model per get() according to providerId. The cases read the root through
         * either component or viewModelImpl.component, and both refer to the same root object
         * passed in by ViewModelCImpl's constructor.
         */
        public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
            public final AppComponent component;
            public final ViewModelCImpl viewModelImpl;
            public final int providerId;

            @Override
            public final T get() {
                switch (providerId) {
                    case 0:
                    {
                        ViewModelCImpl impl = viewModelImpl;
                        // Case 0 builds two separate WebApi clients, one inside BundleRepository
                        // and one handed directly to BundleViewModel, so the two never share a
                        // client.
                        WebApi webApi = AppComponent.provideWebApi(impl.component);
                        BundleDao bundleDao = impl.component.bundleDaoProvider.get();
                        UserDao userDao = impl.component.userDaoProvider.get();
                        MobiTalkDatabase database = impl.component.databaseProvider.get();
                        BundleRepository repository = new BundleRepository(webApi, bundleDao, userDao, database);
                        WebApi webApi2 = AppComponent.provideWebApi(component);
                        return (T) new BundleViewModel(repository, webApi2);
                    }
                    case 1:
                    {
                        ViewModelCImpl impl = viewModelImpl;
                        WebApi webApi = AppComponent.provideWebApi(impl.component);
                        MobiTalkDatabase database = impl.component.databaseProvider.get();
                        // CallActivityViewModel gets two repositories: CallRepository with its own
                        // WebApi, and a StartupRepository that builds a further WebApi and
                        // BasicAuthApi through provideStartupRepository.
                        CallRepository repository = new CallRepository(webApi, database);
                        StartupRepository startupRepository = ViewModelCImpl.provideStartupRepository(viewModelImpl);
                        return (T) new CallActivityViewModel(repository, startupRepository);
                    }
                    case 2:
                    {
                        // The Application is obtained by unwrapping the application context with
                        // Contexts.getApplication, and the check throws if that yields null.
                        Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
                        Preconditions.checkNotNullFromProvides(application);
                        return (T) new GettingStartedViewModel(application);
                    }
                    case 3:
                    {
                        ViewModelCImpl impl = viewModelImpl;
                        WebApi webApi = AppComponent.provideWebApi(impl.component);
                        MobiTalkDatabase database = impl.component.databaseProvider.get();
                        InvoiceRepository repository = new InvoiceRepository(webApi, database);
                        return (T) new InvoiceViewModel(repository);
                    }
                    case 4:
                    {
                        StartupRepository repository = ViewModelCImpl.provideStartupRepository(viewModelImpl);
                        return (T) new NotificationHistoryViewModel(repository);
                    }
                    case 5:
                    {
                        ViewModelCImpl impl = viewModelImpl;
                        WebApi webApi = AppComponent.provideWebApi(impl.component);
                        MobiTalkDatabase database = impl.component.databaseProvider.get();
                        RatesRepository repository = new RatesRepository(webApi, database);
                        // The NetworkModule is the root's cached instance, so every
                        // RateActivityViewModel shares it even though the view model itself is
                        // new.
                        NetworkModule networkModule = component.localeProvider.get();
                        return (T) new RateActivityViewModel(repository, networkModule);
                    }
                    case 6:
                    {
                        ViewModelCImpl impl = viewModelImpl;
                        WebApi webApi = AppComponent.provideWebApi(impl.component);
                        MobiTalkDatabase database = impl.component.databaseProvider.get();
                        RechargeRepository repository = new RechargeRepository(webApi, database);
                        return (T) new RechargeActivityViewModel(repository);
                    }
                    case 7:
                    {
                        StartupRepository repository = ViewModelCImpl.provideStartupRepository(viewModelImpl);
                        // StartupViewModel combines a new StartupRepository with the shared
                        // ContactDao and the cached Firebase root reference; the repository holds
                        // that same ContactDao instance.
                        ContactDao contactDao = component.contactDaoProvider.get();
                        DatabaseReference databaseReference = component.firebaseProvider.get();
                        return (T) new StartupViewModel(repository, contactDao, databaseReference);
                    }
                    case 8:
                        // Takes no dependencies, so it is constructed directly.
                        return (T) new StripePaymentViewModel();
                    case 9:
                    {
                        Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
                        Preconditions.checkNotNullFromProvides(application);
                        return (T) new UserPermissionViewModel(application);
                    }
                    // Only ids 0 to 9 are valid; any other id throws with that id.
                    default: {
                        int id = providerId;
                        throw new AssertionError(id);
                    }
                }
            }

            public ViewModelSwitchingProvider(AppComponent component, ViewModelCImpl viewModelImpl, int providerId) {
                this.component = component;
                this.viewModelImpl = viewModelImpl;
                this.providerId = providerId;
            }
        }
    }

    /**
     * Activity level: ActivityRetainedHolder builds one of these per Activity. It fills each
     * screen's networkConnection and sipController, supplies the view-model factory and creates
     * fragment builders, and it keeps the root and retained components so that everything built
     * from it reaches the same singletons.
     */
    public static final class ActivityCImpl extends ApplicationComponentBase {
        public final ActivityCImpl self = this;
        public final AppComponent component;
        public final ActivityRetainedImpl retainedImpl;
        public final Activity activity;

        @Override
        public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // A new factory is built on every call; nothing is cached on this component.
            Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
            Preconditions.checkNotNullFromProvides(application);
            // The ten names are assembled in two steps: six literals go into os[0] to os[5], then
            // arraycopy copies the four entries of ss into os[6] to os[9], which fills the
            // length-10 array. For example, ss[0], the RechargeActivityViewModel name, lands in
            // os[6].
            String[] ss = {"com.mirara.ui.activities.recharge.RechargeActivityViewModel",
                    "com.mirara.ui.activities.signup.StartupViewModel",
                    "com.mirara.ui.activities.payments.stripe.StripePaymentViewModel",
                    "com.mirara.ui.activities.userpermission.UserPermissionViewModel"};
            Object[] os = new Object[10];
            os[0] = "com.mirara.ui.activities.bundles.BundleViewModel";
            os[1] = "com.mirara.ui.activities.call.CallActivityViewModel";
            os[2] = "com.mirara.ui.activities.gettingStarted.GettingStartedViewModel";
            os[3] = "com.mirara.ui.activities.invoice.InvoiceViewModel";
            os[4] = "com.mirara.ui.activities.notificationHistory.NotificationHistoryViewModel";
            os[5] = "com.mirara.ui.activities.rates.RateActivityViewModel";
            System.arraycopy(ss, 0, os, 6, 4);
            // This set must name the same ten classes as the keys of getHiltViewModelMap, since
            // the two are matched by class name.
            HashSet<String> list = new HashSet<>((java.util.List) Arrays.asList(os));
            // The factory builds a new ViewModelCImpl for each request, so view-model providers
            // always come from a fresh view-model component.
            ViewModelFactoryImpl factory = new ViewModelFactoryImpl(component, retainedImpl);
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, list, factory);
        }

        @Override
        public final void inject(ActivateBundleActivity activity) {
            // networkConnection is a new ConnectivityLiveData built from this component's own
            // activity field, not from the parameter; the two are the same object when the
            // component was built for the activity being injected. Every inject method below sets
            // these two fields the same way.
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(ForgetPasswordActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(InvoiceActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(SignUpActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(RatesActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void injectActivity(ReferralCodeActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(FilterActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(CallActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(BundleActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(OtpVerifyActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(SignInActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
            // SignInActivity injection also runs provideWebApi, so the pin is read and decrypted
            // during injection, and a null decrypt result makes the injection throw.
            AppComponent.provideWebApi(component);
        }

        @Override
        public final void inject(MainActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(RechargeActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
            // RechargeActivity also gets an EphemeralKeyProvider with its own new WebApi client;
            // no other activity injection in this code stores a WebApi.
            activity.ephemeralKeyProvider = new EphemeralKeyProvider(AppComponent.provideWebApi(component));
        }

        @Override
        public final void inject(CreatePasswordActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
            AppComponent.provideWebApi(component);
        }

        @Override
        public final void inject(SplashActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
            AppComponent.provideWebApi(component);
        }

        @Override
        public final void inject(DialerActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(VerifyPaymentActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        @Override
        public final void inject(NotificationHistoryActivity activity) {
            activity.networkConnection = activityModule();
            activity.sipController = SipControllerFactory.create(component.applicationModule);
        }

        public ActivityCImpl(AppComponent component, ActivityRetainedImpl retainedImpl, Activity activity) {
            this.component = component;
            this.retainedImpl = retainedImpl;
            this.activity = activity;
        }

        /**
         * Returns a new ConnectivityLiveData on every call, observing the activity that was passed
         * to build(), so no two injected fields share one.
         */
        public final ConnectivityLiveData activityModule() {
            return new ConnectivityLiveData(activity);
        }

        /**
         * This and the other activity lifecycle callbacks on this component have empty bodies, so
         * the component does nothing as the activity moves through its lifecycle.
         */
        @Override
        public final void onActivityCreated() {
        }

        @Override
        public final void onActivityStarted() {
        }

        @Override
        public final void onActivityResumed() {
        }

        @Override
        public final void onActivityPaused() {
        }

        @Override
        public final void onActivityStopped() {
        }

        /**
         * Each call returns a new builder that shares this activity component, so every
         * FragmentCImpl built from it sees the same activity.
         */
        @Override
        public final ViewModelBuilder fragmentComponentBuilder() {
            return new ViewModelBuilder(component, retainedImpl, self);
        }

        @Override
        public final void onActivityDestroyed() {
        }

        /**
         * Injects this component's own activity: the screens on screens.BaseScreenActivity get the
         * fields of app.base.BaseActivity; WelcomeActivity (injection.HiltActivity) has none.
         */
        @Override
        public final void inject() {
            // Activities that are not BaseActivity fall through with nothing injected; the
            // instanceof guard keeps the casts below from throwing ClassCastException.
            if (activity instanceof app.base.BaseActivity) {
                ((app.base.BaseActivity) activity).networkConnection = activityModule();
                ((app.base.BaseActivity) activity).sipController = SipControllerFactory.create(component.applicationModule);
            }
        }

        @Override
        public final void onConfirmed() {
        }
    }

    /**
     * Fragment level: fills the fields of MoreFragment and HomeFragment and forwards view-model
     * lookups to its activity component; the other inject methods and lifecycle hooks have empty
     * bodies.
     */
    public static final class FragmentCImpl extends FragmentComponentBase {
        public final AppComponent component;
        public final ActivityCImpl activityImpl;

        @Override
        public final void inject(MoreFragment fragment) {
            // MoreFragment gets the root's cached database, the same instance that backs every
            // DAO.
            fragment.database = component.databaseProvider.get();
        }

        @Override
        public final void inject(HomeFragment fragment) {
            // Both adapters are built with the application context rather than the fragment's
            // activity, each from its own provideContext call checked for null.
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(activityImpl.component.contextModule);
            Preconditions.checkNotNullFromProvides(context);
            fragment.activatedBundlesAdapter = new ActivatedBundlesAdapter(context);
            Context context2 = ApplicationContextModule_ProvideContextFactory.provideContext(activityImpl.component.contextModule);
            Preconditions.checkNotNullFromProvides(context2);
            fragment.topDestinationRatesAdapter = new TopRatesAdapter(context2);
        }

        public FragmentCImpl(AppComponent component, ActivityCImpl activityImpl) {
            this.component = component;
            this.activityImpl = activityImpl;
        }

        @Override
        public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Because this delegates, a fragment and its activity use the same ten-name set, but
            // each call still builds a new factory.
            return activityImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public final void onAttach() {
        }

        @Override
        public final void onCreate() {
        }

        @Override
        public final void onCreateView() {
        }

        @Override
        public final void onViewCreated() {
        }

        @Override
        public final void onStart() {
        }

        @Override
        public final void onDestroyView() {
        }

        /** The history, contacts and redeem fragments have no injected fields. */
        @Override
        public final void inject() {
        }

        @Override
        public final void injectContactsFragment(ContactsFragment fragment) {
        }

        @Override
        public final void injectHistoryAndBundleFragment() {
        }

        @Override
        public final void injectBundleHistoryFragment() {
        }

        @Override
        public final void reload() {
        }

        @Override
        public final void injectHistoryDetailFragment() {
        }
    }

    /**
     * Builder for view-model components. savedStateHandle() ignores the handle and returns this,
     * so no view model here receives a SavedStateHandle, and build() returns a new ViewModelCImpl
     * each time.
     */
    public static final class ViewModelFactoryImpl implements ViewModelComponentBuilder {
        public final AppComponent component;
        public final ActivityRetainedImpl retainedImpl;

        public ViewModelFactoryImpl(AppComponent component, ActivityRetainedImpl retainedImpl) {
            this.component = component;
            this.retainedImpl = retainedImpl;
        }

        @Override
        public final ViewModelFactoryImpl savedStateHandle(SavedStateHandle handle) {
            return this;
        }

        @Override
        public final ViewModelCImpl build() {
            return new ViewModelCImpl(component, retainedImpl);
        }
    }

    /**
     * Fragment builder: fragment() ignores its argument and returns this, so a FragmentCImpl is
     * bound only to the activity component and never to a particular fragment.
     */
    public static final class ViewModelBuilder implements FragmentComponentBuilder {
        public final AppComponent component;
        public final ActivityCImpl activityImpl;

        public ViewModelBuilder(AppComponent component, ActivityRetainedImpl retainedImpl, ActivityCImpl activityImpl) {
            this.component = component;
            this.activityImpl = activityImpl;
        }

        @Override
        public final ViewModelBuilder fragment(Fragment fragment) {
            return this;
        }

        @Override
        public final FragmentCImpl build() {
            return new FragmentCImpl(component, activityImpl);
        }
    }

    /**
     * Activity builder: activity() stores the activity and returns this for chaining, and build()
     * passes it to ActivityCImpl. If build() is called before activity(), the component's activity
     * is null, and activityModule would then construct ConnectivityLiveData with null.
     */
    public static final class ActivityRetainedHolder implements ActivityComponentBuilder {
        public final AppComponent component;
        public final ActivityRetainedImpl retainedImpl;
        public Activity activity;

        public ActivityRetainedHolder(AppComponent component, ActivityRetainedImpl retainedImpl) {
            this.component = component;
            this.retainedImpl = retainedImpl;
        }

        @Override
        public final ActivityRetainedHolder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public final ActivityCImpl build() {
            return new ActivityCImpl(component, retainedImpl, activity);
        }
    }
}
