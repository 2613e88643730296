/*
 * Supplies ForgetPasswordUseCase instances to Dagger by taking a ForgetPasswordRepository from the
 * stored provider and handing it to the use case constructor.
 */
package com.galbenia.dallalia.features.forgetPassword.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.forgetPassword.data.ForgetPasswordRepository;

import javax.inject.Provider;

public final class ForgetPasswordUseCase_Factory implements Factory<ForgetPasswordUseCase> {
  private final Provider<ForgetPasswordRepository> repositoryProvider;

  public ForgetPasswordUseCase_Factory(Provider<ForgetPasswordRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForgetPasswordUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ForgetPasswordUseCase_Factory create(
      Provider<ForgetPasswordRepository> repositoryProvider) {
    return new ForgetPasswordUseCase_Factory(repositoryProvider);
  }

  /**
   * Static entry point for callers that already hold a repository, so they can build the use case
   * without going through a Provider.
   */
  public static ForgetPasswordUseCase newInstance(ForgetPasswordRepository repository) {
    return new ForgetPasswordUseCase(repository);
  }
}
