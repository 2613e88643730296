/*
 * Creates ApproveRejectJoinRequestUseCase instances for Dagger from an AudioCircleRepository
 * provider, which is resolved only when get() is called and then handed to newInstance.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class ApproveRejectJoinRequestUseCase_Factory implements Factory<ApproveRejectJoinRequestUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public ApproveRejectJoinRequestUseCase_Factory(
      Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ApproveRejectJoinRequestUseCase get() {
    // Every call yields a fresh use case; sharing of the repository depends on how its provider is
    // bound.
    return newInstance(repositoryProvider.get());
  }

  public static ApproveRejectJoinRequestUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new ApproveRejectJoinRequestUseCase_Factory(repositoryProvider);
  }

  public static ApproveRejectJoinRequestUseCase newInstance(AudioCircleRepository repository) {
    // Constructs the use case directly from a repository already in hand, without touching any
    // provider.
    return new ApproveRejectJoinRequestUseCase(repository);
  }
}
