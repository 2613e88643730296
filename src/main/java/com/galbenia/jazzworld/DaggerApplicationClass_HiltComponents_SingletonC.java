package com.galbenia.jazzworld;

import android.app.Activity;
import android.app.Service;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The application's Hilt component, in the form Dagger generates for {@link ApplicationClass}
 * (SingletonC, ActivityRetainedC, ActivityC, ViewModelC), written by hand because no annotation
 * processor runs in this build. It serves the social module: the members of
 * {@link DallaLiaActivity} and the view models that its screens ask for through hiltViewModel(),
 * and the main app's view models that its navigation graphs ask for the same way.
 */
public final class DaggerApplicationClass_HiltComponents_SingletonC {
  private DaggerApplicationClass_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public ApplicationClass_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ApplicationClass_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ApplicationClass_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ApplicationClass_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl);
    }
  }

  private static final class ServiceCImpl extends ApplicationClass_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private ServiceCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectWearDataListenerService(com.galbenia.jazzworld.shared.services.wearmodule.WearDataListenerService service) {
      service.appDashboardRemoteDataSource = com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource_Factory.newInstance(singletonCImpl.context());
    }

    @Override
    public void injectDownloadService(com.galbenia.jazzworld.shared.services.downloadservice.DownloadService service) {
      service.downloadManager = singletonCImpl.downloadManager();
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ApplicationClass_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, savedStateHandle);
    }
  }

  private static final class ViewModelCImpl extends ApplicationClass_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    final SavedStateHandle savedStateHandle;

    private ViewModelCImpl(SingletonCImpl singletonCImpl, SavedStateHandle savedStateHandle) {
      this.singletonCImpl = singletonCImpl;
      this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      Map<Class<?>, javax.inject.Provider<ViewModel>> map = new HashMap<>();
      map.put(com.galbenia.dallalia.core.navigation.AuthNavViewModel.class, new ViewModelProvider(this, 0));
      map.put(com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel.class, new ViewModelProvider(this, 1));
      map.put(com.galbenia.dallalia.features.splash.ui.viewmodel.SplashViewModel.class, new ViewModelProvider(this, 2));
      map.put(com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel.class, new ViewModelProvider(this, 3));
      map.put(com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginViewModel.class, new ViewModelProvider(this, 4));
      map.put(com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel.class, new ViewModelProvider(this, 5));
      map.put(com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel.class, new ViewModelProvider(this, 6));
      map.put(com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel.class, new ViewModelProvider(this, 7));
      map.put(com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel.class, new ViewModelProvider(this, 8));
      map.put(com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel.class, new ViewModelProvider(this, 9));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel.class, new ViewModelProvider(this, 10));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens.ViewComplaintViewModel.class, new ViewModelProvider(this, 11));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel.class, new ViewModelProvider(this, 12));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel.class, new ViewModelProvider(this, 13));
      map.put(com.galbenia.jazzworld.presentation.dialog.switch_number.setting.ManageNumbersViewModel.class, new ViewModelProvider(this, 701));
      map.put(app.radio.RadioViewModel.class, new ViewModelProvider(this, 14));
      map.put(garvevo.GarveVoViewModel.class, new ViewModelProvider(this, 4001));
      map.put(app.names.viewmodel.AllNamesViewModel.class, new ViewModelProvider(this, 15));
      map.put(app.faith.lansalor.LansalorMenuViewModel.class, new ViewModelProvider(this, 16));
      map.put(faith.FaithViewModel.class, new ViewModelProvider(this, 17));
      map.put(app.pager.QuranViewModel.class, new ViewModelProvider(this, 1701));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel.class, new ViewModelProvider(this, 1401));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.GetNewSimViewModel.class, new ViewModelProvider(this, 1402));
      map.put(com.galbenia.jazzworld.presentation.ui.add_number.AddNumberViewModel.class, new ViewModelProvider(this, 1410));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.setting.profile.MyProfileViewModel.class, new ViewModelProvider(this, 1411));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.support.SupportViewModel.class, new ViewModelProvider(this, 1301));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.feedback.SubmitFeedBackViewModel.class, new ViewModelProvider(this, 1302));
      map.put(app.dailyreward3.DailyRewardViewModel.class, new ViewModelProvider(this, 18));
      map.put(app.dailyreward2.DailyRewardViewModel.class, new ViewModelProvider(this, 6601));
      map.put(app.myday.MyDayViewModel.class, new ViewModelProvider(this, 19));
      map.put(app.myaccount.MyAccountViewModel.class, new ViewModelProvider(this, 901));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel.class, new ViewModelProvider(this, 702));
      map.put(app.recharge.RechargeViewModel.class, new ViewModelProvider(this, 2200));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.moreapp.MoreAppViewModel.class, new ViewModelProvider(this, 1501));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.golootlo.GoLootoViewModel.class, new ViewModelProvider(this, 1502));
      map.put(app.splash.SplashViewModel2.class, new ViewModelProvider(this, 101));
      map.put(app.quaverix.QuaveRixViewModel.class, new ViewModelProvider(this, 801));
      map.put(app.ecommerce.tabs.EcommerceTabsViewModel.class, new ViewModelProvider(this, 802));
      map.put(app.shop.quatara.RoxOffersViewModel.class, new ViewModelProvider(this, 4040));
      map.put(app.britelio.ByobViewModel.class, new ViewModelProvider(this, 2100));
      map.put(app.symebex.SymeBexViewModel.class, new ViewModelProvider(this, 2101));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel.class, new ViewModelProvider(this, 2102));
      map.put(com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel.class, new ViewModelProvider(this, 2700));
      map.put(com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel.class, new ViewModelProvider(this, 2701));
      map.put(com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel.class, new ViewModelProvider(this, 2750));
      map.put(com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel.class, new ViewModelProvider(this, 2751));
      map.put(com.galbenia.dallalia.features.main.ui.MainScreenViewModel.class, new ViewModelProvider(this, 2900));
      map.put(com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel.class, new ViewModelProvider(this, 2901));
      map.put(com.galbenia.dallalia.features.post.viewmodel.PostViewModel.class, new ViewModelProvider(this, 3000));
      map.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel.class, new ViewModelProvider(this, 3001));
      map.put(com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchViewModel.class, new ViewModelProvider(this, 3100));
      map.put(qibla.QiblaViewModel.class, new ViewModelProvider(this, 3500));
      map.put(com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel.class, new ViewModelProvider(this, 4100));
      map.put(com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel.class, new ViewModelProvider(this, 4000));
      map.put(app.jalvenex.FeedLoginViewModel.class, new ViewModelProvider(this, 3900));
      map.put(com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsViewModel.class, new ViewModelProvider(this, 5000));
      map.put(com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel.class, new ViewModelProvider(this, 5001));
      map.put(com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel.class, new ViewModelProvider(this, 5002));
      map.put(com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel.class, new ViewModelProvider(this, 5003));
      map.put(com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryViewModel.class, new ViewModelProvider(this, 5004));
      map.put(com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel.class, new ViewModelProvider(this, 5005));
      map.put(com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel.CommunitiesOnboardingViewModel.class, new ViewModelProvider(this, 5006));
      map.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityHappeningNowViewModel.class, new ViewModelProvider(this, 5007));
      map.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel.class, new ViewModelProvider(this, 5008));
      map.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityPastAudioCirclesViewModel.class, new ViewModelProvider(this, 5009));
      map.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel.class, new ViewModelProvider(this, 5010));
      map.put(com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel.class, new ViewModelProvider(this, 5011));
      map.put(com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel.class, new ViewModelProvider(this, 5012));
      map.put(com.galbenia.dallalia.features.createPost.ui.viewmodel.CreatePostViewModel.class, new ViewModelProvider(this, 5013));
      map.put(com.galbenia.dallalia.features.profile.ui.viewmodel.DocumentViewModel.class, new ViewModelProvider(this, 5014));
      map.put(com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel.EditCommunityViewModel.class, new ViewModelProvider(this, 5015));
      map.put(com.galbenia.dallalia.features.profile.ui.viewmodel.EditProfileViewModel.class, new ViewModelProvider(this, 5016));
      map.put(com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingViewModel.class, new ViewModelProvider(this, 5017));
      map.put(com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel.class, new ViewModelProvider(this, 5018));
      map.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.JoinRequestsViewModel.class, new ViewModelProvider(this, 5019));
      map.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.ModeratorToolsViewModel.class, new ViewModelProvider(this, 5020));
      map.put(com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel.class, new ViewModelProvider(this, 5021));
      map.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.OnboardingCommunityViewModel.class, new ViewModelProvider(this, 5022));
      map.put(com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel.class, new ViewModelProvider(this, 5023));
      map.put(com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel.SearchInCommunityViewModel.class, new ViewModelProvider(this, 5024));
      map.put(com.galbenia.dallalia.features.home.ui.viewmodel.TopCommunitiesViewModel.class, new ViewModelProvider(this, 5025));
      map.put(app.chatbot.ChatBotViewModel.class, new ViewModelProvider(this, 5100));
      map.put(app.sos.SosViewModel.class, new ViewModelProvider(this, 5101));
      map.put(app.download.ViewHistoryViewModel.class, new ViewModelProvider(this, 5102));
      map.put(app.zalsavel.ZalsaVelViewModel.class, new ViewModelProvider(this, 5103));
      map.put(app.feed.FeedViewModel.class, new ViewModelProvider(this, 5104));
      map.put(app.chatgpt.screen.OfferViewModel.class, new ViewModelProvider(this, 5105));
      map.put(app.terms.TermsViewModel.class, new ViewModelProvider(this, 5106));
      map.put(com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel.class, new ViewModelProvider(this, 5107));
      return Collections.unmodifiableMap(map);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /** Makes the view model of its id each time: view models are not scoped above their owner. */
    private static final class ViewModelProvider implements Provider<ViewModel> {
      private final ViewModelCImpl viewModelCImpl;

      private final SingletonCImpl singletonCImpl;

      private final int id;

      ViewModelProvider(ViewModelCImpl viewModelCImpl, int id) {
        this.viewModelCImpl = viewModelCImpl;
        this.singletonCImpl = viewModelCImpl.singletonCImpl;
        this.id = id;
      }

      @Override
      public ViewModel get() {
        switch (id) {
          case 0: // com.galbenia.dallalia.core.navigation.AuthNavViewModel
          return com.galbenia.dallalia.core.navigation.AuthNavViewModel_Factory.newInstance(singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 1: // com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel
          return com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel_Factory.newInstance(singletonCImpl.googleSignInUseCase(), singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 2: // com.galbenia.dallalia.features.splash.ui.viewmodel.SplashViewModel
          return com.galbenia.dallalia.features.splash.ui.viewmodel.SplashViewModel_Factory.newInstance(singletonCImpl.secureStorage(), singletonCImpl.getUserProfileUseCase(), singletonCImpl.refreshTokenUseCase(), singletonCImpl.authInterceptor(), singletonCImpl.userSession(), singletonCImpl.connectivityObserver(), singletonCImpl.mintGuestSessionUseCase(), singletonCImpl.dallaLiaNotificationBadgeManager());

          case 3: // com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel
          return com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel_Factory.newInstance(singletonCImpl.emailLoginUseCase(), singletonCImpl.secureStorage(), singletonCImpl.authInterceptor(), singletonCImpl.userSession());

          case 4: // com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginViewModel
          return com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginViewModel_Factory.newInstance(singletonCImpl.phoneLoginUseCase(), singletonCImpl.countryCodeUseCase(), singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 5: // com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel
          return com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel_Factory.newInstance(singletonCImpl.oTPRequestUseCase(), singletonCImpl.countryCodeUseCase2());

          case 6: // com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel
          return com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel_Factory.newInstance(singletonCImpl.usernameUseCase(), singletonCImpl.signupRequestUseCase(), singletonCImpl.updateDisplayNameUseCase(), singletonCImpl.updateUserNameUseCase(), singletonCImpl.secureStorage(), singletonCImpl.authInterceptor(), singletonCImpl.userSession(), viewModelCImpl.savedStateHandle);

          case 7: // com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel
          return com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle, singletonCImpl.oTPVerificationUseCase(), singletonCImpl.resendOTPUseCase(), singletonCImpl.secureStorage(), singletonCImpl.authInterceptor(), singletonCImpl.userSession(), singletonCImpl.fcmTokenProvider(), singletonCImpl.locationProvider());

          case 8: // com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel
          return com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel_Factory.newInstance(singletonCImpl.oTPRequestUseCase2());

          case 9: // com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel
          return com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel_Factory.newInstance(singletonCImpl.resetPasswordUseCase(), viewModelCImpl.savedStateHandle);

          case 10: // com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel(new com.galbenia.jazzworld.data.network.genericapis.support.ComplaintCategoryRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource(singletonCImpl.context()));

          case 11: // com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens.ViewComplaintViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens.ViewComplaintViewModel(new com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewSubmittedComplaintRemoteDataSource(singletonCImpl.context()));

          case 12: // com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel(new com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.shop.ShopPackagesRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.shop.ShopVasSubscribedListRemoteDataSource(singletonCImpl.context()), new omno.data.OmnoRepository(new com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource(singletonCImpl.context())), new com.galbenia.jazzworld.data.network.genericapis.shop.omno.OmnoPackageServicesRemoteDataSource(singletonCImpl.context()));

          case 13: // com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel(new app.shop.SubscribedPackagesRepository(new com.galbenia.jazzworld.data.network.genericapis.dashboard.SubscribedPackagesRemoteDataSource(singletonCImpl.context())), new com.galbenia.jazzworld.shared.domain.dashboard.AppDashboardRepository(singletonCImpl.context(), new com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource(singletonCImpl.context())));

          case 701: // com.galbenia.jazzworld.presentation.dialog.switch_number.setting.ManageNumbersViewModel
          return new com.galbenia.jazzworld.presentation.dialog.switch_number.setting.ManageNumbersViewModel(new com.galbenia.jazzworld.data.network.genericapis.manage_numbers.ManageNumberRemoteDataSource(singletonCImpl.context()));

          case 1301: // com.galbenia.jazzworld.presentation.ui.screens.support.SupportViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.support.SupportViewModel(singletonCImpl.context());
          case 1302: // com.galbenia.jazzworld.presentation.ui.screens.feedback.SubmitFeedBackViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.feedback.SubmitFeedBackViewModel(new com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback.ShareFeedBackRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.feedback.submit.SubmitFeedBackRemoteDataSource(singletonCImpl.context()));

          case 14: // app.radio.RadioViewModel
          return new app.radio.RadioViewModel(new com.galbenia.jazzworld.data.network.genericapis.specialservices.SpecialServicesRepoImp(singletonCImpl.context(), new com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest(singletonCImpl.context(), com.galbenia.jazzworld.data.network.di.KtorNetworkModuleKt.provideKtorHttpClient())), services.ServiceConnection.Companion.get());

          case 4001: // garvevo.GarveVoViewModel
          return new garvevo.GarveVoViewModel(new com.galbenia.jazzworld.data.network.genericapis.specialservices.SpecialServicesRepoImp(singletonCImpl.context(), new com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest(singletonCImpl.context(), com.galbenia.jazzworld.data.network.di.KtorNetworkModuleKt.provideKtorHttpClient())), new com.galbenia.jazzworld.data.network.genericapis.dashboard.PackagesWidgetRemoteDataSource(singletonCImpl.context()));

          case 15: // app.names.viewmodel.AllNamesViewModel
          return new app.names.viewmodel.AllNamesViewModel(singletonCImpl.allNamesRemoteDataSource());

          case 16: // app.faith.lansalor.LansalorMenuViewModel
          return new app.faith.lansalor.LansalorMenuViewModel(singletonCImpl.lansalorRemoteDataSource());

          case 17: // faith.FaithViewModel
          return new faith.FaithViewModel(singletonCImpl.faithSectionRepo(), singletonCImpl.lansalorRemoteDataSource(), singletonCImpl.prayerTimingRemoteDataSource(), singletonCImpl.seharIftarTimingsRemoteDataSource());
          case 1701: // app.pager.QuranViewModel
          return new app.pager.QuranViewModel(singletonCImpl.downloadManager());

          case 1411: // com.galbenia.jazzworld.presentation.ui.screens.setting.profile.MyProfileViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.setting.profile.MyProfileViewModel(new com.galbenia.jazzworld.data.network.genericapis.updateprofile.UpdateProfileRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.uploadimage.UploadImageDataSource(singletonCImpl.context()));
          case 1410: // com.galbenia.jazzworld.presentation.ui.add_number.AddNumberViewModel
          return new com.galbenia.jazzworld.presentation.ui.add_number.AddNumberViewModel();
          case 1402: // com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.GetNewSimViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.GetNewSimViewModel();
          case 1401: // com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel(new headerenrichment.HeaderEnrichmentRepository(new com.galbenia.jazzworld.data.network.genericapis.welcome.HeaderEnrichmentRemoteDataSource(singletonCImpl.context())), new inappupdate.InAppUpdateManager());
          case 18: // app.dailyreward3.DailyRewardViewModel
          return new app.dailyreward3.DailyRewardViewModel(com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardAuthTokenRepoImpl_Factory.newInstance(new com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest(singletonCImpl.context(), com.galbenia.jazzworld.data.network.di.KtorNetworkModuleKt.provideKtorHttpClient())), singletonCImpl.context());

          case 6601: { // app.dailyreward2.DailyRewardViewModel
          android.content.Context c = singletonCImpl.context();
          return new app.dailyreward2.DailyRewardViewModel(new app.dailyreward.DailyRewardRepository(c, com.galbenia.jazzworld.data.network.di.KtorNetworkModuleKt.provideKtorHttpClient(), new com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardSubscribedRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardClaimedRemoteDataSource(c)), c);
          }
          case 2200: { // app.recharge.RechargeViewModel
          android.content.Context c = singletonCImpl.context();
          return new app.recharge.RechargeViewModel(new com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status.CheckNetworkStatusRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteSavedCardTokenizeRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.recharge.cardshistory.RechargeCardHistoryRemoteDataSource(c), c);
          }
          case 702: { // com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
          android.content.Context c = singletonCImpl.context();
          return new com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel(new com.galbenia.jazzworld.presentation.ui.screens.dashboard.LoginRepository(), new com.galbenia.jazzworld.shared.domain.dashboard.CarousalWidgetRepository(new com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBannerAdRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetFlashSaleRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBannerRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetRecommmendedRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetLiveUpdateRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBipSpecialRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBigImageRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetGridFaithRemoteDataSource(c), new com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetMyAccountRemoteDataSource(c)), new com.galbenia.jazzworld.presentation.ui.screens.dashboard.IslamicRepository(c), new com.galbenia.jazzworld.presentation.ui.screens.dashboard.SwitchNumberRepository(new com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource(c)));
          }
          case 101: // app.splash.SplashViewModel2
          return new app.splash.SplashViewModel2();
          case 2100: // app.britelio.ByobViewModel
          return new app.britelio.ByobViewModel(new com.galbenia.jazzworld.data.network.genericapis.myob.ByobOfferInsentivesRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.myob.SavedBundleRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.myob.DeleteSavedBundleRemoteDataSource(singletonCImpl.context()));
          case 2101: // app.symebex.SymeBexViewModel
          return new app.symebex.SymeBexViewModel(new com.galbenia.jazzworld.data.network.genericapis.symebex.SymeBexRepoImp(singletonCImpl.context(), new com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest(singletonCImpl.context(), com.galbenia.jazzworld.data.network.di.KtorNetworkModuleKt.provideKtorHttpClient())));
          case 2102: // com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel(com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesMelraZoFactory.providesMelraZo(singletonCImpl.context(), new com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSourceImp(singletonCImpl.context()), singletonCImpl.customKtorRequest()));
          case 801: // app.quaverix.QuaveRixViewModel
          return new app.quaverix.QuaveRixViewModel(new repository.JazzTunesRepository(new com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.quaverix.SubscribeEvsaVioRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixStatusRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.quaverix.SetRbtTuneRemoteDataSource(singletonCImpl.context())), services.ServiceConnection.Companion.get());
          case 802: // app.ecommerce.tabs.EcommerceTabsViewModel
          return new app.ecommerce.tabs.EcommerceTabsViewModel(com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideECommerceRepoFactory.provideECommerceRepo(singletonCImpl.context(), singletonCImpl.customKtorRequest()));

          case 4040: // app.shop.quatara.RoxOffersViewModel
          return new app.shop.quatara.RoxOffersViewModel(new repository.RoxPackagesRepository(new com.galbenia.jazzworld.data.network.genericapis.shop.rox.QuataRaRemoteDataSource(singletonCImpl.context())));

          case 2700: // com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel
          return com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel_Factory.newInstance(new com.galbenia.dallalia.data.domain.GetCommentsUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.GetPostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.AddCommentUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.AddCommentReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteCommentReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteCommentUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.GetRepliesUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.AddReplyUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteReplyUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.AddReplyReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteReplyReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.GetTaggableUsersUseCase(singletonCImpl.feedRepository()), singletonCImpl.feedEventBus(), viewModelCImpl.savedStateHandle, singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 2701: // com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel
          return new com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel(new com.galbenia.dallalia.data.domain.FeedUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.PostReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.FollowUserUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.FeedRepostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.ReportPostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeletePostUseCase(singletonCImpl.feedRepository()), singletonCImpl.userSession(), singletonCImpl.feedEventBus(), new com.galbenia.dallalia.core.ads.FeedAdsManager(singletonCImpl.context(), singletonCImpl.adConfigStore()), singletonCImpl.connectivityObserver(), singletonCImpl.guestPromptEventBus());

          case 2750: // com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
          return new com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.secureStorage(), new com.galbenia.dallalia.features.profile.domain.GetProfileUseCase(new com.galbenia.dallalia.features.profile.data.ProfileRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.profile.data.remote.ProfileApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.profile.domain.GetUserPostsUseCase(new com.galbenia.dallalia.features.profile.data.ProfileRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.profile.data.remote.ProfileApi.class), singletonCImpl.context())), new com.galbenia.dallalia.data.domain.PostReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.FollowUserUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.FeedRepostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.ReportPostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeletePostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.features.profile.domain.GetUserCommunitiesByRoleUseCase(new com.galbenia.dallalia.data.remote.CommunityRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.data.remote.api.CommunityApi.class), singletonCImpl.communityMembershipEventBus())), new com.galbenia.dallalia.data.domain.JoinCommunityUseCase(new com.galbenia.dallalia.data.remote.CommunityRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.data.remote.api.CommunityApi.class), singletonCImpl.communityMembershipEventBus())), new com.galbenia.dallalia.features.commuity.discover_community.data.SearchHistoryManager(singletonCImpl.context()), new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context()), singletonCImpl.feedEventBus(), singletonCImpl.communityMembershipEventBus(), new com.galbenia.dallalia.core.auth.AuthService(singletonCImpl.secureStorage(), singletonCImpl.authInterceptor()), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndOrLeaveActiveCircleOnLogoutUseCase(singletonCImpl.liveKitRoomManager(), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndAudioCircleUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context()))), new com.galbenia.dallalia.features.profile.domain.DeleteAccountUseCase(new com.galbenia.dallalia.features.profile.data.ProfileRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.profile.data.remote.ProfileApi.class), singletonCImpl.context())), singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 3000: // com.galbenia.dallalia.features.post.viewmodel.PostViewModel
          return new com.galbenia.dallalia.features.post.viewmodel.PostViewModel(new com.galbenia.dallalia.data.domain.GetPostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.GetCommentsUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.AddCommentUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.AddCommentReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteCommentReactionUseCase(singletonCImpl.feedRepository()), singletonCImpl.userSession(), new com.galbenia.dallalia.data.domain.PostReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.FollowUserUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.FeedRepostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.ReportPostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeletePostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteCommentUseCase(singletonCImpl.feedRepository()), singletonCImpl.feedEventBus(), viewModelCImpl.savedStateHandle, singletonCImpl.connectivityObserver(), singletonCImpl.guestPromptEventBus());

          case 3001: // com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel
          return new com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel(viewModelCImpl.savedStateHandle, new com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase(new com.galbenia.dallalia.data.remote.CommunityRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.data.remote.api.CommunityApi.class), singletonCImpl.communityMembershipEventBus())), new com.galbenia.dallalia.data.remote.CommunityRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.data.remote.api.CommunityApi.class), singletonCImpl.communityMembershipEventBus()), new com.galbenia.dallalia.data.domain.PostReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.FollowUserUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.FeedRepostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.ReportPostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeletePostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context()), singletonCImpl.feedEventBus(), singletonCImpl.communityUpdatedEventBus(), singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 2751: // com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
          return new com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel(new com.galbenia.dallalia.features.audioCircle.domain.PastAudioCircleDiscoverUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.domain.LiveAudioCircleUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.domain.CirclesNearYouUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.home.domain.CategoryUseCase(new com.galbenia.dallalia.features.home.data.HomeRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.home.data.remote.HomeApi.class))), new com.galbenia.dallalia.features.audioCircle.domain.PastParticipatedAudioCircleUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.domain.ScheduledAudioCirclesUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.domain.RsvpdAudioCirclesUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.domain.GetDiscoverScheduledCirclesUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.domain.CancelAudioCircleUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), singletonCImpl.liveKitRoomManager(), singletonCImpl.userSession(), singletonCImpl.secureStorage(), singletonCImpl.pendingCircleManager(), singletonCImpl.audioCircleStatusEventBus(), singletonCImpl.audioCircleUpdatedEventBus(), singletonCImpl.context(), singletonCImpl.connectivityObserver(), singletonCImpl.guestPromptEventBus());

          case 2900: // com.galbenia.dallalia.features.main.ui.MainScreenViewModel
          return new com.galbenia.dallalia.features.main.ui.MainScreenViewModel(singletonCImpl.liveKitRoomManager(), singletonCImpl.userSession(), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), singletonCImpl.pendingCircleManager(), singletonCImpl.audioCircleStatusEventBus(), singletonCImpl.postUploadManager(), singletonCImpl.guestPromptEventBus(), singletonCImpl.connectivityObserver(), singletonCImpl.homeReadySignal());

          case 2901: // com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel
          return new com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel(new com.galbenia.dallalia.data.domain.FeedUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.features.home.domain.CategoryUseCase(singletonCImpl.homeRepository()), new com.galbenia.dallalia.data.domain.CommunitySearchUseCase(new com.galbenia.dallalia.data.remote.CommunityRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.data.remote.api.CommunityApi.class), singletonCImpl.communityMembershipEventBus())), new com.galbenia.dallalia.features.home.domain.AudioCircleUseCase(singletonCImpl.homeRepository()), new com.galbenia.dallalia.features.home.domain.VideosUseCase(singletonCImpl.homeRepository()), new com.galbenia.dallalia.features.home.domain.NewOnSocialUseCase(singletonCImpl.homeRepository()), singletonCImpl.secureStorage(), new com.galbenia.dallalia.data.domain.PostReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteReactionUseCase(singletonCImpl.feedRepository()), singletonCImpl.getUserProfileUseCase(), new com.galbenia.dallalia.data.domain.FollowUserUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.FeedRepostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.ReportPostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeletePostUseCase(singletonCImpl.feedRepository()), singletonCImpl.userSession(), singletonCImpl.feedEventBus(), singletonCImpl.dallaLiaNotificationBadgeManager(), new com.galbenia.dallalia.core.ads.FeedAdsManager(singletonCImpl.context(), singletonCImpl.adConfigStore()), singletonCImpl.adConfigStore(), singletonCImpl.homeReadySignal(), singletonCImpl.connectivityObserver(), singletonCImpl.guestPromptEventBus());

          case 3100: // com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchViewModel
          return new com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchViewModel(new com.galbenia.dallalia.features.discover_search.domain.DiscoverSearchUseCase(new com.galbenia.dallalia.features.discover_search.data.DiscoverSearchRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.discover_search.data.remote.DiscoverSearchApi.class))), new com.galbenia.dallalia.features.discover_search.data.DiscoverSearchHistoryManager(singletonCImpl.context()), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), singletonCImpl.liveKitRoomManager(), singletonCImpl.audioCircleStatusEventBus(), new com.galbenia.dallalia.data.domain.PostReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeleteReactionUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.FollowUserUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.JoinCommunityUseCase(new com.galbenia.dallalia.data.remote.CommunityRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.data.remote.api.CommunityApi.class), singletonCImpl.communityMembershipEventBus())), new com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase(new com.galbenia.dallalia.data.remote.CommunityRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.data.remote.api.CommunityApi.class), singletonCImpl.communityMembershipEventBus())), new com.galbenia.dallalia.data.domain.FeedRepostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.ReportPostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.DeletePostUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase(new com.galbenia.dallalia.features.createPost.data.PostRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.createPost.data.remote.PostApi.class), singletonCImpl.context())), singletonCImpl.userSession(), singletonCImpl.feedEventBus(), singletonCImpl.connectivityObserver(), singletonCImpl.guestPromptEventBus());

          case 3500: // qibla.QiblaViewModel
          return new qibla.QiblaViewModel();

          case 1502: // com.galbenia.jazzworld.presentation.ui.screens.golootlo.GoLootoViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.golootlo.GoLootoViewModel(singletonCImpl.context());

          case 1501: // com.galbenia.jazzworld.presentation.ui.screens.moreapp.MoreAppViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.moreapp.MoreAppViewModel(new repository.MoreAppRepository(new com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppRemoteDataSource(singletonCImpl.context())));

          case 901: // app.myaccount.MyAccountViewModel
          return new app.myaccount.MyAccountViewModel(new app.myaccount.MyAccountRepositoryImpl(singletonCImpl.context(), new com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSourceImp(singletonCImpl.context())));

          case 19: // app.myday.MyDayViewModel
          return new app.myday.MyDayViewModel(new com.galbenia.jazzworld.data.network.genericapis.myworld.MyDayRemoteDataSource(singletonCImpl.context()), services.ServiceConnection.Companion.get(), new com.galbenia.jazzworld.data.network.genericapis.myworld.WeatherRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.myworld.ForexApiRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.myworld.GoldApiRemoteDataSource(singletonCImpl.context()), new com.galbenia.jazzworld.data.network.genericapis.myworld.AudioStreamingThirdPartyRemoteDataSource(singletonCImpl.context()));

          case 3900: // app.jalvenex.FeedLoginViewModel
          return new app.jalvenex.FeedLoginViewModel(singletonCImpl.context(), new com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex.JalveNexRepoImpl(new com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest(singletonCImpl.context(), com.galbenia.jazzworld.data.network.di.KtorNetworkModuleKt.provideKtorHttpClient())), singletonCImpl.dallaLiaNotificationRouter());
          case 4000: // com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel
          return new com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel(new com.galbenia.dallalia.features.home.domain.CategoryUseCase(new com.galbenia.dallalia.features.home.data.HomeRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.home.data.remote.HomeApi.class))), new com.galbenia.dallalia.data.domain.CommunitySearchUseCase(new com.galbenia.dallalia.data.remote.CommunityRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.data.remote.api.CommunityApi.class), singletonCImpl.communityMembershipEventBus())), new com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase(new com.galbenia.dallalia.features.createPost.data.PostRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.createPost.data.remote.PostApi.class), singletonCImpl.context())), singletonCImpl.communityMembershipEventBus(), singletonCImpl.userSession());

          case 4100: // com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel
          return new com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.liveKitRoomManager(), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndAudioCircleUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetJoinRequestsUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveAllJoinRequestsUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveRejectJoinRequestUseCase(new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.remote.AudioCircleRoomApi.class)), singletonCImpl.userSession(), singletonCImpl.dallaLiaNotificationRouter(), singletonCImpl.connectivityObserver());

          case 5000: // com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsViewModel
          return new com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsViewModel(viewModelCImpl.savedStateHandle, new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetJoinRequestsUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveRejectJoinRequestUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveAllJoinRequestsUseCase(singletonCImpl.audioCircleRepository()), singletonCImpl.dallaLiaNotificationRouter());

          case 5001: // com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel
          return new com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel(singletonCImpl.discoverSearchRepository(), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.audioCircle.domain.CancelAudioCircleUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase(singletonCImpl.audioCircleRepository()), singletonCImpl.liveKitRoomManager(), singletonCImpl.pendingCircleManager(), singletonCImpl.audioCircleStatusEventBus(), singletonCImpl.userSession(), singletonCImpl.connectivityObserver(), singletonCImpl.guestPromptEventBus(), singletonCImpl.context());

          case 5002: // com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel
          return new com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel(singletonCImpl.discoverSearchRepository(), new com.galbenia.dallalia.features.audioCircle.data.AudioCircleSearchHistoryManager(singletonCImpl.context()), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.audioCircle.domain.CancelAudioCircleUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase(singletonCImpl.audioCircleRepository()), singletonCImpl.liveKitRoomManager(), singletonCImpl.pendingCircleManager(), singletonCImpl.audioCircleStatusEventBus(), singletonCImpl.userSession(), singletonCImpl.connectivityObserver(), singletonCImpl.guestPromptEventBus(), singletonCImpl.context());

          case 5003: // com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel
          return new com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel(viewModelCImpl.savedStateHandle, new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase(singletonCImpl.audioCircleRepository()), singletonCImpl.userSession());

          case 5004: // com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryViewModel
          return new com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryViewModel(new com.galbenia.dallalia.features.audioCircle.domain.AudioCirclesByInterestUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase(singletonCImpl.audioCircleRepository()), viewModelCImpl.savedStateHandle, singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 5005: // com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel
          return new com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel(new com.galbenia.dallalia.data.domain.CommunitySearchUseCase(singletonCImpl.communityRepository()), new com.galbenia.dallalia.data.domain.JoinCommunityUseCase(singletonCImpl.communityRepository()), new com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase(singletonCImpl.communityRepository()), new com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase(singletonCImpl.postRepository()), new com.galbenia.dallalia.features.commuity.discover_community.data.SearchHistoryManager(singletonCImpl.context()), viewModelCImpl.savedStateHandle, singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 5006: // com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel.CommunitiesOnboardingViewModel
          return new com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel.CommunitiesOnboardingViewModel(new com.galbenia.dallalia.features.communities_onboarding.domain.RecommendedCommunitiesRequestUseCase(singletonCImpl.recommendedCommunitiesRepository()), new com.galbenia.dallalia.features.communities_onboarding.domain.JoinGroupUseCase(singletonCImpl.recommendedCommunitiesRepository()), singletonCImpl.secureStorage());

          case 5007: // com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityHappeningNowViewModel
          return new com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityHappeningNowViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.audioCircleRepository(), singletonCImpl.pendingCircleManager());

          case 5008: // com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel
          return new com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.communityRepository(), new com.galbenia.dallalia.data.domain.FollowUserUseCase(singletonCImpl.feedRepository()), singletonCImpl.secureStorage(), singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 5009: // com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityPastAudioCirclesViewModel
          return new com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityPastAudioCirclesViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.audioCircleRepository());

          case 5010: // com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel
          return new com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.audioCircleRepository(), singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 5011: // com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel
          return new com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel(viewModelCImpl.savedStateHandle, new com.galbenia.dallalia.features.home.domain.CategoryUseCase(singletonCImpl.homeRepository()), new com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.createAudioCircle.domain.GetAudioCircleDetailUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.createAudioCircle.domain.EditAudioCircleUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.user.domain.GetFollowersUseCase(singletonCImpl.userRepository()), new com.galbenia.dallalia.features.createAudioCircle.domain.GetGroupFollowersUseCase(singletonCImpl.communityRepository()), new com.galbenia.dallalia.features.createAudioCircle.domain.GetUserManagedCommunitiesUseCase(singletonCImpl.communityRepository()), new com.galbenia.dallalia.features.createAudioCircle.domain.SearchParticipantsUseCase(singletonCImpl.audioCircleRepository()), singletonCImpl.profileRepository(), singletonCImpl.secureStorage(), singletonCImpl.audioCircleUpdatedEventBus(), singletonCImpl.context());

          case 5012: // com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel
          return new com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel(singletonCImpl.application(), new com.galbenia.dallalia.features.commuity.create_community.domain.CreateCommunityUseCase(new com.galbenia.dallalia.features.commuity.create_community.data.CreateCommunityRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.commuity.create_community.data.remote.CreateCommunityApi.class), singletonCImpl.context())), new com.galbenia.dallalia.features.pickinterests.domain.GetInterestsRequestUseCase(singletonCImpl.interestsRepository()), new com.galbenia.dallalia.data.LocationPickerDelegate(new com.galbenia.dallalia.features.commuity.create_community.domain.SearchCountriesUseCase(singletonCImpl.locationRepository()), new com.galbenia.dallalia.features.commuity.create_community.domain.SearchCitiesUseCase(singletonCImpl.locationRepository())));

          case 5013: // com.galbenia.dallalia.features.createPost.ui.viewmodel.CreatePostViewModel
          return new com.galbenia.dallalia.features.createPost.ui.viewmodel.CreatePostViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.context(), new com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase(singletonCImpl.postRepository()), singletonCImpl.postUploadManager(), singletonCImpl.secureStorage(), singletonCImpl.userSession());

          case 5014: // com.galbenia.dallalia.features.profile.ui.viewmodel.DocumentViewModel
          return new com.galbenia.dallalia.features.profile.ui.viewmodel.DocumentViewModel(new com.galbenia.dallalia.features.profile.domain.GetDocumentUseCase(new com.galbenia.dallalia.data.remote.DocumentRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.data.remote.api.DocumentApi.class))), viewModelCImpl.savedStateHandle);

          case 5015: // com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel.EditCommunityViewModel
          return new com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel.EditCommunityViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.application(), singletonCImpl.communityRepository(), new com.galbenia.dallalia.features.commuity.edit_community.data.EditCommunityRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.commuity.edit_community.data.EditCommunityApi.class), singletonCImpl.context()), new com.galbenia.dallalia.features.commuity.create_community.domain.GetCitiesUseCase(singletonCImpl.locationRepository()), new com.galbenia.dallalia.features.commuity.edit_community.domain.ResolveCountryUseCase(new com.galbenia.dallalia.features.commuity.create_community.domain.SearchCountriesUseCase(singletonCImpl.locationRepository())), new com.galbenia.dallalia.data.LocationPickerDelegate(new com.galbenia.dallalia.features.commuity.create_community.domain.SearchCountriesUseCase(singletonCImpl.locationRepository()), new com.galbenia.dallalia.features.commuity.create_community.domain.SearchCitiesUseCase(singletonCImpl.locationRepository())), singletonCImpl.communityUpdatedEventBus());

          case 5016: // com.galbenia.dallalia.features.profile.ui.viewmodel.EditProfileViewModel
          return new com.galbenia.dallalia.features.profile.ui.viewmodel.EditProfileViewModel(viewModelCImpl.savedStateHandle, new com.galbenia.dallalia.features.profile.domain.UpdateProfileUseCase(singletonCImpl.profileRepository()), singletonCImpl.userSession(), singletonCImpl.profileUpdatedEventBus());

          case 5017: // com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingViewModel
          return new com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingViewModel(new com.galbenia.dallalia.features.user.domain.GetFollowersUseCase(singletonCImpl.userRepository()), new com.galbenia.dallalia.data.domain.FollowUserUseCase(singletonCImpl.feedRepository()), singletonCImpl.secureStorage(), singletonCImpl.feedEventBus(), viewModelCImpl.savedStateHandle, singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 5018: // com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel
          return new com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel(new com.galbenia.dallalia.features.pickinterests.domain.GetInterestsRequestUseCase(singletonCImpl.interestsRepository()), new com.galbenia.dallalia.features.pickinterests.domain.SubmitUserInterestsUseCase(singletonCImpl.interestsRepository()), singletonCImpl.secureStorage());

          case 5019: // com.galbenia.dallalia.features.commuity.ui.viewmodel.JoinRequestsViewModel
          return new com.galbenia.dallalia.features.commuity.ui.viewmodel.JoinRequestsViewModel(viewModelCImpl.savedStateHandle, new com.galbenia.dallalia.features.commuity.domain.GetJoinRequestsUseCase(singletonCImpl.communityRepository()), new com.galbenia.dallalia.features.commuity.domain.UpdateJoinRequestUseCase(singletonCImpl.communityRepository()), new com.galbenia.dallalia.features.commuity.domain.ApproveAllJoinRequestsUseCase(singletonCImpl.communityRepository()), singletonCImpl.dallaLiaNotificationRouter());

          case 5020: // com.galbenia.dallalia.features.commuity.ui.viewmodel.ModeratorToolsViewModel
          return new com.galbenia.dallalia.features.commuity.ui.viewmodel.ModeratorToolsViewModel(viewModelCImpl.savedStateHandle, new com.galbenia.dallalia.features.commuity.domain.GetJoinRequestsUseCase(singletonCImpl.communityRepository()));

          case 5021: // com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel
          return new com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel(new com.galbenia.dallalia.features.notifications.data.NotificationRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.features.notifications.data.remote.NotificationApi.class)), new com.galbenia.dallalia.data.domain.FollowUserUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase(singletonCImpl.audioCircleRepository()), new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase(singletonCImpl.audioCircleRepository()), singletonCImpl.dallaLiaNotificationBadgeManager(), singletonCImpl.audioCircleStatusEventBus(), singletonCImpl.liveKitRoomManager(), singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 5022: // com.galbenia.dallalia.features.commuity.ui.viewmodel.OnboardingCommunityViewModel
          return new com.galbenia.dallalia.features.commuity.ui.viewmodel.OnboardingCommunityViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.communityRepository());

          case 5023: // com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel
          return new com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel(new com.galbenia.dallalia.data.domain.GetRepostersUseCase(singletonCImpl.feedRepository()), new com.galbenia.dallalia.data.domain.FollowUserUseCase(singletonCImpl.feedRepository()), singletonCImpl.secureStorage(), singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 5024: // com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel.SearchInCommunityViewModel
          return new com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel.SearchInCommunityViewModel(new com.galbenia.dallalia.features.commuity.search_in_community.domain.SearchInCommunityUseCase(new com.galbenia.dallalia.features.commuity.search_in_community.data.SearchInCommunityRepository(singletonCImpl.retrofit().create(com.galbenia.dallalia.data.remote.api.CommunityApi.class))), viewModelCImpl.savedStateHandle);

          case 5025: // com.galbenia.dallalia.features.home.ui.viewmodel.TopCommunitiesViewModel
          return new com.galbenia.dallalia.features.home.ui.viewmodel.TopCommunitiesViewModel(new com.galbenia.dallalia.data.domain.CommunitySearchUseCase(singletonCImpl.communityRepository()), new com.galbenia.dallalia.data.domain.JoinCommunityUseCase(singletonCImpl.communityRepository()), new com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase(singletonCImpl.communityRepository()), viewModelCImpl.savedStateHandle, singletonCImpl.connectivityObserver(), singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 5100: // app.chatbot.ChatBotViewModel
          return new app.chatbot.ChatBotViewModel(new com.galbenia.jazzworld.data.network.genericapis.support.chatbot.ChatBotRemoteDataSource(singletonCImpl.context()));

          case 5101: // app.sos.SosViewModel
          return new app.sos.SosViewModel(new com.galbenia.jazzworld.data.network.genericapis.sos.SosRepoImplementation(singletonCImpl.context(), new com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest(singletonCImpl.context(), com.galbenia.jazzworld.data.network.di.KtorNetworkModuleKt.provideKtorHttpClient())));

          case 5102: // app.download.ViewHistoryViewModel
          return new app.download.ViewHistoryViewModel(new app.viewhistory.ViewHistoryRepository(new com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryRemoteDataSource(singletonCImpl.context())), new app.viewhistory.ViewHistoryDownloadRepository(new com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryDownloadDataSource(singletonCImpl.context())));

          case 5103: // app.zalsavel.ZalsaVelViewModel
          return new app.zalsavel.ZalsaVelViewModel(new com.galbenia.jazzworld.data.network.genericapis.bundle_share.ZalsaVelRepoImpli(singletonCImpl.context(), new com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest(singletonCImpl.context(), com.galbenia.jazzworld.data.network.di.KtorNetworkModuleKt.provideKtorHttpClient())), new com.galbenia.jazzworld.data.network.genericapis.retun_amount.ReturnAmountRepoImp(singletonCImpl.context(), new com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest(singletonCImpl.context(), com.galbenia.jazzworld.data.network.di.KtorNetworkModuleKt.provideKtorHttpClient())));

          case 5104: // app.feed.FeedViewModel
          return new app.feed.FeedViewModel();

          case 5105: // app.chatgpt.screen.OfferViewModel
          return new app.chatgpt.screen.OfferViewModel();

          case 5106: // app.terms.TermsViewModel
          return new app.terms.TermsViewModel();

          case 5107: // com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel
          return new com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityCImpl extends ApplicationClass_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectMainActivity(com.galbenia.jazzworld.presentation.ui.main.MainActivity mainActivity) {
    }

    @Override
    public void injectDallaLiaActivity(com.galbenia.dallalia.DallaLiaActivity activity) {
      com.galbenia.dallalia.DallaLiaActivity_MembersInjector.injectUserSession(activity, singletonCImpl.userSession());
      com.galbenia.dallalia.DallaLiaActivity_MembersInjector.injectSecureStorage(activity, singletonCImpl.secureStorage());
      com.galbenia.dallalia.DallaLiaActivity_MembersInjector.injectGetUserProfileUseCase(activity, singletonCImpl.getUserProfileUseCase());
      com.galbenia.dallalia.DallaLiaActivity_MembersInjector.injectUnauthorizedEventBus(activity, singletonCImpl.unauthorizedEventBus());
      com.galbenia.dallalia.DallaLiaActivity_MembersInjector.injectForbiddenEventBus(activity, singletonCImpl.forbiddenEventBus());
      com.galbenia.dallalia.DallaLiaActivity_MembersInjector.injectFeedEventBus(activity, singletonCImpl.feedEventBus());
      com.galbenia.dallalia.DallaLiaActivity_MembersInjector.injectProfileUpdatedEventBus(activity, singletonCImpl.profileUpdatedEventBus());
      com.galbenia.dallalia.DallaLiaActivity_MembersInjector.injectAudioCircleStatusEventBus(activity, singletonCImpl.audioCircleStatusEventBus());
      com.galbenia.dallalia.DallaLiaActivity_MembersInjector.injectNotificationBadgeManager(activity, singletonCImpl.dallaLiaNotificationBadgeManager());
      com.galbenia.dallalia.DallaLiaActivity_MembersInjector.injectNotificationRouter(activity, singletonCImpl.dallaLiaNotificationRouter());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      Map<Class<?>, Boolean> keys = new HashMap<>();
      keys.put(com.galbenia.dallalia.core.navigation.AuthNavViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.splash.ui.viewmodel.SplashViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens.ViewComplaintViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.dialog.switch_number.setting.ManageNumbersViewModel.class, Boolean.TRUE);
      keys.put(app.radio.RadioViewModel.class, Boolean.TRUE);
      keys.put(garvevo.GarveVoViewModel.class, Boolean.TRUE);
      keys.put(app.names.viewmodel.AllNamesViewModel.class, Boolean.TRUE);
      keys.put(app.faith.lansalor.LansalorMenuViewModel.class, Boolean.TRUE);
      keys.put(faith.FaithViewModel.class, Boolean.TRUE);
      keys.put(app.pager.QuranViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.GetNewSimViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.add_number.AddNumberViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.setting.profile.MyProfileViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.support.SupportViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.feedback.SubmitFeedBackViewModel.class, Boolean.TRUE);
      keys.put(app.dailyreward3.DailyRewardViewModel.class, Boolean.TRUE);
      keys.put(app.dailyreward2.DailyRewardViewModel.class, Boolean.TRUE);
      keys.put(app.myday.MyDayViewModel.class, Boolean.TRUE);
      keys.put(app.myaccount.MyAccountViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel.class, Boolean.TRUE);
      keys.put(app.recharge.RechargeViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.moreapp.MoreAppViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.golootlo.GoLootoViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.main.ui.MainScreenViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.post.viewmodel.PostViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchViewModel.class, Boolean.TRUE);
      keys.put(app.splash.SplashViewModel2.class, Boolean.TRUE);
      keys.put(app.quaverix.QuaveRixViewModel.class, Boolean.TRUE);
      keys.put(app.ecommerce.tabs.EcommerceTabsViewModel.class, Boolean.TRUE);
      keys.put(app.shop.quatara.RoxOffersViewModel.class, Boolean.TRUE);
      keys.put(app.britelio.ByobViewModel.class, Boolean.TRUE);
      keys.put(app.symebex.SymeBexViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel.class, Boolean.TRUE);
      keys.put(qibla.QiblaViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel.class, Boolean.TRUE);
      keys.put(app.jalvenex.FeedLoginViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel.CommunitiesOnboardingViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityHappeningNowViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityPastAudioCirclesViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.createPost.ui.viewmodel.CreatePostViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.profile.ui.viewmodel.DocumentViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel.EditCommunityViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.profile.ui.viewmodel.EditProfileViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.JoinRequestsViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.ModeratorToolsViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.ui.viewmodel.OnboardingCommunityViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel.SearchInCommunityViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.dallalia.features.home.ui.viewmodel.TopCommunitiesViewModel.class, Boolean.TRUE);
      keys.put(app.chatbot.ChatBotViewModel.class, Boolean.TRUE);
      keys.put(app.sos.SosViewModel.class, Boolean.TRUE);
      keys.put(app.download.ViewHistoryViewModel.class, Boolean.TRUE);
      keys.put(app.zalsavel.ZalsaVelViewModel.class, Boolean.TRUE);
      keys.put(app.feed.FeedViewModel.class, Boolean.TRUE);
      keys.put(app.chatgpt.screen.OfferViewModel.class, Boolean.TRUE);
      keys.put(app.terms.TermsViewModel.class, Boolean.TRUE);
      keys.put(com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel.class, Boolean.TRUE);
      return Collections.unmodifiableMap(keys);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl);
    }
  }

  private static final class ActivityRetainedCImpl extends ApplicationClass_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedLifecycle activityRetainedLifecycle =
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycle;
    }
  }

  private static final class SingletonCImpl extends ApplicationClass_HiltComponents.SingletonC {
    final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize();
    }

    @Override
    public void injectApplicationClass(ApplicationClass applicationClass) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    // Singleton-scoped bindings: each is made once, on first use, through a SwitchingProvider.
    private Provider<com.galbenia.dallalia.core.security.SecureStorage> secureStorageProvider;
    private Provider<com.galbenia.dallalia.core.session.UserSession> userSessionProvider;
    private Provider<com.galbenia.dallalia.core.network.AppSourceInterceptor> appSourceInterceptorProvider;
    private Provider<com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor> baseUrlRewritingInterceptorProvider;
    private Provider<com.galbenia.dallalia.core.network.TokenRefreshApi> tokenRefreshApiProvider;
    private Provider<com.galbenia.dallalia.core.network.TokenRefreshCoordinator> tokenRefreshCoordinatorProvider;
    private Provider<com.galbenia.dallalia.core.network.ForbiddenEventBus> forbiddenEventBusProvider;
    private Provider<com.galbenia.dallalia.core.network.UnauthorizedEventBus> unauthorizedEventBusProvider;
    private Provider<com.galbenia.dallalia.core.network.AuthInterceptor> authInterceptorProvider;
    private Provider<com.galbenia.dallalia.core.network.GuestPromptEventBus> guestPromptEventBusProvider;
    private Provider<com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor> guestWriteBlockingInterceptorProvider;
    private Provider<com.galbenia.dallalia.core.network.NetworkConnectionInterceptor> networkConnectionInterceptorProvider;
    private Provider<retrofit2.Retrofit> retrofitProvider;
    private Provider<com.galbenia.dallalia.features.user.data.remote.UserApi> userApiProvider;
    private Provider<com.galbenia.dallalia.features.user.data.UserRepository> userRepositoryProvider;
    private Provider<com.galbenia.dallalia.core.event.FeedEventBus> feedEventBusProvider;
    private Provider<com.galbenia.dallalia.core.event.ProfileUpdatedEventBus> profileUpdatedEventBusProvider;
    private Provider<com.galbenia.dallalia.core.event.AudioCircleStatusEventBus> audioCircleStatusEventBusProvider;
    private Provider<com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager> dallaLiaNotificationBadgeManagerProvider;
    private Provider<com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter> dallaLiaNotificationRouterProvider;
    private Provider<com.galbenia.dallalia.features.googleAuth.data.credential.GoogleCredentialClient> googleCredentialClientProvider;
    private Provider<com.galbenia.dallalia.features.googleAuth.data.remote.GoogleAuthApi> googleAuthApiProvider;
    private Provider<com.galbenia.dallalia.features.googleAuth.data.GoogleAuthRepository> googleAuthRepositoryProvider;
    private Provider<com.galbenia.dallalia.core.security.LocationProvider> locationProviderProvider;
    private Provider<com.galbenia.dallalia.core.notification.FcmTokenProvider> fcmTokenProviderProvider;
    private Provider<com.galbenia.dallalia.core.network.ConnectivityObserver> connectivityObserverProvider;
    private Provider<com.galbenia.dallalia.features.guestAuth.data.remote.GuestAuthApi> guestAuthApiProvider;
    private Provider<com.galbenia.dallalia.features.guestAuth.data.GuestAuthRepository> guestAuthRepositoryProvider;
    private Provider<com.galbenia.dallalia.core.security.DeviceIdProvider> deviceIdProviderProvider;
    private Provider<com.galbenia.dallalia.features.login.data.remote.LoginApi> loginApiProvider;
    private Provider<com.galbenia.dallalia.features.login.data.LoginRepository> loginRepositoryProvider;
    private Provider<com.galbenia.dallalia.features.signup.data.remote.SignUpApi> signUpApiProvider;
    private Provider<com.galbenia.dallalia.features.signup.data.SignUpRepository> signUpRepositoryProvider;
    private Provider<com.galbenia.dallalia.features.otpVerification.data.remote.OtpVerificationApi> otpVerificationApiProvider;
    private Provider<com.galbenia.dallalia.features.otpVerification.data.OtpVerificationRepository> otpVerificationRepositoryProvider;
    private Provider<com.galbenia.dallalia.features.forgetPassword.data.remote.ForgetPasswordApi> forgetPasswordApiProvider;
    private Provider<com.galbenia.dallalia.features.forgetPassword.data.ForgetPasswordRepository> forgetPasswordRepositoryProvider;
    private Provider<io.ktor.client.HttpClient> httpClientProvider;
    private Provider<com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest> customKtorRequestProvider;
    private Provider<com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo> faithSectionRepoProvider;
    private Provider<com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource> lansalorRemoteDataSourceProvider;
    private Provider<com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource> prayerTimingRemoteDataSourceProvider;
    private Provider<com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource> seharIftarTimingsRemoteDataSourceProvider;
    private Provider<com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesRemoteDataSource> allNamesRemoteDataSourceProvider;

    private void initialize() {
      this.secureStorageProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.security.SecureStorage>(singletonCImpl, 0));
      this.userSessionProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.session.UserSession>(singletonCImpl, 1));
      this.appSourceInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.network.AppSourceInterceptor>(singletonCImpl, 2));
      this.baseUrlRewritingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor>(singletonCImpl, 3));
      this.tokenRefreshApiProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.network.TokenRefreshApi>(singletonCImpl, 4));
      this.tokenRefreshCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.network.TokenRefreshCoordinator>(singletonCImpl, 5));
      this.forbiddenEventBusProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.network.ForbiddenEventBus>(singletonCImpl, 6));
      this.unauthorizedEventBusProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.network.UnauthorizedEventBus>(singletonCImpl, 7));
      this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.network.AuthInterceptor>(singletonCImpl, 8));
      this.guestPromptEventBusProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.network.GuestPromptEventBus>(singletonCImpl, 9));
      this.guestWriteBlockingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor>(singletonCImpl, 10));
      this.networkConnectionInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.network.NetworkConnectionInterceptor>(singletonCImpl, 11));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<retrofit2.Retrofit>(singletonCImpl, 12));
      this.userApiProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.user.data.remote.UserApi>(singletonCImpl, 13));
      this.userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.user.data.UserRepository>(singletonCImpl, 14));
      this.feedEventBusProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.event.FeedEventBus>(singletonCImpl, 15));
      this.profileUpdatedEventBusProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.event.ProfileUpdatedEventBus>(singletonCImpl, 16));
      this.audioCircleStatusEventBusProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.event.AudioCircleStatusEventBus>(singletonCImpl, 17));
      this.dallaLiaNotificationBadgeManagerProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager>(singletonCImpl, 18));
      this.dallaLiaNotificationRouterProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter>(singletonCImpl, 19));
      this.googleCredentialClientProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.googleAuth.data.credential.GoogleCredentialClient>(singletonCImpl, 20));
      this.googleAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.googleAuth.data.remote.GoogleAuthApi>(singletonCImpl, 21));
      this.googleAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.googleAuth.data.GoogleAuthRepository>(singletonCImpl, 22));
      this.locationProviderProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.security.LocationProvider>(singletonCImpl, 23));
      this.fcmTokenProviderProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.notification.FcmTokenProvider>(singletonCImpl, 24));
      this.connectivityObserverProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.network.ConnectivityObserver>(singletonCImpl, 25));
      this.guestAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.guestAuth.data.remote.GuestAuthApi>(singletonCImpl, 26));
      this.guestAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.guestAuth.data.GuestAuthRepository>(singletonCImpl, 27));
      this.deviceIdProviderProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.core.security.DeviceIdProvider>(singletonCImpl, 28));
      this.loginApiProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.login.data.remote.LoginApi>(singletonCImpl, 29));
      this.loginRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.login.data.LoginRepository>(singletonCImpl, 30));
      this.signUpApiProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.signup.data.remote.SignUpApi>(singletonCImpl, 31));
      this.signUpRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.signup.data.SignUpRepository>(singletonCImpl, 32));
      this.otpVerificationApiProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.otpVerification.data.remote.OtpVerificationApi>(singletonCImpl, 33));
      this.otpVerificationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.otpVerification.data.OtpVerificationRepository>(singletonCImpl, 34));
      this.forgetPasswordApiProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.forgetPassword.data.remote.ForgetPasswordApi>(singletonCImpl, 35));
      this.forgetPasswordRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.dallalia.features.forgetPassword.data.ForgetPasswordRepository>(singletonCImpl, 36));
      this.httpClientProvider = DoubleCheck.provider(new SwitchingProvider<io.ktor.client.HttpClient>(singletonCImpl, 37));
      this.customKtorRequestProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest>(singletonCImpl, 38));
      this.faithSectionRepoProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo>(singletonCImpl, 39));
      this.lansalorRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource>(singletonCImpl, 40));
      this.prayerTimingRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource>(singletonCImpl, 41));
      this.seharIftarTimingsRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource>(singletonCImpl, 42));
      this.allNamesRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesRemoteDataSource>(singletonCImpl, 43));
    }

    android.content.Context context() {
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    io.ktor.client.HttpClient httpClient() {
      return httpClientProvider.get();
    }

    com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest customKtorRequest() {
      return customKtorRequestProvider.get();
    }

    com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo faithSectionRepo() {
      return faithSectionRepoProvider.get();
    }

    com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource lansalorRemoteDataSource() {
      return lansalorRemoteDataSourceProvider.get();
    }

    com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource prayerTimingRemoteDataSource() {
      return prayerTimingRemoteDataSourceProvider.get();
    }

    com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource seharIftarTimingsRemoteDataSource() {
      return seharIftarTimingsRemoteDataSourceProvider.get();
    }

    com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesRemoteDataSource allNamesRemoteDataSource() {
      return allNamesRemoteDataSourceProvider.get();
    }

    com.galbenia.dallalia.core.security.SecureStorage secureStorage() {
      return secureStorageProvider.get();
    }

    com.galbenia.dallalia.core.session.UserSession userSession() {
      return userSessionProvider.get();
    }

    com.galbenia.dallalia.core.network.AppSourceInterceptor appSourceInterceptor() {
      return appSourceInterceptorProvider.get();
    }

    com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor baseUrlRewritingInterceptor() {
      return baseUrlRewritingInterceptorProvider.get();
    }

    com.galbenia.dallalia.core.network.TokenRefreshApi tokenRefreshApi() {
      return tokenRefreshApiProvider.get();
    }

    com.galbenia.dallalia.core.network.TokenRefreshCoordinator tokenRefreshCoordinator() {
      return tokenRefreshCoordinatorProvider.get();
    }

    com.galbenia.dallalia.core.network.ForbiddenEventBus forbiddenEventBus() {
      return forbiddenEventBusProvider.get();
    }

    com.galbenia.dallalia.core.network.UnauthorizedEventBus unauthorizedEventBus() {
      return unauthorizedEventBusProvider.get();
    }

    com.galbenia.dallalia.core.network.AuthInterceptor authInterceptor() {
      return authInterceptorProvider.get();
    }

    com.galbenia.dallalia.core.network.GuestPromptEventBus guestPromptEventBus() {
      return guestPromptEventBusProvider.get();
    }

    com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor guestWriteBlockingInterceptor() {
      return guestWriteBlockingInterceptorProvider.get();
    }

    com.galbenia.dallalia.core.network.NetworkConnectionInterceptor networkConnectionInterceptor() {
      return networkConnectionInterceptorProvider.get();
    }

    retrofit2.Retrofit retrofit() {
      return retrofitProvider.get();
    }

    com.galbenia.dallalia.features.user.data.remote.UserApi userApi() {
      return userApiProvider.get();
    }

    com.galbenia.dallalia.features.user.data.UserRepository userRepository() {
      return userRepositoryProvider.get();
    }

    com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase getUserProfileUseCase() {
      return new com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase(userRepository());
    }

    private com.galbenia.dallalia.core.ads.AdConfigStore adConfigStore;

    /** One ad-config store for the app, as its @Singleton binding gives. */
    synchronized com.galbenia.dallalia.core.ads.AdConfigStore adConfigStore() {
      if (adConfigStore == null) adConfigStore = new com.galbenia.dallalia.core.ads.AdConfigStore(new com.galbenia.dallalia.core.ads.domain.GetAdConfigUseCase(new com.galbenia.dallalia.core.ads.data.AdConfigRepository(retrofit().create(com.galbenia.dallalia.core.ads.data.AdConfigApi.class))));
      return adConfigStore;
    }

    private com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager liveKitRoomManager;

    synchronized com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager liveKitRoomManager() {
      if (liveKitRoomManager == null) liveKitRoomManager = new com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager(context());
      return liveKitRoomManager;
    }

    private com.galbenia.dallalia.core.event.CommunityMembershipEventBus communityMembershipEventBus;

    private com.galbenia.dallalia.core.notification.PendingCircleManager pendingCircleManager;

    /** One membership event bus and one pending-circle store for the app, as their @Singleton bindings give. */
    synchronized com.galbenia.dallalia.core.event.CommunityMembershipEventBus communityMembershipEventBus() {
      if (communityMembershipEventBus == null) communityMembershipEventBus = new com.galbenia.dallalia.core.event.CommunityMembershipEventBus();
      return communityMembershipEventBus;
    }

    synchronized com.galbenia.dallalia.core.notification.PendingCircleManager pendingCircleManager() {
      if (pendingCircleManager == null) pendingCircleManager = new com.galbenia.dallalia.core.notification.PendingCircleManager(context());
      return pendingCircleManager;
    }

    private com.galbenia.dallalia.core.event.HomeReadySignal homeReadySignal;

    private com.galbenia.dallalia.features.createPost.data.PostUploadManager postUploadManager;

    /** One home-ready signal and one post-upload manager for the app, as their @Singleton bindings give. */
    synchronized com.galbenia.dallalia.core.event.HomeReadySignal homeReadySignal() {
      if (homeReadySignal == null) homeReadySignal = new com.galbenia.dallalia.core.event.HomeReadySignal();
      return homeReadySignal;
    }

    synchronized com.galbenia.dallalia.features.createPost.data.PostUploadManager postUploadManager() {
      if (postUploadManager == null) {
        com.galbenia.dallalia.features.createPost.data.PostRepository postRepository = new com.galbenia.dallalia.features.createPost.data.PostRepository(retrofit().create(com.galbenia.dallalia.features.createPost.data.remote.PostApi.class), context());
        postUploadManager = new com.galbenia.dallalia.features.createPost.data.PostUploadManager(context(), new com.galbenia.dallalia.features.createPost.domain.CreatePostUseCase(postRepository), postRepository);
      }
      return postUploadManager;
    }

    com.galbenia.dallalia.features.home.data.HomeRepository homeRepository() {
      return new com.galbenia.dallalia.features.home.data.HomeRepository(retrofit().create(com.galbenia.dallalia.features.home.data.remote.HomeApi.class));
    }

    private com.galbenia.dallalia.core.event.CommunityUpdatedEventBus communityUpdatedEventBus;

    private com.galbenia.dallalia.core.event.AudioCircleUpdatedEventBus audioCircleUpdatedEventBus;

    /** One community-updated and one audio-circle-updated event bus for the app, as their @Singleton bindings give. */
    synchronized com.galbenia.dallalia.core.event.CommunityUpdatedEventBus communityUpdatedEventBus() {
      if (communityUpdatedEventBus == null) communityUpdatedEventBus = new com.galbenia.dallalia.core.event.CommunityUpdatedEventBus();
      return communityUpdatedEventBus;
    }

    synchronized com.galbenia.dallalia.core.event.AudioCircleUpdatedEventBus audioCircleUpdatedEventBus() {
      if (audioCircleUpdatedEventBus == null) audioCircleUpdatedEventBus = new com.galbenia.dallalia.core.event.AudioCircleUpdatedEventBus();
      return audioCircleUpdatedEventBus;
    }

    private com.galbenia.jazzworld.shared.services.downloadservice.DownloadManager downloadManager;

    /** One download manager for the app (its @Singleton binding): the download service reports to the reader's view model. */
    synchronized com.galbenia.jazzworld.shared.services.downloadservice.DownloadManager downloadManager() {
      if (downloadManager == null) downloadManager = new com.galbenia.jazzworld.shared.services.downloadservice.DownloadManager();
      return downloadManager;
    }

    android.app.Application application() {
      return dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
    }

    com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository audioCircleRepository() {
      return new com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository(retrofit().create(com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi.class), context());
    }

    com.galbenia.dallalia.data.remote.CommunityRepository communityRepository() {
      return new com.galbenia.dallalia.data.remote.CommunityRepository(retrofit().create(com.galbenia.dallalia.data.remote.api.CommunityApi.class), communityMembershipEventBus());
    }

    com.galbenia.dallalia.features.discover_search.data.DiscoverSearchRepository discoverSearchRepository() {
      return new com.galbenia.dallalia.features.discover_search.data.DiscoverSearchRepository(retrofit().create(com.galbenia.dallalia.features.discover_search.data.remote.DiscoverSearchApi.class));
    }

    com.galbenia.dallalia.features.createPost.data.PostRepository postRepository() {
      return new com.galbenia.dallalia.features.createPost.data.PostRepository(retrofit().create(com.galbenia.dallalia.features.createPost.data.remote.PostApi.class), context());
    }

    com.galbenia.dallalia.features.profile.data.ProfileRepository profileRepository() {
      return new com.galbenia.dallalia.features.profile.data.ProfileRepository(retrofit().create(com.galbenia.dallalia.features.profile.data.remote.ProfileApi.class), context());
    }

    com.galbenia.dallalia.features.communities_onboarding.data.RecommendedCommunitiesRepository recommendedCommunitiesRepository() {
      return new com.galbenia.dallalia.features.communities_onboarding.data.RecommendedCommunitiesRepository(retrofit().create(com.galbenia.dallalia.features.communities_onboarding.data.remote.RecommendedCommunitiesApi.class));
    }

    com.galbenia.dallalia.features.pickinterests.data.InterestsRepository interestsRepository() {
      return new com.galbenia.dallalia.features.pickinterests.data.InterestsRepository(retrofit().create(com.galbenia.dallalia.features.pickinterests.data.remote.InterestsApi.class));
    }

    com.galbenia.dallalia.data.LocationRepository locationRepository() {
      return new com.galbenia.dallalia.data.LocationRepository(retrofit().create(com.galbenia.dallalia.data.remote.api.LocationApi.class));
    }

    com.galbenia.dallalia.data.remote.FeedRepository feedRepository() {
      return new com.galbenia.dallalia.data.remote.FeedRepository(com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideFeedApiFactory.provideFeedApi(retrofit()));
    }

    com.galbenia.dallalia.core.event.FeedEventBus feedEventBus() {
      return feedEventBusProvider.get();
    }

    com.galbenia.dallalia.core.event.ProfileUpdatedEventBus profileUpdatedEventBus() {
      return profileUpdatedEventBusProvider.get();
    }

    com.galbenia.dallalia.core.event.AudioCircleStatusEventBus audioCircleStatusEventBus() {
      return audioCircleStatusEventBusProvider.get();
    }

    @Override
    public com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager dallaLiaNotificationBadgeManager() {
      return dallaLiaNotificationBadgeManagerProvider.get();
    }

    com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter dallaLiaNotificationRouter() {
      return dallaLiaNotificationRouterProvider.get();
    }

    com.galbenia.dallalia.features.googleAuth.data.credential.GoogleCredentialClient googleCredentialClient() {
      return googleCredentialClientProvider.get();
    }

    com.galbenia.dallalia.features.googleAuth.data.remote.GoogleAuthApi googleAuthApi() {
      return googleAuthApiProvider.get();
    }

    com.galbenia.dallalia.features.googleAuth.data.GoogleAuthRepository googleAuthRepository() {
      return googleAuthRepositoryProvider.get();
    }

    com.galbenia.dallalia.core.security.LocationProvider locationProvider() {
      return locationProviderProvider.get();
    }

    com.galbenia.dallalia.core.notification.FcmTokenProvider fcmTokenProvider() {
      return fcmTokenProviderProvider.get();
    }

    com.galbenia.dallalia.features.googleAuth.domain.GoogleSignInUseCase googleSignInUseCase() {
      return com.galbenia.dallalia.features.googleAuth.domain.GoogleSignInUseCase_Factory.newInstance(googleCredentialClient(), googleAuthRepository(), secureStorage(), authInterceptor(), userSession(), getUserProfileUseCase(), locationProvider(), fcmTokenProvider());
    }

    com.galbenia.dallalia.core.network.ConnectivityObserver connectivityObserver() {
      return connectivityObserverProvider.get();
    }

    com.galbenia.dallalia.features.login.domain.RefreshTokenUseCase refreshTokenUseCase() {
      return com.galbenia.dallalia.features.login.domain.RefreshTokenUseCase_Factory.newInstance(tokenRefreshCoordinator(), secureStorage(), authInterceptor());
    }

    com.galbenia.dallalia.features.guestAuth.data.remote.GuestAuthApi guestAuthApi() {
      return guestAuthApiProvider.get();
    }

    com.galbenia.dallalia.features.guestAuth.data.GuestAuthRepository guestAuthRepository() {
      return guestAuthRepositoryProvider.get();
    }

    com.galbenia.dallalia.core.security.DeviceIdProvider deviceIdProvider() {
      return deviceIdProviderProvider.get();
    }

    com.galbenia.dallalia.features.guestAuth.domain.MintGuestSessionUseCase mintGuestSessionUseCase() {
      return com.galbenia.dallalia.features.guestAuth.domain.MintGuestSessionUseCase_Factory.newInstance(guestAuthRepository(), deviceIdProvider(), secureStorage(), authInterceptor(), userSession(), locationProvider());
    }

    com.galbenia.dallalia.features.login.data.remote.LoginApi loginApi() {
      return loginApiProvider.get();
    }

    com.galbenia.dallalia.features.login.data.LoginRepository loginRepository() {
      return loginRepositoryProvider.get();
    }

    com.galbenia.dallalia.features.login.domain.EmailLoginUseCase emailLoginUseCase() {
      return com.galbenia.dallalia.features.login.domain.EmailLoginUseCase_Factory.newInstance(loginRepository());
    }

    com.galbenia.dallalia.features.login.domain.PhoneLoginUseCase phoneLoginUseCase() {
      return com.galbenia.dallalia.features.login.domain.PhoneLoginUseCase_Factory.newInstance(loginRepository());
    }

    com.galbenia.dallalia.features.login.domain.CountryCodeUseCase countryCodeUseCase() {
      return com.galbenia.dallalia.features.login.domain.CountryCodeUseCase_Factory.newInstance(loginRepository());
    }

    com.galbenia.dallalia.features.signup.data.remote.SignUpApi signUpApi() {
      return signUpApiProvider.get();
    }

    com.galbenia.dallalia.features.signup.data.SignUpRepository signUpRepository() {
      return signUpRepositoryProvider.get();
    }

    com.galbenia.dallalia.features.signup.domain.OTPRequestUseCase oTPRequestUseCase() {
      return com.galbenia.dallalia.features.signup.domain.OTPRequestUseCase_Factory.newInstance(signUpRepository());
    }

    com.galbenia.dallalia.features.signup.domain.CountryCodeUseCase countryCodeUseCase2() {
      return com.galbenia.dallalia.features.signup.domain.CountryCodeUseCase_Factory.newInstance(signUpRepository());
    }

    com.galbenia.dallalia.features.signup.domain.UsernameUseCase usernameUseCase() {
      return com.galbenia.dallalia.features.signup.domain.UsernameUseCase_Factory.newInstance(signUpRepository());
    }

    com.galbenia.dallalia.features.signup.domain.SignupRequestUseCase signupRequestUseCase() {
      return com.galbenia.dallalia.features.signup.domain.SignupRequestUseCase_Factory.newInstance(signUpRepository());
    }

    com.galbenia.dallalia.features.signup.domain.UpdateDisplayNameUseCase updateDisplayNameUseCase() {
      return com.galbenia.dallalia.features.signup.domain.UpdateDisplayNameUseCase_Factory.newInstance(signUpRepository());
    }

    com.galbenia.dallalia.features.signup.domain.UpdateUserNameUseCase updateUserNameUseCase() {
      return com.galbenia.dallalia.features.signup.domain.UpdateUserNameUseCase_Factory.newInstance(signUpRepository());
    }

    com.galbenia.dallalia.features.otpVerification.data.remote.OtpVerificationApi otpVerificationApi() {
      return otpVerificationApiProvider.get();
    }

    com.galbenia.dallalia.features.otpVerification.data.OtpVerificationRepository otpVerificationRepository() {
      return otpVerificationRepositoryProvider.get();
    }

    com.galbenia.dallalia.features.otpVerification.domain.OTPVerificationUseCase oTPVerificationUseCase() {
      return com.galbenia.dallalia.features.otpVerification.domain.OTPVerificationUseCase_Factory.newInstance(otpVerificationRepository());
    }

    com.galbenia.dallalia.features.otpVerification.domain.ResendOTPUseCase resendOTPUseCase() {
      return com.galbenia.dallalia.features.otpVerification.domain.ResendOTPUseCase_Factory.newInstance(otpVerificationRepository());
    }

    com.galbenia.dallalia.features.forgetPassword.domain.OTPRequestUseCase oTPRequestUseCase2() {
      return com.galbenia.dallalia.features.forgetPassword.domain.OTPRequestUseCase_Factory.newInstance(signUpRepository());
    }

    com.galbenia.dallalia.features.forgetPassword.data.remote.ForgetPasswordApi forgetPasswordApi() {
      return forgetPasswordApiProvider.get();
    }

    com.galbenia.dallalia.features.forgetPassword.data.ForgetPasswordRepository forgetPasswordRepository() {
      return forgetPasswordRepositoryProvider.get();
    }

    com.galbenia.dallalia.features.forgetPassword.domain.ResetPasswordUseCase resetPasswordUseCase() {
      return com.galbenia.dallalia.features.forgetPassword.domain.ResetPasswordUseCase_Factory.newInstance(forgetPasswordRepository());
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.galbenia.dallalia.core.security.SecureStorage
          return (T) com.galbenia.dallalia.core.di.SecureStorageModule_ProvideSecureStorageFactory.provideSecureStorage(new com.galbenia.dallalia.core.security.KeystoreSecureStorage(singletonCImpl.context()));

          case 1: // com.galbenia.dallalia.core.session.UserSession
          return (T) com.galbenia.dallalia.core.session.UserSession_Factory.newInstance(singletonCImpl.secureStorage());

          case 2: // com.galbenia.dallalia.core.network.AppSourceInterceptor
          return (T) com.galbenia.dallalia.core.network.AppSourceInterceptor_Factory.newInstance();

          case 3: // com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor
          return (T) com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor_Factory.newInstance();

          case 4: // com.galbenia.dallalia.core.network.TokenRefreshApi
          return (T) com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideTokenRefreshApiFactory.provideTokenRefreshApi(singletonCImpl.appSourceInterceptor(), singletonCImpl.baseUrlRewritingInterceptor());

          case 5: // com.galbenia.dallalia.core.network.TokenRefreshCoordinator
          return (T) com.galbenia.dallalia.core.network.TokenRefreshCoordinator_Factory.newInstance(singletonCImpl.tokenRefreshApi(), singletonCImpl.secureStorage());

          case 6: // com.galbenia.dallalia.core.network.ForbiddenEventBus
          return (T) com.galbenia.dallalia.core.network.ForbiddenEventBus_Factory.newInstance();

          case 7: // com.galbenia.dallalia.core.network.UnauthorizedEventBus
          return (T) com.galbenia.dallalia.core.network.UnauthorizedEventBus_Factory.newInstance();

          case 8: // com.galbenia.dallalia.core.network.AuthInterceptor
          return (T) com.galbenia.dallalia.core.network.AuthInterceptor_Factory.newInstance(singletonCImpl.secureStorage(), singletonCImpl.tokenRefreshCoordinator(), singletonCImpl.forbiddenEventBus(), singletonCImpl.unauthorizedEventBus(), singletonCImpl.userSession());

          case 9: // com.galbenia.dallalia.core.network.GuestPromptEventBus
          return (T) com.galbenia.dallalia.core.network.GuestPromptEventBus_Factory.newInstance();

          case 10: // com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor
          return (T) com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor_Factory.newInstance(singletonCImpl.userSession(), singletonCImpl.guestPromptEventBus());

          case 11: // com.galbenia.dallalia.core.network.NetworkConnectionInterceptor
          return (T) com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideNetworkConnectionInterceptorFactory.provideNetworkConnectionInterceptor(singletonCImpl.context());

          case 12: // retrofit2.Retrofit
          return (T) com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.appSourceInterceptor(), singletonCImpl.authInterceptor(), singletonCImpl.guestWriteBlockingInterceptor(), singletonCImpl.networkConnectionInterceptor(), singletonCImpl.baseUrlRewritingInterceptor());

          case 13: // com.galbenia.dallalia.features.user.data.remote.UserApi
          return (T) com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideUserApiFactory.provideUserApi(singletonCImpl.retrofit());

          case 14: // com.galbenia.dallalia.features.user.data.UserRepository
          return (T) new com.galbenia.dallalia.features.user.data.UserRepository(singletonCImpl.userApi());

          case 15: // com.galbenia.dallalia.core.event.FeedEventBus
          return (T) com.galbenia.dallalia.core.event.FeedEventBus_Factory.newInstance();

          case 16: // com.galbenia.dallalia.core.event.ProfileUpdatedEventBus
          return (T) com.galbenia.dallalia.core.event.ProfileUpdatedEventBus_Factory.newInstance();

          case 17: // com.galbenia.dallalia.core.event.AudioCircleStatusEventBus
          return (T) com.galbenia.dallalia.core.event.AudioCircleStatusEventBus_Factory.newInstance();

          case 18: // com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager
          return (T) com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager_Factory.newInstance(singletonCImpl.context());

          case 19: // com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter
          return (T) com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter_Factory.newInstance(singletonCImpl.dallaLiaNotificationBadgeManager());

          case 20: // com.galbenia.dallalia.features.googleAuth.data.credential.GoogleCredentialClient
          return (T) com.galbenia.dallalia.features.googleAuth.data.credential.GoogleCredentialClient_Factory.newInstance(singletonCImpl.context());

          case 21: // com.galbenia.dallalia.features.googleAuth.data.remote.GoogleAuthApi
          return (T) com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideGoogleAuthApiFactory.provideGoogleAuthApi(singletonCImpl.retrofit());

          case 22: // com.galbenia.dallalia.features.googleAuth.data.GoogleAuthRepository
          return (T) com.galbenia.dallalia.features.googleAuth.data.GoogleAuthRepository_Factory.newInstance(singletonCImpl.googleAuthApi());

          case 23: // com.galbenia.dallalia.core.security.LocationProvider
          return (T) com.galbenia.dallalia.core.security.LocationProvider_Factory.newInstance(singletonCImpl.context());

          case 24: // com.galbenia.dallalia.core.notification.FcmTokenProvider
          return (T) com.galbenia.dallalia.core.notification.FcmTokenProvider_Factory.newInstance();

          case 25: // com.galbenia.dallalia.core.network.ConnectivityObserver
          return (T) com.galbenia.dallalia.core.network.NetworkConnectivityObserver_Factory.newInstance(singletonCImpl.context());

          case 26: // com.galbenia.dallalia.features.guestAuth.data.remote.GuestAuthApi
          return (T) com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideGuestAuthApiFactory.provideGuestAuthApi(singletonCImpl.retrofit());

          case 27: // com.galbenia.dallalia.features.guestAuth.data.GuestAuthRepository
          return (T) com.galbenia.dallalia.features.guestAuth.data.GuestAuthRepository_Factory.newInstance(singletonCImpl.guestAuthApi());

          case 28: // com.galbenia.dallalia.core.security.DeviceIdProvider
          return (T) com.galbenia.dallalia.core.security.DeviceIdProvider_Factory.newInstance(singletonCImpl.secureStorage());

          case 29: // com.galbenia.dallalia.features.login.data.remote.LoginApi
          return (T) com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideLoginApiFactory.provideLoginApi(singletonCImpl.retrofit());

          case 30: // com.galbenia.dallalia.features.login.data.LoginRepository
          return (T) com.galbenia.dallalia.features.login.data.LoginRepository_Factory.newInstance(singletonCImpl.loginApi());

          case 31: // com.galbenia.dallalia.features.signup.data.remote.SignUpApi
          return (T) com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideSignUpApiFactory.provideSignUpApi(singletonCImpl.retrofit());

          case 32: // com.galbenia.dallalia.features.signup.data.SignUpRepository
          return (T) com.galbenia.dallalia.features.signup.data.SignUpRepository_Factory.newInstance(singletonCImpl.signUpApi());

          case 33: // com.galbenia.dallalia.features.otpVerification.data.remote.OtpVerificationApi
          return (T) com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideOTPVerificationApiFactory.provideOTPVerificationApi(singletonCImpl.retrofit());

          case 34: // com.galbenia.dallalia.features.otpVerification.data.OtpVerificationRepository
          return (T) com.galbenia.dallalia.features.otpVerification.data.OtpVerificationRepository_Factory.newInstance(singletonCImpl.otpVerificationApi());

          case 35: // com.galbenia.dallalia.features.forgetPassword.data.remote.ForgetPasswordApi
          return (T) com.galbenia.dallalia.core.di.NetworkModule_Companion_ProvideForgetPasswordApiFactory.provideForgetPasswordApi(singletonCImpl.retrofit());

          case 36: // com.galbenia.dallalia.features.forgetPassword.data.ForgetPasswordRepository
          return (T) com.galbenia.dallalia.features.forgetPassword.data.ForgetPasswordRepository_Factory.newInstance(singletonCImpl.forgetPasswordApi());

          case 37: // io.ktor.client.HttpClient (RemoteModules)
          return (T) com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideHttpClientFactory.provideHttpClient();

          case 38: // com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest (RemoteModules)
          return (T) com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideCustomKtorRequestFactory.provideCustomKtorRequest(singletonCImpl.context(), singletonCImpl.httpClient());

          case 39: // com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo (RemoteModules)
          return (T) com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideFaithSectionResponseFactory.provideFaithSectionResponse(singletonCImpl.context(), singletonCImpl.customKtorRequest(), singletonCImpl.httpClient());

          case 40: // com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource (RemoteModules)
          return (T) com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesLansalorRemoteDataSourceFactory.providesLansalorRemoteDataSource(singletonCImpl.context());

          case 41: // com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource (RemoteModules)
          return (T) com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesPrayerTimingRemoteDataSourceFactory.providesPrayerTimingRemoteDataSource(singletonCImpl.context());

          case 42: // com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource (RemoteModules)
          return (T) com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesSeharIftarTimingsRemoteDataSourceFactory.providesSeharIftarTimingsRemoteDataSource(singletonCImpl.context());

          case 43: // com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesRemoteDataSource (RemoteModules)
          return (T) com.galbenia.jazzworld.data.network.di.RemoteModules_ProvidesAllNamesRemoteDataSourceFactory.providesAllNamesRemoteDataSource(singletonCImpl.context());

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
