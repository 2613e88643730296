/*
 * Builds CommunityRepository objects for dependency injection by taking a CommunityApi and a
 * CommunityMembershipEventBus from two injected providers and passing them to the repository
 * constructor. The factory holds only the providers, so each get() call constructs a new
 * repository, and any sharing of one instance has to come from the providers or from whatever
 * wraps this factory.
 */
package com.galbenia.dallalia.data.remote;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.event.CommunityMembershipEventBus;
import com.galbenia.dallalia.data.remote.api.CommunityApi;

import javax.inject.Provider;

public final class CommunityRepository_Factory implements Factory<CommunityRepository> {
  private final Provider<CommunityApi> communityApiProvider;

  private final Provider<CommunityMembershipEventBus> membershipEventBusProvider;

  public CommunityRepository_Factory(Provider<CommunityApi> communityApiProvider,
      Provider<CommunityMembershipEventBus> membershipEventBusProvider) {
    this.communityApiProvider = communityApiProvider;
    this.membershipEventBusProvider = membershipEventBusProvider;
  }

  @Override
  public CommunityRepository get() {
    // Java evaluates the arguments left to right, so the API provider is queried before the event
    // bus provider.
    return newInstance(communityApiProvider.get(), membershipEventBusProvider.get());
  }

  public static CommunityRepository_Factory create(Provider<CommunityApi> communityApiProvider,
      Provider<CommunityMembershipEventBus> membershipEventBusProvider) {
    return new CommunityRepository_Factory(communityApiProvider, membershipEventBusProvider);
  }

  public static CommunityRepository newInstance(CommunityApi communityApi,
      CommunityMembershipEventBus membershipEventBus) {
    return new CommunityRepository(communityApi, membershipEventBus);
  }
}
