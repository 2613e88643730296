/*
 * Builds RecommendedCommunitiesRequestUseCase objects from a stored
 * RecommendedCommunitiesRepository provider. get reads the provider on each call and passes the
 * repository to newInstance, which calls the constructor. create is the static way to build the
 * factory.
 */
package com.galbenia.dallalia.features.communities_onboarding.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.communities_onboarding.data.RecommendedCommunitiesRepository;

import javax.inject.Provider;

public final class RecommendedCommunitiesRequestUseCase_Factory implements Factory<RecommendedCommunitiesRequestUseCase> {
  private final Provider<RecommendedCommunitiesRepository> repositoryProvider;

  public RecommendedCommunitiesRequestUseCase_Factory(
      Provider<RecommendedCommunitiesRepository> repositoryProvider) {
    // The provider is only stored here, not called, so no repository exists until get runs.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecommendedCommunitiesRequestUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RecommendedCommunitiesRequestUseCase_Factory create(
      Provider<RecommendedCommunitiesRepository> repositoryProvider) {
    return new RecommendedCommunitiesRequestUseCase_Factory(repositoryProvider);
  }

  public static RecommendedCommunitiesRequestUseCase newInstance(
      RecommendedCommunitiesRepository repository) {
    return new RecommendedCommunitiesRequestUseCase(repository);
  }
}
