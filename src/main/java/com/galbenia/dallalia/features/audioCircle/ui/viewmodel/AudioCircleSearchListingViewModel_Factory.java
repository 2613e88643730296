/*
 * Builds AudioCircleSearchListingViewModel instances for Dagger's dependency graph. The
 * constructor, or the static create method that wraps it, stores twelve Provider objects, one for
 * each view model dependency, and fetches nothing yet. Each get call then asks every provider for
 * a value and passes the twelve values, in a fixed order, to newInstance, which calls the view
 * model constructor directly. The factory keeps no state besides the providers, so one factory can
 * serve any number of get calls.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import dagger.internal.Factory;

import android.content.Context;

import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.notification.PendingCircleManager;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.audioCircle.domain.CancelAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase;
import com.galbenia.dallalia.features.discover_search.data.DiscoverSearchRepository;

import javax.inject.Provider;

/**
 * Implementing Dagger's Factory lets the graph use this object wherever a Provider of the view
 * model is wanted; the type argument fixes what get returns.
 */
public final class AudioCircleSearchListingViewModel_Factory implements Factory<AudioCircleSearchListingViewModel> {
  /**
   * Every provider field is final, so the provider passed in at construction is the one each later
   * get call reads from.
   */
  private final Provider<DiscoverSearchRepository> discoverSearchRepositoryProvider;

  private final Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider;

  private final Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider;

  private final Provider<CancelAudioCircleUseCase> cancelAudioCircleUseCaseProvider;

  private final Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider;

  private final Provider<LiveKitRoomManager> liveKitRoomManagerProvider;

  private final Provider<PendingCircleManager> pendingCircleManagerProvider;

  private final Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Supplies the Context that reaches the view model as its appContext argument; which Context
   * that is depends on the binding behind this provider.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Only stores the providers and calls none of them, so creating the factory builds no
   * dependencies; no argument is checked for null here.
   */
  public AudioCircleSearchListingViewModel_Factory(
      Provider<DiscoverSearchRepository> discoverSearchRepositoryProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<CancelAudioCircleUseCase> cancelAudioCircleUseCaseProvider,
      Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider,
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<PendingCircleManager> pendingCircleManagerProvider,
      Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider,
      Provider<UserSession> userSessionProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider,
      Provider<Context> appContextProvider) {
    this.discoverSearchRepositoryProvider = discoverSearchRepositoryProvider;
    this.joinAudioCircleUseCaseProvider = joinAudioCircleUseCaseProvider;
    this.getAudioCircleDetailUseCaseProvider = getAudioCircleDetailUseCaseProvider;
    this.cancelAudioCircleUseCaseProvider = cancelAudioCircleUseCaseProvider;
    this.rsvpAudioCircleUseCaseProvider = rsvpAudioCircleUseCaseProvider;
    this.liveKitRoomManagerProvider = liveKitRoomManagerProvider;
    this.pendingCircleManagerProvider = pendingCircleManagerProvider;
    this.audioCircleStatusEventBusProvider = audioCircleStatusEventBusProvider;
    this.userSessionProvider = userSessionProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
    this.appContextProvider = appContextProvider;
  }

  /**
   * Resolves every dependency again on each call instead of reusing values from an earlier call.
   */
  @Override
  public AudioCircleSearchListingViewModel get() {
    // Providers are called left to right in parameter order, so if one throws, the later ones are
    // not called and no view model is built. Each call returns a new view model, and the factory
    // keeps no reference to it.
    return newInstance(discoverSearchRepositoryProvider.get(), joinAudioCircleUseCaseProvider.get(), getAudioCircleDetailUseCaseProvider.get(), cancelAudioCircleUseCaseProvider.get(), rsvpAudioCircleUseCaseProvider.get(), liveKitRoomManagerProvider.get(), pendingCircleManagerProvider.get(), audioCircleStatusEventBusProvider.get(), userSessionProvider.get(), connectivityObserverProvider.get(), guestPromptEventBusProvider.get(), appContextProvider.get());
  }

  /**
   * Static entry point that takes the same twelve providers in the same order as the constructor
   * and returns a new factory on every call.
   */
  public static AudioCircleSearchListingViewModel_Factory create(
      Provider<DiscoverSearchRepository> discoverSearchRepositoryProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<CancelAudioCircleUseCase> cancelAudioCircleUseCaseProvider,
      Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider,
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<PendingCircleManager> pendingCircleManagerProvider,
      Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider,
      Provider<UserSession> userSessionProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider,
      Provider<Context> appContextProvider) {
    return new AudioCircleSearchListingViewModel_Factory(discoverSearchRepositoryProvider, joinAudioCircleUseCaseProvider, getAudioCircleDetailUseCaseProvider, cancelAudioCircleUseCaseProvider, rsvpAudioCircleUseCaseProvider, liveKitRoomManagerProvider, pendingCircleManagerProvider, audioCircleStatusEventBusProvider, userSessionProvider, connectivityObserverProvider, guestPromptEventBusProvider, appContextProvider);
  }

  /**
   * Builds the view model from values the caller has already resolved, skipping the providers
   * entirely; get also ends up here after it has called each provider.
   */
  public static AudioCircleSearchListingViewModel newInstance(
      DiscoverSearchRepository discoverSearchRepository,
      JoinAudioCircleUseCase joinAudioCircleUseCase,
      GetAudioCircleDetailUseCase getAudioCircleDetailUseCase,
      CancelAudioCircleUseCase cancelAudioCircleUseCase,
      RsvpAudioCircleUseCase rsvpAudioCircleUseCase, LiveKitRoomManager liveKitRoomManager,
      PendingCircleManager pendingCircleManager, AudioCircleStatusEventBus audioCircleStatusEventBus,
      UserSession userSession, ConnectivityObserver connectivityObserver,
      GuestPromptEventBus guestPromptEventBus, Context appContext) {
    // Arguments pass through unchanged and in the view model constructor's parameter order;
    // because all twelve types differ, a mismatched order would not compile.
    return new AudioCircleSearchListingViewModel(discoverSearchRepository, joinAudioCircleUseCase, getAudioCircleDetailUseCase, cancelAudioCircleUseCase, rsvpAudioCircleUseCase, liveKitRoomManager, pendingCircleManager, audioCircleStatusEventBus, userSession, connectivityObserver, guestPromptEventBus, appContext);
  }
}
