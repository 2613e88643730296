/*
 * Supplies NotificationViewModel objects through Dagger's Factory interface. Ten javax.inject
 * providers are stored once, either by the constructor or by the static create method. Each get()
 * call asks every provider for a value and hands the results to newInstance, which calls the view
 * model's constructor. newInstance also serves callers that already hold the dependencies and want
 * to bypass the providers. Apart from the final provider fields, the factory keeps no state, so
 * one instance can serve any number of get() calls.
 */
package com.galbenia.dallalia.features.notifications.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.FollowUserUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase;
import com.galbenia.dallalia.features.notifications.data.NotificationRepository;

import javax.inject.Provider;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  /**
   * Every provider field is final, set once in the constructor and read only in get(), with one
   * field per constructor argument of the view model.
   */
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider;

  private final Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider;

  private final Provider<DallaLiaNotificationBadgeManager> dallaLiaNotificationBadgeManagerProvider;

  private final Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider;

  private final Provider<LiveKitRoomManager> liveKitRoomManagerProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Stores the providers without invoking them, so nothing is built until get() is called. The
   * parameter order follows NotificationViewModel's constructor, not the main screen factory's,
   * even though several types are shared.
   */
  public NotificationViewModel_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<DallaLiaNotificationBadgeManager> dallaLiaNotificationBadgeManagerProvider,
      Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider,
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.joinAudioCircleUseCaseProvider = joinAudioCircleUseCaseProvider;
    this.getAudioCircleDetailUseCaseProvider = getAudioCircleDetailUseCaseProvider;
    this.dallaLiaNotificationBadgeManagerProvider = dallaLiaNotificationBadgeManagerProvider;
    this.audioCircleStatusEventBusProvider = audioCircleStatusEventBusProvider;
    this.liveKitRoomManagerProvider = liveKitRoomManagerProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  /**
   * Produces a new view model on every call. Whether its dependencies are shared across calls
   * depends on each provider's binding, since javax.inject allows get() to return a new or a
   * cached object.
   */
  @Override
  public NotificationViewModel get() {
    // Providers are called left to right. If one throws, the earlier ones have already produced
    // their objects and no view model results.
    return newInstance(notificationRepositoryProvider.get(), followUserUseCaseProvider.get(), joinAudioCircleUseCaseProvider.get(), getAudioCircleDetailUseCaseProvider.get(), dallaLiaNotificationBadgeManagerProvider.get(), audioCircleStatusEventBusProvider.get(), liveKitRoomManagerProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a new factory each time it is called.
   */
  public static NotificationViewModel_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<DallaLiaNotificationBadgeManager> dallaLiaNotificationBadgeManagerProvider,
      Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider,
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new NotificationViewModel_Factory(notificationRepositoryProvider, followUserUseCaseProvider, joinAudioCircleUseCaseProvider, getAudioCircleDetailUseCaseProvider, dallaLiaNotificationBadgeManagerProvider, audioCircleStatusEventBusProvider, liveKitRoomManagerProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Builds the view model from ready objects in constructor order. All ten parameter types are
   * distinct, so passing arguments in the wrong order fails to compile instead of silently mixing
   * them up.
   */
  public static NotificationViewModel newInstance(
      NotificationRepository notificationRepository, FollowUserUseCase followUserUseCase,
      JoinAudioCircleUseCase joinAudioCircleUseCase,
      GetAudioCircleDetailUseCase getAudioCircleDetailUseCase,
      DallaLiaNotificationBadgeManager dallaLiaNotificationBadgeManager,
      AudioCircleStatusEventBus audioCircleStatusEventBus, LiveKitRoomManager liveKitRoomManager,
      ConnectivityObserver connectivityObserver, UserSession userSession,
      GuestPromptEventBus guestPromptEventBus) {
    return new NotificationViewModel(notificationRepository, followUserUseCase, joinAudioCircleUseCase, getAudioCircleDetailUseCase, dallaLiaNotificationBadgeManager, audioCircleStatusEventBus, liveKitRoomManager, connectivityObserver, userSession, guestPromptEventBus);
  }
}
