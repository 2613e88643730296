/*
 * Creates CreatePostUseCase objects. Each get() call takes one PostRepository from the stored
 * provider and passes it to the use case's constructor through newInstance.
 */
package com.galbenia.dallalia.features.createPost.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.createPost.data.PostRepository;

import javax.inject.Provider;

public final class CreatePostUseCase_Factory implements Factory<CreatePostUseCase> {
  private final Provider<PostRepository> repositoryProvider;

  public CreatePostUseCase_Factory(Provider<PostRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreatePostUseCase get() {
    // Each call does a fresh provider lookup and builds a new use case, since the factory caches
    // no instance.
    return newInstance(repositoryProvider.get());
  }

  public static CreatePostUseCase_Factory create(Provider<PostRepository> repositoryProvider) {
    return new CreatePostUseCase_Factory(repositoryProvider);
  }

  public static CreatePostUseCase newInstance(PostRepository repository) {
    return new CreatePostUseCase(repository);
  }
}
