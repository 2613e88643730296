/*
 * Dependency-injection factory that builds DailyRewardAuthTokenRepoImpl by passing whatever the
 * CustomKtorRequest provider yields straight into its constructor, with no null check or caching
 * in between.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class DailyRewardAuthTokenRepoImpl_Factory implements Factory<DailyRewardAuthTokenRepoImpl> {
  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private DailyRewardAuthTokenRepoImpl_Factory(
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public DailyRewardAuthTokenRepoImpl get() {
    return newInstance(customKtorRequestProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain a factory, and the provider is
   * stored but not called until get() runs.
   */
  public static DailyRewardAuthTokenRepoImpl_Factory create(
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new DailyRewardAuthTokenRepoImpl_Factory(customKtorRequestProvider);
  }

  public static DailyRewardAuthTokenRepoImpl newInstance(CustomKtorRequest customKtorRequest) {
    return new DailyRewardAuthTokenRepoImpl(customKtorRequest);
  }
}
