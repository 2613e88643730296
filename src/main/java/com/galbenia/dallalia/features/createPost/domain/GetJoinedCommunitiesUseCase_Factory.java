/*
 * Produces GetJoinedCommunitiesUseCase objects from a PostRepository provider. get() fetches the
 * repository and newInstance forwards it to the constructor, so this use case depends on the same
 * repository type as CreatePostUseCase.
 */
package com.galbenia.dallalia.features.createPost.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.createPost.data.PostRepository;

import javax.inject.Provider;

public final class GetJoinedCommunitiesUseCase_Factory implements Factory<GetJoinedCommunitiesUseCase> {
  private final Provider<PostRepository> repositoryProvider;

  public GetJoinedCommunitiesUseCase_Factory(Provider<PostRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetJoinedCommunitiesUseCase get() {
    // No instance is kept here. Every call builds a new use case around whatever the provider
    // returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static GetJoinedCommunitiesUseCase_Factory create(
      Provider<PostRepository> repositoryProvider) {
    return new GetJoinedCommunitiesUseCase_Factory(repositoryProvider);
  }

  public static GetJoinedCommunitiesUseCase newInstance(PostRepository repository) {
    return new GetJoinedCommunitiesUseCase(repository);
  }
}
