/*
 * Supplies GetInterestsRequestUseCase instances bound to an InterestsRepository. create stores a
 * repository provider. Every get() call resolves the repository from that provider and runs the
 * use case constructor once through newInstance, so the factory itself never caches a use case.
 */
package com.galbenia.dallalia.features.pickinterests.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.pickinterests.data.InterestsRepository;

import javax.inject.Provider;

public final class GetInterestsRequestUseCase_Factory implements Factory<GetInterestsRequestUseCase> {
  private final Provider<InterestsRepository> repositoryProvider;

  public GetInterestsRequestUseCase_Factory(Provider<InterestsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetInterestsRequestUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetInterestsRequestUseCase_Factory create(
      Provider<InterestsRepository> repositoryProvider) {
    return new GetInterestsRequestUseCase_Factory(repositoryProvider);
  }

  public static GetInterestsRequestUseCase newInstance(InterestsRepository repository) {
    return new GetInterestsRequestUseCase(repository);
  }
}
