/*
 * Dependency-injection factory that makes a new DailyRewardRemoteDataSource for each get() call
 * from the Context its provider returns at that moment.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class DailyRewardRemoteDataSource_Factory implements Factory<DailyRewardRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * The constructor is private, so instances come only from create(), and the provider stays
   * unresolved until get() asks it.
   */
  private DailyRewardRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DailyRewardRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static DailyRewardRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new DailyRewardRemoteDataSource_Factory(contextProvider);
  }

  public static DailyRewardRemoteDataSource newInstance(Context context) {
    return new DailyRewardRemoteDataSource(context);
  }
}
