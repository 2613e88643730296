/*
 * Assembles a TopCommunitiesViewModel from seven providers: community search, joining, lookup by
 * id, a SavedStateHandle, connectivity, session and guest-prompt objects. The constructor and
 * create() only store providers. get() resolves them in field order and hands the results to
 * newInstance, which calls the view model constructor with the same positions. All seven parameter
 * types differ, so a misordered argument fails to compile.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase;
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase;
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase;

import javax.inject.Provider;

public final class TopCommunitiesViewModel_Factory implements Factory<TopCommunitiesViewModel> {
  private final Provider<CommunitySearchUseCase> communitySearchUseCaseProvider;

  private final Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider;

  private final Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider;

  /**
   * Resolved fourth and passed as the handle parameter; like the other providers it is queried
   * again on every get().
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Keeps the providers as given, without null checks. A null one only fails, with a
   * NullPointerException, once get() calls it.
   */
  public TopCommunitiesViewModel_Factory(
      Provider<CommunitySearchUseCase> communitySearchUseCaseProvider,
      Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider,
      Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.communitySearchUseCaseProvider = communitySearchUseCaseProvider;
    this.joinCommunityUseCaseProvider = joinCommunityUseCaseProvider;
    this.getCommunityByIdUseCaseProvider = getCommunityByIdUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  @Override
  public TopCommunitiesViewModel get() {
    // Arguments are evaluated left to right, so a failure in one provider stops the rest from
    // being queried and no view model is returned. Each successful call yields a new object from
    // newInstance.
    return newInstance(communitySearchUseCaseProvider.get(), joinCommunityUseCaseProvider.get(), getCommunityByIdUseCaseProvider.get(), savedStateHandleProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  public static TopCommunitiesViewModel_Factory create(
      Provider<CommunitySearchUseCase> communitySearchUseCaseProvider,
      Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider,
      Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new TopCommunitiesViewModel_Factory(communitySearchUseCaseProvider, joinCommunityUseCaseProvider, getCommunityByIdUseCaseProvider, savedStateHandleProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Skips the providers for callers holding resolved instances; observer and session match
   * connectivityObserverProvider and userSessionProvider by position.
   */
  public static TopCommunitiesViewModel newInstance(CommunitySearchUseCase communitySearchUseCase, JoinCommunityUseCase joinCommunityUseCase, GetCommunityByIdUseCase getCommunityByIdUseCase, SavedStateHandle handle, ConnectivityObserver observer, UserSession session, GuestPromptEventBus guestPromptEventBus) {
    return new TopCommunitiesViewModel(communitySearchUseCase, joinCommunityUseCase, getCommunityByIdUseCase, handle, observer, session, guestPromptEventBus);
  }
}
