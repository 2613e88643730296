/*
 * Supplies a RecommendedCommunitiesApi by feeding a provided Retrofit to
 * NetworkModule.Companion.provideRecommendedCommunitiesApi and refusing a null result. It follows
 * the same single-dependency shape as the other Retrofit-based factories.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.communities_onboarding.data.remote.RecommendedCommunitiesApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideRecommendedCommunitiesApiFactory implements Factory<RecommendedCommunitiesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideRecommendedCommunitiesApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_Companion_ProvideRecommendedCommunitiesApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideRecommendedCommunitiesApiFactory(retrofitProvider);
  }

  /**
   * Static form usable with an existing Retrofit; checkNotNullFromProvides throws a
   * NullPointerException if the module yields null.
   */
  public static RecommendedCommunitiesApi provideRecommendedCommunitiesApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideRecommendedCommunitiesApi(retrofit));
  }

  @Override
  public RecommendedCommunitiesApi get() {
    // Nothing is memoized, so each get() fetches the Retrofit and reruns the module method.
    return provideRecommendedCommunitiesApi(retrofitProvider.get());
  }
}
