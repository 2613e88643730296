/*
 * Assembles a ProfileViewModel through Dagger's Factory interface. The container passes twenty-two
 * Provider objects to create() or to the constructor, which keeps them unresolved in final fields.
 * Each later call to get() asks every provider for a value and passes the results, in a fixed
 * order, to newInstance(), which calls the ProfileViewModel constructor. newInstance() can also be
 * called directly with ready-made dependencies, skipping the providers entirely. The only state
 * kept between calls is the stored providers, so the only order the code needs is that the factory
 * is built before get() is called.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.auth.AuthService;
import com.galbenia.dallalia.core.event.CommunityMembershipEventBus;
import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.DeletePostUseCase;
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase;
import com.galbenia.dallalia.data.domain.FeedRepostUseCase;
import com.galbenia.dallalia.data.domain.FollowUserUseCase;
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase;
import com.galbenia.dallalia.data.domain.PostReactionUseCase;
import com.galbenia.dallalia.data.domain.ReportPostUseCase;
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndOrLeaveActiveCircleOnLogoutUseCase;
import com.galbenia.dallalia.features.commuity.discover_community.data.SearchHistoryManager;
import com.galbenia.dallalia.features.profile.domain.DeleteAccountUseCase;
import com.galbenia.dallalia.features.profile.domain.GetProfileUseCase;
import com.galbenia.dallalia.features.profile.domain.GetUserCommunitiesByRoleUseCase;
import com.galbenia.dallalia.features.profile.domain.GetUserPostsUseCase;

import javax.inject.Provider;

/**
 * Builds a ProfileViewModel from twenty-two providers; it implements Factory<ProfileViewModel>, so get() is the entry
 * point the container calls each time a view model is needed.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * The provider fields are written once in the constructor and only read after that. Holding
   * providers instead of values puts off every lookup until get(), so building the factory does no
   * more than store twenty-two references.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<GetProfileUseCase> getProfileUseCaseProvider;

  private final Provider<GetUserPostsUseCase> getUserPostsUseCaseProvider;

  private final Provider<PostReactionUseCase> reactionUseCaseProvider;

  private final Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<FeedRepostUseCase> feedRepostUseCaseProvider;

  private final Provider<ReportPostUseCase> reportPostUseCaseProvider;

  private final Provider<DeletePostUseCase> deletePostUseCaseProvider;

  private final Provider<GetUserCommunitiesByRoleUseCase> getUserCommunitiesByRoleUseCaseProvider;

  private final Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider;

  private final Provider<SearchHistoryManager> searchHistoryManagerProvider;

  private final Provider<AudioCircleRepository> audioCircleRepositoryProvider;

  private final Provider<FeedEventBus> feedEventBusProvider;

  private final Provider<CommunityMembershipEventBus> communityMembershipEventBusProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<EndOrLeaveActiveCircleOnLogoutUseCase> endOrLeaveActiveCircleOnLogoutUseCaseProvider;

  private final Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Takes the providers in the same order as create() and newInstance(). Neither this constructor
   * nor create() checks for null, so a null provider only shows up as a NullPointerException when
   * get() is called.
   */
  public ProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<GetUserPostsUseCase> getUserPostsUseCaseProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<GetUserCommunitiesByRoleUseCase> getUserCommunitiesByRoleUseCaseProvider,
      Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider,
      Provider<SearchHistoryManager> searchHistoryManagerProvider,
      Provider<AudioCircleRepository> audioCircleRepositoryProvider,
      Provider<FeedEventBus> feedEventBusProvider,
      Provider<CommunityMembershipEventBus> communityMembershipEventBusProvider,
      Provider<AuthService> authServiceProvider,
      Provider<EndOrLeaveActiveCircleOnLogoutUseCase> endOrLeaveActiveCircleOnLogoutUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    // Every field has a different Provider type, so assigning a parameter to the wrong field fails
    // to compile. Adding a dependency means adding a field, a parameter here and in create(), and
    // an argument in get(), create() and newInstance(), all in the same position.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.getProfileUseCaseProvider = getProfileUseCaseProvider;
    this.getUserPostsUseCaseProvider = getUserPostsUseCaseProvider;
    this.reactionUseCaseProvider = reactionUseCaseProvider;
    this.deleteReactionUseCaseProvider = deleteReactionUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.feedRepostUseCaseProvider = feedRepostUseCaseProvider;
    this.reportPostUseCaseProvider = reportPostUseCaseProvider;
    this.deletePostUseCaseProvider = deletePostUseCaseProvider;
    this.getUserCommunitiesByRoleUseCaseProvider = getUserCommunitiesByRoleUseCaseProvider;
    this.joinCommunityUseCaseProvider = joinCommunityUseCaseProvider;
    this.searchHistoryManagerProvider = searchHistoryManagerProvider;
    this.audioCircleRepositoryProvider = audioCircleRepositoryProvider;
    this.feedEventBusProvider = feedEventBusProvider;
    this.communityMembershipEventBusProvider = communityMembershipEventBusProvider;
    this.authServiceProvider = authServiceProvider;
    this.endOrLeaveActiveCircleOnLogoutUseCaseProvider = endOrLeaveActiveCircleOnLogoutUseCaseProvider;
    this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  /**
   * Returns a new ProfileViewModel on every call, because newInstance() always uses the new
   * operator. The factory keeps no reference to what it returns.
   */
  @Override
  public ProfileViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order,
    // starting with savedStateHandleProvider. If any provider's get() throws, the later providers
    // are not called and no view model is created. Every call repeats all twenty-two lookups, so
    // whether two view models share a dependency depends on how that provider is scoped, not on
    // this factory.
    return newInstance(savedStateHandleProvider.get(), secureStorageProvider.get(), getProfileUseCaseProvider.get(), getUserPostsUseCaseProvider.get(), reactionUseCaseProvider.get(), deleteReactionUseCaseProvider.get(), followUserUseCaseProvider.get(), feedRepostUseCaseProvider.get(), reportPostUseCaseProvider.get(), deletePostUseCaseProvider.get(), getUserCommunitiesByRoleUseCaseProvider.get(), joinCommunityUseCaseProvider.get(), searchHistoryManagerProvider.get(), audioCircleRepositoryProvider.get(), feedEventBusProvider.get(), communityMembershipEventBusProvider.get(), authServiceProvider.get(), endOrLeaveActiveCircleOnLogoutUseCaseProvider.get(), deleteAccountUseCaseProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. It does no caching, so each call
   * yields a separate factory holding the given providers.
   */
  public static ProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<GetUserPostsUseCase> getUserPostsUseCaseProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<GetUserCommunitiesByRoleUseCase> getUserCommunitiesByRoleUseCaseProvider,
      Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider,
      Provider<SearchHistoryManager> searchHistoryManagerProvider,
      Provider<AudioCircleRepository> audioCircleRepositoryProvider,
      Provider<FeedEventBus> feedEventBusProvider,
      Provider<CommunityMembershipEventBus> communityMembershipEventBusProvider,
      Provider<AuthService> authServiceProvider,
      Provider<EndOrLeaveActiveCircleOnLogoutUseCase> endOrLeaveActiveCircleOnLogoutUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new ProfileViewModel_Factory(savedStateHandleProvider, secureStorageProvider, getProfileUseCaseProvider, getUserPostsUseCaseProvider, reactionUseCaseProvider, deleteReactionUseCaseProvider, followUserUseCaseProvider, feedRepostUseCaseProvider, reportPostUseCaseProvider, deletePostUseCaseProvider, getUserCommunitiesByRoleUseCaseProvider, joinCommunityUseCaseProvider, searchHistoryManagerProvider, audioCircleRepositoryProvider, feedEventBusProvider, communityMembershipEventBusProvider, authServiceProvider, endOrLeaveActiveCircleOnLogoutUseCaseProvider, deleteAccountUseCaseProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Builds the view model straight from resolved values, without any providers, so callers can
   * supply instances directly. The parameter list mirrors the ProfileViewModel constructor
   * position for position.
   */
  public static ProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      SecureStorage secureStorage, GetProfileUseCase getProfileUseCase,
      GetUserPostsUseCase getUserPostsUseCase, PostReactionUseCase reactionUseCase,
      DeleteReactionUseCase deleteReactionUseCase, FollowUserUseCase followUserUseCase,
      FeedRepostUseCase feedRepostUseCase, ReportPostUseCase reportPostUseCase,
      DeletePostUseCase deletePostUseCase,
      GetUserCommunitiesByRoleUseCase getUserCommunitiesByRoleUseCase,
      JoinCommunityUseCase joinCommunityUseCase, SearchHistoryManager searchHistoryManager,
      AudioCircleRepository audioCircleRepository, FeedEventBus feedEventBus,
      CommunityMembershipEventBus communityMembershipEventBus, AuthService authService,
      EndOrLeaveActiveCircleOnLogoutUseCase endOrLeaveActiveCircleOnLogoutUseCase,
      DeleteAccountUseCase deleteAccountUseCase, ConnectivityObserver connectivityObserver,
      UserSession userSession, GuestPromptEventBus guestPromptEventBus) {
    // Arguments pass through unchanged and in the order received. No value is checked or cached
    // here, so null handling is left entirely to the ProfileViewModel constructor.
    return new ProfileViewModel(savedStateHandle, secureStorage, getProfileUseCase, getUserPostsUseCase, reactionUseCase, deleteReactionUseCase, followUserUseCase, feedRepostUseCase, reportPostUseCase, deletePostUseCase, getUserCommunitiesByRoleUseCase, joinCommunityUseCase, searchHistoryManager, audioCircleRepository, feedEventBus, communityMembershipEventBus, authService, endOrLeaveActiveCircleOnLogoutUseCase, deleteAccountUseCase, connectivityObserver, userSession, guestPromptEventBus);
  }
}
