/*
 * Dependency-injection factory for DailyRewardClaimedRemoteDataSource that pulls a Context from
 * its provider on each get() call and hands it straight to the constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class DailyRewardClaimedRemoteDataSource_Factory implements Factory<DailyRewardClaimedRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private DailyRewardClaimedRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DailyRewardClaimedRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static DailyRewardClaimedRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new DailyRewardClaimedRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Builds the data source from a Context already in hand, and get() delegates here, so any change
   * to construction belongs in this one place.
   */
  public static DailyRewardClaimedRemoteDataSource newInstance(Context context) {
    return new DailyRewardClaimedRemoteDataSource(context);
  }
}
