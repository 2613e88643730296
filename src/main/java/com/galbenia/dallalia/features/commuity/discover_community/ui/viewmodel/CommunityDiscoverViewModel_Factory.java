/*
 * Builds CommunityDiscoverViewModel from five Providers, one per constructor argument. create
 * wraps the providers in a new factory, get resolves all five on each call and passes them to
 * newInstance, and newInstance calls the constructor. The order of category, search,
 * joined-communities, membership event bus and user session must stay identical across the
 * constructor, create, get and newInstance. Nothing is cached, so each get call returns a fresh
 * view model.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.event.CommunityMembershipEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase;
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase;
import com.galbenia.dallalia.features.home.domain.CategoryUseCase;

import javax.inject.Provider;

public final class CommunityDiscoverViewModel_Factory implements Factory<CommunityDiscoverViewModel> {
  private final Provider<CategoryUseCase> categoryUseCaseProvider;

  private final Provider<CommunitySearchUseCase> communitySearchUseCaseProvider;

  private final Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider;

  private final Provider<CommunityMembershipEventBus> communityMembershipEventBusProvider;

  /**
   * The same UserSession type is also injected into CategoryCommunitiesViewModel; whether both
   * view models see one session object depends on the provider, not on this factory.
   */
  private final Provider<UserSession> userSessionProvider;

  public CommunityDiscoverViewModel_Factory(Provider<CategoryUseCase> categoryUseCaseProvider,
      Provider<CommunitySearchUseCase> communitySearchUseCaseProvider,
      Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider,
      Provider<CommunityMembershipEventBus> communityMembershipEventBusProvider,
      Provider<UserSession> userSessionProvider) {
    // Only stores the providers; none is read until get runs.
    this.categoryUseCaseProvider = categoryUseCaseProvider;
    this.communitySearchUseCaseProvider = communitySearchUseCaseProvider;
    this.getJoinedCommunitiesUseCaseProvider = getJoinedCommunitiesUseCaseProvider;
    this.communityMembershipEventBusProvider = communityMembershipEventBusProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public CommunityDiscoverViewModel get() {
    // Arguments are evaluated left to right before newInstance is entered, so a provider that
    // throws stops construction and the exception reaches the caller; otherwise a new view model
    // is returned each time.
    return newInstance(categoryUseCaseProvider.get(), communitySearchUseCaseProvider.get(), getJoinedCommunitiesUseCaseProvider.get(), communityMembershipEventBusProvider.get(), userSessionProvider.get());
  }

  /**
   * Each call creates a separate factory holding the given providers.
   */
  public static CommunityDiscoverViewModel_Factory create(
      Provider<CategoryUseCase> categoryUseCaseProvider,
      Provider<CommunitySearchUseCase> communitySearchUseCaseProvider,
      Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider,
      Provider<CommunityMembershipEventBus> communityMembershipEventBusProvider,
      Provider<UserSession> userSessionProvider) {
    return new CommunityDiscoverViewModel_Factory(categoryUseCaseProvider, communitySearchUseCaseProvider, getJoinedCommunitiesUseCaseProvider, communityMembershipEventBusProvider, userSessionProvider);
  }

  /**
   * Constructs the view model from already resolved objects without touching any provider, in the
   * same parameter order as get.
   */
  public static CommunityDiscoverViewModel newInstance(CategoryUseCase categoryUseCase,
      CommunitySearchUseCase communitySearchUseCase,
      GetJoinedCommunitiesUseCase getJoinedCommunitiesUseCase,
      CommunityMembershipEventBus communityMembershipEventBus, UserSession userSession) {
    return new CommunityDiscoverViewModel(categoryUseCase, communitySearchUseCase, getJoinedCommunitiesUseCase, communityMembershipEventBus, userSession);
  }
}
