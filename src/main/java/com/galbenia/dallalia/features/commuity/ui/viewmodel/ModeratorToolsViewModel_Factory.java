/*
 * Builds ModeratorToolsViewModel from a SavedStateHandle and a GetJoinRequestsUseCase supplied by
 * providers. The constructor stores both providers unresolved. get() resolves them on each call
 * and passes the results through newInstance(), returning a new view model each time, while
 * create() and newInstance() are static entry points.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.features.commuity.domain.GetJoinRequestsUseCase;

import javax.inject.Provider;

public final class ModeratorToolsViewModel_Factory implements Factory<ModeratorToolsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider;

  public ModeratorToolsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getJoinRequestsUseCaseProvider = getJoinRequestsUseCaseProvider;
  }

  @Override
  public ModeratorToolsViewModel get() {
    // Resolves savedStateHandle before getJoinRequestsUseCase; if either provider throws, no view
    // model is built.
    return newInstance(savedStateHandleProvider.get(), getJoinRequestsUseCaseProvider.get());
  }

  public static ModeratorToolsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider) {
    return new ModeratorToolsViewModel_Factory(savedStateHandleProvider, getJoinRequestsUseCaseProvider);
  }

  /**
   * The two parameter types differ, so swapping the arguments does not compile.
   */
  public static ModeratorToolsViewModel newInstance(SavedStateHandle savedStateHandle,
      GetJoinRequestsUseCase getJoinRequestsUseCase) {
    return new ModeratorToolsViewModel(savedStateHandle, getJoinRequestsUseCase);
  }
}
