/*
 * Dependency-injection factory that constructs DailyRewardSubscribedRemoteDataSource from a
 * Context, resolving the Context provider anew on every get() call rather than once here.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class DailyRewardSubscribedRemoteDataSource_Factory implements Factory<DailyRewardSubscribedRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private DailyRewardSubscribedRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DailyRewardSubscribedRemoteDataSource get() {
    // Nothing is cached, so two get() calls yield two distinct data sources, though they may share
    // one Context if the provider returns the same object.
    return newInstance(contextProvider.get());
  }

  public static DailyRewardSubscribedRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new DailyRewardSubscribedRemoteDataSource_Factory(contextProvider);
  }

  public static DailyRewardSubscribedRemoteDataSource newInstance(Context context) {
    return new DailyRewardSubscribedRemoteDataSource(context);
  }
}
