/*
 * Builds AudioCircleJoinRequestsViewModel for Dagger from five dependencies: a SavedStateHandle,
 * three join-request use cases and a notification router. Each dependency is held as a Provider
 * and is only resolved when get() runs. get() then hands the resolved values to newInstance in
 * constructor order. The static create method wraps the same five providers in a factory, and
 * newInstance lets a caller that already holds the dependencies build the ViewModel without any
 * providers.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveAllJoinRequestsUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveRejectJoinRequestUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetJoinRequestsUseCase;

import javax.inject.Provider;

public final class AudioCircleJoinRequestsViewModel_Factory implements Factory<AudioCircleJoinRequestsViewModel> {
  /**
   * The factory keeps providers rather than values, so building the factory resolves nothing and
   * each get() call does the resolving.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider;

  private final Provider<ApproveRejectJoinRequestUseCase> approveRejectJoinRequestUseCaseProvider;

  private final Provider<ApproveAllJoinRequestsUseCase> approveAllJoinRequestsUseCaseProvider;

  private final Provider<DallaLiaNotificationRouter> notificationRouterProvider;

  public AudioCircleJoinRequestsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider,
      Provider<ApproveRejectJoinRequestUseCase> approveRejectJoinRequestUseCaseProvider,
      Provider<ApproveAllJoinRequestsUseCase> approveAllJoinRequestsUseCaseProvider,
      Provider<DallaLiaNotificationRouter> notificationRouterProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getJoinRequestsUseCaseProvider = getJoinRequestsUseCaseProvider;
    this.approveRejectJoinRequestUseCaseProvider = approveRejectJoinRequestUseCaseProvider;
    this.approveAllJoinRequestsUseCaseProvider = approveAllJoinRequestsUseCaseProvider;
    this.notificationRouterProvider = notificationRouterProvider;
  }

  @Override
  public AudioCircleJoinRequestsViewModel get() {
    // Every call asks all five providers again, left to right in constructor-parameter order, and
    // constructs a new ViewModel. Whether two ViewModels share a dependency depends only on what
    // each provider returns.
    return newInstance(savedStateHandleProvider.get(), getJoinRequestsUseCaseProvider.get(), approveRejectJoinRequestUseCaseProvider.get(), approveAllJoinRequestsUseCaseProvider.get(), notificationRouterProvider.get());
  }

  public static AudioCircleJoinRequestsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider,
      Provider<ApproveRejectJoinRequestUseCase> approveRejectJoinRequestUseCaseProvider,
      Provider<ApproveAllJoinRequestsUseCase> approveAllJoinRequestsUseCaseProvider,
      Provider<DallaLiaNotificationRouter> notificationRouterProvider) {
    // Same result as calling the constructor directly, offered as a static entry point that takes
    // the providers in the same order.
    return new AudioCircleJoinRequestsViewModel_Factory(savedStateHandleProvider, getJoinRequestsUseCaseProvider, approveRejectJoinRequestUseCaseProvider, approveAllJoinRequestsUseCaseProvider, notificationRouterProvider);
  }

  public static AudioCircleJoinRequestsViewModel newInstance(SavedStateHandle savedStateHandle,
      GetJoinRequestsUseCase getJoinRequestsUseCase,
      ApproveRejectJoinRequestUseCase approveRejectJoinRequestUseCase,
      ApproveAllJoinRequestsUseCase approveAllJoinRequestsUseCase,
      DallaLiaNotificationRouter notificationRouter) {
    // Arguments pass straight through in order, so any change to the ViewModel constructor's
    // parameter list must be mirrored here, in get() and in create.
    return new AudioCircleJoinRequestsViewModel(savedStateHandle, getJoinRequestsUseCase, approveRejectJoinRequestUseCase, approveAllJoinRequestsUseCase, notificationRouter);
  }
}
