/*
 * Supplies FeedRepository instances for dependency injection by passing a FeedApi from the stored
 * provider into the repository constructor.
 */
package com.galbenia.dallalia.data.remote;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.api.FeedApi;

import javax.inject.Provider;

public final class FeedRepository_Factory implements Factory<FeedRepository> {
  private final Provider<FeedApi> feedApiProvider;

  public FeedRepository_Factory(Provider<FeedApi> feedApiProvider) {
    this.feedApiProvider = feedApiProvider;
  }

  @Override
  public FeedRepository get() {
    return newInstance(feedApiProvider.get());
  }

  public static FeedRepository_Factory create(Provider<FeedApi> feedApiProvider) {
    return new FeedRepository_Factory(feedApiProvider);
  }

  /**
   * Takes an already resolved FeedApi, for callers that have the dependency in hand and need no
   * provider.
   */
  public static FeedRepository newInstance(FeedApi feedApi) {
    return new FeedRepository(feedApi);
  }
}
