/*
 * Builds CategoryUseCase objects. The provider is stored at construction and only resolved inside
 * get(), whose result goes straight to newInstance and then to the constructor.
 */
package com.galbenia.dallalia.features.home.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.home.data.HomeRepository;

import javax.inject.Provider;

public final class CategoryUseCase_Factory implements Factory<CategoryUseCase> {
  private final Provider<HomeRepository> repositoryProvider;

  public CategoryUseCase_Factory(Provider<HomeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CategoryUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CategoryUseCase_Factory create(Provider<HomeRepository> repositoryProvider) {
    return new CategoryUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets callers with a ready repository skip the provider; each call creates a new
   * CategoryUseCase with new.
   */
  public static CategoryUseCase newInstance(HomeRepository repository) {
    return new CategoryUseCase(repository);
  }
}
