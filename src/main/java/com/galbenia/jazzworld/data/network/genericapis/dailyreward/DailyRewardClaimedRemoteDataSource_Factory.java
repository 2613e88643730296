package com.galbenia.jazzworld.data.network.genericapis.dailyreward;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies DailyRewardClaimedRemoteDataSource from a context provider. Each get() builds a new
 * data source.
 */
public final class DailyRewardClaimedRemoteDataSource_Factory implements c_2<DailyRewardClaimedRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private DailyRewardClaimedRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DailyRewardClaimedRemoteDataSource get() {
    // The context is fetched at call time, not captured when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static DailyRewardClaimedRemoteDataSource_Factory create(
      g_2<Context> contextProvider) {
    return new DailyRewardClaimedRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Builds the data source with a context the caller has already resolved.
   */
  public static DailyRewardClaimedRemoteDataSource newInstance(Context context) {
    return new DailyRewardClaimedRemoteDataSource(context);
  }
}
