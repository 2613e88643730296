/*
 * Creates OTPRequestUseCase instances for Dagger. The use case sits in the password-recovery
 * package, but its dependency is the SignUpRepository from the signup feature, fetched from the
 * stored provider on each get call.
 */
package com.galbenia.dallalia.features.forgetPassword.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.signup.data.SignUpRepository;

import javax.inject.Provider;

public final class OTPRequestUseCase_Factory implements Factory<OTPRequestUseCase> {
  private final Provider<SignUpRepository> repositoryProvider;

  public OTPRequestUseCase_Factory(Provider<SignUpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OTPRequestUseCase get() {
    // Each call builds a new use case and keeps no reference to it.
    return newInstance(repositoryProvider.get());
  }

  public static OTPRequestUseCase_Factory create(
      Provider<SignUpRepository> repositoryProvider) {
    return new OTPRequestUseCase_Factory(repositoryProvider);
  }

  public static OTPRequestUseCase newInstance(SignUpRepository repository) {
    return new OTPRequestUseCase(repository);
  }
}
