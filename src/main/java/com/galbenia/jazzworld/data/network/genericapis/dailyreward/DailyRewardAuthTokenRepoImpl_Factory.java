package com.galbenia.jazzworld.data.network.genericapis.dailyreward;

import E9.c_2;
import E9.g_2;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Supplies DailyRewardAuthTokenRepoImpl, whose only dependency is the request helper. Every get()
 * builds a new repository.
 */
public final class DailyRewardAuthTokenRepoImpl_Factory implements c_2<DailyRewardAuthTokenRepoImpl> {
  private final g_2<CustomKtorRequest> customKtorRequestProvider;

  private DailyRewardAuthTokenRepoImpl_Factory(
      g_2<CustomKtorRequest> customKtorRequestProvider) {
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public DailyRewardAuthTokenRepoImpl get() {
    // The provider is queried on each call, so a scoped provider would yield a shared helper.
    return newInstance(customKtorRequestProvider.get());
  }

  public static DailyRewardAuthTokenRepoImpl_Factory create(
      g_2<CustomKtorRequest> customKtorRequestProvider) {
    return new DailyRewardAuthTokenRepoImpl_Factory(customKtorRequestProvider);
  }

  /**
   * A direct construction path that needs no provider.
   */
  public static DailyRewardAuthTokenRepoImpl newInstance(CustomKtorRequest customKtorRequest) {
    return new DailyRewardAuthTokenRepoImpl(customKtorRequest);
  }
}
