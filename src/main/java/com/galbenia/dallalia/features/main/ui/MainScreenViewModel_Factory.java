/*
 * Supplies MainScreenViewModel objects through Dagger's Factory interface. Ten javax.inject
 * providers are stored when the factory is built, either by the constructor or by the static
 * create method. Each get() call then pulls one value from every provider and passes them to
 * newInstance, which runs the view model's constructor. newInstance can also be called on its own
 * with objects already in hand, which skips the providers entirely. The factory keeps no state
 * apart from the final provider fields, which are set once and only read afterwards.
 */
package com.galbenia.dallalia.features.main.ui;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus;
import com.galbenia.dallalia.core.event.HomeReadySignal;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.notification.PendingCircleManager;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase;
import com.galbenia.dallalia.features.createPost.data.PostUploadManager;

import javax.inject.Provider;

public final class MainScreenViewModel_Factory implements Factory<MainScreenViewModel> {
  /**
   * Each provider field below is final, assigned once in the constructor and read only in get(),
   * with one field per view model constructor argument.
   */
  private final Provider<LiveKitRoomManager> liveKitRoomManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider;

  private final Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider;

  private final Provider<PendingCircleManager> pendingCircleManagerProvider;

  private final Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider;

  private final Provider<PostUploadManager> postUploadManagerProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<HomeReadySignal> homeReadySignalProvider;

  /**
   * Takes the providers in the same order as the view model's constructor arguments and stores
   * them without calling any, so no dependency is created until get() runs.
   */
  public MainScreenViewModel_Factory(Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<PendingCircleManager> pendingCircleManagerProvider,
      Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider,
      Provider<PostUploadManager> postUploadManagerProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<HomeReadySignal> homeReadySignalProvider) {
    this.liveKitRoomManagerProvider = liveKitRoomManagerProvider;
    this.userSessionProvider = userSessionProvider;
    this.joinAudioCircleUseCaseProvider = joinAudioCircleUseCaseProvider;
    this.getAudioCircleDetailUseCaseProvider = getAudioCircleDetailUseCaseProvider;
    this.pendingCircleManagerProvider = pendingCircleManagerProvider;
    this.audioCircleStatusEventBusProvider = audioCircleStatusEventBusProvider;
    this.postUploadManagerProvider = postUploadManagerProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.homeReadySignalProvider = homeReadySignalProvider;
  }

  /**
   * Builds a fresh view model on every call. Whether the ten dependencies are shared between calls
   * depends on how each provider is bound, since javax.inject lets get() return either a new or a
   * cached object.
   */
  @Override
  public MainScreenViewModel get() {
    // Providers are asked left to right, so if one throws, the ones before it have already run and
    // no view model is made.
    return newInstance(liveKitRoomManagerProvider.get(), userSessionProvider.get(), joinAudioCircleUseCaseProvider.get(), getAudioCircleDetailUseCaseProvider.get(), pendingCircleManagerProvider.get(), audioCircleStatusEventBusProvider.get(), postUploadManagerProvider.get(), guestPromptEventBusProvider.get(), connectivityObserverProvider.get(), homeReadySignalProvider.get());
  }

  /**
   * Static equivalent of the constructor that returns a new factory on each call.
   */
  public static MainScreenViewModel_Factory create(Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<PendingCircleManager> pendingCircleManagerProvider,
      Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider,
      Provider<PostUploadManager> postUploadManagerProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<HomeReadySignal> homeReadySignalProvider) {
    return new MainScreenViewModel_Factory(liveKitRoomManagerProvider, userSessionProvider, joinAudioCircleUseCaseProvider, getAudioCircleDetailUseCaseProvider, pendingCircleManagerProvider, audioCircleStatusEventBusProvider, postUploadManagerProvider, guestPromptEventBusProvider, connectivityObserverProvider, homeReadySignalProvider);
  }

  /**
   * Creates the view model straight from finished objects. The argument order mirrors the
   * constructor, and because all ten types differ, a swapped pair fails to compile rather than
   * routing an object to the wrong slot.
   */
  public static MainScreenViewModel newInstance(LiveKitRoomManager liveKitRoomManager,
      UserSession userSession, JoinAudioCircleUseCase joinAudioCircleUseCase,
      GetAudioCircleDetailUseCase getAudioCircleDetailUseCase,
      PendingCircleManager pendingCircleManager,
      AudioCircleStatusEventBus audioCircleStatusEventBus, PostUploadManager postUploadManager,
      GuestPromptEventBus guestPromptEventBus, ConnectivityObserver connectivityObserver,
      HomeReadySignal homeReadySignal) {
    return new MainScreenViewModel(liveKitRoomManager, userSession, joinAudioCircleUseCase, getAudioCircleDetailUseCase, pendingCircleManager, audioCircleStatusEventBus, postUploadManager, guestPromptEventBus, connectivityObserver, homeReadySignal);
  }
}
