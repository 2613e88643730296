/*
 * Makes UpdateProfileUseCase objects wired to a ProfileRepository. get() obtains the repository
 * from the provider per call and passes it through newInstance to the constructor.
 */
package com.galbenia.dallalia.features.profile.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.profile.data.ProfileRepository;

import javax.inject.Provider;

public final class UpdateProfileUseCase_Factory implements Factory<UpdateProfileUseCase> {
  private final Provider<ProfileRepository> repositoryProvider;

  public UpdateProfileUseCase_Factory(Provider<ProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateProfileUseCase get() {
    // The provider is resolved on each invocation, so the factory itself holds only the provider
    // and never a repository.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateProfileUseCase_Factory create(Provider<ProfileRepository> repositoryProvider) {
    return new UpdateProfileUseCase_Factory(repositoryProvider);
  }

  public static UpdateProfileUseCase newInstance(ProfileRepository repository) {
    return new UpdateProfileUseCase(repository);
  }
}
