/*
 * Produces GetProfileUseCase objects backed by a ProfileRepository. get() fetches the repository
 * from the provider on every call and passes it to newInstance.
 */
package com.galbenia.dallalia.features.profile.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.profile.data.ProfileRepository;

import javax.inject.Provider;

public final class GetProfileUseCase_Factory implements Factory<GetProfileUseCase> {
  private final Provider<ProfileRepository> repositoryProvider;

  public GetProfileUseCase_Factory(Provider<ProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetProfileUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetProfileUseCase_Factory create(Provider<ProfileRepository> repositoryProvider) {
    return new GetProfileUseCase_Factory(repositoryProvider);
  }

  /**
   * Static constructor shortcut that needs no provider. get() routes through it so both paths
   * build the use case the same way.
   */
  public static GetProfileUseCase newInstance(ProfileRepository repository) {
    return new GetProfileUseCase(repository);
  }
}
