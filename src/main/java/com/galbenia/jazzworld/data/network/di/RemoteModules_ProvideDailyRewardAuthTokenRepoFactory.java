/*
 * Supplies a DailyRewardAuthTokenRepo for Dagger from the CustomKtorRequest helper alone, with no
 * Context. create() stores the helper's provider, and get() resolves it and delegates to
 * RemoteModules.INSTANCE through the static provide method.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardAuthTokenRepo;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class RemoteModules_ProvideDailyRewardAuthTokenRepoFactory implements Factory<DailyRewardAuthTokenRepo> {
  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideDailyRewardAuthTokenRepoFactory(
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public DailyRewardAuthTokenRepo get() {
    // The helper's provider is invoked only here, never in the constructor, so creating this
    // factory triggers no work in that provider.
    return provideDailyRewardAuthTokenRepo(customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideDailyRewardAuthTokenRepoFactory create(
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideDailyRewardAuthTokenRepoFactory(customKtorRequestProvider);
  }

  public static DailyRewardAuthTokenRepo provideDailyRewardAuthTokenRepo(
      CustomKtorRequest customKtorRequest) {
    // Rejects a null repo from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideDailyRewardAuthTokenRepo(customKtorRequest));
  }
}
