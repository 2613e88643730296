/*
 * Builds JoinRequestsViewModel from five injected providers: saved state, three join-request use
 * cases and the notification router. The constructor only stores the providers. get() resolves all
 * five on every call and passes them through newInstance() to the view model constructor, so each
 * call yields a new view model. create() wraps the constructor, and newInstance() serves callers
 * that already hold the dependencies.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter;
import com.galbenia.dallalia.features.commuity.domain.ApproveAllJoinRequestsUseCase;
import com.galbenia.dallalia.features.commuity.domain.GetJoinRequestsUseCase;
import com.galbenia.dallalia.features.commuity.domain.UpdateJoinRequestUseCase;

import javax.inject.Provider;

public final class JoinRequestsViewModel_Factory implements Factory<JoinRequestsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider;

  private final Provider<UpdateJoinRequestUseCase> updateJoinRequestUseCaseProvider;

  private final Provider<ApproveAllJoinRequestsUseCase> approveAllJoinRequestsUseCaseProvider;

  private final Provider<DallaLiaNotificationRouter> notificationRouterProvider;

  /**
   * No provider is called or null-checked here; a null one surfaces as a NullPointerException in
   * get().
   */
  public JoinRequestsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider,
      Provider<UpdateJoinRequestUseCase> updateJoinRequestUseCaseProvider,
      Provider<ApproveAllJoinRequestsUseCase> approveAllJoinRequestsUseCaseProvider,
      Provider<DallaLiaNotificationRouter> notificationRouterProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getJoinRequestsUseCaseProvider = getJoinRequestsUseCaseProvider;
    this.updateJoinRequestUseCaseProvider = updateJoinRequestUseCaseProvider;
    this.approveAllJoinRequestsUseCaseProvider = approveAllJoinRequestsUseCaseProvider;
    this.notificationRouterProvider = notificationRouterProvider;
  }

  @Override
  public JoinRequestsViewModel get() {
    // Providers are resolved left to right in field order; an exception from any of them stops
    // construction, and the providers after it are not called.
    return newInstance(savedStateHandleProvider.get(), getJoinRequestsUseCaseProvider.get(), updateJoinRequestUseCaseProvider.get(), approveAllJoinRequestsUseCaseProvider.get(), notificationRouterProvider.get());
  }

  /**
   * Creates a new factory on each call, with the providers in constructor order.
   */
  public static JoinRequestsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetJoinRequestsUseCase> getJoinRequestsUseCaseProvider,
      Provider<UpdateJoinRequestUseCase> updateJoinRequestUseCaseProvider,
      Provider<ApproveAllJoinRequestsUseCase> approveAllJoinRequestsUseCaseProvider,
      Provider<DallaLiaNotificationRouter> notificationRouterProvider) {
    return new JoinRequestsViewModel_Factory(savedStateHandleProvider, getJoinRequestsUseCaseProvider, updateJoinRequestUseCaseProvider, approveAllJoinRequestsUseCaseProvider, notificationRouterProvider);
  }

  /**
   * All five parameter types differ, so a mismatched argument order fails to compile. A change to
   * the view model constructor must be mirrored here, in get(), the fields, the constructor and
   * create().
   */
  public static JoinRequestsViewModel newInstance(SavedStateHandle savedStateHandle,
      GetJoinRequestsUseCase getJoinRequestsUseCase,
      UpdateJoinRequestUseCase updateJoinRequestUseCase,
      ApproveAllJoinRequestsUseCase approveAllJoinRequestsUseCase,
      DallaLiaNotificationRouter notificationRouter) {
    return new JoinRequestsViewModel(savedStateHandle, getJoinRequestsUseCase, updateJoinRequestUseCase, approveAllJoinRequestsUseCase, notificationRouter);
  }
}
