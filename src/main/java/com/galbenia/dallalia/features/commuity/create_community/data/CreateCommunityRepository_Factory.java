/*
 * Creates a CreateCommunityRepository from a CreateCommunityApi and an Android Context. Both are
 * taken from their Providers each time get() runs, so every call returns a new repository.
 */
package com.galbenia.dallalia.features.commuity.create_community.data;

import dagger.internal.Factory;

import android.content.Context;

import com.galbenia.dallalia.features.commuity.create_community.data.remote.CreateCommunityApi;

import javax.inject.Provider;

public final class CreateCommunityRepository_Factory implements Factory<CreateCommunityRepository> {
  private final Provider<CreateCommunityApi> createCommunityApiProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the two providers. Nothing is resolved until get(), so a broken binding shows up
   * at first use, not when this factory is built.
   */
  public CreateCommunityRepository_Factory(
      Provider<CreateCommunityApi> createCommunityApiProvider,
      Provider<Context> contextProvider) {
    this.createCommunityApiProvider = createCommunityApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CreateCommunityRepository get() {
    // The API is resolved before the Context, following left-to-right argument order. If the API
    // provider throws, the Context is never requested.
    return newInstance(createCommunityApiProvider.get(), contextProvider.get());
  }

  public static CreateCommunityRepository_Factory create(
      Provider<CreateCommunityApi> createCommunityApiProvider,
      Provider<Context> contextProvider) {
    return new CreateCommunityRepository_Factory(createCommunityApiProvider, contextProvider);
  }

  /**
   * Builds a repository from values already in hand and skips the providers. get() routes through
   * here, so the repository constructor is called from one place.
   */
  public static CreateCommunityRepository newInstance(CreateCommunityApi createCommunityApi,
      Context context) {
    return new CreateCommunityRepository(createCommunityApi, context);
  }
}
