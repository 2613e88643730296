/*
 * Hands out GetUserPostsUseCase instances. get() pulls a ProfileRepository from the provider and
 * feeds it to newInstance, which calls the constructor once per request.
 */
package com.galbenia.dallalia.features.profile.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.profile.data.ProfileRepository;

import javax.inject.Provider;

public final class GetUserPostsUseCase_Factory implements Factory<GetUserPostsUseCase> {
  private final Provider<ProfileRepository> repositoryProvider;

  public GetUserPostsUseCase_Factory(Provider<ProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUserPostsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Wraps the provider without resolving it. The repository is requested only later, when get()
   * runs.
   */
  public static GetUserPostsUseCase_Factory create(Provider<ProfileRepository> repositoryProvider) {
    return new GetUserPostsUseCase_Factory(repositoryProvider);
  }

  public static GetUserPostsUseCase newInstance(ProfileRepository repository) {
    return new GetUserPostsUseCase(repository);
  }
}
