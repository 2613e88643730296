/*
 * Supplies CommunityMembersViewModel objects to Dagger from seven providers: saved state, the
 * community repository, the follow use case, secure storage, a connectivity observer, the user
 * session and the guest prompt event bus. The constructor and create only store the providers, so
 * none is resolved until get() runs. get() then resolves all seven and hands them to newInstance,
 * which calls the view model constructor with them in the same order.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.FollowUserUseCase;
import com.galbenia.dallalia.data.remote.CommunityRepository;

import javax.inject.Provider;

public final class CommunityMembersViewModel_Factory implements Factory<CommunityMembersViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Stores providers without calling them; a null provider is only noticed when get() dereferences
   * it.
   */
  public CommunityMembersViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  @Override
  public CommunityMembersViewModel get() {
    // Each call resolves every provider left to right and builds a new view model, so shared
    // instances come only from provider scoping; if any provider throws, the later ones are not
    // resolved and no view model is built.
    return newInstance(savedStateHandleProvider.get(), communityRepositoryProvider.get(), followUserUseCaseProvider.get(), secureStorageProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  public static CommunityMembersViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new CommunityMembersViewModel_Factory(savedStateHandleProvider, communityRepositoryProvider, followUserUseCaseProvider, secureStorageProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Arguments follow the constructor's parameter order; a new constructor dependency needs a
   * matching provider field, constructor parameter and argument here and in create.
   */
  public static CommunityMembersViewModel newInstance(SavedStateHandle savedStateHandle,
      CommunityRepository communityRepository, FollowUserUseCase followUserUseCase,
      SecureStorage secureStorage, ConnectivityObserver connectivityObserver,
      UserSession userSession, GuestPromptEventBus guestPromptEventBus) {
    return new CommunityMembersViewModel(savedStateHandle, communityRepository, followUserUseCase, secureStorage, connectivityObserver, userSession, guestPromptEventBus);
  }
}
