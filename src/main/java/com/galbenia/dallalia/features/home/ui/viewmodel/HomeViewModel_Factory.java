/*
 * Assembles a HomeViewModel from twenty-two dependencies held as providers. The constructor and
 * create() only store providers, so nothing is resolved until get(). get() calls each provider
 * once and passes the results by position to newInstance, which calls the HomeViewModel
 * constructor. The order must stay aligned across the constructor, create(), get() and
 * newInstance. All twenty-two parameter types differ, so a misordered argument fails to compile
 * rather than wiring the wrong object.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.ads.AdConfigStore;
import com.galbenia.dallalia.core.ads.FeedAdsManager;
import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.event.HomeReadySignal;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase;
import com.galbenia.dallalia.data.domain.DeletePostUseCase;
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase;
import com.galbenia.dallalia.data.domain.FeedRepostUseCase;
import com.galbenia.dallalia.data.domain.FeedUseCase;
import com.galbenia.dallalia.data.domain.FollowUserUseCase;
import com.galbenia.dallalia.data.domain.PostReactionUseCase;
import com.galbenia.dallalia.data.domain.ReportPostUseCase;
import com.galbenia.dallalia.features.home.domain.AudioCircleUseCase;
import com.galbenia.dallalia.features.home.domain.CategoryUseCase;
import com.galbenia.dallalia.features.home.domain.NewOnSocialUseCase;
import com.galbenia.dallalia.features.home.domain.VideosUseCase;
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase;

import javax.inject.Provider;

/**
 * Holds one final provider per view model dependency and no other state, so one factory can be
 * asked for view models repeatedly.
 */
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Resolved first in get() and passed as the feedUseCase argument.
   */
  private final Provider<FeedUseCase> feedUseCaseProvider;

  /**
   * Despite its name, it feeds the categoryUseCase parameter of newInstance as the second
   * argument.
   */
  private final Provider<CategoryUseCase> topLevelUseCaseProvider;

  /**
   * Resolved third and passed as communitySearchUseCase.
   */
  private final Provider<CommunitySearchUseCase> communityUseCaseProvider;

  private final Provider<AudioCircleUseCase> audioCircleUseCaseProvider;

  /**
   * Resolved fifth and passed as the videosUseCase argument.
   */
  private final Provider<VideosUseCase> videoUseCaseProvider;

  private final Provider<NewOnSocialUseCase> newOnSocialUseCaseProvider;

  /**
   * Resolved seventh and passed as the storage parameter.
   */
  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<PostReactionUseCase> reactionUseCaseProvider;

  private final Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider;

  private final Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<FeedRepostUseCase> feedRepostUseCaseProvider;

  private final Provider<ReportPostUseCase> reportPostUseCaseProvider;

  private final Provider<DeletePostUseCase> deletePostUseCaseProvider;

  /**
   * Resolved fifteenth and passed as the session parameter.
   */
  private final Provider<UserSession> userSessionProvider;

  private final Provider<FeedEventBus> feedEventBusProvider;

  private final Provider<DallaLiaNotificationBadgeManager> notificationBadgeManagerProvider;

  private final Provider<FeedAdsManager> feedAdsManagerProvider;

  private final Provider<AdConfigStore> adConfigStoreProvider;

  /**
   * Resolved twentieth and passed as the homeReadySignal argument.
   */
  private final Provider<HomeReadySignal> homeReadySignalProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Stores the providers without calling or null-checking them. A null provider only shows up as a
   * NullPointerException once get() reaches it.
   */
  public HomeViewModel_Factory(Provider<FeedUseCase> feedUseCaseProvider,
      Provider<CategoryUseCase> topLevelUseCaseProvider,
      Provider<CommunitySearchUseCase> communityUseCaseProvider,
      Provider<AudioCircleUseCase> audioCircleUseCaseProvider,
      Provider<VideosUseCase> videoUseCaseProvider,
      Provider<NewOnSocialUseCase> newOnSocialUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<UserSession> userSessionProvider, Provider<FeedEventBus> feedEventBusProvider,
      Provider<DallaLiaNotificationBadgeManager> notificationBadgeManagerProvider,
      Provider<FeedAdsManager> feedAdsManagerProvider,
      Provider<AdConfigStore> adConfigStoreProvider,
      Provider<HomeReadySignal> homeReadySignalProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    // These assignments only copy references. The fields are final, so the set of providers is
    // fixed after construction.
    this.feedUseCaseProvider = feedUseCaseProvider;
    this.topLevelUseCaseProvider = topLevelUseCaseProvider;
    this.communityUseCaseProvider = communityUseCaseProvider;
    this.audioCircleUseCaseProvider = audioCircleUseCaseProvider;
    this.videoUseCaseProvider = videoUseCaseProvider;
    this.newOnSocialUseCaseProvider = newOnSocialUseCaseProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.reactionUseCaseProvider = reactionUseCaseProvider;
    this.deleteReactionUseCaseProvider = deleteReactionUseCaseProvider;
    this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.feedRepostUseCaseProvider = feedRepostUseCaseProvider;
    this.reportPostUseCaseProvider = reportPostUseCaseProvider;
    this.deletePostUseCaseProvider = deletePostUseCaseProvider;
    this.userSessionProvider = userSessionProvider;
    this.feedEventBusProvider = feedEventBusProvider;
    this.notificationBadgeManagerProvider = notificationBadgeManagerProvider;
    this.feedAdsManagerProvider = feedAdsManagerProvider;
    this.adConfigStoreProvider = adConfigStoreProvider;
    this.homeReadySignalProvider = homeReadySignalProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  /**
   * Each call builds a fresh HomeViewModel, because newInstance always uses new.
   */
  @Override
  public HomeViewModel get() {
    // Java evaluates these arguments left to right, so providers are queried from
    // feedUseCaseProvider through guestPromptEventBusProvider. If one throws, the later ones are
    // never called and no view model is built. Every get() queries all providers again, so whether
    // two view models share an object depends on each provider. For example, the seventh call,
    // secureStorageProvider.get(), becomes the storage argument.
    return newInstance(feedUseCaseProvider.get(), topLevelUseCaseProvider.get(), communityUseCaseProvider.get(), audioCircleUseCaseProvider.get(), videoUseCaseProvider.get(), newOnSocialUseCaseProvider.get(), secureStorageProvider.get(), reactionUseCaseProvider.get(), deleteReactionUseCaseProvider.get(), getUserProfileUseCaseProvider.get(), followUserUseCaseProvider.get(), feedRepostUseCaseProvider.get(), reportPostUseCaseProvider.get(), deletePostUseCaseProvider.get(), userSessionProvider.get(), feedEventBusProvider.get(), notificationBadgeManagerProvider.get(), feedAdsManagerProvider.get(), adConfigStoreProvider.get(), homeReadySignalProvider.get(), connectivityObserverProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Static entry point that takes the same twenty-two providers in the constructor's order and
   * defers all resolution to get().
   */
  public static HomeViewModel_Factory create(Provider<FeedUseCase> feedUseCaseProvider,
      Provider<CategoryUseCase> topLevelUseCaseProvider,
      Provider<CommunitySearchUseCase> communityUseCaseProvider,
      Provider<AudioCircleUseCase> audioCircleUseCaseProvider,
      Provider<VideosUseCase> videoUseCaseProvider,
      Provider<NewOnSocialUseCase> newOnSocialUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<UserSession> userSessionProvider, Provider<FeedEventBus> feedEventBusProvider,
      Provider<DallaLiaNotificationBadgeManager> notificationBadgeManagerProvider,
      Provider<FeedAdsManager> feedAdsManagerProvider,
      Provider<AdConfigStore> adConfigStoreProvider,
      Provider<HomeReadySignal> homeReadySignalProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new HomeViewModel_Factory(feedUseCaseProvider, topLevelUseCaseProvider, communityUseCaseProvider, audioCircleUseCaseProvider, videoUseCaseProvider, newOnSocialUseCaseProvider, secureStorageProvider, reactionUseCaseProvider, deleteReactionUseCaseProvider, getUserProfileUseCaseProvider, followUserUseCaseProvider, feedRepostUseCaseProvider, reportPostUseCaseProvider, deletePostUseCaseProvider, userSessionProvider, feedEventBusProvider, notificationBadgeManagerProvider, feedAdsManagerProvider, adConfigStoreProvider, homeReadySignalProvider, connectivityObserverProvider, guestPromptEventBusProvider);
  }

  /**
   * Takes resolved instances in the order get() passes them and touches no provider. Some
   * parameter names differ from the field names, such as categoryUseCase for
   * topLevelUseCaseProvider, videosUseCase for videoUseCaseProvider, storage and session. Position
   * alone links each parameter to its field.
   */
  public static HomeViewModel newInstance(FeedUseCase feedUseCase, CategoryUseCase categoryUseCase,
      CommunitySearchUseCase communitySearchUseCase, AudioCircleUseCase audioCircleUseCase, VideosUseCase videosUseCase, NewOnSocialUseCase newOnSocialUseCase,
      SecureStorage storage, PostReactionUseCase postReactionUseCase, DeleteReactionUseCase deleteReactionUseCase, GetUserProfileUseCase getUserProfileUseCase, FollowUserUseCase followUserUseCase, FeedRepostUseCase feedRepostUseCase, ReportPostUseCase reportPostUseCase, DeletePostUseCase deletePostUseCase, UserSession session, FeedEventBus feedEventBus, DallaLiaNotificationBadgeManager notificationBadgeManager, FeedAdsManager feedAdsManager, AdConfigStore adConfigStore, HomeReadySignal homeReadySignal, ConnectivityObserver connectivityObserver, GuestPromptEventBus guestPromptEventBus) {
    // Each argument is forwarded unchanged and in the same position, so the HomeViewModel
    // constructor's parameter order must match this list.
    return new HomeViewModel(feedUseCase, categoryUseCase, communitySearchUseCase, audioCircleUseCase, videosUseCase, newOnSocialUseCase, storage, postReactionUseCase, deleteReactionUseCase, getUserProfileUseCase, followUserUseCase, feedRepostUseCase, reportPostUseCase, deletePostUseCase, session, feedEventBus, notificationBadgeManager, feedAdsManager, adConfigStore, homeReadySignal, connectivityObserver, guestPromptEventBus);
  }
}
