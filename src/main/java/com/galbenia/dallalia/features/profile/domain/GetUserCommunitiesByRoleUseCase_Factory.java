/*
 * Constructs GetUserCommunitiesByRoleUseCase objects around a CommunityRepository. Each get() call
 * resolves the repository through the stored provider, then delegates to newInstance, which
 * invokes the constructor.
 */
package com.galbenia.dallalia.features.profile.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.CommunityRepository;

import javax.inject.Provider;

public final class GetUserCommunitiesByRoleUseCase_Factory implements Factory<GetUserCommunitiesByRoleUseCase> {
  private final Provider<CommunityRepository> repositoryProvider;

  public GetUserCommunitiesByRoleUseCase_Factory(
      Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUserCommunitiesByRoleUseCase get() {
    // No instance is cached here; two calls to get() yield two distinct use cases, possibly
    // sharing one repository if the provider reuses it.
    return newInstance(repositoryProvider.get());
  }

  public static GetUserCommunitiesByRoleUseCase_Factory create(
      Provider<CommunityRepository> repositoryProvider) {
    return new GetUserCommunitiesByRoleUseCase_Factory(repositoryProvider);
  }

  public static GetUserCommunitiesByRoleUseCase newInstance(CommunityRepository repository) {
    return new GetUserCommunitiesByRoleUseCase(repository);
  }
}
