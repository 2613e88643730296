/*
 * Builds ApproveAllJoinRequestsUseCase objects for injection: get() takes a CommunityRepository
 * from the stored provider and passes it to newInstance, which calls the constructor directly.
 */
package com.galbenia.dallalia.features.commuity.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.CommunityRepository;

import javax.inject.Provider;

public final class ApproveAllJoinRequestsUseCase_Factory implements Factory<ApproveAllJoinRequestsUseCase> {
  private final Provider<CommunityRepository> repositoryProvider;

  public ApproveAllJoinRequestsUseCase_Factory(Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ApproveAllJoinRequestsUseCase get() {
    // Each call does a fresh repository lookup and makes a new use case, so whether the repository
    // is shared depends on that provider's scoping.
    return newInstance(repositoryProvider.get());
  }

  public static ApproveAllJoinRequestsUseCase_Factory create(
      Provider<CommunityRepository> repositoryProvider) {
    return new ApproveAllJoinRequestsUseCase_Factory(repositoryProvider);
  }

  public static ApproveAllJoinRequestsUseCase newInstance(CommunityRepository repository) {
    return new ApproveAllJoinRequestsUseCase(repository);
  }
}
