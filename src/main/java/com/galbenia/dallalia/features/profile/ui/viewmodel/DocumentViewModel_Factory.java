/*
 * Builds DocumentViewModel instances from two injected pieces: a GetDocumentUseCase and a
 * SavedStateHandle. get() resolves both providers, use case first, and passes them to newInstance,
 * which calls the constructor. The SavedStateHandle is fetched anew on every call, so each view
 * model gets the handle the provider supplies at that moment.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.features.profile.domain.GetDocumentUseCase;

import javax.inject.Provider;

public final class DocumentViewModel_Factory implements Factory<DocumentViewModel> {
  private final Provider<GetDocumentUseCase> getDocumentUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public DocumentViewModel_Factory(Provider<GetDocumentUseCase> getDocumentUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getDocumentUseCaseProvider = getDocumentUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DocumentViewModel get() {
    // Java evaluates these arguments left to right, so the use-case provider is always queried
    // before the state-handle provider. The order matches the constructor's parameter order.
    return newInstance(getDocumentUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static DocumentViewModel_Factory create(
      Provider<GetDocumentUseCase> getDocumentUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DocumentViewModel_Factory(getDocumentUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Usable directly when both dependencies are already at hand, bypassing the providers.
   */
  public static DocumentViewModel newInstance(GetDocumentUseCase getDocumentUseCase,
      SavedStateHandle savedStateHandle) {
    return new DocumentViewModel(getDocumentUseCase, savedStateHandle);
  }
}
