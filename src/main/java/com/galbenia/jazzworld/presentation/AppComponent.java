package com.galbenia.jazzworld.presentation;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.galbenia.dallalia.core.ads.data.AdConfigApi;
import com.galbenia.dallalia.core.ads.data.AdConfigRepository;
import com.galbenia.dallalia.core.ads.domain.GetAdConfigUseCase;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter;
import com.galbenia.dallalia.core.security.KeystoreSecureStorage;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager;
import com.galbenia.dallalia.features.createPost.data.PostRepository;
import com.galbenia.dallalia.features.createPost.data.remote.PostApi;
import com.galbenia.dallalia.features.createPost.domain.CreatePostUseCase;
import app.di.DataModule;
import app.di.FusedLocationModule;
import app.di.entry.DallaLiaEntryComponent;

import android.app.Activity;
import com.galbenia.jazzworld.presentation.ui.main.MainActivity;
import com.galbenia.dallalia.DallaLiaActivity;
import com.galbenia.dallalia.DallaLiaActivity_MembersInjector;
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus;
import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.event.ProfileUpdatedEventBus;
import com.galbenia.dallalia.core.network.ForbiddenEventBus;
import com.galbenia.dallalia.core.network.UnauthorizedEventBus;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import components.ActivityC;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import app.shop.packages.AddMemberIcons;
import app.shop.packages.IconSlots;
import app.quaverix.LogTags;
import app.shop.quatara.ToggleState;
import app.shop.quatara.QuataRaKey;
import app.sos.SosFeature;
import app.sos.SosKey;
import app.myaccount.MyAccountFeature;
import com.google.common.collect.ImmutableMap;
import com.galbenia.jazzworld.presentation.ui.main.MainScreenFeature;
import com.galbenia.jazzworld.presentation.ui.main.MainScreenKey;
import com.galbenia.dallalia.core.navigation.AuthNavViewModel_HiltModules;
import com.galbenia.dallalia.core.navigation.AuthNavViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.core.ui.BaseViewModel_HiltModules;
import com.galbenia.dallalia.core.ui.BaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsViewModel_HiltModules;
import com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel_HiltModules;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel_HiltModules;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel_HiltModules;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryViewModel_HiltModules;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel_HiltModules;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel_HiltModules;
import com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel_HiltModules;
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel.EditCommunityViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel.EditCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel.SearchInCommunityViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel.SearchInCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityHappeningNowViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityHappeningNowViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityPastAudioCirclesViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityPastAudioCirclesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.JoinRequestsViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.JoinRequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.ModeratorToolsViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.ModeratorToolsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.OnboardingCommunityViewModel_HiltModules;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.OnboardingCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel.CommunitiesOnboardingViewModel_HiltModules;
import com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel.CommunitiesOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel_HiltModules;
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.createPost.ui.viewmodel.CreatePostViewModel_HiltModules;
import com.galbenia.dallalia.features.createPost.ui.viewmodel.CreatePostViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchViewModel_HiltModules;
import com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel_HiltModules;
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel_HiltModules;
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel_HiltModules;
import com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel_HiltModules;
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.home.ui.viewmodel.TopCommunitiesViewModel_HiltModules;
import com.galbenia.dallalia.features.home.ui.viewmodel.TopCommunitiesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel_HiltModules;
import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginViewModel_HiltModules;
import com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.main.ui.MainScreenViewModel_HiltModules;
import com.galbenia.dallalia.features.main.ui.MainScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel_HiltModules;
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel_HiltModules;
import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel_HiltModules;
import com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.post.viewmodel.PostViewModel_HiltModules;
import com.galbenia.dallalia.features.post.viewmodel.PostViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.profile.ui.viewmodel.DocumentViewModel_HiltModules;
import com.galbenia.dallalia.features.profile.ui.viewmodel.DocumentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.profile.ui.viewmodel.EditProfileViewModel_HiltModules;
import com.galbenia.dallalia.features.profile.ui.viewmodel.EditProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingViewModel_HiltModules;
import com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel_HiltModules;
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel_HiltModules;
import com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel_HiltModules;
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel_HiltModules;
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.splash.ui.viewmodel.SplashViewModel_HiltModules;
import com.galbenia.dallalia.features.splash.ui.viewmodel.SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel_HiltModules;
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import components.ActivityScopeComponent;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;
import app.recharge.RechargeFeature;
import app.recharge.RechargeKey;
import app.consentform.ActionDialog;
import app.consentform.ActionDialogKey;
import app.feed.IslamicDates;
import app.di.entry.ActivityEntryComponent;
import app.di.entry.FragmentEntryComponent;
import app.di.entry.MainActivityComponent;
import app.di.entry.ServiceEntryComponent;
import android.app.Service;
import androidx.lifecycle.SavedStateHandle;
import com.galbenia.dallalia.features.user.data.UserRepository;
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase;
import dagger.hilt.android.ViewModelLifecycle;
import com.galbenia.jazzworld.presentation.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import com.galbenia.jazzworld.presentation.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;
public abstract class AppComponent {

    // ---------------- Builder ---------------- //

    public static Builder builder() {
        // A Builder is made only here, because its constructor is private.
        return new Builder();
    }

    public static final class Builder {
        private B9.a_2 appModule;
        private DataModule dataModule;

        public Builder setAppModule(B9.a_2 appModule) {
            // The module is stored only after the E9.f_2.b call returns. build2 then runs E9.f_2.a
            // on it with B9.a_2.class before the component is made.
            this.appModule = E9.f_2.b(appModule);
            return this;
        }


        /**
         * A DataModule is never set on the Builder in the shown code, so build2 always creates a
         * fresh one. The app module has no such default and must be supplied through setAppModule.
         */
        public DallaLiaEntryComponent build2() {
            E9.f_2.a(appModule, B9.a_2.class);
            if (dataModule == null) {
                dataModule = new DataModule();
            }
            return new AppComponentImpl(appModule, dataModule);
        }

        private Builder() {}
    }

    // ---------------- Component Implementation ---------------- //

    private static final class AppComponentImpl extends DallaLiaEntryComponent {
        /**
         * This is an alias for this, passed to every SwitchingProvider so that each one resolves
         * its binding against this one component instance.
         */
        private final AppComponentImpl componentImpl = this;
        E9.g_2 badgeManager;
        E9.g_2 notificationRouter;
        E9.g_2 liveKitRoomManager;
        E9.g_2 forbiddenEventBus;
        E9.g_2 contextProvider;
        E9.g_2 provider5;
        E9.g_2 provider6;
        E9.g_2 provider7;
        E9.g_2 secureStorage;
        E9.g_2 userSession;
        E9.g_2 appSourceInterceptor;
        E9.g_2 baseUrlRewritingInterceptor;
        E9.g_2 tokenRefreshApi;
        E9.g_2 tokenRefreshCoordinator;
        E9.g_2 authInterceptor;
        E9.g_2 guestPromptEventBus;
        E9.g_2 guestWriteBlockingInterceptor;
        E9.g_2 networkConnectionInterceptor;
        E9.g_2 retrofit;
        E9.g_2 provider10;
        E9.g_2 ktorClient;
        E9.g_2 customKtorRequest;
        E9.g_2 provider20;
        E9.g_2 packagesWidgetDataSource;
        E9.g_2 provider23;
        E9.g_2 myAccountDataSource;
        E9.g_2 provider25;
        E9.g_2 provider27;
        E9.g_2 provider28;
        E9.g_2 provider29;
        E9.g_2 unscopedProvider30;
        E9.g_2 provider30;
        E9.g_2 provider31;
        E9.g_2 provider32;
        E9.g_2 provider33;
        E9.g_2 provider34;
        E9.g_2 provider35;
        E9.g_2 provider36;
        E9.g_2 provider37;
        E9.g_2 provider38;
        E9.g_2 provider39;
        E9.g_2 provider40;
        E9.g_2 provider41;
        E9.g_2 provider42;
        E9.g_2 postApi;
        E9.g_2 provider44;
        E9.g_2 provider45;
        E9.g_2 provider46;
        E9.g_2 provider47;
        E9.g_2 provider48;
        E9.g_2 provider49;
        E9.g_2 provider50;
        E9.g_2 provider51;
        E9.g_2 provider52;
        E9.g_2 provider53;
        E9.g_2 provider54;
        E9.g_2 provider55;
        E9.g_2 dailyRewardDataSource;
        E9.g_2 dailyRewardSubscribedDataSource;
        E9.g_2 dailyRewardClaimedDataSource;
        E9.g_2 provider56;
        E9.g_2 provider60;
        E9.g_2 provider61;
        E9.g_2 appDashboardDataSource;
        E9.g_2 provider62;
        E9.g_2 eligibleWidgetDataSource;
        E9.g_2 provider64;
        E9.g_2 carousalBannerAdDataSource;
        E9.g_2 carousalFlashSaleDataSource;
        E9.g_2 carousalBannerDataSource;
        E9.g_2 carousalRecommendedDataSource;
        E9.g_2 carousalLiveUpdateDataSource;
        E9.g_2 carousalBipSpecialDataSource;
        E9.g_2 carousalBigImageDataSource;
        E9.g_2 carousalGridFaithDataSource;
        E9.g_2 provider75;
        E9.g_2 provider66;
        E9.g_2 provider76;
        E9.g_2 provider77;
        E9.g_2 provider78;
        E9.g_2 provider80;
        E9.g_2 provider79;
        E9.g_2 provider82;
        E9.g_2 provider81;
        E9.g_2 provider83;
        E9.g_2 provider84;
        E9.g_2 provider85;
        E9.g_2 provider86;
        E9.g_2 provider87;
        E9.g_2 provider88;
        E9.g_2 provider89;
        E9.g_2 provider90;
        E9.g_2 provider91;
        E9.g_2 provider92;
        E9.g_2 provider93;
        E9.g_2 provider94;
        E9.g_2 provider95;
        E9.g_2 provider96;
        E9.g_2 provider97;
        E9.g_2 provider98;

        E9.g_2 provider99;
        E9.g_2 provider100;
        E9.g_2 provider101;
        E9.g_2 provider102;
        E9.g_2 provider103;
        E9.g_2 provider104;
        E9.g_2 provider105;
        E9.g_2 provider106;
        E9.g_2 adConfigApi;
        E9.g_2 provider107;
        E9.g_2 provider109;
        E9.g_2 tunesRemoteDataSourceProvider;
        E9.g_2 subscribeTuneRemoteDataSourceProvider;
        E9.g_2 tunesStatusRemoteDataSourceProvider;
        E9.g_2 setRbtTuneRemoteDataSourceProvider;
        E9.g_2 provider110;
        E9.g_2 provider115;
        E9.g_2 provider116;
        E9.g_2 provider117;
        E9.g_2 provider118;
        E9.g_2 moreAppRemoteDataSourceProvider;
        E9.g_2 provider119;
        E9.g_2 provider121;
        E9.g_2 provider122;
        E9.g_2 provider123;
        E9.g_2 provider124;
        E9.g_2 provider125;
        E9.g_2 provider126;
        E9.g_2 provider127;
        E9.g_2 provider128;
        E9.g_2 provider129;
        E9.g_2 provider130;
        E9.g_2 provider131;
        E9.g_2 provider132;
        E9.g_2 provider133;
        E9.g_2 provider134;
        E9.g_2 provider135;
        E9.g_2 provider136;
        E9.g_2 provider137;
        E9.g_2 provider138;
        E9.g_2 provider139;
        E9.g_2 provider140;
        E9.g_2 quataRaRemoteDataSourceProvider;
        E9.g_2 provider141;
        E9.g_2 shopCarousalRemoteDataSourceProvider;
        E9.g_2 provider143;
        E9.g_2 shopPackagesRemoteDataSourceProvider;
        E9.g_2 provider145;
        E9.g_2 shopServicesRemoteDataSourceProvider;
        E9.g_2 provider147;
        E9.g_2 omnoRemoteDataSourceProvider;
        E9.g_2 provider149;
        E9.g_2 provider151;
        E9.g_2 provider152;
        E9.g_2 provider153;
        E9.g_2 provider154;
        E9.g_2 subscribedPackagesRemoteDataSourceProvider;
        E9.g_2 provider155;
        E9.g_2 provider157;
        E9.g_2 provider158;
        E9.g_2 provider159;
        E9.g_2 viewHistoryRemoteDataSourceProvider;
        E9.g_2 provider160;
        E9.g_2 viewHistoryDownloadDataSourceProvider;
        E9.g_2 provider162;
        E9.g_2 headerEnrichmentRemoteDataSourceProvider;
        E9.g_2 provider164;
        E9.g_2 provider166;

        /**
         * Both final fields are assigned before any init group runs. Every SwitchingProvider gets
         * this instance through componentImpl, so the context holder and location module must
         * already be set before any provider can be built.
         */
        AppComponentImpl(B9.a_2 appModule, DataModule locationModule) {
            this.appContextHolder = appModule;
            this.locationModule  = locationModule;
            // The groups must run in this order. Later groups read fields that earlier groups
            // assign, so reordering these calls can leave a field null when it is read.
            initProvidersGroupA(appModule, locationModule);
            initProvidersGroupB(appModule, locationModule);
            initProvidersGroupC(appModule, locationModule);
            initProvidersGroupD(appModule, locationModule);
            initProvidersGroupE(appModule, locationModule);
            initProvidersGroupF(appModule, locationModule);
            initProvidersGroupG(appModule, locationModule);
        }

        /**
         * This static accessor lets code outside the instance, given a component, reach the same
         * holder that the repository and storage factories pass to B9.c_2.a.
         */
        static B9.a_2 getAppContextHolder(AppComponentImpl impl) {
            return impl.appContextHolder;
        }

        // Each field holds a scoped SwitchingProvider keyed by its binding id.
        private void initProvidersGroupA(B9.a_2 appModule, DataModule locationModule) {
            badgeManager = E9.b_2.b(new SwitchingProvider(componentImpl, 0));
            notificationRouter = E9.b_2.b(new SwitchingProvider(componentImpl, 1));
            liveKitRoomManager = E9.b_2.b(new SwitchingProvider(componentImpl, 2));
            forbiddenEventBus = E9.b_2.b(new SwitchingProvider(componentImpl, 3));
            contextProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 4));
            provider5 = E9.b_2.b(new SwitchingProvider(componentImpl, 5));
            provider6 = E9.b_2.b(new SwitchingProvider(componentImpl, 6));
            provider7 = E9.b_2.b(new SwitchingProvider(componentImpl, 7));
            secureStorage = E9.b_2.b(new SwitchingProvider(componentImpl, 8));
            userSession = E9.b_2.b(new SwitchingProvider(componentImpl, 9));
            appSourceInterceptor = E9.b_2.b(new SwitchingProvider(componentImpl, 12));
            baseUrlRewritingInterceptor = E9.b_2.b(new SwitchingProvider(componentImpl, 16));
            tokenRefreshApi = E9.b_2.b(new SwitchingProvider(componentImpl, 15));
            tokenRefreshCoordinator = E9.b_2.b(new SwitchingProvider(componentImpl, 14));
            authInterceptor = E9.b_2.b(new SwitchingProvider(componentImpl, 13));
            guestPromptEventBus = E9.b_2.b(new SwitchingProvider(componentImpl, 18));
            guestWriteBlockingInterceptor = E9.b_2.b(new SwitchingProvider(componentImpl, 17));
            networkConnectionInterceptor = E9.b_2.b(new SwitchingProvider(componentImpl, 19));
            retrofit = E9.b_2.b(new SwitchingProvider(componentImpl, 11));
            provider10 = E9.b_2.b(new SwitchingProvider(componentImpl, 10));
            ktorClient = E9.b_2.b(new SwitchingProvider(componentImpl, 22));
            customKtorRequest = E9.b_2.b(new SwitchingProvider(componentImpl, 21));
            provider20 = E9.b_2.b(new SwitchingProvider(componentImpl, 20));
            packagesWidgetDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 24));
            provider23 = E9.b_2.b(new SwitchingProvider(componentImpl, 23));
        }

        private void initProvidersGroupB(B9.a_2 appModule, DataModule locationModule) {
            myAccountDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 26));
            provider25 = E9.b_2.b(new SwitchingProvider(componentImpl, 25));
            provider27 = E9.b_2.b(new SwitchingProvider(componentImpl, 27));
            provider28 = E9.b_2.b(new SwitchingProvider(componentImpl, 28));
            provider29 = E9.b_2.b(new SwitchingProvider(componentImpl, 29));
            // unscopedProvider30 keeps the bare SwitchingProvider for id 30 as well as the wrapped
            // one. Code that reads unscopedProvider30 goes around the wrapper that provider30
            // holds.
            provider30 = E9.b_2.b(unscopedProvider30 = new SwitchingProvider(componentImpl, 30));
            provider31 = E9.b_2.b(new SwitchingProvider(componentImpl, 31));
            provider32 = E9.b_2.b(new SwitchingProvider(componentImpl, 32));
            provider33 = E9.b_2.b(new SwitchingProvider(componentImpl, 33));
            provider34 = E9.b_2.b(new SwitchingProvider(componentImpl, 34));
            provider35 = E9.b_2.b(new SwitchingProvider(componentImpl, 35));
            provider36 = E9.b_2.b(new SwitchingProvider(componentImpl, 36));
            provider37 = E9.b_2.b(new SwitchingProvider(componentImpl, 37));
            provider38 = E9.b_2.b(new SwitchingProvider(componentImpl, 38));
            provider39 = E9.b_2.b(new SwitchingProvider(componentImpl, 39));
            provider40 = E9.b_2.b(new SwitchingProvider(componentImpl, 40));
            provider41 = E9.b_2.b(new SwitchingProvider(componentImpl, 41));
            provider42 = E9.b_2.b(new SwitchingProvider(componentImpl, 42));
            postApi = E9.b_2.b(new SwitchingProvider(componentImpl, 43));
            provider44 = E9.b_2.b(new SwitchingProvider(componentImpl, 44));
            provider45 = E9.b_2.b(new SwitchingProvider(componentImpl, 45));
            provider46 = E9.b_2.b(new SwitchingProvider(componentImpl, 46));
            provider47 = E9.b_2.b(new SwitchingProvider(componentImpl, 47));
            provider48 = E9.b_2.b(new SwitchingProvider(componentImpl, 48));
        }

        private void initProvidersGroupC(B9.a_2 appModule, DataModule locationModule) {
            provider49 = E9.b_2.b(new SwitchingProvider(componentImpl, 49));
            provider50 = E9.b_2.b(new SwitchingProvider(componentImpl, 50));
            provider51 = E9.b_2.b(new SwitchingProvider(componentImpl, 51));
            provider52 = E9.b_2.b(new SwitchingProvider(componentImpl, 52));
            provider53 = E9.b_2.b(new SwitchingProvider(componentImpl, 53));
            provider54 = E9.b_2.b(new SwitchingProvider(componentImpl, 54));
            provider55 = E9.b_2.b(new SwitchingProvider(componentImpl, 55));
            // The three daily reward sources (57 to 59) are set before provider56, as the
            // dependency-order rule above requires.
            dailyRewardDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 57));
            dailyRewardSubscribedDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 58));
            dailyRewardClaimedDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 59));
            provider56 = E9.b_2.b(new SwitchingProvider(componentImpl, 56));
            provider60 = E9.b_2.b(new SwitchingProvider(componentImpl, 60));
            provider61 = E9.b_2.b(new SwitchingProvider(componentImpl, 61));
            appDashboardDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 63));
            provider62 = E9.b_2.b(new SwitchingProvider(componentImpl, 62));
            eligibleWidgetDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 65));
            provider64 = E9.b_2.b(new SwitchingProvider(componentImpl, 64));
            // The carousal sources (67 to 74) are set here, before provider75 and provider66 in
            // the next group. Splitting the groups across methods must not reverse that order.
            carousalBannerAdDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 67));
            carousalFlashSaleDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 68));
            carousalBannerDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 69));
            carousalRecommendedDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 70));
            carousalLiveUpdateDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 71));
            carousalBipSpecialDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 72));
            carousalBigImageDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 73));
            carousalGridFaithDataSource = E9.b_2.b(new SwitchingProvider(componentImpl, 74));
        }

        private void initProvidersGroupD(B9.a_2 appModule, DataModule locationModule) {
            provider75 = E9.b_2.b(new SwitchingProvider(componentImpl, 75));
            provider66 = E9.b_2.b(new SwitchingProvider(componentImpl, 66));
            provider76 = E9.b_2.b(new SwitchingProvider(componentImpl, 76));
            provider77 = E9.b_2.b(new SwitchingProvider(componentImpl, 77));
            provider78 = E9.b_2.b(new SwitchingProvider(componentImpl, 78));
            provider80 = E9.b_2.b(new SwitchingProvider(componentImpl, 80));
            provider79 = E9.b_2.b(new SwitchingProvider(componentImpl, 79));
            provider82 = E9.b_2.b(new SwitchingProvider(componentImpl, 82));
            provider81 = E9.b_2.b(new SwitchingProvider(componentImpl, 81));
            provider83 = E9.b_2.b(new SwitchingProvider(componentImpl, 83));
            provider84 = E9.b_2.b(new SwitchingProvider(componentImpl, 84));
            provider85 = E9.b_2.b(new SwitchingProvider(componentImpl, 85));
            provider86 = E9.b_2.b(new SwitchingProvider(componentImpl, 86));
            provider87 = E9.b_2.b(new SwitchingProvider(componentImpl, 87));
            provider88 = E9.b_2.b(new SwitchingProvider(componentImpl, 88));
            provider89 = E9.b_2.b(new SwitchingProvider(componentImpl, 89));
            provider90 = E9.b_2.b(new SwitchingProvider(componentImpl, 90));
            provider91 = E9.b_2.b(new SwitchingProvider(componentImpl, 91));
            provider92 = E9.b_2.b(new SwitchingProvider(componentImpl, 92));
            provider93 = E9.b_2.b(new SwitchingProvider(componentImpl, 93));
            provider94 = E9.b_2.b(new SwitchingProvider(componentImpl, 94));
            provider95 = E9.b_2.b(new SwitchingProvider(componentImpl, 95));
            provider96 = E9.b_2.b(new SwitchingProvider(componentImpl, 96));
            provider97 = E9.b_2.b(new SwitchingProvider(componentImpl, 97));
            provider98 = E9.b_2.b(new SwitchingProvider(componentImpl, 98));
        }

        private void initProvidersGroupE(B9.a_2 appModule, DataModule locationModule) {
            provider99 = E9.b_2.b(new SwitchingProvider(componentImpl, 99));
            provider100 = E9.b_2.b(new SwitchingProvider(componentImpl, 100));
            provider101 = E9.b_2.b(new SwitchingProvider(componentImpl, 101));
            provider102 = E9.b_2.b(new SwitchingProvider(componentImpl, 102));
            provider103 = E9.b_2.b(new SwitchingProvider(componentImpl, 103));
            provider104 = E9.b_2.b(new SwitchingProvider(componentImpl, 104));
            provider105 = E9.b_2.b(new SwitchingProvider(componentImpl, 105));
            provider106 = E9.b_2.b(new SwitchingProvider(componentImpl, 106));

            // adConfigApi (108) comes before provider107, and the tunes sources (111 to 114) come
            // before provider110. Each data source precedes the provider that follows it.
            adConfigApi = E9.b_2.b(new SwitchingProvider(componentImpl, 108));
            provider107 = E9.b_2.b(new SwitchingProvider(componentImpl, 107));
            provider109 = E9.b_2.b(new SwitchingProvider(componentImpl, 109));

            tunesRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 111));
            subscribeTuneRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 112));
            tunesStatusRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 113));
            setRbtTuneRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 114));
            provider110 = E9.b_2.b(new SwitchingProvider(componentImpl, 110));
            provider115 = E9.b_2.b(new SwitchingProvider(componentImpl, 115));
            provider116 = E9.b_2.b(new SwitchingProvider(componentImpl, 116));
            provider117 = E9.b_2.b(new SwitchingProvider(componentImpl, 117));
            provider118 = E9.b_2.b(new SwitchingProvider(componentImpl, 118));

            moreAppRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 120));
            provider119 = E9.b_2.b(new SwitchingProvider(componentImpl, 119));
            provider121 = E9.b_2.b(new SwitchingProvider(componentImpl, 121));

            provider122 = E9.b_2.b(new SwitchingProvider(componentImpl, 122));
            provider123 = E9.b_2.b(new SwitchingProvider(componentImpl, 123));
        }

        private void initProvidersGroupF(B9.a_2 appModule, DataModule locationModule) {
            provider124 = E9.b_2.b(new SwitchingProvider(componentImpl, 124));
            provider125 = E9.b_2.b(new SwitchingProvider(componentImpl, 125));
            provider126 = E9.b_2.b(new SwitchingProvider(componentImpl, 126));
            provider127 = E9.b_2.b(new SwitchingProvider(componentImpl, 127));
            provider128 = E9.b_2.b(new SwitchingProvider(componentImpl, 128));
            provider129 = E9.b_2.b(new SwitchingProvider(componentImpl, 129));
            provider130 = E9.b_2.b(new SwitchingProvider(componentImpl, 130));
            provider131 = E9.b_2.b(new SwitchingProvider(componentImpl, 131));
            provider132 = E9.b_2.b(new SwitchingProvider(componentImpl, 132));
            provider133 = E9.b_2.b(new SwitchingProvider(componentImpl, 133));
            provider134 = E9.b_2.b(new SwitchingProvider(componentImpl, 134));
            provider135 = E9.b_2.b(new SwitchingProvider(componentImpl, 135));
            provider136 = E9.b_2.b(new SwitchingProvider(componentImpl, 136));
            provider137 = E9.b_2.b(new SwitchingProvider(componentImpl, 137));
            provider138 = E9.b_2.b(new SwitchingProvider(componentImpl, 138));
            provider139 = E9.b_2.b(new SwitchingProvider(componentImpl, 139));
            provider140 = E9.b_2.b(new SwitchingProvider(componentImpl, 140));

            // Each remote source here (142, 144, 146, 148) is set just before the provider one id
            // lower, following the same pairing rule.
            quataRaRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 142));
            provider141 = E9.b_2.b(new SwitchingProvider(componentImpl, 141));

            shopCarousalRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 144));
            provider143 = E9.b_2.b(new SwitchingProvider(componentImpl, 143));

            shopPackagesRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 146));
            provider145 = E9.b_2.b(new SwitchingProvider(componentImpl, 145));

            shopServicesRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 148));
            provider147 = E9.b_2.b(new SwitchingProvider(componentImpl, 147));
        }

        private void initProvidersGroupG(B9.a_2 appModule, DataModule locationModule) {
            // The same pairing applies in this group: 150 before 149, 156 before 155, 161 before
            // 160, 163 before 162 and 165 before 164.
            omnoRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 150));
            provider149 = E9.b_2.b(new SwitchingProvider(componentImpl, 149));
            provider151 = E9.b_2.b(new SwitchingProvider(componentImpl, 151));
            provider152 = E9.b_2.b(new SwitchingProvider(componentImpl, 152));
            provider153 = E9.b_2.b(new SwitchingProvider(componentImpl, 153));

            provider154 = E9.b_2.b(new SwitchingProvider(componentImpl, 154));
            subscribedPackagesRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 156));
            provider155 = E9.b_2.b(new SwitchingProvider(componentImpl, 155));
            provider157 = E9.b_2.b(new SwitchingProvider(componentImpl, 157));
            provider158 = E9.b_2.b(new SwitchingProvider(componentImpl, 158));
            provider159 = E9.b_2.b(new SwitchingProvider(componentImpl, 159));

            viewHistoryRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 161));
            provider160 = E9.b_2.b(new SwitchingProvider(componentImpl, 160));
            viewHistoryDownloadDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 163));
            provider162 = E9.b_2.b(new SwitchingProvider(componentImpl, 162));

            headerEnrichmentRemoteDataSourceProvider = E9.b_2.b(new SwitchingProvider(componentImpl, 165));
            provider164 = E9.b_2.b(new SwitchingProvider(componentImpl, 164));
            provider166 = E9.b_2.b(new SwitchingProvider(componentImpl, 166));
        }

        // ---------------- Subcomponent Builders ---------------- //

        @Override
        public y9.c_2 activityComponentBuilder() {
            return new ServiceSubcomponentBuilder(componentImpl);
        }

        @Override
        public y9.b_2 serviceComponentBuilder() {
            return new ProviderSubcomponentBuilder(componentImpl);
        }

        // ---------------- Business Components (Use Cases) ---------------- //

        CreatePostUseCase createPostUseCase() {
            // A new use case and repository are made on every call. Only postApi comes from a
            // field provider, so callers do not share a repository instance.
            return new CreatePostUseCase(postRepository());
        }

        GetAdConfigUseCase getAdConfigUseCase() {
            // The same applies here: each call makes a new AdConfigRepository around the
            // adConfigApi provider's value.
            return new GetAdConfigUseCase(adConfigRepository());
        }

        @Override
        public DallaLiaNotificationBadgeManager dallaLiaNotificationBadgeManager() {
            // The cast relies on binding id 0 producing a DallaLiaNotificationBadgeManager.
            // Changing the id passed for badgeManager would make this cast fail when it runs.
            return (DallaLiaNotificationBadgeManager) badgeManager.get();
        }

        @Override
        public DallaLiaNotificationRouter dallaLiaNotificationRouter() {
            // This relies on id 1 producing the router.
            return (DallaLiaNotificationRouter) notificationRouter.get();
        }

        @Override
        public LiveKitRoomManager liveKitRoomManager() {
            // This relies on id 2 producing the room manager.
            return (LiveKitRoomManager) liveKitRoomManager.get();
        }

        // ---------------- Component Lifecycle ---------------- //

        @Override
        public void inject(MyApplication myBaseApplication) {

        }

        // ---------------- Providers ---------------- //

        PostRepository postRepository() {
            // The repository pairs the post API from binding 43 with the value B9.c_2.a derives
            // from the app module. The holder is read from the final field, which is set before
            // the init groups run.
            return new PostRepository(
                    (PostApi) postApi.get(),
                    B9.c_2.a(appContextHolder)
            );
        }

        /**
         * A new storage object is made on every call. Nothing here caches it, unlike the
         * secureStorage field provider (id 8).
         */
        KeystoreSecureStorage keystoreSecureStorage() {
            return new KeystoreSecureStorage(
                    B9.c_2.a(appContextHolder)
            );
        }

        AdConfigRepository adConfigRepository() {
            return new AdConfigRepository((AdConfigApi) this.adConfigApi.get());
        }

        FusedLocationProviderClient fusedLocationProviderClient() {
            // The location client is built on each call from the DataModule given at construction,
            // passed as locationModule, together with the app context holder.
            return FusedLocationModule.provideFusedLocationProviderClient(
                    this.locationModule,
                    B9.c_2.a(this.appContextHolder)
            );
        }

        private final B9.a_2 appContextHolder;
        private final DataModule locationModule;

        // ---------------- Internal Dagger Switching Provider ---------------- //

        private static final class SwitchingProvider implements E9.g_2 {
            private final AppComponentImpl componentImpl;
            private final int providerId;

            SwitchingProvider(AppComponentImpl componentImpl, int providerId) {
                this.componentImpl = componentImpl;
                this.providerId = providerId;
            }

        }
    }


    /**
     * Per-activity graph that reads shared objects through the singleton component and retained
     * state through the activity-retained component it is built with.
     */
    private static final class ActivityCImpl extends ActivityC {
        /**
         * Self-reference kept in the same form as the other component fields, so nested builders
         * can be handed this component like the others.
         */
        private final ActivityCImpl activityCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        // Fills the injected members of a DallaLiaActivity from the singleton-scoped providers.
        private DallaLiaActivity injectDallaLiaActivity(DallaLiaActivity activity) {
            // Each cast depends on the matching provider yielding exactly that type. A mismatch
            // fails with ClassCastException here, at injection time, not at startup.
            DallaLiaActivity_MembersInjector.injectNotificationRouter(activity,
                    (DallaLiaNotificationRouter) singletonCImpl.dallaLiaNotificationRouterProvider.get());
            DallaLiaActivity_MembersInjector.injectForbiddenEventBus(activity,
                    (ForbiddenEventBus) singletonCImpl.forbiddenEventBusProvider.get());
            DallaLiaActivity_MembersInjector.injectUnauthorizedEventBus(activity,
                    (UnauthorizedEventBus) singletonCImpl.unauthorizedEventBusProvider.get());
            DallaLiaActivity_MembersInjector.injectAudioCircleStatusEventBus(activity,
                    (AudioCircleStatusEventBus) singletonCImpl.audioCircleStatusEventBusProvider.get());
            DallaLiaActivity_MembersInjector.injectFeedEventBus(activity,
                    (FeedEventBus) singletonCImpl.feedEventBusProvider.get());
            DallaLiaActivity_MembersInjector.injectProfileUpdatedEventBus(activity,
                    (ProfileUpdatedEventBus) singletonCImpl.profileUpdatedEventBusProvider.get());
            DallaLiaActivity_MembersInjector.injectSecureStorage(activity,
                    (SecureStorage) singletonCImpl.secureStorageProvider.get());
            DallaLiaActivity_MembersInjector.injectUserSession(activity,
                    (UserSession) singletonCImpl.userSessionProvider.get());
            // Unlike the other members, the use case does not come from a singleton provider. It
            // comes from this component's own method, so it is resolved at each injection.
            DallaLiaActivity_MembersInjector.injectGetUserProfileUseCase(activity, getUserProfileUseCase());
            DallaLiaActivity_MembersInjector.injectNotificationBadgeManager(activity,
                    (DallaLiaNotificationBadgeManager) singletonCImpl.dallaLiaNotificationBadgeManagerProvider.get());
            return activity;
        }

        @Override
        public void injectMainActivity(MainActivity activity) {}

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call builds a fresh ViewModel builder over the same singleton and retained
            // components. ViewModels created through it therefore share those scopes, and only the
            // keys from getViewModelKeys() are served.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }
    }


  private static final class ActivityComponentImpl extends ActivityScopeComponent {
    private final ActivityComponentImpl activityComponentImpl = this;
    private final SingletonComponentImpl singletonComponentImpl;

    // Keys of the view models that can be created for this activity.
    @Override
    public Map getViewModelKeys() {
      return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(99)
          .put(app.ads.AdsKey.key, app.ads.AdsFeature.isEnabled())
          .put(app.ui.addnumber.AddNumberKey.key, app.ui.addnumber.AddNumberFeature.isEnabled())
          .put(app.melrazo.viewmodel.MelraZoKey.key, app.melrazo.viewmodel.MelraZoFeature.isEnabled())
          .put(AudioCircleJoinRequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudioCircleJoinRequestsViewModel_HiltModules.KeyModule.provide())
          .put(AudioCircleSearchListingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudioCircleSearchListingViewModel_HiltModules.KeyModule.provide())
          .put(AudioCircleSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudioCircleSearchViewModel_HiltModules.KeyModule.provide())
          .put(AudioCircleSuccessViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudioCircleSuccessViewModel_HiltModules.KeyModule.provide())
          .put(AudioCircleViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudioCircleViewModel_HiltModules.KeyModule.provide())
          .put(AudioCirclesByCategoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudioCirclesByCategoryViewModel_HiltModules.KeyModule.provide())
          .put(app.compose.ComposeKey.key, app.compose.ComposeFeature.isEnabled())
          .put(AuthNavViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AuthNavViewModel_HiltModules.KeyModule.provide())
          .put(app.balance.viewmodel.BalanceKey.key, app.balance.viewmodel.BalanceFeature.isEnabled())
          .put(BaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BaseViewModel_HiltModules.KeyModule.provide())
          .put(app.zalsavel.ZalsaVelKey.key, app.zalsavel.ZalsaVelFeature.isEnabled())
          .put(app.britelio.ByobKey.key, app.britelio.ByobFeature.isEnabled())
          .put(CategoryCommunitiesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CategoryCommunitiesViewModel_HiltModules.KeyModule.provide())
          .put(app.chatbot.ChatbotKey.key, app.chatbot.ChatbotFeature.isEnabled())
          .put(app.chatgpt.screen.ChatGptKey.key, app.chatgpt.screen.ChatGptFeature.isEnabled())
          .put(CommentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommentsViewModel_HiltModules.KeyModule.provide())
          .put(CommunitiesOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommunitiesOnboardingViewModel_HiltModules.KeyModule.provide())
          .put(CommunityDiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommunityDiscoverViewModel_HiltModules.KeyModule.provide())
          .put(CommunityHappeningNowViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommunityHappeningNowViewModel_HiltModules.KeyModule.provide())
          .put(CommunityMembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommunityMembersViewModel_HiltModules.KeyModule.provide())
          .put(CommunityPastAudioCirclesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommunityPastAudioCirclesViewModel_HiltModules.KeyModule.provide())
          .put(CommunityProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommunityProfileViewModel_HiltModules.KeyModule.provide())
          .put(CommunityScheduledAudioCirclesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommunityScheduledAudioCirclesViewModel_HiltModules.KeyModule.provide())
          .put(app.complaint.ComplaintKey.key, app.complaint.ComplaintFeature.isEnabled())
          .put(CreateAudioCircleViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateAudioCircleViewModel_HiltModules.KeyModule.provide())
          .put(CreateCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateCommunityViewModel_HiltModules.KeyModule.provide())
          .put(CreatePostViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreatePostViewModel_HiltModules.KeyModule.provide())
          .put(app.cricket.CricketKey.key, app.cricket.CricketFeature.isEnabled())
          .put(app.dailyreward3.DailyReward3Key.key, app.dailyreward3.DailyReward3Feature.isEnabled())
          .put(app.dailyreward2.DailyReward2Key.key, app.dailyreward2.DailyReward2Feature.isEnabled())
          .put(app.dashboard.DashboardKey.key, app.dashboard.DashboardFeature.isEnabled())
          .put(DiscoverSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DiscoverSearchViewModel_HiltModules.KeyModule.provide())
          .put(DocumentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DocumentViewModel_HiltModules.KeyModule.provide())
          .put(app.ecommerce.tabs.EcommerceKey.key, app.ecommerce.tabs.EcommerceFeature.isEnabled())
          .put(EditCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditCommunityViewModel_HiltModules.KeyModule.provide())
          .put(EditProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditProfileViewModel_HiltModules.KeyModule.provide())
          .put(EmailLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EmailLoginViewModel_HiltModules.KeyModule.provide())
          .put(dashboard.widgets.WidgetsKey.key, dashboard.widgets.WidgetsFeature.isEnabled())
          .put(faith.FaithKey.key, faith.FaithFeature.isEnabled())
          .put(app.faq.FaqKey.key, app.faq.FaqFeature.isEnabled())
          .put(app.jalvenex.JalveNexKey.key, app.jalvenex.JalveNexFeature.isEnabled())
          .put(FollowersFollowingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FollowersFollowingViewModel_HiltModules.KeyModule.provide())
          .put(ForgetPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ForgetPasswordViewModel_HiltModules.KeyModule.provide())
          .put(app.settings.SettingsKey.key, app.settings.SettingsFeature.isEnabled())
          .put(app.config.ResourceRoots.rootPath, app.config.FeatureFlags.isEnabled())
          .put(GoogleAuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GoogleAuthViewModel_HiltModules.KeyModule.provide())
          .put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide())
          .put(ActionDialogKey.key, ActionDialog.isEnabled())
          .put(InterestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InterestsViewModel_HiltModules.KeyModule.provide())
          .put(app.advance.AdvanceKey.key, app.advance.AdvanceFeature.isEnabled())
          .put(LogTags.tag, app.tunes.FeatureFlags.isEnabled())
          .put(JoinRequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, JoinRequestsViewModel_HiltModules.KeyModule.provide())
          .put(LiveAudioCircleViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LiveAudioCircleViewModel_HiltModules.KeyModule.provide())
          .put(app.topup.TopupKey.key, app.topup.TopupFeature.isEnabled())
          .put(MainScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainScreenViewModel_HiltModules.KeyModule.provide())
          .put(MainScreenKey.key, MainScreenFeature.isEnabled())
          .put(app.switchnumber.dialog.SwitchNumberKey.key, app.switchnumber.dialog.SwitchNumberFeature.isEnabled())
          .put(ModeratorToolsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ModeratorToolsViewModel_HiltModules.KeyModule.provide())
          .put(app.moreapps.MoreAppsKey.key, app.moreapps.MoreAppsFeature.isEnabled())
          .put(app.myaccount.MyAccountKey.key, MyAccountFeature.isEnabled())
          .put(app.myday.MyDayKey.key, app.myday.MyDayFeature.isEnabled())
          .put(app.profile.screen.ProfileKey.key, app.profile.screen.ProfileFeature.isEnabled())
          .put(app.names.viewmodel.NamesKey.key, app.names.viewmodel.NamesFeature.isEnabled())
          .put(app.notifications.history.NotificationHistoryKey.key, app.notifications.history.NotificationHistoryFeature.isEnabled())
          .put(NotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotificationViewModel_HiltModules.KeyModule.provide())
          .put(OTPVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OTPVerificationViewModel_HiltModules.KeyModule.provide())
          .put(OnboardingCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OnboardingCommunityViewModel_HiltModules.KeyModule.provide())
          .put(com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpKey.key, com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpFeature.isEnabled())
          .put(PhoneLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PhoneLoginViewModel_HiltModules.KeyModule.provide())
          .put(PostViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PostViewModel_HiltModules.KeyModule.provide())
          .put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide())
          .put(qibla.QiblaKey.key, qibla.QiblaFeature.isEnabled())
          .put(app.pager.PagerKey.key, app.pager.PagerFeature.isEnabled())
          .put(app.radio.RadioKey.key, app.radio.RadioFeature.isEnabled())
          .put(RechargeKey.key, RechargeFeature.isEnabled())
          .put(RepostersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RepostersViewModel_HiltModules.KeyModule.provide())
          .put(ResetPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ResetPasswordViewModel_HiltModules.KeyModule.provide())
          .put(QuataRaKey.key, ToggleState.isEnabled())
          .put(SearchInCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchInCommunityViewModel_HiltModules.KeyModule.provide())
          .put(app.terms.TermsKey.key, app.terms.TermsFeature.isEnabled())
          .put(app.feed.FeedKey.key, IslamicDates.isEnabled())
          .put(IconSlots.key, AddMemberIcons.isEnabled())
          .put(SignUpOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SignUpOnboardingViewModel_HiltModules.KeyModule.provide())
          .put(SignUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SignUpViewModel_HiltModules.KeyModule.provide())
          .put(SosKey.key, SosFeature.isEnabled())
          .put(app.splash.SplashKey.key, app.splash.SplashFeature.isEnabled())
          .put(SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SplashViewModel_HiltModules.KeyModule.provide())
          .put(app.screens.subscribed_package.SubscribedKey.key, app.screens.subscribed_package.SubscribedFeature.isEnabled())
          .put(app.feedback.screen.FeedbackKey.key, app.feedback.screen.FeedbackFeature.isEnabled())
          .put(app.dashboard.support.SupportKey.key, app.dashboard.support.SupportFeature.isEnabled())
          .put(app.faith.lansalor.LansalorKey.key, app.faith.lansalor.LansalorFeature.isEnabled())
          .put(TopCommunitiesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TopCommunitiesViewModel_HiltModules.KeyModule.provide())
          .put(TopPostsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TopPostsViewModel_HiltModules.KeyModule.provide())
          .put(complaints.ComplaintsKey.key, complaints.ComplaintsFeature.isEnabled())
          .put(app.download.DownloadKey.key, app.download.DownloadFeature.isEnabled())
          .put(app.countrycode.viewmodel.CountryCodeKey.key, app.countrycode.viewmodel.CountryCodeFeature.isEnabled())
          .build());
    }
  }

    /**
     * Holds the builders and subcomponent classes that connect the application component to the
     * retained-activity, service, activity and view-model scopes. Each builder throws at build time if
     * a required argument was never set.
     */


    /**
     * The state holder is required, so build() throws if savedStateHandleHolder() was not called
     * first.
     */
    private static final class ProviderSubcomponentBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl component;

        private SavedStateHandleHolder dependencies;

        private ProviderSubcomponentBuilder(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public ActivityEntryComponent build() {
            // This fails at build time, which is easier to trace than a null reaching
            // ActivityModule later.
            Preconditions.checkBuilderRequirement(dependencies, SavedStateHandleHolder.class);
            return new ActivityModule(component, dependencies);
        }

        @Override
        public ProviderSubcomponentBuilder savedStateHandleHolder(SavedStateHandleHolder dependencies) {
            // A null is rejected here, when it is passed in, so build() only ever sees a missing
            // value, not a null one.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }

    private static final class ServiceSubcomponentBuilder implements ServiceComponentBuilder {
        private final AppComponentImpl applicationComponent;

        private Service service;

        private ServiceSubcomponentBuilder(AppComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        /**
         * The service must be set before build() is called. The returned component shares the
         * application component's singletons.
         */
        @Override
        public FragmentEntryComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ActivityInjectorBase(applicationComponent, service);
        }

        @Override
        public ServiceSubcomponentBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * The activity builder keeps the retained component it came from, so every activity built
     * through it shares that retained scope.
     */
    private static final class ActivitySubcomponentBuilder
            implements ActivityComponentBuilder {
        private final AppComponentImpl component;

        private final ActivityModule dependentComponent;

        private Activity activity;

        private ActivitySubcomponentBuilder(AppComponentImpl component, ActivityModule dependentComponent) {
            this.component = component;
            this.dependentComponent = dependentComponent;
        }

        @Override
        public ActivitySubcomponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public MainActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // The activity is checked here but not kept by the implementation; only the two parent
            // components are stored.
            return new ActivitySubcomponentImpl(component, dependentComponent, activity);
        }
    }

    private static final class ActivitySubcomponentImpl
            extends MainActivityComponent {
        private final ActivityModule activityModule;

        private final AppComponentImpl appComponent;

        private ActivitySubcomponentImpl(
                AppComponentImpl appComponent,
                ActivityModule providerComponent,
                Activity activity) {
            this.appComponent = appComponent;
            this.activityModule = providerComponent;
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Each call returns a new builder. View-model components are therefore never shared
            // between calls.
            return new BuilderProvider(appComponent, activityModule);
        }

        @Override
        public void injectDallaLiaActivity(DallaLiaActivity activity) {
            // This forwards to the member-injection routine, so callers only use the interface
            // method.
            injectDallaLiaActivity2(activity);
        }

        /**
         * This creates a new use case, and a new repository under it, on every call. Nothing at
         * this scope is cached.
         */
        GetUserProfileUseCase provideGetUserProfileUseCase() {
            return new GetUserProfileUseCase(provideUserRepository());
        }

        UserRepository provideUserRepository() {
            // The API client comes from the application-level provider, so every repository gets
            // whatever that provider returns.
            return new UserRepository(appComponent.userApiProvider.get());
        }
    }

    private static final class BuilderProvider implements ViewModelComponentBuilder {
        private final AppComponentImpl applicationComponent;

        private final ActivityModule providerComponent;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle dependencies;

        private BuilderProvider(AppComponentImpl applicationComponent, ActivityModule providerComponent) {
            this.applicationComponent = applicationComponent;
            this.providerComponent = providerComponent;
        }

        @Override
        public ServiceEntryComponent build() {
            // Both the saved-state handle and the lifecycle must be set before build(). The first
            // one missing is reported first.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(dependencies, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(applicationComponent, providerComponent, savedStateHandle, dependencies);
        }

        @Override
        public BuilderProvider savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public BuilderProvider viewModelLifecycle(ViewModelLifecycle dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }
}
