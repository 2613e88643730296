/*
 * Builds OnboardingCommunityViewModel instances from two providers. The constructor or create
 * stores the SavedStateHandle and CommunityRepository providers without calling them. Each get
 * call asks both providers for a value, in that order, and passes the results to newInstance,
 * which calls the view model constructor. Callers that already hold both dependencies can call
 * newInstance directly.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.data.remote.CommunityRepository;

import javax.inject.Provider;

public final class OnboardingCommunityViewModel_Factory implements Factory<OnboardingCommunityViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  public OnboardingCommunityViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public OnboardingCommunityViewModel get() {
    // Both providers are queried on every call, so how the repository was bound decides whether it
    // is shared, not this factory.
    return newInstance(savedStateHandleProvider.get(), communityRepositoryProvider.get());
  }

  public static OnboardingCommunityViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new OnboardingCommunityViewModel_Factory(savedStateHandleProvider, communityRepositoryProvider);
  }

  public static OnboardingCommunityViewModel newInstance(SavedStateHandle savedStateHandle,
      CommunityRepository communityRepository) {
    return new OnboardingCommunityViewModel(savedStateHandle, communityRepository);
  }
}
