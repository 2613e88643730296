/*
 * Builds NewOnSocialUseCase objects from a HomeRepository provider. create() and the constructor
 * only store that provider, and get() resolves it and hands it to newInstance, which calls the
 * constructor.
 */
package com.galbenia.dallalia.features.home.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.home.data.HomeRepository;

import javax.inject.Provider;

public final class NewOnSocialUseCase_Factory implements Factory<NewOnSocialUseCase> {
  private final Provider<HomeRepository> repositoryProvider;

  public NewOnSocialUseCase_Factory(Provider<HomeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewOnSocialUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static NewOnSocialUseCase_Factory create(
      Provider<HomeRepository> repositoryProvider) {
    return new NewOnSocialUseCase_Factory(repositoryProvider);
  }

  /**
   * Bypasses the provider for callers that already have a repository; every call yields a distinct
   * object.
   */
  public static NewOnSocialUseCase newInstance(HomeRepository repository) {
    return new NewOnSocialUseCase(repository);
  }
}
