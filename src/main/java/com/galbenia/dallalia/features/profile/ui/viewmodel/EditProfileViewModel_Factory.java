/*
 * Assembles EditProfileViewModel from four dependencies: a SavedStateHandle, an
 * UpdateProfileUseCase, the UserSession and a ProfileUpdatedEventBus. The factory stores only
 * providers. Each get() call resolves all four and hands them to newInstance, the single place the
 * constructor is invoked. Nothing is cached between calls, so sharing of the session or event bus
 * across view models is decided by the providers, not here.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.event.ProfileUpdatedEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.profile.domain.UpdateProfileUseCase;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  /**
   * Resolved per call, so each new view model receives whatever handle the provider returns at
   * that time.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UpdateProfileUseCase> updateProfileUseCaseProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<ProfileUpdatedEventBus> profileUpdatedEventBusProvider;

  public EditProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<UserSession> userSessionProvider,
      Provider<ProfileUpdatedEventBus> profileUpdatedEventBusProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.updateProfileUseCaseProvider = updateProfileUseCaseProvider;
    this.userSessionProvider = userSessionProvider;
    this.profileUpdatedEventBusProvider = profileUpdatedEventBusProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // Arguments evaluate left to right: state handle, use case, session, then event bus. This
    // matches the constructor's parameter order, and changing either side without the other would
    // mismatch types.
    return newInstance(savedStateHandleProvider.get(), updateProfileUseCaseProvider.get(), userSessionProvider.get(), profileUpdatedEventBusProvider.get());
  }

  public static EditProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<UserSession> userSessionProvider,
      Provider<ProfileUpdatedEventBus> profileUpdatedEventBusProvider) {
    return new EditProfileViewModel_Factory(savedStateHandleProvider, updateProfileUseCaseProvider, userSessionProvider, profileUpdatedEventBusProvider);
  }

  /**
   * Direct construction path for callers that already hold every dependency.
   */
  public static EditProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      UpdateProfileUseCase updateProfileUseCase, UserSession userSession,
      ProfileUpdatedEventBus profileUpdatedEventBus) {
    return new EditProfileViewModel(savedStateHandle, updateProfileUseCase, userSession, profileUpdatedEventBus);
  }
}
