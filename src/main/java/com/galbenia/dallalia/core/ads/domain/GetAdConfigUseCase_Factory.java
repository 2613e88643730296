/*
 * Creates GetAdConfigUseCase objects, each wrapping an AdConfigRepository taken from the stored
 * provider when get() runs.
 */
package com.galbenia.dallalia.core.ads.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.ads.data.AdConfigRepository;

import javax.inject.Provider;

public final class GetAdConfigUseCase_Factory implements Factory<GetAdConfigUseCase> {
  private final Provider<AdConfigRepository> repositoryProvider;

  public GetAdConfigUseCase_Factory(Provider<AdConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAdConfigUseCase get() {
    // The repository is resolved only inside get(), so building this factory creates no
    // dependency, and each call yields a new use case.
    return newInstance(repositoryProvider.get());
  }

  public static GetAdConfigUseCase_Factory create(
      Provider<AdConfigRepository> repositoryProvider) {
    return new GetAdConfigUseCase_Factory(repositoryProvider);
  }

  public static GetAdConfigUseCase newInstance(AdConfigRepository repository) {
    return new GetAdConfigUseCase(repository);
  }
}
