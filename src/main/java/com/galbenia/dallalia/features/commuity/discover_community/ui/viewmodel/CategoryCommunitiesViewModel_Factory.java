/*
 * Assembles CategoryCommunitiesViewModel from nine Providers, one per constructor argument. create
 * stores them in a new factory, get resolves all nine on each call and forwards them to
 * newInstance, and newInstance invokes the constructor directly. The parameter order is fixed
 * across the constructor, create, get and newInstance, so adding, removing or reordering a
 * dependency means editing all four in step, or arguments of the same type could land in the wrong
 * slot. No state is kept beyond the providers, and every get call yields a new view model.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase;
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase;
import com.galbenia.dallalia.features.commuity.discover_community.data.SearchHistoryManager;
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase;
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase;

import javax.inject.Provider;

public final class CategoryCommunitiesViewModel_Factory implements Factory<CategoryCommunitiesViewModel> {
  private final Provider<CommunitySearchUseCase> communitySearchUseCaseProvider;

  private final Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider;

  private final Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider;

  private final Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider;

  /**
   * SearchHistoryManager_Factory, also in this document, can produce this value from a Context;
   * this factory only sees the provider.
   */
  private final Provider<SearchHistoryManager> searchHistoryManagerProvider;

  /**
   * Read like the others on each get call, so each view model receives whatever handle this
   * provider yields at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Only assigns the providers; no dependency is resolved until get is called.
   */
  public CategoryCommunitiesViewModel_Factory(
      Provider<CommunitySearchUseCase> communitySearchUseCaseProvider,
      Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider,
      Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider,
      Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider,
      Provider<SearchHistoryManager> searchHistoryManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.communitySearchUseCaseProvider = communitySearchUseCaseProvider;
    this.joinCommunityUseCaseProvider = joinCommunityUseCaseProvider;
    this.getCommunityByIdUseCaseProvider = getCommunityByIdUseCaseProvider;
    this.getJoinedCommunitiesUseCaseProvider = getJoinedCommunitiesUseCaseProvider;
    this.searchHistoryManagerProvider = searchHistoryManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  @Override
  public CategoryCommunitiesViewModel get() {
    // All nine providers are read in field order before newInstance runs; if any one throws, the
    // exception propagates and no view model is created, and the providers already read are not
    // undone. Each successful call returns a new object.
    return newInstance(communitySearchUseCaseProvider.get(), joinCommunityUseCaseProvider.get(), getCommunityByIdUseCaseProvider.get(), getJoinedCommunitiesUseCaseProvider.get(), searchHistoryManagerProvider.get(), savedStateHandleProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Forwards to the constructor; each call makes a separate factory around the given providers.
   */
  public static CategoryCommunitiesViewModel_Factory create(
      Provider<CommunitySearchUseCase> communitySearchUseCaseProvider,
      Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider,
      Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider,
      Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider,
      Provider<SearchHistoryManager> searchHistoryManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new CategoryCommunitiesViewModel_Factory(communitySearchUseCaseProvider, joinCommunityUseCaseProvider, getCommunityByIdUseCaseProvider, getJoinedCommunitiesUseCaseProvider, searchHistoryManagerProvider, savedStateHandleProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Builds the view model from already resolved objects, skipping the providers; parameters follow
   * the same order as the fields and the constructor.
   */
  public static CategoryCommunitiesViewModel newInstance(
      CommunitySearchUseCase communitySearchUseCase,
      JoinCommunityUseCase joinCommunityUseCase,
      GetCommunityByIdUseCase getCommunityByIdUseCase,
      GetJoinedCommunitiesUseCase getJoinedCommunitiesUseCase,
      SearchHistoryManager searchHistoryManager, SavedStateHandle savedStateHandle,
      ConnectivityObserver connectivityObserver, UserSession userSession,
      GuestPromptEventBus guestPromptEventBus) {
    return new CategoryCommunitiesViewModel(communitySearchUseCase, joinCommunityUseCase, getCommunityByIdUseCase, getJoinedCommunitiesUseCase, searchHistoryManager, savedStateHandle, connectivityObserver, userSession, guestPromptEventBus);
  }
}
