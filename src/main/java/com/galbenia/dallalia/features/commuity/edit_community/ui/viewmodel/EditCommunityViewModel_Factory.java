/*
 * Assembles EditCommunityViewModel instances from eight providers: saved state, the Application,
 * both community repositories, city lookup, country resolution, location picking and the
 * community-updated event bus. The constructor and create only store the providers. get() resolves
 * all eight on each call and passes them to newInstance, which forwards them by position to the
 * view model constructor. Because the arguments are matched by position, the parameter order in
 * the constructor, create, get and newInstance must stay aligned with the view model's own
 * constructor.
 */
package com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel;

import dagger.internal.Factory;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.event.CommunityUpdatedEventBus;
import com.galbenia.dallalia.data.LocationPickerDelegate;
import com.galbenia.dallalia.data.remote.CommunityRepository;
import com.galbenia.dallalia.features.commuity.create_community.domain.GetCitiesUseCase;
import com.galbenia.dallalia.features.commuity.edit_community.data.EditCommunityRepository;
import com.galbenia.dallalia.features.commuity.edit_community.domain.ResolveCountryUseCase;

import javax.inject.Provider;

public final class EditCommunityViewModel_Factory implements Factory<EditCommunityViewModel> {
  /**
   * Supplies the SavedStateHandle. It is resolved on each get(), so the handle reflects the
   * provider at creation time rather than being fixed when the factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Application> applicationProvider;

  /**
   * The shared CommunityRepository and the edit-specific EditCommunityRepository are distinct
   * types, and each is passed through separately.
   */
  private final Provider<CommunityRepository> communityRepositoryProvider;

  private final Provider<EditCommunityRepository> editCommunityRepositoryProvider;

  private final Provider<GetCitiesUseCase> getCitiesUseCaseProvider;

  private final Provider<ResolveCountryUseCase> resolveCountryUseCaseProvider;

  private final Provider<LocationPickerDelegate> locationPickerDelegateProvider;

  private final Provider<CommunityUpdatedEventBus> communityUpdatedEventBusProvider;

  public EditCommunityViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Application> applicationProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<EditCommunityRepository> editCommunityRepositoryProvider,
      Provider<GetCitiesUseCase> getCitiesUseCaseProvider,
      Provider<ResolveCountryUseCase> resolveCountryUseCaseProvider,
      Provider<LocationPickerDelegate> locationPickerDelegateProvider,
      Provider<CommunityUpdatedEventBus> communityUpdatedEventBusProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationProvider = applicationProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.editCommunityRepositoryProvider = editCommunityRepositoryProvider;
    this.getCitiesUseCaseProvider = getCitiesUseCaseProvider;
    this.resolveCountryUseCaseProvider = resolveCountryUseCaseProvider;
    this.locationPickerDelegateProvider = locationPickerDelegateProvider;
    this.communityUpdatedEventBusProvider = communityUpdatedEventBusProvider;
  }

  @Override
  public EditCommunityViewModel get() {
    // Providers are called left to right in constructor order. Any provider that creates rather
    // than reuses its object gives this view model its own copy.
    return newInstance(savedStateHandleProvider.get(), applicationProvider.get(), communityRepositoryProvider.get(), editCommunityRepositoryProvider.get(), getCitiesUseCaseProvider.get(), resolveCountryUseCaseProvider.get(), locationPickerDelegateProvider.get(), communityUpdatedEventBusProvider.get());
  }

  public static EditCommunityViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Application> applicationProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<EditCommunityRepository> editCommunityRepositoryProvider,
      Provider<GetCitiesUseCase> getCitiesUseCaseProvider,
      Provider<ResolveCountryUseCase> resolveCountryUseCaseProvider,
      Provider<LocationPickerDelegate> locationPickerDelegateProvider,
      Provider<CommunityUpdatedEventBus> communityUpdatedEventBusProvider) {
    // create caches nothing; each call returns a new factory that wraps the same provider
    // references.
    return new EditCommunityViewModel_Factory(savedStateHandleProvider, applicationProvider, communityRepositoryProvider, editCommunityRepositoryProvider, getCitiesUseCaseProvider, resolveCountryUseCaseProvider, locationPickerDelegateProvider, communityUpdatedEventBusProvider);
  }

  /**
   * get() builds through this path, and it can also be called with dependencies that are already
   * built, bypassing the providers.
   */
  public static EditCommunityViewModel newInstance(SavedStateHandle savedStateHandle,
      Application application, CommunityRepository communityRepository,
      EditCommunityRepository editCommunityRepository, GetCitiesUseCase getCitiesUseCase,
      ResolveCountryUseCase resolveCountryUseCase,
      LocationPickerDelegate locationPickerDelegate,
      CommunityUpdatedEventBus communityUpdatedEventBus) {
    return new EditCommunityViewModel(savedStateHandle, application, communityRepository, editCommunityRepository, getCitiesUseCase, resolveCountryUseCase, locationPickerDelegate, communityUpdatedEventBus);
  }
}
