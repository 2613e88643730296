/*
 * Creates ResetPasswordViewModel instances for Dagger from two providers, one for
 * ResetPasswordUseCase and one for SavedStateHandle. Each get call asks both providers for a value
 * and passes the two values to newInstance, which builds the view model.
 */
package com.galbenia.dallalia.features.forgetPassword.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.features.forgetPassword.domain.ResetPasswordUseCase;

import javax.inject.Provider;

public final class ResetPasswordViewModel_Factory implements Factory<ResetPasswordViewModel> {
  private final Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider;

  /**
   * Supplies the androidx SavedStateHandle, a key-value store that holds the view model's saved
   * state.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ResetPasswordViewModel_Factory(
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.resetPasswordUseCaseProvider = resetPasswordUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ResetPasswordViewModel get() {
    // The use case is fetched first and the saved state handle second, matching the parameter
    // order of newInstance and of the view model constructor it calls.
    return newInstance(resetPasswordUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ResetPasswordViewModel_Factory create(
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ResetPasswordViewModel_Factory(resetPasswordUseCaseProvider, savedStateHandleProvider);
  }

  public static ResetPasswordViewModel newInstance(ResetPasswordUseCase resetPasswordUseCase,
      SavedStateHandle savedStateHandle) {
    return new ResetPasswordViewModel(resetPasswordUseCase, savedStateHandle);
  }
}
