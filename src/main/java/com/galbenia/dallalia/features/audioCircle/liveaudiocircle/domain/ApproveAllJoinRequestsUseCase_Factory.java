/*
 * Creates ApproveAllJoinRequestsUseCase instances for Dagger from an AudioCircleRepository
 * provider, resolved on each get() and passed to newInstance.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class ApproveAllJoinRequestsUseCase_Factory implements Factory<ApproveAllJoinRequestsUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public ApproveAllJoinRequestsUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ApproveAllJoinRequestsUseCase get() {
    // A new use case is built per call, while the repository it wraps is whatever the provider
    // returns, possibly the same object each time.
    return newInstance(repositoryProvider.get());
  }

  public static ApproveAllJoinRequestsUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new ApproveAllJoinRequestsUseCase_Factory(repositoryProvider);
  }

  public static ApproveAllJoinRequestsUseCase newInstance(AudioCircleRepository repository) {
    // Direct path for a caller that already holds a repository, bypassing the provider.
    return new ApproveAllJoinRequestsUseCase(repository);
  }
}
