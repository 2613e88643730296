/*
 * Supplies SubmitUserInterestsUseCase instances over the same InterestsRepository type that the
 * interests request use case uses. The factory holds no instance: each get() reads the repository
 * provider and constructs a new use case. newInstance builds one directly from a given repository.
 */
package com.galbenia.dallalia.features.pickinterests.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.pickinterests.data.InterestsRepository;

import javax.inject.Provider;

public final class SubmitUserInterestsUseCase_Factory implements Factory<SubmitUserInterestsUseCase> {
  private final Provider<InterestsRepository> repositoryProvider;

  public SubmitUserInterestsUseCase_Factory(Provider<InterestsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubmitUserInterestsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SubmitUserInterestsUseCase_Factory create(
      Provider<InterestsRepository> repositoryProvider) {
    return new SubmitUserInterestsUseCase_Factory(repositoryProvider);
  }

  public static SubmitUserInterestsUseCase newInstance(InterestsRepository repository) {
    return new SubmitUserInterestsUseCase(repository);
  }
}
