/*
 * Builds RecommendedCommunitiesRepository objects from a provider of RecommendedCommunitiesApi.
 * create wraps that provider in a new factory. get takes an API object from the provider and hands
 * it to newInstance, which runs the repository constructor.
 */
package com.galbenia.dallalia.features.communities_onboarding.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.communities_onboarding.data.remote.RecommendedCommunitiesApi;

import javax.inject.Provider;

public final class RecommendedCommunitiesRepository_Factory implements Factory<RecommendedCommunitiesRepository> {
  private final Provider<RecommendedCommunitiesApi> recommendedCommunitiesApiProvider;

  public RecommendedCommunitiesRepository_Factory(
      Provider<RecommendedCommunitiesApi> recommendedCommunitiesApiProvider) {
    this.recommendedCommunitiesApiProvider = recommendedCommunitiesApiProvider;
  }

  @Override
  public RecommendedCommunitiesRepository get() {
    // Every get call builds a new repository; only the provider decides whether the API object
    // behind it is shared.
    return newInstance(recommendedCommunitiesApiProvider.get());
  }

  public static RecommendedCommunitiesRepository_Factory create(
      Provider<RecommendedCommunitiesApi> recommendedCommunitiesApiProvider) {
    return new RecommendedCommunitiesRepository_Factory(recommendedCommunitiesApiProvider);
  }

  public static RecommendedCommunitiesRepository newInstance(
      RecommendedCommunitiesApi recommendedCommunitiesApi) {
    return new RecommendedCommunitiesRepository(recommendedCommunitiesApi);
  }
}
