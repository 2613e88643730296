/*
 * Supplies PostUploadManager objects. get() resolves a Context, a CreatePostUseCase and a
 * PostRepository from its providers and hands them to newInstance, which passes them to the
 * PostUploadManager constructor in that same order. create() only wraps the three providers.
 * newInstance lets a caller that already holds the dependencies skip the providers entirely.
 */
package com.galbenia.dallalia.features.createPost.data;

import dagger.internal.Factory;

import android.content.Context;

import com.galbenia.dallalia.features.createPost.domain.CreatePostUseCase;

import javax.inject.Provider;

public final class PostUploadManager_Factory implements Factory<PostUploadManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CreatePostUseCase> createPostUseCaseProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  public PostUploadManager_Factory(Provider<Context> contextProvider,
      Provider<CreatePostUseCase> createPostUseCaseProvider,
      Provider<PostRepository> postRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.createPostUseCaseProvider = createPostUseCaseProvider;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public PostUploadManager get() {
    // The providers are read in constructor-argument order. If any of them throws, the exception
    // propagates and no manager is built.
    return newInstance(contextProvider.get(), createPostUseCaseProvider.get(), postRepositoryProvider.get());
  }

  public static PostUploadManager_Factory create(Provider<Context> contextProvider,
      Provider<CreatePostUseCase> createPostUseCaseProvider,
      Provider<PostRepository> postRepositoryProvider) {
    return new PostUploadManager_Factory(contextProvider, createPostUseCaseProvider, postRepositoryProvider);
  }

  public static PostUploadManager newInstance(Context context, CreatePostUseCase createPostUseCase,
      PostRepository postRepository) {
    return new PostUploadManager(context, createPostUseCase, postRepository);
  }
}
