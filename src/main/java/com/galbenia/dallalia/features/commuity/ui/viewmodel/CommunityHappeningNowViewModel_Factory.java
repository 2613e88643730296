/*
 * Supplies CommunityHappeningNowViewModel objects to Dagger from three providers: a
 * SavedStateHandle, an AudioCircleRepository and a PendingCircleManager. create only captures the
 * providers, and get() resolves each one and passes them to newInstance, which calls the view
 * model constructor in the same order.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.notification.PendingCircleManager;
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class CommunityHappeningNowViewModel_Factory implements Factory<CommunityHappeningNowViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AudioCircleRepository> audioCircleRepositoryProvider;

  private final Provider<PendingCircleManager> pendingCircleManagerProvider;

  public CommunityHappeningNowViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AudioCircleRepository> audioCircleRepositoryProvider,
      Provider<PendingCircleManager> pendingCircleManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.audioCircleRepositoryProvider = audioCircleRepositoryProvider;
    this.pendingCircleManagerProvider = pendingCircleManagerProvider;
  }

  @Override
  public CommunityHappeningNowViewModel get() {
    // Resolution happens in argument order on every call, handle then repository then manager, so
    // each get() builds a new view model; a provider that throws stops construction before the
    // constructor runs.
    return newInstance(savedStateHandleProvider.get(), audioCircleRepositoryProvider.get(), pendingCircleManagerProvider.get());
  }

  public static CommunityHappeningNowViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AudioCircleRepository> audioCircleRepositoryProvider,
      Provider<PendingCircleManager> pendingCircleManagerProvider) {
    return new CommunityHappeningNowViewModel_Factory(savedStateHandleProvider, audioCircleRepositoryProvider, pendingCircleManagerProvider);
  }

  /**
   * Can build the view model straight from existing objects; its parameter order must stay aligned
   * with the constructor.
   */
  public static CommunityHappeningNowViewModel newInstance(SavedStateHandle savedStateHandle,
      AudioCircleRepository audioCircleRepository, PendingCircleManager pendingCircleManager) {
    return new CommunityHappeningNowViewModel(savedStateHandle, audioCircleRepository, pendingCircleManager);
  }
}
