/*
 * Supplies CommunityPastAudioCirclesViewModel objects to Dagger from a SavedStateHandle provider
 * and an AudioCircleRepository provider. create only captures them; get() resolves both and
 * forwards them to newInstance, which calls the view model constructor in that order.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class CommunityPastAudioCirclesViewModel_Factory implements Factory<CommunityPastAudioCirclesViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AudioCircleRepository> audioCircleRepositoryProvider;

  public CommunityPastAudioCirclesViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AudioCircleRepository> audioCircleRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.audioCircleRepositoryProvider = audioCircleRepositoryProvider;
  }

  @Override
  public CommunityPastAudioCirclesViewModel get() {
    // Both providers are resolved on each call, handle first, so every get() builds a new view
    // model; a throwing handle provider leaves the repository provider unresolved.
    return newInstance(savedStateHandleProvider.get(), audioCircleRepositoryProvider.get());
  }

  public static CommunityPastAudioCirclesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AudioCircleRepository> audioCircleRepositoryProvider) {
    return new CommunityPastAudioCirclesViewModel_Factory(savedStateHandleProvider, audioCircleRepositoryProvider);
  }

  /**
   * Lets callers build the view model from existing objects without going through any provider.
   */
  public static CommunityPastAudioCirclesViewModel newInstance(SavedStateHandle savedStateHandle,
      AudioCircleRepository audioCircleRepository) {
    return new CommunityPastAudioCirclesViewModel(savedStateHandle, audioCircleRepository);
  }
}
