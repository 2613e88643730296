package com.galbenia.jazzworld.presentation;

import app.di.DataModule;
import app.di.HeaderEnrichmentRepositoryModule;
import app.di.QuaveRixRepositoryModule;
import app.di.MoreAppRepositoryModule;
import app.di.MyAccountRepositoryModule;
import app.di.OmnoRepositoryModule;
import app.di.QuataRaRepositoryModule;
import app.di.ShopCarousalRepositoryModule;
import app.di.ShopPackagesRepositoryModule;
import app.di.ShopServicesRepositoryModule;
import app.di.SubscribedPackagesRepositoryModule;
import app.di.ViewHistoryDownloadRepositoryModule;
import app.di.ViewHistoryRepositoryModule;
import app.di.entry.FragmentEntryComponent;
import app.di.entry.DallaLiaEntryComponent;
import injection.DownloadServiceInjector;
import session.SessionStore;
import android.app.Service;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideAudioStreamingThirdPartyRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideCountryCodeRepoFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideDeleteSavedCardTokenizeRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideFaithSectionResponseFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideForexApiRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideGoldApiRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideJazzCashBundleLoadRepoFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideMoreAppDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideOmnoDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideSavedCardTokenizeRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideShareFeedBackRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideSosRepositoryFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideSubmitFeedBackRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideSubscribedPackagesRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideWeatherRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesAllNamesRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesCheckNetworkStatusRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesFaqsRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesHeaderEnrichmentFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesJazzCashTopupRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesQuaveRixRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesQuaveRixStatusRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesMyDayRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesNotificationChangeStatusRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesNotificationHistoryRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesOmnoPackageServicesRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesOmnoTopupRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesQuataRaRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesSetRbtTuneRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesShopCarousalRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesShopPackagesRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesShopServicesRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesSubscribeEvsaVioRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesLansalorRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesUploadImageDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesViewHistoryDownloadRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesViewHistoryRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesViewSubmittedComplaintRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvieRechargeCardHistoryRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvieScratchCardRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.SubscribedPackagesRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixStatusRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SetRbtTuneRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SubscribeEvsaVioRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopPackagesRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.shop.rox.QuataRaRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryDownloadDataSource;
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.welcome.HeaderEnrichmentRemoteDataSource;
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadManager;
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadService;
import com.galbenia.dallalia.core.ads.AdConfigStore;
import com.galbenia.dallalia.core.auth.AuthService;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideAdConfigApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideAudioCircleRoomApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideForgetPasswordApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideGoogleAuthApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideGuestAuthApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideNotificationApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideOTPVerificationApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideSignUpApiFactory;
import com.galbenia.dallalia.core.event.HomeReadySignal;
import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.notification.FcmTokenProvider;
import com.galbenia.dallalia.core.security.DeviceIdProvider;
import com.galbenia.dallalia.core.security.LocationProvider;
import com.galbenia.dallalia.core.security.SecureStorage;

import retrofit2.Retrofit;

public abstract class AppComponent {

    /**
     * Holds every application-wide binding as a provider field. Fields left package-private are
     * read directly by SwitchingProvider and by the service-level injector, so renaming one means
     * updating those reads too.
     */
    private static final class AppComponentImpl extends DallaLiaEntryComponent {

        /**
         * Source of the application context handed to nearly every remote data source; each use
         * goes through B9.c_2.a rather than reading the holder directly.
         */
        private final B9.a_2 appContextHolder;
        private final DataModule dataModule;
        E9.g_2 authInterceptor;
        E9.g_2 customKtorRequest;
        E9.g_2 headerEnrichmentRemoteDataSourceProvider;
        E9.g_2 quaveRixRemoteDataSourceProvider;
        E9.g_2 quaveRixStatusRemoteDataSourceProvider;
        E9.g_2 ktorClient;
        E9.g_2 moreAppDataSourceProvider;
        E9.g_2 myAccountDataSource;
        E9.g_2 omnoRemoteDataSourceProvider;
        E9.g_2 retrofit;
        E9.g_2 quataRaRemoteDataSourceProvider;
        E9.g_2 setRbtTuneRemoteDataSourceProvider;
        E9.g_2 shopCarousalRemoteDataSourceProvider;
        E9.g_2 shopPackagesRemoteDataSourceProvider;
        E9.g_2 shopServicesRemoteDataSourceProvider;
        E9.g_2 subscribeEvsaVioRemoteDataSourceProvider;
        E9.g_2 subscribedPackagesRemoteDataSourceProvider;
        E9.g_2 viewHistoryDownloadDataSourceProvider;
        E9.g_2 viewHistoryRemoteDataSourceProvider;
        E9.g_2 rootProvider;
        E9.g_2 baseProvider;
        E9.g_2 secureStorage;

        /**
         * One provider class serves many bindings by carrying an integer id instead of a class per
         * binding, and the id picks which factory call get() makes. The id is fixed at
         * construction and never changes.
         */
        private static final class SwitchingProvider implements E9.g_2 {

            private final AppComponentImpl componentImpl;
            private final int providerId;

            /**
             * Resolves the provider ids 100 to 166 to a new instance each call; sharing across
             * calls comes only from the wrapper a field is built with, not from this method. Each
             * case pulls its inputs from the owning component's fields, so those fields must be
             * assigned before get() runs for an id that reads them.
             */
            private Object dispatch() {
                switch (providerId) {
                    case 100:
                        // Needs the context, the shared Ktor request helper and the Ktor client,
                        // so the customKtorRequest and ktorClient fields must be initialized
                        // before this id is requested.
                        return RemoteModules_ProvideFaithSectionResponseFactory.provideFaithSectionResponse(
                                B9.c_2.a(componentImpl.appContextHolder),
                                (CustomKtorRequest) componentImpl.customKtorRequest.get(),
                                (G9.a_2) componentImpl.ktorClient.get()
                        );
                    case 101:
                        return RemoteModules_ProvidesLansalorRemoteDataSourceFactory.providesLansalorRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 102:
                        return RemoteModules_ProvidesFaqsRemoteDataSourceFactory.providesFaqsRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 103:
                        // Built from the shared Retrofit instance, like the other dallalia
                        // network APIs at ids 104, 108, 115, 131, 132, 140 and 153, so all of them
                        // share one configuration.
                        return NetworkModule_Companion_ProvideSignUpApiFactory.provideSignUpApi(
                                (Retrofit) componentImpl.retrofit.get()
                        );
                    case 104:
                        return NetworkModule_Companion_ProvideGoogleAuthApiFactory.provideGoogleAuthApi(
                                (Retrofit) componentImpl.retrofit.get()
                        );
                    case 105:
                        // Built with only the context argument.
                        return new LocationProvider(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 106:
                        // A new FcmTokenProvider with no dependencies; whether it is shared
                        // depends on how its field wraps this provider.
                        return new FcmTokenProvider();
                    case 107:
                        // Reads the ad config use case from the component at construction time, so
                        // the store captures whatever that method returns then.
                        return new AdConfigStore(
                                componentImpl.getAdConfigUseCase()
                        );
                    case 108:
                        return NetworkModule_Companion_ProvideAdConfigApiFactory.provideAdConfigApi(
                                (Retrofit) componentImpl.retrofit.get()
                        );
                    case 109:
                        // A new signal object per call; to be observed by both sender and listener
                        // it has to be held through a caching wrapper.
                        return new HomeReadySignal();
                    case 110: // RepoModule: provideQuaveRixRepository
                        // The repository takes four separate data sources in this fixed order;
                        // swapping two arguments of different types fails at compile time, but the
                        // casts mean a wrongly wired provider field fails only at run time with a
                        // ClassCastException.
                        return QuaveRixRepositoryModule.provideQuaveRixRepository(
                                (QuaveRixRemoteDataSource) componentImpl.quaveRixRemoteDataSourceProvider.get(),
                                (SubscribeEvsaVioRemoteDataSource) componentImpl.subscribeEvsaVioRemoteDataSourceProvider.get(),
                                (QuaveRixStatusRemoteDataSource) componentImpl.quaveRixStatusRemoteDataSourceProvider.get(),
                                (SetRbtTuneRemoteDataSource) componentImpl.setRbtTuneRemoteDataSourceProvider.get()
                        );
                    case 111: // RemoteModules_ProvidesQuaveRixRemoteDataSource
                        return RemoteModules_ProvidesQuaveRixRemoteDataSourceFactory.providesQuaveRixRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 112: // RemoteModules_ProvidesSubscribeEvsaVioRemoteDataSource
                        return RemoteModules_ProvidesSubscribeEvsaVioRemoteDataSourceFactory.providesSubscribeEvsaVioRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 113: // RemoteModules_ProvidesQuaveRixStatusRemoteDataSource
                        return RemoteModules_ProvidesQuaveRixStatusRemoteDataSourceFactory.providesQuaveRixStatusRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 114: // RemoteModules_ProvidesSetRbtTuneRemoteDataSource
                        return RemoteModules_ProvidesSetRbtTuneRemoteDataSourceFactory.providesSetRbtTuneRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 115:
                        return NetworkModule_Companion_ProvideAudioCircleRoomApiFactory.provideAudioCircleRoomApi(
                                (Retrofit) componentImpl.retrofit.get()
                        );
                    case 116: // RemoteModules_ProvidesJazzCashTopupRemoteDataSource
                        return RemoteModules_ProvidesJazzCashTopupRemoteDataSourceFactory.providesJazzCashTopupRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 117: // RemoteModules_ProvidesOmnoTopupRemoteDataSource
                        return RemoteModules_ProvidesOmnoTopupRemoteDataSourceFactory.providesOmnoTopupRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 118: // RemoteModules_ProvideJazzCashBundleLoadRepo
                        // Like ids 152 and 166, this one also takes the shared Ktor request helper
                        // along with the context.
                        return RemoteModules_ProvideJazzCashBundleLoadRepoFactory.provideJazzCashBundleLoadRepo(
                                B9.c_2.a(componentImpl.appContextHolder),
                                (CustomKtorRequest) componentImpl.customKtorRequest.get()
                        );
                    // Repository ids are followed by the id of the data source they read, as with
                    // 119 then 120; the repository case obtains that source through its field
                    // rather than calling the factory itself.
                    case 119: // RepoModule: provideMoreAppRepository
                        return MoreAppRepositoryModule.provideMoreAppRepository(
                                (MoreAppRemoteDataSource) componentImpl.moreAppDataSourceProvider.get()
                        );
                    case 120: // RemoteModules_ProvideMoreAppDataSource
                        return RemoteModules_ProvideMoreAppDataSourceFactory.provideMoreAppDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    // Needs the context and the account data source; the data source comes from
                    // the myAccountDataSource field, which has no case in this block.
                    case 121: // RepoModule: provideMyAccountRepository
                        return MyAccountRepositoryModule.provideMyAccountRepository(
                                B9.c_2.a(componentImpl.appContextHolder),
                                (MyAccountRemoteDataSource) componentImpl.myAccountDataSource.get()
                        );
                    case 122: // RemoteModules_ProvidesMyDayRemoteDataSource
                        return RemoteModules_ProvidesMyDayRemoteDataSourceFactory.providesMyDayRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 123: // RemoteModules_ProvideWeatherRemoteDataSource
                        return RemoteModules_ProvideWeatherRemoteDataSourceFactory.provideWeatherRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 124: // RemoteModules_ProvideForexApiRemoteDataSource
                        return RemoteModules_ProvideForexApiRemoteDataSourceFactory.provideForexApiRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 125: // RemoteModules_ProvideGoldApiRemoteDataSource
                        return RemoteModules_ProvideGoldApiRemoteDataSourceFactory.provideGoldApiRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 126: // RemoteModules_ProvideAudioStreamingThirdPartyRemoteDataSource
                        return RemoteModules_ProvideAudioStreamingThirdPartyRemoteDataSourceFactory.provideAudioStreamingThirdPartyRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 127: // RemoteModules_ProvidesUploadImageDataSource
                        return RemoteModules_ProvidesUploadImageDataSourceFactory.providesUploadImageDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 128: // RemoteModules_ProvidesAllNamesRemoteDataSource
                        return RemoteModules_ProvidesAllNamesRemoteDataSourceFactory.providesAllNamesRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 129: // RemoteModules_ProvidesNotificationHistoryRemoteDataSource
                        return RemoteModules_ProvidesNotificationHistoryRemoteDataSourceFactory.providesNotificationHistoryRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 130: // RemoteModules_ProvidesNotificationChangeStatusRemoteDataSource
                        return RemoteModules_ProvidesNotificationChangeStatusRemoteDataSourceFactory.providesNotificationChangeStatusRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 131:
                        return NetworkModule_Companion_ProvideNotificationApiFactory.provideNotificationApi(
                                (Retrofit) componentImpl.retrofit.get()
                        );
                    case 132:
                        return NetworkModule_Companion_ProvideOTPVerificationApiFactory.provideOTPVerificationApi(
                                (Retrofit) componentImpl.retrofit.get()
                        );
                    case 133:
                        // Combines secure storage and the auth interceptor; both fields must be
                        // set before this id is first requested, or get() on a null field throws
                        // NullPointerException.
                        return new AuthService(
                                (SecureStorage) componentImpl.secureStorage.get(),
                                (AuthInterceptor) componentImpl.authInterceptor.get()
                        );
                    case 134:
                        // The session store comes from its own static factory rather than a
                        // constructor, with no component inputs.
                        return SessionStore.create();
                    case 135: // RemoteModules_ProvidesCheckNetworkStatusRemoteDataSource
                        return RemoteModules_ProvidesCheckNetworkStatusRemoteDataSourceFactory.providesCheckNetworkStatusRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 136: // RemoteModules_ProvieScratchCardRemoteDataSource
                        return RemoteModules_ProvieScratchCardRemoteDataSourceFactory.provieScratchCardRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 137: // RemoteModules_ProvideSavedCardTokenizeRemoteDataSource
                        return RemoteModules_ProvideSavedCardTokenizeRemoteDataSourceFactory.provideSavedCardTokenizeRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 138: // RemoteModules_ProvideDeleteSavedCardTokenizeRemoteDataSource
                        return RemoteModules_ProvideDeleteSavedCardTokenizeRemoteDataSourceFactory.provideDeleteSavedCardTokenizeRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 139: // RemoteModules_ProvieRechargeCardHistoryRemoteDataSource
                        return RemoteModules_ProvieRechargeCardHistoryRemoteDataSourceFactory.provieRechargeCardHistoryRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 140:
                        return NetworkModule_Companion_ProvideForgetPasswordApiFactory.provideForgetPasswordApi(
                                (Retrofit) componentImpl.retrofit.get()
                        );
                    case 141: // RepoModule: provideQuataRaRepository
                        return QuataRaRepositoryModule.provideQuataRaRepository(
                                (QuataRaRemoteDataSource) componentImpl.quataRaRemoteDataSourceProvider.get()
                        );
                    case 142: // RemoteModules_ProvidesQuataRaRemoteDataSource
                        return RemoteModules_ProvidesQuataRaRemoteDataSourceFactory.providesQuataRaRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 143: // RepoModule: provideShopCarousalRepository
                        return ShopCarousalRepositoryModule.provideShopCarousalRepository(
                                (ShopCarousalRemoteDataSource) componentImpl.shopCarousalRemoteDataSourceProvider.get()
                        );
                    case 144: // RemoteModules_ProvidesShopCarousalRemoteDataSource
                        return RemoteModules_ProvidesShopCarousalRemoteDataSourceFactory.providesShopCarousalRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 145: // RepoModule: provideShopPackagesRepository
                        return ShopPackagesRepositoryModule.provideShopPackagesRepository(
                                (ShopPackagesRemoteDataSource) componentImpl.shopPackagesRemoteDataSourceProvider.get()
                        );
                    case 146: // RemoteModules_ProvidesShopPackagesRemoteDataSource
                        return RemoteModules_ProvidesShopPackagesRemoteDataSourceFactory.providesShopPackagesRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 147: // RepoModule
                        return ShopServicesRepositoryModule.provideShopServicesRepository(
                                (ShopServicesRemoteDataSource) componentImpl.shopServicesRemoteDataSourceProvider.get()
                        );
                    case 148: // RemoteModules_ProvidesShopServicesRemoteDataSource
                        return RemoteModules_ProvidesShopServicesRemoteDataSourceFactory.providesShopServicesRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 149: // RepoModule
                        return OmnoRepositoryModule.provideOmnoRepository(
                                (OmnoRemoteDataSource) componentImpl.omnoRemoteDataSourceProvider.get()
                        );
                    case 150: // RemoteModules_ProvideOmnoDataSource
                        return RemoteModules_ProvideOmnoDataSourceFactory.provideOmnoDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 151: // RemoteModules_ProvidesOmnoPackageServicesRemoteDataSource
                        return RemoteModules_ProvidesOmnoPackageServicesRemoteDataSourceFactory.providesOmnoPackageServicesRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 152: // RemoteModules_ProvideSosRepository
                        return RemoteModules_ProvideSosRepositoryFactory.provideSosRepository(
                                B9.c_2.a(componentImpl.appContextHolder),
                                (CustomKtorRequest) componentImpl.customKtorRequest.get()
                        );
                    case 153:
                        return NetworkModule_Companion_ProvideGuestAuthApiFactory.provideGuestAuthApi(
                                (Retrofit) componentImpl.retrofit.get()
                        );
                    case 154:
                        // Device ids are derived using the same secureStorage provider as
                        // AuthService, so both see the same storage object when that field caches.
                        return new DeviceIdProvider(
                                (SecureStorage) componentImpl.secureStorage.get()
                        );
                    case 155: // RepoModule: provideSubscribedPackagesRepository
                        return SubscribedPackagesRepositoryModule.provideSubscribedPackagesRepository(
                                (SubscribedPackagesRemoteDataSource) componentImpl.subscribedPackagesRemoteDataSourceProvider.get()
                        );
                    case 156: // RemoteModules_ProvideSubscribedPackagesRemoteDataSource
                        return RemoteModules_ProvideSubscribedPackagesRemoteDataSourceFactory.provideSubscribedPackagesRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 157: // RemoteModules_ProvideShareFeedBackRemoteDataSource
                        return RemoteModules_ProvideShareFeedBackRemoteDataSourceFactory.provideShareFeedBackRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 158: // RemoteModules_ProvideSubmitFeedBackRemoteDataSource
                        return RemoteModules_ProvideSubmitFeedBackRemoteDataSourceFactory.provideSubmitFeedBackRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 159: // RemoteModules_ProvidesViewSubmittedComplaintRemoteDataSource
                        return RemoteModules_ProvidesViewSubmittedComplaintRemoteDataSourceFactory.providesViewSubmittedComplaintRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 160: // RepoModule
                        // View history repositories, here and at id 162, take the context in
                        // addition to their data source, unlike the shop and Rox repositories.
                        return ViewHistoryRepositoryModule.provideViewHistoryRepository(
                                B9.c_2.a(componentImpl.appContextHolder),
                                (ViewHistoryRemoteDataSource) componentImpl.viewHistoryRemoteDataSourceProvider.get()
                        );
                    case 161: // RemoteModules_ProvidesViewHistoryRemoteDataSource
                        return RemoteModules_ProvidesViewHistoryRemoteDataSourceFactory.providesViewHistoryRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 162: // RepoModule: provideViewHistoryDownloadRepository
                        return ViewHistoryDownloadRepositoryModule.provideViewHistoryDownloadRepository(
                                B9.c_2.a(componentImpl.appContextHolder),
                                (ViewHistoryDownloadDataSource) componentImpl.viewHistoryDownloadDataSourceProvider.get()
                        );
                    case 163: // RemoteModules_ProvidesViewHistoryDownloadRemoteDataSource
                        return RemoteModules_ProvidesViewHistoryDownloadRemoteDataSourceFactory.providesViewHistoryDownloadRemoteDataSource(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 164: // RepoModule: provideHeaderEnrichmentRepository
                        return HeaderEnrichmentRepositoryModule.provideHeaderEnrichmentRepository(
                                (HeaderEnrichmentRemoteDataSource) componentImpl.headerEnrichmentRemoteDataSourceProvider.get()
                        );
                    case 165: // RemoteModules_ProvidesHeaderEnrichment
                        return RemoteModules_ProvidesHeaderEnrichmentFactory.providesHeaderEnrichment(
                                B9.c_2.a(componentImpl.appContextHolder)
                        );
                    case 166: // RemoteModules_ProvideCountryCodeRepo
                        return RemoteModules_ProvideCountryCodeRepoFactory.provideCountryCodeRepo(
                                B9.c_2.a(componentImpl.appContextHolder),
                                (CustomKtorRequest) componentImpl.customKtorRequest.get()
                        );
                    // Any id in the 100 block without a case, for example 167 through 199, lands
                    // here and fails with the id as the message, so a missing case shows up at
                    // first use rather than returning null.
                    default:
                        throw new AssertionError(providerId);
                }
            }

            // Provider ids are dispatched in blocks of one hundred.
            @Override
            public Object get() {
                // Integer division routes ids 0 to 99 to dispatchFirstHundred and ids 100 to 199
                // to dispatch, so an id of 200 or more, or a negative id below -99, reaches the
                // default branch and throws. Adding a provider past 199 needs a new case here as
                // well as a new dispatch method.
                switch (providerId / 100) {
                    case 0:
                        return dispatchFirstHundred();
                    case 1:
                        return dispatch();
                    default:
                        throw new AssertionError(providerId);
                }
            }
        }
    }

    /**
     * Per-service injector holding service-scoped media providers; it keeps the parent component
     * for application-wide bindings such as the download manager.
     */
    private static final class ActivityInjectorBase extends FragmentEntryComponent {

        private final AppComponentImpl parentComponent;
        /**
         * A reference to this injector that the service providers capture so they can read sibling
         * provider fields lazily.
         */
        private final ActivityInjectorBase self = this;
        E9.g_2 audioAttributesProvider;
        E9.g_2 cacheDataSourceFactoryProvider;
        E9.g_2 defaultDataSourceFactoryProvider;
        E9.g_2 exoPlayerProvider;

        /**
         * The service argument is accepted but not read in this method; all four providers are
         * built from the parent component and this injector.
         */
        private void initialize(Service service) {
            // Each service provider is wrapped once by E9.b_2.b, and the wrapped form is what the
            // fields keep. Ids 0 to 3 here belong to ServiceSwitchingProvider, a separate
            // numbering from the application-level provider ids.
            defaultDataSourceFactoryProvider = E9.b_2.b(new ServiceSwitchingProvider(parentComponent, self, 1));
            cacheDataSourceFactoryProvider = E9.b_2.b(new ServiceSwitchingProvider(parentComponent, self, 0));
            audioAttributesProvider = E9.b_2.b(new ServiceSwitchingProvider(parentComponent, self, 3));
            // The player provider is assigned last; if its factory reads the data source or audio
            // attribute providers at get() time, those fields are already set by then, so this
            // order must stay ahead of any first call.
            exoPlayerProvider = E9.b_2.b(new ServiceSwitchingProvider(parentComponent, self, 2));
        }

        /**
         * The parent must be stored before initialize runs, since the providers built there
         * capture parentComponent.
         */
        ActivityInjectorBase(AppComponentImpl appComponentImpl, Service service) {
            parentComponent = appComponentImpl;
            initialize(service);
        }

        /**
         * Sets the download manager on the given service and returns the same object, so the
         * caller can chain the injection. The manager comes from the parent component's provider
         * and is cast to DownloadManager.
         */
        private DownloadService injectDownloadService2(DownloadService downloadService) {
            DownloadServiceInjector.injectDownloadManager(downloadService, (DownloadManager) parentComponent.downloadManagerProvider.get());
            return downloadService;
        }

    }

}
