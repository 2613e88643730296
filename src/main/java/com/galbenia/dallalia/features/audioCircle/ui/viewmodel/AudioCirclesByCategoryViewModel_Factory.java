/*
 * Builds AudioCirclesByCategoryViewModel instances from six javax.inject Providers held in final
 * fields. The constructor and create only store the providers. Each get asks every provider once,
 * in declaration order, and passes the results through newInstance to the view model's
 * constructor, so every call yields a new view model. newInstance lets callers that already hold
 * the six dependencies build one directly.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.audioCircle.domain.AudioCirclesByInterestUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase;

import javax.inject.Provider;

public final class AudioCirclesByCategoryViewModel_Factory implements Factory<AudioCirclesByCategoryViewModel> {
  private final Provider<AudioCirclesByInterestUseCase> audioCirclesByInterestUseCaseProvider;

  private final Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Assigns references only. No provider is called and none is checked for null, so a null
   * provider shows up as a NullPointerException only when get reaches it.
   */
  public AudioCirclesByCategoryViewModel_Factory(
      Provider<AudioCirclesByInterestUseCase> audioCirclesByInterestUseCaseProvider,
      Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.audioCirclesByInterestUseCaseProvider = audioCirclesByInterestUseCaseProvider;
    this.rsvpAudioCircleUseCaseProvider = rsvpAudioCircleUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  /**
   * Six provider calls and one constructor call per invocation. Arguments are evaluated left to
   * right, so if the saved-state provider throws, the connectivity, session and guest-prompt
   * providers are never asked.
   */
  @Override
  public AudioCirclesByCategoryViewModel get() {
    return newInstance(audioCirclesByInterestUseCaseProvider.get(), rsvpAudioCircleUseCaseProvider.get(), savedStateHandleProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Returns a new, uncached factory on each call. The parameters pass through by position, so
   * their order must match the constructor's.
   */
  public static AudioCirclesByCategoryViewModel_Factory create(
      Provider<AudioCirclesByInterestUseCase> audioCirclesByInterestUseCaseProvider,
      Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new AudioCirclesByCategoryViewModel_Factory(audioCirclesByInterestUseCaseProvider, rsvpAudioCircleUseCaseProvider, savedStateHandleProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Passes its six arguments unchanged, null included, to the view model constructor, whose
   * parameter order this list must follow.
   */
  public static AudioCirclesByCategoryViewModel newInstance(
      AudioCirclesByInterestUseCase audioCirclesByInterestUseCase,
      RsvpAudioCircleUseCase rsvpAudioCircleUseCase, SavedStateHandle savedStateHandle,
      ConnectivityObserver connectivityObserver, UserSession userSession,
      GuestPromptEventBus guestPromptEventBus) {
    return new AudioCirclesByCategoryViewModel(audioCirclesByInterestUseCase, rsvpAudioCircleUseCase, savedStateHandle, connectivityObserver, userSession, guestPromptEventBus);
  }
}
