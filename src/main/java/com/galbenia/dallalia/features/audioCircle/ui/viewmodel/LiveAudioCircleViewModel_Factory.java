/*
 * Builds LiveAudioCircleViewModel objects from twelve javax.inject providers so Dagger can create
 * the view model on demand. The constructor and create() only store the providers, and no
 * dependency is resolved until get() is called. get() calls every provider once, left to right,
 * and hands the results to newInstance, which runs the view model constructor. newInstance can
 * also be called on its own with dependencies already in hand. The final provider fields are the
 * only state, so one factory can serve any number of get() calls.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveAllJoinRequestsUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveRejectJoinRequestUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetJoinRequestsUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the injection graph can ask for a LiveAudioCircleViewModel
 * through the single get() method.
 */
public final class LiveAudioCircleViewModel_Factory implements Factory<LiveAudioCircleViewModel> {
  /**
   * The provider fields are read only in get(). Their order there and in newInstance must match
   * the LiveAudioCircleViewModel constructor's parameter list, because arguments are passed by
   * position.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LiveKitRoomManager> liveKitRoomManagerProvider;

  private final Provider<EndAudioCircleUseCase> endAudioCircleUseCaseProvider;

  private final Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider;

  private final Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider;

  private final Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider;

  private final Provider<ApproveAllJoinRequestsUseCase> approveAllJoinRequestsUseCaseProvider;

  private final Provider<ApproveRejectJoinRequestUseCase> approveRejectJoinRequestUseCaseProvider;

  private final Provider<AudioCircleRoomRepository> audioCircleRoomRepositoryProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<DallaLiaNotificationRouter> notificationRouterProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  /**
   * Stores the providers without checking them, so a null provider is only noticed when get()
   * calls it and throws NullPointerException. Nothing is built here, which keeps creating the
   * factory cheap even though the view model needs twelve dependencies.
   */
  public LiveAudioCircleViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<EndAudioCircleUseCase> endAudioCircleUseCaseProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider,
      Provider<ApproveAllJoinRequestsUseCase> approveAllJoinRequestsUseCaseProvider,
      Provider<ApproveRejectJoinRequestUseCase> approveRejectJoinRequestUseCaseProvider,
      Provider<AudioCircleRoomRepository> audioCircleRoomRepositoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<DallaLiaNotificationRouter> notificationRouterProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider) {
    // Each field is set exactly once here and never changed, since all are final, so the order of
    // these assignments has no effect.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.liveKitRoomManagerProvider = liveKitRoomManagerProvider;
    this.endAudioCircleUseCaseProvider = endAudioCircleUseCaseProvider;
    this.joinAudioCircleUseCaseProvider = joinAudioCircleUseCaseProvider;
    this.getAudioCircleDetailUseCaseProvider = getAudioCircleDetailUseCaseProvider;
    this.getJoinRequestsUseCaseProvider = getJoinRequestsUseCaseProvider;
    this.approveAllJoinRequestsUseCaseProvider = approveAllJoinRequestsUseCaseProvider;
    this.approveRejectJoinRequestUseCaseProvider = approveRejectJoinRequestUseCaseProvider;
    this.audioCircleRoomRepositoryProvider = audioCircleRoomRepositoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.notificationRouterProvider = notificationRouterProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
  }

  @Override
  public LiveAudioCircleViewModel get() {
    // Each call builds a new view model. Whether two view models share an object, such as the same
    // UserSession, depends on what that provider returns, not on this factory. If a provider
    // throws, the exception propagates and no view model is made, but the providers to its left
    // have already run.
    return newInstance(savedStateHandleProvider.get(), liveKitRoomManagerProvider.get(), endAudioCircleUseCaseProvider.get(), joinAudioCircleUseCaseProvider.get(), getAudioCircleDetailUseCaseProvider.get(), getJoinRequestsUseCaseProvider.get(), approveAllJoinRequestsUseCaseProvider.get(), approveRejectJoinRequestUseCaseProvider.get(), audioCircleRoomRepositoryProvider.get(), userSessionProvider.get(), notificationRouterProvider.get(), connectivityObserverProvider.get());
  }

  /**
   * Returns a new factory on every call with no caching, so callers that want one shared factory
   * must keep the result.
   */
  public static LiveAudioCircleViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<EndAudioCircleUseCase> endAudioCircleUseCaseProvider,
      Provider<JoinAudioCircleUseCase> joinAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider,
      Provider<ApproveAllJoinRequestsUseCase> approveAllJoinRequestsUseCaseProvider,
      Provider<ApproveRejectJoinRequestUseCase> approveRejectJoinRequestUseCaseProvider,
      Provider<AudioCircleRoomRepository> audioCircleRoomRepositoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<DallaLiaNotificationRouter> notificationRouterProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider) {
    // Delegates to the public constructor, so create() and direct construction give equivalent
    // factories.
    return new LiveAudioCircleViewModel_Factory(savedStateHandleProvider, liveKitRoomManagerProvider, endAudioCircleUseCaseProvider, joinAudioCircleUseCaseProvider, getAudioCircleDetailUseCaseProvider, getJoinRequestsUseCaseProvider, approveAllJoinRequestsUseCaseProvider, approveRejectJoinRequestUseCaseProvider, audioCircleRoomRepositoryProvider, userSessionProvider, notificationRouterProvider, connectivityObserverProvider);
  }

  /**
   * Builds the view model straight from resolved dependencies, skipping providers. get() also goes
   * through here, so a change to the view model constructor needs a matching change in this
   * method.
   */
  public static LiveAudioCircleViewModel newInstance(SavedStateHandle savedStateHandle,
      LiveKitRoomManager liveKitRoomManager, EndAudioCircleUseCase endAudioCircleUseCase,
      JoinAudioCircleUseCase joinAudioCircleUseCase,
      GetAudioCircleDetailUseCase getAudioCircleDetailUseCase,
      GetJoinRequestsUseCase getJoinRequestsUseCase,
      ApproveAllJoinRequestsUseCase approveAllJoinRequestsUseCase,
      ApproveRejectJoinRequestUseCase approveRejectJoinRequestUseCase,
      AudioCircleRoomRepository audioCircleRoomRepository, UserSession userSession,
      DallaLiaNotificationRouter notificationRouter, ConnectivityObserver connectivityObserver) {
    return new LiveAudioCircleViewModel(savedStateHandle, liveKitRoomManager, endAudioCircleUseCase, joinAudioCircleUseCase, getAudioCircleDetailUseCase, getJoinRequestsUseCase, approveAllJoinRequestsUseCase, approveRejectJoinRequestUseCase, audioCircleRoomRepository, userSession, notificationRouter, connectivityObserver);
  }
}
