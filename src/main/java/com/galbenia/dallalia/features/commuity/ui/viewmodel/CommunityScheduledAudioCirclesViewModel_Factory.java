/*
 * Builds CommunityScheduledAudioCirclesViewModel from five injected providers. The constructor
 * stores them, and get() resolves each one and passes the results to newInstance(), which calls
 * the view model constructor. Each get() call resolves all five again and returns a new view
 * model. create() serves callers that hold providers, and newInstance() serves callers that hold
 * ready objects.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class CommunityScheduledAudioCirclesViewModel_Factory implements Factory<CommunityScheduledAudioCirclesViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AudioCircleRepository> audioCircleRepositoryProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Keeps the providers unresolved and unchecked; a null one only fails when get() dereferences
   * it.
   */
  public CommunityScheduledAudioCirclesViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AudioCircleRepository> audioCircleRepositoryProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.audioCircleRepositoryProvider = audioCircleRepositoryProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  @Override
  public CommunityScheduledAudioCirclesViewModel get() {
    // Resolves the providers in field order, savedStateHandle through guestPromptEventBus; if one
    // provider throws, the later ones are not called and no view model is returned.
    return newInstance(savedStateHandleProvider.get(), audioCircleRepositoryProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Returns a new factory on every call; nothing is cached.
   */
  public static CommunityScheduledAudioCirclesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AudioCircleRepository> audioCircleRepositoryProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new CommunityScheduledAudioCirclesViewModel_Factory(savedStateHandleProvider, audioCircleRepositoryProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * The five parameter types are distinct, so an argument order that does not match the view model
   * constructor fails to compile rather than miswiring dependencies.
   */
  public static CommunityScheduledAudioCirclesViewModel newInstance(
      SavedStateHandle savedStateHandle, AudioCircleRepository audioCircleRepository,
      ConnectivityObserver connectivityObserver, UserSession userSession,
      GuestPromptEventBus guestPromptEventBus) {
    return new CommunityScheduledAudioCirclesViewModel(savedStateHandle, audioCircleRepository, connectivityObserver, userSession, guestPromptEventBus);
  }
}
