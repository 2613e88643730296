/*
 * Builds InterestsViewModel instances from providers of GetInterestsRequestUseCase,
 * SubmitUserInterestsUseCase and SecureStorage. create() wraps the three providers in a factory.
 * get() then resolves each provider and hands the values to newInstance(), which calls the
 * constructor directly.
 */
package com.galbenia.dallalia.features.pickinterests.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.features.pickinterests.domain.GetInterestsRequestUseCase;
import com.galbenia.dallalia.features.pickinterests.domain.SubmitUserInterestsUseCase;

import javax.inject.Provider;

public final class InterestsViewModel_Factory implements Factory<InterestsViewModel> {
  private final Provider<GetInterestsRequestUseCase> interestsUseCaseProvider;

  private final Provider<SubmitUserInterestsUseCase> submitUserInterestsUseCaseProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  public InterestsViewModel_Factory(Provider<GetInterestsRequestUseCase> interestsUseCaseProvider,
      Provider<SubmitUserInterestsUseCase> submitUserInterestsUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider) {
    this.interestsUseCaseProvider = interestsUseCaseProvider;
    this.submitUserInterestsUseCaseProvider = submitUserInterestsUseCaseProvider;
    this.secureStorageProvider = secureStorageProvider;
  }

  public static InterestsViewModel_Factory create(
      Provider<GetInterestsRequestUseCase> interestsUseCaseProvider,
      Provider<SubmitUserInterestsUseCase> submitUserInterestsUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider) {
    return new InterestsViewModel_Factory(interestsUseCaseProvider, submitUserInterestsUseCaseProvider, secureStorageProvider);
  }

  /**
   * Takes dependencies that are already resolved, bypassing the providers. Its parameter order
   * must match the InterestsViewModel constructor.
   */
  public static InterestsViewModel newInstance(GetInterestsRequestUseCase interestsUseCase,
      SubmitUserInterestsUseCase submitUserInterestsUseCase, SecureStorage secureStorage) {
    return new InterestsViewModel(interestsUseCase, submitUserInterestsUseCase, secureStorage);
  }

  @Override
  public InterestsViewModel get() {
    // Each call returns a new view model and asks every provider again, in argument order. If one
    // provider throws, the later ones are never called. Whether instances are shared across calls
    // depends on how each provider was bound.
    return newInstance(interestsUseCaseProvider.get(), submitUserInterestsUseCaseProvider.get(), secureStorageProvider.get());
  }
}
