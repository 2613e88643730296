/*
 * Builds CommunityProfileViewModel instances by pulling fifteen dependencies from injected
 * providers and passing them to its constructor. The factory instance only stores the providers,
 * so nothing is resolved until get() runs. Each get() call resolves every provider again and
 * returns a new view model. create() is a static route to the same constructor, and newInstance()
 * skips the providers for callers that already hold the dependency objects. The argument order in
 * get(), newInstance() and the view model constructor must stay aligned.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.event.CommunityUpdatedEventBus;
import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.DeletePostUseCase;
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase;
import com.galbenia.dallalia.data.domain.FeedRepostUseCase;
import com.galbenia.dallalia.data.domain.FollowUserUseCase;
import com.galbenia.dallalia.data.domain.PostReactionUseCase;
import com.galbenia.dallalia.data.domain.ReportPostUseCase;
import com.galbenia.dallalia.data.remote.CommunityRepository;
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the object graph can ask for a CommunityProfileViewModel through
 * a single no-argument get().
 */
public final class CommunityProfileViewModel_Factory implements Factory<CommunityProfileViewModel> {
  /**
   * There is one provider per constructor parameter; the fields are final and set once, so the
   * same providers serve every later get() call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  /**
   * Typed for PostReactionUseCase despite its shorter name; it feeds the reactionUseCase
   * constructor argument.
   */
  private final Provider<PostReactionUseCase> reactionUseCaseProvider;

  private final Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<FeedRepostUseCase> feedRepostUseCaseProvider;

  private final Provider<ReportPostUseCase> reportPostUseCaseProvider;

  private final Provider<DeletePostUseCase> deletePostUseCaseProvider;

  private final Provider<AudioCircleRepository> audioCircleRepositoryProvider;

  private final Provider<FeedEventBus> feedEventBusProvider;

  private final Provider<CommunityUpdatedEventBus> communityUpdatedEventBusProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Stores each provider without calling it and without checking for null; a null provider only
   * fails, with a NullPointerException, when get() later dereferences it.
   */
  public CommunityProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<AudioCircleRepository> audioCircleRepositoryProvider,
      Provider<FeedEventBus> feedEventBusProvider,
      Provider<CommunityUpdatedEventBus> communityUpdatedEventBusProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getCommunityByIdUseCaseProvider = getCommunityByIdUseCaseProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.reactionUseCaseProvider = reactionUseCaseProvider;
    this.deleteReactionUseCaseProvider = deleteReactionUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.feedRepostUseCaseProvider = feedRepostUseCaseProvider;
    this.reportPostUseCaseProvider = reportPostUseCaseProvider;
    this.deletePostUseCaseProvider = deletePostUseCaseProvider;
    this.audioCircleRepositoryProvider = audioCircleRepositoryProvider;
    this.feedEventBusProvider = feedEventBusProvider;
    this.communityUpdatedEventBusProvider = communityUpdatedEventBusProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  @Override
  public CommunityProfileViewModel get() {
    // Calls the providers in field order, savedStateHandle first and guestPromptEventBus last, so
    // any side effects of resolving them happen in that order. Whether two view models share a
    // dependency object depends on how each provider is scoped, not on this method. If any
    // provider throws, the later providers are not called, no view model is built and the
    // exception reaches the caller.
    return newInstance(savedStateHandleProvider.get(), getCommunityByIdUseCaseProvider.get(), communityRepositoryProvider.get(), reactionUseCaseProvider.get(), deleteReactionUseCaseProvider.get(), followUserUseCaseProvider.get(), feedRepostUseCaseProvider.get(), reportPostUseCaseProvider.get(), deletePostUseCaseProvider.get(), audioCircleRepositoryProvider.get(), feedEventBusProvider.get(), communityUpdatedEventBusProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Static equivalent of the constructor: it takes the same fifteen providers in the same order
   * and returns a fresh factory on every call, with nothing cached.
   */
  public static CommunityProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<AudioCircleRepository> audioCircleRepositoryProvider,
      Provider<FeedEventBus> feedEventBusProvider,
      Provider<CommunityUpdatedEventBus> communityUpdatedEventBusProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new CommunityProfileViewModel_Factory(savedStateHandleProvider, getCommunityByIdUseCaseProvider, communityRepositoryProvider, reactionUseCaseProvider, deleteReactionUseCaseProvider, followUserUseCaseProvider, feedRepostUseCaseProvider, reportPostUseCaseProvider, deletePostUseCaseProvider, audioCircleRepositoryProvider, feedEventBusProvider, communityUpdatedEventBusProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Constructs the view model directly from already resolved dependencies. All fifteen parameter
   * types are distinct, so passing arguments in the wrong order does not compile. Adding or
   * removing a view model constructor parameter means changing this signature, the call in get(),
   * the fields, the constructor and create() together.
   */
  public static CommunityProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      GetCommunityByIdUseCase getCommunityByIdUseCase,
      CommunityRepository communityRepository, PostReactionUseCase reactionUseCase,
      DeleteReactionUseCase deleteReactionUseCase, FollowUserUseCase followUserUseCase,
      FeedRepostUseCase feedRepostUseCase, ReportPostUseCase reportPostUseCase,
      DeletePostUseCase deletePostUseCase, AudioCircleRepository audioCircleRepository,
      FeedEventBus feedEventBus, CommunityUpdatedEventBus communityUpdatedEventBus,
      ConnectivityObserver connectivityObserver, UserSession userSession,
      GuestPromptEventBus guestPromptEventBus) {
    // Passes the arguments straight through; any validation or null handling belongs to the view
    // model constructor.
    return new CommunityProfileViewModel(savedStateHandle, getCommunityByIdUseCase, communityRepository, reactionUseCase, deleteReactionUseCase, followUserUseCase, feedRepostUseCase, reportPostUseCase, deletePostUseCase, audioCircleRepository, feedEventBus, communityUpdatedEventBus, connectivityObserver, userSession, guestPromptEventBus);
  }
}
