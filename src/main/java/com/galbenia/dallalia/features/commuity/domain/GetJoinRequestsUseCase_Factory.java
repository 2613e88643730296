/*
 * Creates GetJoinRequestsUseCase objects for injection, resolving the CommunityRepository through
 * its provider only when get() runs rather than when the factory is built.
 */
package com.galbenia.dallalia.features.commuity.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.CommunityRepository;

import javax.inject.Provider;

public final class GetJoinRequestsUseCase_Factory implements Factory<GetJoinRequestsUseCase> {
  private final Provider<CommunityRepository> repositoryProvider;

  public GetJoinRequestsUseCase_Factory(Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetJoinRequestsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetJoinRequestsUseCase_Factory create(
      Provider<CommunityRepository> repositoryProvider) {
    // create only wraps the constructor and caches nothing, so two calls give two separate
    // factories.
    return new GetJoinRequestsUseCase_Factory(repositoryProvider);
  }

  public static GetJoinRequestsUseCase newInstance(CommunityRepository repository) {
    return new GetJoinRequestsUseCase(repository);
  }
}
