/*
 * Builds PostRepository instances for Dagger. get() takes a PostApi and a Context from the two
 * stored providers and passes them, in that order, to newInstance, which calls the PostRepository
 * constructor.
 */
package com.galbenia.dallalia.features.createPost.data;

import dagger.internal.Factory;

import android.content.Context;

import com.galbenia.dallalia.features.createPost.data.remote.PostApi;

import javax.inject.Provider;

public final class PostRepository_Factory implements Factory<PostRepository> {
  private final Provider<PostApi> postApiProvider;

  private final Provider<Context> contextProvider;

  public PostRepository_Factory(Provider<PostApi> postApiProvider,
      Provider<Context> contextProvider) {
    this.postApiProvider = postApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PostRepository get() {
    // Both providers are asked again on every call, and the factory keeps nothing. Whether callers
    // share one repository therefore depends on how those providers are scoped.
    return newInstance(postApiProvider.get(), contextProvider.get());
  }

  public static PostRepository_Factory create(Provider<PostApi> postApiProvider,
      Provider<Context> contextProvider) {
    return new PostRepository_Factory(postApiProvider, contextProvider);
  }

  public static PostRepository newInstance(PostApi postApi, Context context) {
    return new PostRepository(postApi, context);
  }
}
