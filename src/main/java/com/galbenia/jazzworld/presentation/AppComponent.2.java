package com.galbenia.jazzworld.presentation;

import app.di.DailyRewardRepositoryModule;
import app.di.EligibleWidgetRepositoryModule;
import app.di.PackagesWidgetRepositoryModule;
import app.di.DashboardRepositoryModule;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideZalsaVelRepoFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideCreateSessionRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideCustomKtorRequestFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideDailyRewardAuthTokenRepoFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideDashboardRevampFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideECommerceRepoFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideFedBackRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideJalveNexResponseFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideFullOverlayDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideHttpClientFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideInsuranceRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideInviteFriendRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideSymeBexResponseFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideReturnAmountRepoFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideTaxCertificateDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideUserDetailRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideValidateSessionRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesMelraZoFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesAppDashboardFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesByobOfferInsentivesRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesCarousalBannerAdWidgetFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesCarousalBannerWidgetFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesCarousalBigImageWidgetFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesCarousalBipSpecialWidgetFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesCarousalFlashSaleWidgetFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesCarousalGridFaithWidgetFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesCarousalLiveUpdateWidgetFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesCarousalMyAccountWidgetFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesCarousalRecommendedWidgetFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesChatBotRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesComplaintCategoryRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesDailyRewardClaimedRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesDailyRewardRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesDailyRewardSubscribedRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesDeleteSavedBundleRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesEligibleWidgetFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesManageNumberRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesMyAccountRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesMyWorldRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesNotificationCountRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesPackagesWidgetFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesPrayerTimingRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesQuickAmountRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesSavedBundleRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesSeharIftarTimingsRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesSpecialServicesDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesSubmitComplaintRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesSwitchNumberRemoteDataSourceFactory;
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardClaimedRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardSubscribedRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.EligibleWidgetRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.PackagesWidgetRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBannerAdRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBannerRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBigImageRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBipSpecialRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetFlashSaleRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetGridFaithRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetLiveUpdateRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetMyAccountRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetRecommmendedRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.feedback.FeedBackRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;
import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSource;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideAudioCircleApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideAuthInterceptorFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideCommunityApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideCreateCommunityApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideDiscoverSearchApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideDocumentApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideEditCommunityApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideFeedApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideHomeApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideInterestsApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideLocationApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideLoginApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideNetworkConnectionInterceptorFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvidePostApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideProfileApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideRecommendedCommunitiesApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideRetrofitFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideTokenRefreshApiFactory;
import com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideUserApiFactory;
import com.galbenia.dallalia.core.di.SecureStorageModule_ProvideSecureStorageFactory;
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus;
import com.galbenia.dallalia.core.event.AudioCircleUpdatedEventBus;
import com.galbenia.dallalia.core.event.CommunityMembershipEventBus;
import com.galbenia.dallalia.core.event.CommunityUpdatedEventBus;
import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.event.ProfileUpdatedEventBus;
import com.galbenia.dallalia.core.network.AppSourceInterceptor;
import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor;
import com.galbenia.dallalia.core.network.ForbiddenEventBus;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor;
import com.galbenia.dallalia.core.network.NetworkConnectionInterceptor;
import com.galbenia.dallalia.core.network.NetworkConnectivityObserver;
import com.galbenia.dallalia.core.network.TokenRefreshApi;
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator;
import com.galbenia.dallalia.core.network.UnauthorizedEventBus;
import com.galbenia.dallalia.core.notification.PendingCircleManager;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleSearchHistoryManager;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager;
import com.galbenia.dallalia.features.commuity.discover_community.data.SearchHistoryManager;
import com.galbenia.dallalia.features.createPost.data.PostUploadManager;
import com.galbenia.dallalia.features.discover_search.data.DiscoverSearchHistoryManager;

import app.di.entry.DallaLiaEntryComponent;
import context.ApplicationModule;
import context.DependencyProvider;
import provider.Provider2;
import http.AdLoadRequest;
import app.di.DataModule;
import app.di.FeedBackRepositoryModule;
import app.di.InviteFriendRepositoryModule;
import app.di.AppDashboardRepositoryModule;
import app.di.CarousalWidgetRepositoryModule;

import retrofit2.Retrofit;

import factory.PlainInstanceFactory;

/**
 * Holds the application's dependency graph. All construction lives in the nested implementation,
 * and callers reach objects only through its providers.
 */
public abstract class AppComponent {

    /**
     * Concrete graph. Each Provider2 field is the entry point for one binding, so a dependency is
     * read through field.get() and never built directly. A binding that is read through a field
     * before that field is assigned would fail with a null reference, so every field used inside
     * provideInstance must be set before the first get() on any provider that reaches it.
     */
    private static final class AppComponentImpl extends DallaLiaEntryComponent {
        Provider2 packagesWidgetDataSource;
        Provider2 carousalWidgetMyAccountRemoteDataSource;
        Provider2 myAccountDataSource;
        Provider2 inviteFriendDataSource;
        Provider2 feedBackDataSource;
        Provider2 dallaLiaNotificationBadgeManager;
        Provider2 liveKitRoomManager;
        Provider2 forbiddenEventBus;
        Provider2 unauthorizedEventBus;
        Provider2 dailyRewardRemoteDataSource;
        Provider2 dailyRewardSubscribedRemoteDataSource;
        Provider2 dailyRewardClaimedRemoteDataSource;
        Provider2 secureStorage;
        Provider2 userSession;
        Provider2 appSourceInterceptor;
        Provider2 baseUrlRewritingInterceptor;
        Provider2 appDashboardRemoteDataSource;
        Provider2 tokenRefreshApi;
        Provider2 tokenRefreshCoordinator;
        Provider2 eligibleWidgetRemoteDataSource;
        Provider2 authInterceptor;
        Provider2 guestPromptEventBus;
        Provider2 carousalWidgetBannerAdRemoteDataSource;
        Provider2 guestWriteBlockingInterceptor;
        Provider2 carousalWidgetFlashSaleRemoteDataSource;
        Provider2 networkConnectionInterceptor;
        Provider2 carousalWidgetBannerRemoteDataSource;
        Provider2 retrofit;
        Provider2 carousalWidgetRecommendedRemoteDataSource;
        Provider2 carousalWidgetLiveUpdateRemoteDataSource;
        Provider2 ktorClient;
        Provider2 carousalWidgetBipSpecialRemoteDataSource;
        Provider2 customKtorRequest;
        Provider2 carousalWidgetBigImageRemoteDataSource;
        Provider2 carousalWidgetGridFaithRemoteDataSource;
        /**
         * The application module is the single source of the Context. Every case that needs a
         * Context goes through getAppModule and DependencyProvider.provideContext, so all of them
         * receive the same value.
         */
        private final ApplicationModule appModule;
        private final DataModule dataModule;

        /**
         * One class serves every binding. The integer providerId selects which object get()
         * creates, so ids must stay unique and must match the case labels in provideInstance.
         * Reusing or shifting an id would silently hand out the wrong type, and the mismatch would
         * surface only as a ClassCastException at the consumer's cast.
         */
        private static final class SwitchingProvider implements Provider2 {
            private final AppComponentImpl componentImpl;
            /**
             * Fixed when the provider is created. The valid range is 0 to 99; any other value
             * reaches the default branch and throws.
             */
            private final int providerId;

            // Creates the instance bound to providerId (ids 0 to 99)
            private Object provideInstance() {
                // The order of the cases carries no meaning. Dependencies are resolved through the
                // component's provider fields when a case runs, not by the position of the case.
                // Each cast below assumes the field holds the provider for exactly that type.
                switch (providerId) {
                    case 0:
                        // provideDallaLiaNotificationBadgeManager
                        // requires: Context
                        return new DallaLiaNotificationBadgeManager(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)));

                    // The router receives the badge manager from the component field rather than
                    // from a new instance. If that field is scoped, the router and every other
                    // consumer share one badge manager, and badge counts stay consistent.
                    case 1:
                        // provideDallaLiaNotificationRouter
                        // requires: DallaLiaNotificationBadgeManager
                        return new DallaLiaNotificationRouter(
                                (DallaLiaNotificationBadgeManager) componentImpl.dallaLiaNotificationBadgeManager.get());

                    case 2:
                        // provideLiveKitRoomManager
                        // requires: Context
                        return new LiveKitRoomManager(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)));

                    case 3:
                        // provideForbiddenEventBus
                        return new ForbiddenEventBus();

                    case 4:
                        // provideUnauthorizedEventBus
                        return new UnauthorizedEventBus();

                    case 5:
                        // provideAudioCircleStatusEventBus
                        return new AudioCircleStatusEventBus();

                    case 6:
                        // provideFeedEventBus
                        return new FeedEventBus();

                    case 7:
                        // provideProfileUpdatedEventBus
                        return new ProfileUpdatedEventBus();

                    // The factory is handed the component's keystore-backed storage. SecureStorage
                    // consumers (UserSession, AuthInterceptor, TokenRefreshCoordinator) read it
                    // through the secureStorage field, so they all see the same stored tokens when
                    // that field is scoped.
                    case 8:
                        // provideSecureStorage
                        return SecureStorageModule_ProvideSecureStorageFactory.provideSecureStorage(
                                componentImpl.keystoreSecureStorage());

                    // The session is built on top of secure storage. Building it therefore forces
                    // secureStorage to resolve first.
                    case 9:
                        // provideUserSession
                        return new UserSession(
                                (SecureStorage) componentImpl.secureStorage.get());

                    // API services are created from the shared Retrofit provider. Building any of
                    // them forces the whole interceptor chain in case 11 to be constructed first.
                    case 10:
                        // provideUserApi
                        // requires: Retrofit
                        return NetworkModule_Companion_ProvideUserApiFactory.provideUserApi(
                                (Retrofit) componentImpl.retrofit.get());

                    // Retrofit needs all five interceptors, and AuthInterceptor pulls in
                    // TokenRefreshCoordinator, which pulls in TokenRefreshApi. Adding a dependency
                    // on Retrofit to any of these would create a construction cycle, and resolving
                    // it would recurse without end.
                    case 11:
                        // provideRetrofit
                        // requires: AppSourceInterceptor, AuthInterceptor,
                        //           GuestWriteBlockingInterceptor, NetworkConnectionInterceptor,
                        //           BaseUrlRewritingInterceptor
                        return NetworkModule_Companion_ProvideRetrofitFactory.provideRetrofit(
                                (AppSourceInterceptor) componentImpl.appSourceInterceptor.get(),
                                (AuthInterceptor) componentImpl.authInterceptor.get(),
                                (GuestWriteBlockingInterceptor) componentImpl.guestWriteBlockingInterceptor.get(),
                                (NetworkConnectionInterceptor) componentImpl.networkConnectionInterceptor.get(),
                                (BaseUrlRewritingInterceptor) componentImpl.baseUrlRewritingInterceptor.get());

                    // The interceptor takes no constructor arguments. It is shared by Retrofit
                    // (case 11) and TokenRefreshApi (case 15).
                    case 12:
                        // AppSourceInterceptor no tiene dependencias
                        return new AppSourceInterceptor();

                    // The authentication interceptor depends on the token refresh coordinator,
                    // both event buses, secure storage and the user session. It is also one of
                    // Retrofit's inputs.
                    case 13:
                        // provideAuthInterceptor
                        // requires: SecureStorage, TokenRefreshCoordinator,
                        //           ForbiddenEventBus, UnauthorizedEventBus, UserSession
                        return NetworkModule_Companion_ProvideAuthInterceptorFactory.provideAuthInterceptor(
                                (SecureStorage) componentImpl.secureStorage.get(),
                                (TokenRefreshCoordinator) componentImpl.tokenRefreshCoordinator.get(),
                                (ForbiddenEventBus) componentImpl.forbiddenEventBus.get(),
                                (UnauthorizedEventBus) componentImpl.unauthorizedEventBus.get(),
                                (UserSession) componentImpl.userSession.get());

                    // The coordinator takes TokenRefreshApi instead of a Retrofit-based API. That
                    // keeps the refresh path outside the client that carries AuthInterceptor and
                    // avoids a cycle between refresh and authentication.
                    case 14:
                        // provideTokenRefreshCoordinator
                        return new TokenRefreshCoordinator(
                                (TokenRefreshApi) componentImpl.tokenRefreshApi.get(),
                                (SecureStorage) componentImpl.secureStorage.get());

                    // Only the app-source and base-URL interceptors are attached here, with no
                    // auth or guest interceptors. Refresh calls therefore never pass back through
                    // AuthInterceptor.
                    case 15:
                        // provideTokenRefreshApi
                        return NetworkModule_Companion_ProvideTokenRefreshApiFactory.provideTokenRefreshApi(
                                (AppSourceInterceptor) componentImpl.appSourceInterceptor.get(),
                                (BaseUrlRewritingInterceptor) componentImpl.baseUrlRewritingInterceptor.get());

                    case 16:
                        // provideBaseUrlRewritingInterceptor
                        return new BaseUrlRewritingInterceptor();

                    // The guest write-blocking interceptor reads the user session and reports
                    // through GuestPromptEventBus. Both must resolve before Retrofit can be built.
                    case 17:
                        // provideGuestWriteBlockingInterceptor
                        return new GuestWriteBlockingInterceptor(
                                (UserSession) componentImpl.userSession.get(),
                                (GuestPromptEventBus) componentImpl.guestPromptEventBus.get());

                    case 18:
                        // provideGuestPromptEventBus
                        return new GuestPromptEventBus();

                    // The connectivity interceptor is built from the application Context only.
                    case 19:
                        // provideNetworkConnectionInterceptor
                        return NetworkModule_Companion_ProvideNetworkConnectionInterceptorFactory.provideNetworkConnectionInterceptor(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                )
                        );

                    // Takes the Context together with the shared Ktor request helper from case 21.
                    case 20:
                        return RemoteModules_ProvidesSpecialServicesDataSourceFactory.providesSpecialServicesDataSource(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)),
                                (CustomKtorRequest) componentImpl.customKtorRequest.get()
                        );

                    // Wraps the HTTP client from case 22; the ktorClient field is read as
                    // AdLoadRequest. Every Ktor-based data source (cases 20, 25, 36, 37, 60, 89 to
                    // 92, 95) builds on top of this helper.
                    case 21:
                        // provideCustomKtorRequest
                        return RemoteModules_ProvideCustomKtorRequestFactory.provideCustomKtorRequest(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)),
                                (AdLoadRequest) componentImpl.ktorClient.get()
                        );

                    // The root of the Ktor chain, with no inputs.
                    case 22:
                        // provideHttpClient (sin parámetros)
                        return RemoteModules_ProvideHttpClientFactory.provideHttpClient();

                    // The repository wraps the data source bound in case 24 through the
                    // packagesWidgetDataSource field.
                    case 23:
                        // providePackagesWidgetRepository
                        // requires: PackagesWidgetRemoteDataSource
                        return PackagesWidgetRepositoryModule.providePackagesWidgetRepository(
                                (PackagesWidgetRemoteDataSource) componentImpl.packagesWidgetDataSource.get()
                        );

                    case 24:
                        // providesPackagesWidget
                        return RemoteModules_ProvidesPackagesWidgetFactory.providesPackagesWidget(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                        );

                    // Needs the MyAccount data source (case 26) in addition to the Context and the
                    // Ktor helper.
                    case 25:
                        // providesMelraZo
                        return RemoteModules_ProvidesMelraZoFactory.providesMelraZo(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)),
                                (MyAccountRemoteDataSource) componentImpl.myAccountDataSource.get(),
                                (CustomKtorRequest) componentImpl.customKtorRequest.get()
                        );

                    case 26:
                        // providesMyAccountRemoteDataSource
                        return RemoteModules_ProvidesMyAccountRemoteDataSourceFactory.providesMyAccountRemoteDataSource(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                        );

                    case 27:
                        // provideAudioCircleApi
                        // requires: Retrofit
                        return NetworkModule_Companion_ProvideAudioCircleApiFactory.provideAudioCircleApi(
                                (Retrofit) componentImpl.retrofit.get());


                    case 28:
                        // provideDiscoverSearchApi
                        // requires: Retrofit
                        return NetworkModule_Companion_ProvideDiscoverSearchApiFactory.provideDiscoverSearchApi(
                                (Retrofit) componentImpl.retrofit.get());

                    case 29:
                        // providePendingCircleManager
                        // requires: Context
                        return new PendingCircleManager(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                )
                        );

                    case 30:
                        // provideNetworkConnectivityObserver
                        // requires: Context
                        return new NetworkConnectivityObserver(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                )
                        );

                    case 31:
                        // provideSearchHistoryManager
                        // requires: Context
                        return new AudioCircleSearchHistoryManager(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                )
                        );

                    case 32:
                        // provideHomeApi — requires: Retrofit
                        return NetworkModule_Companion_ProvideHomeApiFactory.provideHomeApi(
                                (Retrofit) componentImpl.retrofit.get());

                    case 33:
                        // provideAudioCircleEventBus — no deps
                        return new AudioCircleUpdatedEventBus();

                    // Built with no inputs.
                    case 34:
                        return new PlainInstanceFactory();

                    case 35:
                        // providesQuickAmountRemoteDataSource
                        return RemoteModules_ProvidesQuickAmountRemoteDataSourceFactory.providesQuickAmountRemoteDataSource(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                )
                        );

                    case 36:
                        // provideZalsaVelRepo
                        // requires: Context, CustomKtorRequest
                        return RemoteModules_ProvideZalsaVelRepoFactory.provideZalsaVelRepo(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                ),
                                (CustomKtorRequest) componentImpl.customKtorRequest.get()
                        );

                    case 37:
                        // provideReturnAmountRepo
                        // requires: Context, CustomKtorRequest
                        return RemoteModules_ProvideReturnAmountRepoFactory.provideReturnAmountRepo(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                ),
                                (CustomKtorRequest) componentImpl.customKtorRequest.get()
                        );

                    case 38:
                        // providesByobOfferInsentivesRemoteDataSource
                        // requires: Context
                        return RemoteModules_ProvidesByobOfferInsentivesRemoteDataSourceFactory.providesByobOfferInsentivesRemoteDataSource(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                )
                        );

                    case 39:
                        // providesSavedBundleRemoteDataSource
                        // requires: Context
                        return RemoteModules_ProvidesSavedBundleRemoteDataSourceFactory.providesSavedBundleRemoteDataSource(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                )
                        );

                    case 40:
                        // providesDeleteSavedBundleRemoteDataSource
                        // requires: Context
                        return RemoteModules_ProvidesDeleteSavedBundleRemoteDataSourceFactory.providesDeleteSavedBundleRemoteDataSource(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                )
                        );

                    case 41:
                        // provideCommunityApi
                        return NetworkModule_Companion_ProvideCommunityApiFactory.provideCommunityApi(
                                (Retrofit) componentImpl.retrofit.get());

                    case 42:
                        // provideCommunityMembershipEventBus
                        return new CommunityMembershipEventBus();

                    case 43:
                        // providePostApi
                        return NetworkModule_Companion_ProvidePostApiFactory.providePostApi(
                                (Retrofit) componentImpl.retrofit.get());

                    case 44:
                        // provideSearchHistoryManager (community)
                        return new SearchHistoryManager(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                )
                        );

                    case 45:
                        // providesChatBotRemoteDataSource
                        // requires: Context
                        return RemoteModules_ProvidesChatBotRemoteDataSourceFactory.providesChatBotRemoteDataSource(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)
                                )
                        );

                    case 46:
                        // provideFeedApi — requires: Retrofit
                        return NetworkModule_Companion_ProvideFeedApiFactory.provideFeedApi(
                                (Retrofit) componentImpl.retrofit.get());

                    case 47:
                        // provideRecommendedCommunitiesApi — requires: Retrofit
                        return NetworkModule_Companion_ProvideRecommendedCommunitiesApiFactory
                                .provideRecommendedCommunitiesApi(
                                        (Retrofit) componentImpl.retrofit.get());

                    case 48:
                        // provideCommunityUpdatedEventBus — no deps
                        return new CommunityUpdatedEventBus();

                    case 49:
                        // providesComplaintCategoryRemoteDataSource
                        // requires: Context
                        return RemoteModules_ProvidesComplaintCategoryRemoteDataSourceFactory
                                .providesComplaintCategoryRemoteDataSource(
                                        DependencyProvider.provideContext(
                                                AppComponentImpl.getAppModule(componentImpl)
                                        )
                                );

                    case 50:
                        // providesSubmitComplaintRemoteDataSource
                        // requires: Context
                        return RemoteModules_ProvidesSubmitComplaintRemoteDataSourceFactory
                                .providesSubmitComplaintRemoteDataSource(
                                        DependencyProvider.provideContext(
                                                AppComponentImpl.getAppModule(componentImpl)
                                        )
                                );

                    case 51:
                        // provideProfileApi — requires: Retrofit
                        return NetworkModule_Companion_ProvideProfileApiFactory.provideProfileApi(
                                (Retrofit) componentImpl.retrofit.get());

                    case 52:
                        // provideCreateCommunityApi — requires: Retrofit
                        return NetworkModule_Companion_ProvideCreateCommunityApiFactory
                                .provideCreateCommunityApi((Retrofit) componentImpl.retrofit.get());

                    case 53:
                        // provideInterestsApi — requires: Retrofit
                        return NetworkModule_Companion_ProvideInterestsApiFactory
                                .provideInterestsApi((Retrofit) componentImpl.retrofit.get());

                    case 54:
                        // provideLocationApi — requires: Retrofit
                        return NetworkModule_Companion_ProvideLocationApiFactory
                                .provideLocationApi((Retrofit) componentImpl.retrofit.get());

                    // Unlike the other cases, the use case and the repository come from component
                    // methods, not Provider2 fields. They are built fresh on each call unless
                    // those methods cache their results.
                    case 55:
                        // providePostUploadManager
                        // requires: Context, CreatePostUseCase, PostRepository
                        return new PostUploadManager(
                                DependencyProvider.provideContext(
                                        AppComponentImpl.getAppModule(componentImpl)),
                                componentImpl.createPostUseCase(),
                                componentImpl.postRepository()
                        );

                    // The daily reward repository combines the raw HTTP client with the three data
                    // sources from cases 57, 58 and 59.
                    case 56:
                        return DailyRewardRepositoryModule.provideDailyRewardRepository(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)),
                                (AdLoadRequest) componentImpl.ktorClient.get(),
                                (DailyRewardRemoteDataSource) componentImpl.dailyRewardRemoteDataSource.get(),
                                (DailyRewardSubscribedRemoteDataSource) componentImpl.dailyRewardSubscribedRemoteDataSource.get(),
                                (DailyRewardClaimedRemoteDataSource) componentImpl.dailyRewardClaimedRemoteDataSource.get()
                        );
                    // Built from the Context only. It is consumed by case 56 through the
                    // dailyRewardRemoteDataSource field.
                    case 57:
                        return RemoteModules_ProvidesDailyRewardRemoteDataSourceFactory.providesDailyRewardRemoteDataSource(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                        );

                    // Built from the Context only. It is consumed by case 56.
                    case 58:
                        return RemoteModules_ProvidesDailyRewardSubscribedRemoteDataSourceFactory
                                .providesDailyRewardSubscribedRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                                );

                    // Built from the Context only. It is consumed by case 56.
                    case 59:
                        return RemoteModules_ProvidesDailyRewardClaimedRemoteDataSourceFactory
                                .providesDailyRewardClaimedRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                                );

                    // Uses only the Ktor helper, with no Context.
                    case 60:
                        return RemoteModules_ProvideDailyRewardAuthTokenRepoFactory.provideDailyRewardAuthTokenRepo(
                                (CustomKtorRequest) componentImpl.customKtorRequest.get()
                        );

                    case 61:
                        // provideDashboardRepository — requires: Context
                        return DashboardRepositoryModule.provideDashboardRepository(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                        );

                    // The repository is backed by the data source from case 63, which it reads
                    // through the appDashboardRemoteDataSource field.
                    case 62:
                        // provideAppDashboardRepository
                        // requires: Context, AppDashboardRemoteDataSource
                        return AppDashboardRepositoryModule.provideAppDashboardRepository(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)),
                                (AppDashboardRemoteDataSource) componentImpl.appDashboardRemoteDataSource.get()
                        );

                    case 63:
                        // providesAppDashboard — requires: Context
                        return RemoteModules_ProvidesAppDashboardFactory.providesAppDashboard(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                        );

                    // The repository is backed by the data source from case 65.
                    case 64:
                        // provideEligibleWidgetRepository — requires: EligibleWidgetRemoteDataSource
                        return EligibleWidgetRepositoryModule.provideEligibleWidgetRepository(
                                (EligibleWidgetRemoteDataSource) componentImpl.eligibleWidgetRemoteDataSource.get()
                        );

                    case 65:
                        // providesEligibleWidget — requires: Context
                        return RemoteModules_ProvidesEligibleWidgetFactory.providesEligibleWidget(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                        );

                    // The nine arguments are positional. Their order must match the module
                    // method's parameters, and each cast must match its field. Swapping two fields
                    // of the same shape would pass the wrong data source, with no error at compile
                    // time.
                    case 66:
                        // provideCarousalWidgetRepository
                        // 9 data sources como parámetros
                        return CarousalWidgetRepositoryModule.provideCarousalWidgetRepository(
                                (CarousalWidgetBannerAdRemoteDataSource) componentImpl.carousalWidgetBannerAdRemoteDataSource.get(),
                                (CarousalWidgetFlashSaleRemoteDataSource) componentImpl.carousalWidgetFlashSaleRemoteDataSource.get(),
                                (CarousalWidgetBannerRemoteDataSource) componentImpl.carousalWidgetBannerRemoteDataSource.get(),
                                (CarousalWidgetRecommmendedRemoteDataSource) componentImpl.carousalWidgetRecommendedRemoteDataSource.get(),
                                (CarousalWidgetLiveUpdateRemoteDataSource) componentImpl.carousalWidgetLiveUpdateRemoteDataSource.get(),
                                (CarousalWidgetBipSpecialRemoteDataSource) componentImpl.carousalWidgetBipSpecialRemoteDataSource.get(),
                                (CarousalWidgetBigImageRemoteDataSource) componentImpl.carousalWidgetBigImageRemoteDataSource.get(),
                                (CarousalWidgetGridFaithRemoteDataSource) componentImpl.carousalWidgetGridFaithRemoteDataSource.get(),
                                (CarousalWidgetMyAccountRemoteDataSource) componentImpl.carousalWidgetMyAccountRemoteDataSource.get()
                        );

                    case 67:
                        // providesCarousalBannerAdWidget — requires: Context
                        return RemoteModules_ProvidesCarousalBannerAdWidgetFactory
                                .providesCarousalBannerAdWidget(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 68:
                        // providesCarousalFlashSaleWidget — requires: Context
                        return RemoteModules_ProvidesCarousalFlashSaleWidgetFactory
                                .providesCarousalFlashSaleWidget(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 69:
                        // providesCarousalBannerWidget — requires: Context
                        return RemoteModules_ProvidesCarousalBannerWidgetFactory
                                .providesCarousalBannerWidget(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 70:
                        // providesCarousalRecommendedWidget — requires: Context
                        return RemoteModules_ProvidesCarousalRecommendedWidgetFactory
                                .providesCarousalRecommendedWidget(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 71:
                        // providesCarousalLiveUpdateWidget — requires: Context
                        return RemoteModules_ProvidesCarousalLiveUpdateWidgetFactory
                                .providesCarousalLiveUpdateWidget(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 72:
                        // providesCarousalBipSpecialWidget — requires: Context
                        return RemoteModules_ProvidesCarousalBipSpecialWidgetFactory
                                .providesCarousalBipSpecialWidget(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 73:
                        // providesCarousalBigImageWidget — requires: Context
                        return RemoteModules_ProvidesCarousalBigImageWidgetFactory
                                .providesCarousalBigImageWidget(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 74:
                        // providesCarousalGridFaithWidget — requires: Context
                        return RemoteModules_ProvidesCarousalGridFaithWidgetFactory
                                .providesCarousalGridFaithWidget(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 75:
                        // providesCarousalMyAccountWidget — requires: Context
                        return RemoteModules_ProvidesCarousalMyAccountWidgetFactory
                                .providesCarousalMyAccountWidget(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 76:
                        // providesMyWorldRemoteDataSource — requires: Context
                        return RemoteModules_ProvidesMyWorldRemoteDataSourceFactory
                                .providesMyWorldRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 77:
                        // providesSwitchNumberRemoteDataSource — requires: Context
                        return RemoteModules_ProvidesSwitchNumberRemoteDataSourceFactory
                                .providesSwitchNumberRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    // Built from the Context only.
                    case 78:
                        return RemoteModules_ProvidesNotificationCountRemoteDataSourceFactory
                                .providesNotificationCountRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                                );
                    // The repository is backed by the data source from case 80, read through the
                    // inviteFriendDataSource field.
                    case 79:
                        return InviteFriendRepositoryModule.provideInviteFriendRepository(
                                (InviteFriendRemoteDataSource) componentImpl.inviteFriendDataSource.get()
                        );

                    case 80:
                        // provideInviteFriendRemoteDataSource — requires: Context
                        return RemoteModules_ProvideInviteFriendRemoteDataSourceFactory
                                .provideInviteFriendRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                                );

                    // The repository is backed by the data source from case 82, read through the
                    // feedBackDataSource field.
                    case 81:
                        return FeedBackRepositoryModule.provideFeedBackRepository(
                                (FeedBackRemoteDataSource) componentImpl.feedBackDataSource.get()
                        );

                    case 82:
                        // provideFedBackRemoteDataSource — requires: Context
                        return RemoteModules_ProvideFedBackRemoteDataSourceFactory
                                .provideFedBackRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                                );

                    case 83:
                        // provideTaxCertificateDataSource — requires: Context
                        return RemoteModules_ProvideTaxCertificateDataSourceFactory
                                .provideTaxCertificateDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                                );

                    case 84:
                        // provideFullOverlayDataSource — requires: Context
                        return RemoteModules_ProvideFullOverlayDataSourceFactory
                                .provideFullOverlayDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                                );

                    case 85:
                        // provideValidateSessionRemoteDataSource — requires: Context
                        return RemoteModules_ProvideValidateSessionRemoteDataSourceFactory
                                .provideValidateSessionRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                                );

                    case 86:
                        // provideCreateSessionRemoteDataSource — requires: Context
                        return RemoteModules_ProvideCreateSessionRemoteDataSourceFactory
                                .provideCreateSessionRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                                );

                    case 87:
                        // provideUserDetailRemoteDataSource — requires: Context
                        return RemoteModules_ProvideUserDetailRemoteDataSourceFactory
                                .provideUserDetailRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                                );

                    case 88:
                        // providesManageNumberRemoteDataSource — requires: Context
                        return RemoteModules_ProvidesManageNumberRemoteDataSourceFactory
                                .providesManageNumberRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl))
                                );

                    case 89:
                        // provideInsuranceRemoteDataSource
                        // requires: Context, CustomKtorRequest
                        return RemoteModules_ProvideInsuranceRemoteDataSourceFactory
                                .provideInsuranceRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)),
                                        (CustomKtorRequest) componentImpl.customKtorRequest.get()
                                );

                    case 90:
                        // provideSymeBexResponse
                        // requires: Context, CustomKtorRequest
                        return RemoteModules_ProvideSymeBexResponseFactory
                                .provideSymeBexResponse(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)),
                                        (CustomKtorRequest) componentImpl.customKtorRequest.get()
                                );

                    case 91:
                        // provideJalveNexResponse — requires: CustomKtorRequest
                        return RemoteModules_ProvideJalveNexResponseFactory
                                .provideJalveNexResponse(
                                        (CustomKtorRequest) componentImpl.customKtorRequest.get());

                    case 92:
                        // provideDashboardRevamp
                        // requires: Context, CustomKtorRequest
                        return RemoteModules_ProvideDashboardRevampFactory
                                .provideDashboardRevamp(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)),
                                        (CustomKtorRequest) componentImpl.customKtorRequest.get());

                    case 93:
                        // provideDiscoverSearchHistoryManager — requires: Context
                        return new DiscoverSearchHistoryManager(
                                DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 94:
                        // provideDocumentApi — requires: Retrofit
                        return NetworkModule_Companion_ProvideDocumentApiFactory
                                .provideDocumentApi((Retrofit) componentImpl.retrofit.get());

                    case 95:
                        // provideECommerceRepo — requires: Context, CustomKtorRequest
                        return RemoteModules_ProvideECommerceRepoFactory
                                .provideECommerceRepo(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)),
                                        (CustomKtorRequest) componentImpl.customKtorRequest.get());

                    case 96:
                        // provideEditCommunityApi — requires: Retrofit
                        return NetworkModule_Companion_ProvideEditCommunityApiFactory
                                .provideEditCommunityApi((Retrofit) componentImpl.retrofit.get());

                    case 97:
                        // provideLoginApi — requires: Retrofit
                        return NetworkModule_Companion_ProvideLoginApiFactory
                                .provideLoginApi((Retrofit) componentImpl.retrofit.get());

                    case 98:
                        // providesPrayerTimingRemoteDataSource — requires: Context
                        return RemoteModules_ProvidesPrayerTimingRemoteDataSourceFactory
                                .providesPrayerTimingRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    case 99:
                        // providesSeharIftarTimingsRemoteDataSource — requires: Context
                        return RemoteModules_ProvidesSeharIftarTimingsRemoteDataSourceFactory
                                .providesSeharIftarTimingsRemoteDataSource(
                                        DependencyProvider.provideContext(AppComponentImpl.getAppModule(componentImpl)));

                    // Any id outside 0 to 99 means a provider was created with an id that has no
                    // binding. Failing at this point surfaces the error when get() is called,
                    // instead of returning null.
                    default:
                        throw new AssertionError(providerId);
                }
            }
        }
    }
}
