/*
 * Builds AudioCircleViewModel instances from twenty-one javax.inject Providers, one per
 * constructor argument, behind Dagger's Factory interface. The providers come in once, through the
 * constructor or the static create method, and are kept in final fields; no dependency is created
 * at that point. Each get call then pulls one value from every provider, in parameter order, and
 * hands them through newInstance to the view model's constructor, so every get returns a newly
 * constructed view model. Callers that already hold the dependencies can skip the providers and
 * call newInstance directly.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import dagger.internal.Factory;

import android.content.Context;

import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus;
import com.galbenia.dallalia.core.event.AudioCircleUpdatedEventBus;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.notification.PendingCircleManager;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.audioCircle.domain.CancelAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.CirclesNearYouUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.GetDiscoverScheduledCirclesUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.LiveAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.PastAudioCircleDiscoverUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.PastParticipatedAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.RsvpdAudioCirclesUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.ScheduledAudioCirclesUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase;
import com.galbenia.dallalia.features.home.domain.CategoryUseCase;

import javax.inject.Provider;

/**
 * The factory keeps no state besides its providers, so one factory can serve any number of get
 * calls. Whether repeated calls share a dependency instance depends on what each Provider returns,
 * not on this class.
 */
public final class AudioCircleViewModel_Factory implements Factory<AudioCircleViewModel> {
  /**
   * Providers are stored here and never invoked until get runs. Because the fields are final, the
   * set of sources behind one factory cannot change after construction.
   */
  private final Provider<PastAudioCircleDiscoverUseCase> pastAudioCircleDiscoverUseCaseProvider;

  private final Provider<LiveAudioCircleUseCase> liveAudioCircleUseCaseProvider;

  private final Provider<CirclesNearYouUseCase> circlesNearYouUseCaseProvider;

  private final Provider<CategoryUseCase> categoryUseCaseProvider;

  private final Provider<PastParticipatedAudioCircleUseCase> pastParticipatedAudioCircleUseCaseProvider;

  private final Provider<ScheduledAudioCirclesUseCase> scheduledAudioCirclesUseCaseProvider;

  private final Provider<RsvpdAudioCirclesUseCase> rsvpdAudioCirclesUseCaseProvider;

  private final Provider<GetDiscoverScheduledCirclesUseCase> getDiscoverScheduledCirclesUseCaseProvider;

  private final Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider;

  private final Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider;

  private final Provider<CancelAudioCircleUseCase> cancelAudioCircleUseCaseProvider;

  private final Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider;

  private final Provider<LiveKitRoomManager> liveKitRoomManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<PendingCircleManager> pendingCircleManagerProvider;

  private final Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider;

  private final Provider<AudioCircleUpdatedEventBus> audioCircleUpdatedEventBusProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Only assigns the arguments. It neither calls get on any provider nor checks for null, so a
   * null provider is not noticed here; it fails with a NullPointerException the first time get
   * reaches it.
   */
  public AudioCircleViewModel_Factory(Provider<PastAudioCircleDiscoverUseCase> pastAudioCircleDiscoverUseCaseProvider,
      Provider<LiveAudioCircleUseCase> liveAudioCircleUseCaseProvider,
      Provider<CirclesNearYouUseCase> circlesNearYouUseCaseProvider,
      Provider<CategoryUseCase> categoryUseCaseProvider,
      Provider<PastParticipatedAudioCircleUseCase> pastParticipatedAudioCircleUseCaseProvider,
      Provider<ScheduledAudioCirclesUseCase> scheduledAudioCirclesUseCaseProvider,
      Provider<RsvpdAudioCirclesUseCase> rsvpdAudioCirclesUseCaseProvider,
      Provider<GetDiscoverScheduledCirclesUseCase> getDiscoverScheduledCirclesUseCaseProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<CancelAudioCircleUseCase> cancelAudioCircleUseCaseProvider,
      Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider,
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<UserSession> userSessionProvider, Provider<SecureStorage> secureStorageProvider,
      Provider<PendingCircleManager> pendingCircleManagerProvider,
      Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider,
      Provider<AudioCircleUpdatedEventBus> audioCircleUpdatedEventBusProvider,
      Provider<Context> appContextProvider, Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    // Each assignment copies the reference, so the factory and whoever built it hold the same
    // Provider objects.
    this.pastAudioCircleDiscoverUseCaseProvider = pastAudioCircleDiscoverUseCaseProvider;
    this.liveAudioCircleUseCaseProvider = liveAudioCircleUseCaseProvider;
    this.circlesNearYouUseCaseProvider = circlesNearYouUseCaseProvider;
    this.categoryUseCaseProvider = categoryUseCaseProvider;
    this.pastParticipatedAudioCircleUseCaseProvider = pastParticipatedAudioCircleUseCaseProvider;
    this.scheduledAudioCirclesUseCaseProvider = scheduledAudioCirclesUseCaseProvider;
    this.rsvpdAudioCirclesUseCaseProvider = rsvpdAudioCirclesUseCaseProvider;
    this.getDiscoverScheduledCirclesUseCaseProvider = getDiscoverScheduledCirclesUseCaseProvider;
    this.joinAudioCircleUseCaseProvider = joinAudioCircleUseCaseProvider;
    this.getAudioCircleDetailUseCaseProvider = getAudioCircleDetailUseCaseProvider;
    this.cancelAudioCircleUseCaseProvider = cancelAudioCircleUseCaseProvider;
    this.rsvpAudioCircleUseCaseProvider = rsvpAudioCircleUseCaseProvider;
    this.liveKitRoomManagerProvider = liveKitRoomManagerProvider;
    this.userSessionProvider = userSessionProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.pendingCircleManagerProvider = pendingCircleManagerProvider;
    this.audioCircleStatusEventBusProvider = audioCircleStatusEventBusProvider;
    this.audioCircleUpdatedEventBusProvider = audioCircleUpdatedEventBusProvider;
    this.appContextProvider = appContextProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    // Once the constructor finishes, every field is set. Because all fields are final, the Java
    // memory model guarantees that any thread receiving this factory sees every provider assigned.
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  /**
   * Each call makes exactly twenty-one provider calls and one constructor call, and returns a new
   * AudioCircleViewModel; calling it twice gives two distinct view models.
   */
  @Override
  public AudioCircleViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order,
    // from the past-discover use case through to the guest-prompt event bus. If one provider
    // throws, the providers after it are never asked and no view model is built.
    return newInstance(pastAudioCircleDiscoverUseCaseProvider.get(), liveAudioCircleUseCaseProvider.get(), circlesNearYouUseCaseProvider.get(), categoryUseCaseProvider.get(), pastParticipatedAudioCircleUseCaseProvider.get(), scheduledAudioCirclesUseCaseProvider.get(), rsvpdAudioCirclesUseCaseProvider.get(), getDiscoverScheduledCirclesUseCaseProvider.get(), joinAudioCircleUseCaseProvider.get(), getAudioCircleDetailUseCaseProvider.get(), cancelAudioCircleUseCaseProvider.get(), rsvpAudioCircleUseCaseProvider.get(), liveKitRoomManagerProvider.get(), userSessionProvider.get(), secureStorageProvider.get(), pendingCircleManagerProvider.get(), audioCircleStatusEventBusProvider.get(), audioCircleUpdatedEventBusProvider.get(), appContextProvider.get(), connectivityObserverProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Static entry point that returns a new factory on every call, with no caching, unlike the
   * key-module factories, which hand out one shared instance. Arguments are passed on by position,
   * so their order must match the constructor's.
   */
  public static AudioCircleViewModel_Factory create(
      Provider<PastAudioCircleDiscoverUseCase> pastAudioCircleDiscoverUseCaseProvider,
      Provider<LiveAudioCircleUseCase> liveAudioCircleUseCaseProvider,
      Provider<CirclesNearYouUseCase> circlesNearYouUseCaseProvider,
      Provider<CategoryUseCase> categoryUseCaseProvider,
      Provider<PastParticipatedAudioCircleUseCase> pastParticipatedAudioCircleUseCaseProvider,
      Provider<ScheduledAudioCirclesUseCase> scheduledAudioCirclesUseCaseProvider,
      Provider<RsvpdAudioCirclesUseCase> rsvpdAudioCirclesUseCaseProvider,
      Provider<GetDiscoverScheduledCirclesUseCase> getDiscoverScheduledCirclesUseCaseProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<CancelAudioCircleUseCase> cancelAudioCircleUseCaseProvider,
      Provider<RsvpAudioCircleUseCase> rsvpAudioCircleUseCaseProvider,
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<UserSession> userSessionProvider, Provider<SecureStorage> secureStorageProvider,
      Provider<PendingCircleManager> pendingCircleManagerProvider,
      Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider,
      Provider<AudioCircleUpdatedEventBus> audioCircleUpdatedEventBusProvider,
      Provider<Context> appContextProvider, Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    // Two create calls with the same providers give two separate factories, and each of them
    // builds view models on its own.
    return new AudioCircleViewModel_Factory(pastAudioCircleDiscoverUseCaseProvider, liveAudioCircleUseCaseProvider, circlesNearYouUseCaseProvider, categoryUseCaseProvider, pastParticipatedAudioCircleUseCaseProvider, scheduledAudioCirclesUseCaseProvider, rsvpdAudioCirclesUseCaseProvider, getDiscoverScheduledCirclesUseCaseProvider, joinAudioCircleUseCaseProvider, getAudioCircleDetailUseCaseProvider, cancelAudioCircleUseCaseProvider, rsvpAudioCircleUseCaseProvider, liveKitRoomManagerProvider, userSessionProvider, secureStorageProvider, pendingCircleManagerProvider, audioCircleStatusEventBusProvider, audioCircleUpdatedEventBusProvider, appContextProvider, connectivityObserverProvider, guestPromptEventBusProvider);
  }

  /**
   * Constructs the view model from ready-made instances, with no providers involved. get uses it,
   * and so can callers that already hold the dependencies. No argument is checked or changed, so
   * whatever is passed, null included, reaches the constructor unchanged.
   */
  public static AudioCircleViewModel newInstance(
      PastAudioCircleDiscoverUseCase pastAudioCircleDiscoverUseCase,
      LiveAudioCircleUseCase liveAudioCircleUseCase, CirclesNearYouUseCase circlesNearYouUseCase,
      CategoryUseCase categoryUseCase,
      PastParticipatedAudioCircleUseCase pastParticipatedAudioCircleUseCase,
      ScheduledAudioCirclesUseCase scheduledAudioCirclesUseCase,
      RsvpdAudioCirclesUseCase rsvpdAudioCirclesUseCase,
      GetDiscoverScheduledCirclesUseCase getDiscoverScheduledCirclesUseCase,
      JoinAudioCircleUseCase joinAudioCircleUseCase,
      GetAudioCircleDetailUseCase getAudioCircleDetailUseCase,
      CancelAudioCircleUseCase cancelAudioCircleUseCase,
      RsvpAudioCircleUseCase rsvpAudioCircleUseCase, LiveKitRoomManager liveKitRoomManager,
      UserSession userSession, SecureStorage secureStorage,
      PendingCircleManager pendingCircleManager,
      AudioCircleStatusEventBus audioCircleStatusEventBus,
      AudioCircleUpdatedEventBus audioCircleUpdatedEventBus, Context appContext,
      ConnectivityObserver connectivityObserver, GuestPromptEventBus guestPromptEventBus) {
    // This argument list must follow AudioCircleViewModel's constructor parameter by parameter. A
    // change to that constructor means updating this list, the fields, the constructor, get and
    // create together.
    return new AudioCircleViewModel(pastAudioCircleDiscoverUseCase, liveAudioCircleUseCase, circlesNearYouUseCase, categoryUseCase, pastParticipatedAudioCircleUseCase, scheduledAudioCirclesUseCase, rsvpdAudioCirclesUseCase, getDiscoverScheduledCirclesUseCase, joinAudioCircleUseCase, getAudioCircleDetailUseCase, cancelAudioCircleUseCase, rsvpAudioCircleUseCase, liveKitRoomManager, userSession, secureStorage, pendingCircleManager, audioCircleStatusEventBus, audioCircleUpdatedEventBus, appContext, connectivityObserver, guestPromptEventBus);
  }
}
