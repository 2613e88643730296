package com.galbenia.jazzworld.presentation;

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

public abstract class AppComponent {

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
}
