package com.galbenia.jazzworld.data.network.genericapis.dailyreward;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies DailyRewardRemoteDataSource from a context provider, creating a new instance per get().
 */
public final class DailyRewardRemoteDataSource_Factory implements c_2<DailyRewardRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private DailyRewardRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DailyRewardRemoteDataSource get() {
    // The context is resolved lazily, on each call.
    return newInstance(contextProvider.get());
  }

  public static DailyRewardRemoteDataSource_Factory create(g_2<Context> contextProvider) {
    return new DailyRewardRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Constructs the data source directly from a context.
   */
  public static DailyRewardRemoteDataSource newInstance(Context context) {
    return new DailyRewardRemoteDataSource(context);
  }
}
