/*
 * Builds DiscoverSearchViewModel objects for Dagger from twenty Provider references, one for each
 * view model constructor parameter. The constructor and create() only store the providers, so
 * nothing is fetched until get() runs. Each get() call asks every provider once, in
 * constructor-parameter order, and hands the results to newInstance, which calls the view model
 * constructor directly. newInstance can also be called on its own with ready-made objects,
 * skipping the providers. The factory holds no other state, so every get() returns a new view
 * model, while whether its dependencies are shared depends on each provider's own scoping.
 */
package com.galbenia.dallalia.features.discover_search.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus;
import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.DeletePostUseCase;
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase;
import com.galbenia.dallalia.data.domain.FeedRepostUseCase;
import com.galbenia.dallalia.data.domain.FollowUserUseCase;
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase;
import com.galbenia.dallalia.data.domain.PostReactionUseCase;
import com.galbenia.dallalia.data.domain.ReportPostUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase;
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase;
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase;
import com.galbenia.dallalia.features.discover_search.data.DiscoverSearchHistoryManager;
import com.galbenia.dallalia.features.discover_search.domain.DiscoverSearchUseCase;

import javax.inject.Provider;

/**
 * Silences unchecked, raw-type and the two Kotlin internal-access warnings; none of these affect
 * behaviour at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DiscoverSearchViewModel_Factory implements Factory<DiscoverSearchViewModel> {
  // Each provider field is final and set once in the constructor, and its get() is called only
  // from this class's get(), so a new object can be requested on every view model creation.
  private final Provider<DiscoverSearchUseCase> searchUseCaseProvider;

  private final Provider<DiscoverSearchHistoryManager> searchHistoryManagerProvider;

  private final Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider;

  private final Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider;

  private final Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider;

  // Held like every other dependency, so the view model receives whatever LiveKitRoomManager the
  // provider hands out at creation time; this class never closes or reuses it.
  private final Provider<LiveKitRoomManager> liveKitRoomManagerProvider;

  private final Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider;

  private final Provider<PostReactionUseCase> reactionUseCaseProvider;

  private final Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider;

  private final Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider;

  private final Provider<FeedRepostUseCase> feedRepostUseCaseProvider;

  private final Provider<ReportPostUseCase> reportPostUseCaseProvider;

  private final Provider<DeletePostUseCase> deletePostUseCaseProvider;

  private final Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider;

  // The session is resolved when the view model is built, not when this factory is built, so a
  // provider that returns the current session gives each new view model the session in effect at
  // that moment.
  private final Provider<UserSession> userSessionProvider;

  private final Provider<FeedEventBus> feedEventBusProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  // Only stores the references and calls no provider, so building the factory triggers no
  // dependency creation. No null checks happen here, so a null provider surfaces only later as a
  // NullPointerException inside get().
  public DiscoverSearchViewModel_Factory(Provider<DiscoverSearchUseCase> searchUseCaseProvider,
      Provider<DiscoverSearchHistoryManager> searchHistoryManagerProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider,
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider,
      Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider,
      Provider<UserSession> userSessionProvider, Provider<FeedEventBus> feedEventBusProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.searchUseCaseProvider = searchUseCaseProvider;
    this.searchHistoryManagerProvider = searchHistoryManagerProvider;
    this.joinAudioCircleUseCaseProvider = joinAudioCircleUseCaseProvider;
    this.getAudioCircleDetailUseCaseProvider = getAudioCircleDetailUseCaseProvider;
    this.rsvpAudioCircleUseCaseProvider = rsvpAudioCircleUseCaseProvider;
    this.liveKitRoomManagerProvider = liveKitRoomManagerProvider;
    this.audioCircleStatusEventBusProvider = audioCircleStatusEventBusProvider;
    this.reactionUseCaseProvider = reactionUseCaseProvider;
    this.deleteReactionUseCaseProvider = deleteReactionUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.joinCommunityUseCaseProvider = joinCommunityUseCaseProvider;
    this.getCommunityByIdUseCaseProvider = getCommunityByIdUseCaseProvider;
    this.feedRepostUseCaseProvider = feedRepostUseCaseProvider;
    this.reportPostUseCaseProvider = reportPostUseCaseProvider;
    this.deletePostUseCaseProvider = deletePostUseCaseProvider;
    this.getJoinedCommunitiesUseCaseProvider = getJoinedCommunitiesUseCaseProvider;
    this.userSessionProvider = userSessionProvider;
    this.feedEventBusProvider = feedEventBusProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  // Dagger calls this whenever a DiscoverSearchViewModel is needed, and each call constructs a
  // fresh view model.
  @Override
  public DiscoverSearchViewModel get() {
    // Providers are called left to right, so if one throws, the ones after it are never asked and
    // no view model is built. For example, if feedEventBusProvider fails,
    // connectivityObserverProvider and guestPromptEventBusProvider are skipped. Because every
    // parameter of newInstance has a different type, passing these values in the wrong order would
    // fail to compile rather than silently mix up dependencies.
    return newInstance(searchUseCaseProvider.get(), searchHistoryManagerProvider.get(), joinAudioCircleUseCaseProvider.get(), getAudioCircleDetailUseCaseProvider.get(), rsvpAudioCircleUseCaseProvider.get(), liveKitRoomManagerProvider.get(), audioCircleStatusEventBusProvider.get(), reactionUseCaseProvider.get(), deleteReactionUseCaseProvider.get(), followUserUseCaseProvider.get(), joinCommunityUseCaseProvider.get(), getCommunityByIdUseCaseProvider.get(), feedRepostUseCaseProvider.get(), reportPostUseCaseProvider.get(), deletePostUseCaseProvider.get(), getJoinedCommunitiesUseCaseProvider.get(), userSessionProvider.get(), feedEventBusProvider.get(), connectivityObserverProvider.get(), guestPromptEventBusProvider.get());
  }

  // Static entry point that simply forwards to the constructor. Unlike the key-module factory, it
  // returns a new factory on every call, since this one carries per-graph providers.
  public static DiscoverSearchViewModel_Factory create(
      Provider<DiscoverSearchUseCase> searchUseCaseProvider,
      Provider<DiscoverSearchHistoryManager> searchHistoryManagerProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider,
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider,
      Provider<GetCommunityByIdUseCase> getCommunityByIdUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<GetJoinedCommunitiesUseCase> getJoinedCommunitiesUseCaseProvider,
      Provider<UserSession> userSessionProvider, Provider<FeedEventBus> feedEventBusProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    // Arguments keep the same twenty-slot order as the constructor; the parameter types differ, so
    // a misordered call fails at compile time.
    return new DiscoverSearchViewModel_Factory(searchUseCaseProvider, searchHistoryManagerProvider, joinAudioCircleUseCaseProvider, getAudioCircleDetailUseCaseProvider, rsvpAudioCircleUseCaseProvider, liveKitRoomManagerProvider, audioCircleStatusEventBusProvider, reactionUseCaseProvider, deleteReactionUseCaseProvider, followUserUseCaseProvider, joinCommunityUseCaseProvider, getCommunityByIdUseCaseProvider, feedRepostUseCaseProvider, reportPostUseCaseProvider, deletePostUseCaseProvider, getJoinedCommunitiesUseCaseProvider, userSessionProvider, feedEventBusProvider, connectivityObserverProvider, guestPromptEventBusProvider);
  }

  // Builds the view model straight from already resolved objects, which lets callers or tests
  // bypass the providers entirely. Arguments are forwarded unchanged, so any null passed in
  // reaches the view model constructor as is.
  public static DiscoverSearchViewModel newInstance(DiscoverSearchUseCase searchUseCase,
      DiscoverSearchHistoryManager searchHistoryManager,
      JoinAudioCircleUseCase joinAudioCircleUseCase,
      GetAudioCircleDetailUseCase getAudioCircleDetailUseCase,
      RsvpAudioCircleUseCase rsvpAudioCircleUseCase, LiveKitRoomManager liveKitRoomManager,
      AudioCircleStatusEventBus audioCircleStatusEventBus, PostReactionUseCase reactionUseCase,
      DeleteReactionUseCase deleteReactionUseCase, FollowUserUseCase followUserUseCase,
      JoinCommunityUseCase joinCommunityUseCase, GetCommunityByIdUseCase getCommunityByIdUseCase,
      FeedRepostUseCase feedRepostUseCase, ReportPostUseCase reportPostUseCase,
      DeletePostUseCase deletePostUseCase,
      GetJoinedCommunitiesUseCase getJoinedCommunitiesUseCase, UserSession userSession,
      FeedEventBus feedEventBus, ConnectivityObserver connectivityObserver,
      GuestPromptEventBus guestPromptEventBus) {
    // This is the single place that calls the view model constructor, so a change to that
    // constructor's parameters must be mirrored here, in get() and in the provider fields.
    return new DiscoverSearchViewModel(searchUseCase, searchHistoryManager, joinAudioCircleUseCase, getAudioCircleDetailUseCase, rsvpAudioCircleUseCase, liveKitRoomManager, audioCircleStatusEventBus, reactionUseCase, deleteReactionUseCase, followUserUseCase, joinCommunityUseCase, getCommunityByIdUseCase, feedRepostUseCase, reportPostUseCase, deletePostUseCase, getJoinedCommunitiesUseCase, userSession, feedEventBus, connectivityObserver, guestPromptEventBus);
  }
}
