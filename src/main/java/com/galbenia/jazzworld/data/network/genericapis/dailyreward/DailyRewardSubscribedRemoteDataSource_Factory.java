package com.galbenia.jazzworld.data.network.genericapis.dailyreward;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies DailyRewardSubscribedRemoteDataSource from a context provider. Every get() yields a
 * separate instance.
 */
public final class DailyRewardSubscribedRemoteDataSource_Factory implements c_2<DailyRewardSubscribedRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private DailyRewardSubscribedRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DailyRewardSubscribedRemoteDataSource get() {
    // The context provider is consulted on each call rather than once.
    return newInstance(contextProvider.get());
  }

  public static DailyRewardSubscribedRemoteDataSource_Factory create(
      g_2<Context> contextProvider) {
    return new DailyRewardSubscribedRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Direct construction that uses an already-resolved context.
   */
  public static DailyRewardSubscribedRemoteDataSource newInstance(Context context) {
    return new DailyRewardSubscribedRemoteDataSource(context);
  }
}
