/*
 * Builds RepostersViewModel objects for Dagger from six dependency providers. The constructor and
 * create() only store the providers. Nothing is fetched until get(), which asks each provider for
 * one value and hands all six to newInstance(), which calls the view model constructor. Callers
 * that already hold the dependencies can call newInstance() directly and skip the providers.
 */
package com.galbenia.dallalia.features.reposters.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.FollowUserUseCase;
import com.galbenia.dallalia.data.domain.GetRepostersUseCase;

import javax.inject.Provider;

public final class RepostersViewModel_Factory implements Factory<RepostersViewModel> {
  /**
   * Each provider field is read only inside get(), once per call, and is never reassigned after
   * construction.
   */
  private final Provider<GetRepostersUseCase> getRepostersUseCaseProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  public RepostersViewModel_Factory(Provider<GetRepostersUseCase> getRepostersUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.getRepostersUseCaseProvider = getRepostersUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  /**
   * Returns a new factory on every call, wrapping exactly the providers passed in.
   */
  public static RepostersViewModel_Factory create(
      Provider<GetRepostersUseCase> getRepostersUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new RepostersViewModel_Factory(getRepostersUseCaseProvider, followUserUseCaseProvider, secureStorageProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Arguments go straight to RepostersViewModel's constructor in this order: the two use cases,
   * storage, connectivity, session, then the event bus.
   */
  public static RepostersViewModel newInstance(GetRepostersUseCase getRepostersUseCase,
      FollowUserUseCase followUserUseCase, SecureStorage secureStorage,
      ConnectivityObserver connectivityObserver, UserSession userSession,
      GuestPromptEventBus guestPromptEventBus) {
    return new RepostersViewModel(getRepostersUseCase, followUserUseCase, secureStorage, connectivityObserver, userSession, guestPromptEventBus);
  }

  /**
   * Each call makes a fresh RepostersViewModel. Java evaluates the six provider.get() calls left
   * to right, so dependencies are requested in field order before the constructor runs. If one
   * provider throws, no view model is built. Whether dependencies are shared across calls depends
   * on the providers' bindings, not on this factory.
   */
  @Override
  public RepostersViewModel get() {
    return newInstance(getRepostersUseCaseProvider.get(), followUserUseCaseProvider.get(), secureStorageProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }
}
