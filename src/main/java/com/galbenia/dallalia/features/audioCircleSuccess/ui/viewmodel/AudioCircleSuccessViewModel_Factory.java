/*
 * Builds AudioCircleSuccessViewModel objects for Dagger from three providers: saved state, a join
 * use case and the user session. The providers are stored at construction and resolved only when
 * get() is called, each once per call, before newInstance runs the view model constructor.
 */
package com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase;

import javax.inject.Provider;

public final class AudioCircleSuccessViewModel_Factory implements Factory<AudioCircleSuccessViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider;

  private final Provider<UserSession> userSessionProvider;

  public AudioCircleSuccessViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<UserSession> userSessionProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.joinAudioCircleUseCaseProvider = joinAudioCircleUseCaseProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public AudioCircleSuccessViewModel get() {
    // Every call yields a new view model. A provider that throws stops construction after the
    // providers to its left have already run.
    return newInstance(savedStateHandleProvider.get(), joinAudioCircleUseCaseProvider.get(), userSessionProvider.get());
  }

  public static AudioCircleSuccessViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<UserSession> userSessionProvider) {
    // create() adds no caching, so each call gives a separate factory.
    return new AudioCircleSuccessViewModel_Factory(savedStateHandleProvider, joinAudioCircleUseCaseProvider, userSessionProvider);
  }

  /**
   * Can be called on its own with already-resolved dependencies, and its parameter order must
   * track the view model constructor.
   */
  public static AudioCircleSuccessViewModel newInstance(SavedStateHandle savedStateHandle,
      JoinAudioCircleUseCase joinAudioCircleUseCase, UserSession userSession) {
    return new AudioCircleSuccessViewModel(savedStateHandle, joinAudioCircleUseCase, userSession);
  }
}
