/*
 * Builds FollowersFollowingViewModel from eight dependencies. These are use cases for fetching
 * followers and following a user, secure storage, a feed event bus, a SavedStateHandle, a
 * connectivity observer, the user session and a guest-prompt event bus. The factory keeps one
 * provider per dependency and resolves every one on each get() call. It then passes them to
 * newInstance, the only spot that calls the constructor. No view model or dependency is cached
 * here.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.FollowUserUseCase;
import com.galbenia.dallalia.features.user.domain.GetFollowersUseCase;

import javax.inject.Provider;

public final class FollowersFollowingViewModel_Factory implements Factory<FollowersFollowingViewModel> {
  /**
   * Each provider field lines up with one constructor parameter, in the same order as the
   * constructor's arguments.
   */
  private final Provider<GetFollowersUseCase> getFollowersUseCaseProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<FeedEventBus> feedEventBusProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Only stores the eight providers and resolves none of them. Nothing is requested until get() is
   * called, so building the factory has no cost beyond the assignments.
   */
  public FollowersFollowingViewModel_Factory(
      Provider<GetFollowersUseCase> getFollowersUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider, Provider<FeedEventBus> feedEventBusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.getFollowersUseCaseProvider = getFollowersUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.feedEventBusProvider = feedEventBusProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  @Override
  public FollowersFollowingViewModel get() {
    // Java evaluates these eight calls strictly left to right, so providers are queried in this
    // exact sequence every time. The sequence runs from followers use case through guest-prompt
    // bus. Any provider that builds its value lazily will do so in this order. The argument list
    // must keep matching the constructor's parameter order: several parameters are distinct types,
    // so a swap would fail to compile rather than misbehave silently.
    return newInstance(getFollowersUseCaseProvider.get(), followUserUseCaseProvider.get(), secureStorageProvider.get(), feedEventBusProvider.get(), savedStateHandleProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  public static FollowersFollowingViewModel_Factory create(
      Provider<GetFollowersUseCase> getFollowersUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider, Provider<FeedEventBus> feedEventBusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new FollowersFollowingViewModel_Factory(getFollowersUseCaseProvider, followUserUseCaseProvider, secureStorageProvider, feedEventBusProvider, savedStateHandleProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Calls the constructor with already-resolved dependencies. Useful where a caller supplies its
   * own SavedStateHandle or session instead of going through the providers.
   */
  public static FollowersFollowingViewModel newInstance(
      GetFollowersUseCase getFollowersUseCase, FollowUserUseCase followUserUseCase,
      SecureStorage secureStorage, FeedEventBus feedEventBus, SavedStateHandle savedStateHandle,
      ConnectivityObserver connectivityObserver, UserSession userSession,
      GuestPromptEventBus guestPromptEventBus) {
    return new FollowersFollowingViewModel(getFollowersUseCase, followUserUseCase, secureStorage, feedEventBus, savedStateHandle, connectivityObserver, userSession, guestPromptEventBus);
  }
}
