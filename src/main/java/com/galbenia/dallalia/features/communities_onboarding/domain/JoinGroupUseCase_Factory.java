/*
 * Builds JoinGroupUseCase objects around a RecommendedCommunitiesRepository. get fetches the
 * repository from the stored provider and passes it to newInstance. create is a static shortcut
 * for the constructor.
 */
package com.galbenia.dallalia.features.communities_onboarding.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.communities_onboarding.data.RecommendedCommunitiesRepository;

import javax.inject.Provider;

public final class JoinGroupUseCase_Factory implements Factory<JoinGroupUseCase> {
  private final Provider<RecommendedCommunitiesRepository> repositoryProvider;

  public JoinGroupUseCase_Factory(Provider<RecommendedCommunitiesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public JoinGroupUseCase get() {
    // Each call yields a new use case, but two calls may share one repository if its provider
    // returns the same object.
    return newInstance(repositoryProvider.get());
  }

  public static JoinGroupUseCase_Factory create(Provider<RecommendedCommunitiesRepository> repositoryProvider) {
    return new JoinGroupUseCase_Factory(repositoryProvider);
  }

  public static JoinGroupUseCase newInstance(RecommendedCommunitiesRepository repository) {
    return new JoinGroupUseCase(repository);
  }
}
