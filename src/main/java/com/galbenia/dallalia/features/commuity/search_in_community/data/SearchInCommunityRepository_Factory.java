/*
 * Supplies SearchInCommunityRepository objects to Dagger: get() resolves the stored CommunityApi
 * provider and passes the result to newInstance, which calls the constructor.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.api.CommunityApi;

import javax.inject.Provider;

public final class SearchInCommunityRepository_Factory implements Factory<SearchInCommunityRepository> {
  private final Provider<CommunityApi> communityApiProvider;

  public SearchInCommunityRepository_Factory(Provider<CommunityApi> communityApiProvider) {
    this.communityApiProvider = communityApiProvider;
  }

  @Override
  public SearchInCommunityRepository get() {
    // Each call resolves the provider again and builds a fresh repository; whether the API object
    // is shared depends on the provider's binding.
    return newInstance(communityApiProvider.get());
  }

  public static SearchInCommunityRepository_Factory create(
      Provider<CommunityApi> communityApiProvider) {
    return new SearchInCommunityRepository_Factory(communityApiProvider);
  }

  public static SearchInCommunityRepository newInstance(CommunityApi communityApi) {
    return new SearchInCommunityRepository(communityApi);
  }
}
