/*
 * Builds CreateAudioCircleViewModel for Dagger from thirteen dependencies, from a SavedStateHandle
 * and eight use cases to an application Context. The constructor and create only store one
 * Provider per dependency, and nothing is resolved until get runs. get then calls every provider
 * once, in field order, and passes the results to newInstance. newInstance calls the view model
 * constructor with the same thirteen arguments in the same order. Each get call therefore yields a
 * new view model, while the providers decide whether its dependencies are shared.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel;

import dagger.internal.Factory;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.event.AudioCircleUpdatedEventBus;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase;
import com.galbenia.dallalia.features.createAudioCircle.domain.EditAudioCircleUseCase;
import com.galbenia.dallalia.features.createAudioCircle.domain.GetAudioCircleDetailUseCase;
import com.galbenia.dallalia.features.createAudioCircle.domain.GetGroupFollowersUseCase;
import com.galbenia.dallalia.features.createAudioCircle.domain.GetUserManagedCommunitiesUseCase;
import com.galbenia.dallalia.features.createAudioCircle.domain.SearchParticipantsUseCase;
import com.galbenia.dallalia.features.home.domain.CategoryUseCase;
import com.galbenia.dallalia.features.profile.data.ProfileRepository;
import com.galbenia.dallalia.features.user.domain.GetFollowersUseCase;

import javax.inject.Provider;

public final class CreateAudioCircleViewModel_Factory implements Factory<CreateAudioCircleViewModel> {
  /**
   * SavedStateHandle is taken through a provider like the rest, so each view model gets whatever
   * handle the provider returns when get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The eight use case providers that follow are resolved only inside get, never in the
   * constructor.
   */
  private final Provider<CategoryUseCase> categoryUseCaseProvider;

  private final Provider<CreateAudioCircleUseCase> createAudioCircleUseCaseProvider;

  private final Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider;

  private final Provider<EditAudioCircleUseCase> editAudioCircleUseCaseProvider;

  private final Provider<GetFollowersUseCase> getFollowersUseCaseProvider;

  /**
   * Group followers come from a use case built over CommunityRepository, a separate type from
   * GetFollowersUseCase above.
   */
  private final Provider<GetGroupFollowersUseCase> getGroupFollowersUseCaseProvider;

  private final Provider<GetUserManagedCommunitiesUseCase> getUserManagedCommunitiesUseCaseProvider;

  private final Provider<SearchParticipantsUseCase> searchParticipantsUseCaseProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<AudioCircleUpdatedEventBus> audioCircleUpdatedEventBusProvider;

  /**
   * Context comes last in every parameter list here, and get, create and newInstance all rely on
   * that position.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Each provider is plainly assigned to its field and none is invoked, so building the factory
   * does not touch any dependency.
   */
  public CreateAudioCircleViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CategoryUseCase> categoryUseCaseProvider,
      Provider<CreateAudioCircleUseCase> createAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<EditAudioCircleUseCase> editAudioCircleUseCaseProvider,
      Provider<GetFollowersUseCase> getFollowersUseCaseProvider,
      Provider<GetGroupFollowersUseCase> getGroupFollowersUseCaseProvider,
      Provider<GetUserManagedCommunitiesUseCase> getUserManagedCommunitiesUseCaseProvider,
      Provider<SearchParticipantsUseCase> searchParticipantsUseCaseProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AudioCircleUpdatedEventBus> audioCircleUpdatedEventBusProvider,
      Provider<Context> appContextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.categoryUseCaseProvider = categoryUseCaseProvider;
    this.createAudioCircleUseCaseProvider = createAudioCircleUseCaseProvider;
    this.getAudioCircleDetailUseCaseProvider = getAudioCircleDetailUseCaseProvider;
    this.editAudioCircleUseCaseProvider = editAudioCircleUseCaseProvider;
    this.getFollowersUseCaseProvider = getFollowersUseCaseProvider;
    this.getGroupFollowersUseCaseProvider = getGroupFollowersUseCaseProvider;
    this.getUserManagedCommunitiesUseCaseProvider = getUserManagedCommunitiesUseCaseProvider;
    this.searchParticipantsUseCaseProvider = searchParticipantsUseCaseProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.audioCircleUpdatedEventBusProvider = audioCircleUpdatedEventBusProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CreateAudioCircleViewModel get() {
    // Arguments are positional: the order of the provider calls must match newInstance's parameter
    // list, e.g. the first value goes to savedStateHandle and the thirteenth to appContext. Every
    // provider is called on each get, so with providers that build new objects, two view models
    // share none of them.
    return newInstance(savedStateHandleProvider.get(), categoryUseCaseProvider.get(), createAudioCircleUseCaseProvider.get(), getAudioCircleDetailUseCaseProvider.get(), editAudioCircleUseCaseProvider.get(), getFollowersUseCaseProvider.get(), getGroupFollowersUseCaseProvider.get(), getUserManagedCommunitiesUseCaseProvider.get(), searchParticipantsUseCaseProvider.get(), profileRepositoryProvider.get(), secureStorageProvider.get(), audioCircleUpdatedEventBusProvider.get(), appContextProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same thirteen providers in the same order
   * and returning a new factory on each call.
   */
  public static CreateAudioCircleViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CategoryUseCase> categoryUseCaseProvider,
      Provider<CreateAudioCircleUseCase> createAudioCircleUseCaseProvider,
      Provider<GetAudioCircleDetailUseCase> getAudioCircleDetailUseCaseProvider,
      Provider<EditAudioCircleUseCase> editAudioCircleUseCaseProvider,
      Provider<GetFollowersUseCase> getFollowersUseCaseProvider,
      Provider<GetGroupFollowersUseCase> getGroupFollowersUseCaseProvider,
      Provider<GetUserManagedCommunitiesUseCase> getUserManagedCommunitiesUseCaseProvider,
      Provider<SearchParticipantsUseCase> searchParticipantsUseCaseProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AudioCircleUpdatedEventBus> audioCircleUpdatedEventBusProvider,
      Provider<Context> appContextProvider) {
    return new CreateAudioCircleViewModel_Factory(savedStateHandleProvider, categoryUseCaseProvider, createAudioCircleUseCaseProvider, getAudioCircleDetailUseCaseProvider, editAudioCircleUseCaseProvider, getFollowersUseCaseProvider, getGroupFollowersUseCaseProvider, getUserManagedCommunitiesUseCaseProvider, searchParticipantsUseCaseProvider, profileRepositoryProvider, secureStorageProvider, audioCircleUpdatedEventBusProvider, appContextProvider);
  }

  /**
   * Takes already resolved dependencies, so code that holds them can build the view model without
   * providers. It adds no checks and forwards the thirteen values unchanged to the constructor.
   */
  public static CreateAudioCircleViewModel newInstance(SavedStateHandle savedStateHandle,
      CategoryUseCase categoryUseCase, CreateAudioCircleUseCase createAudioCircleUseCase,
      GetAudioCircleDetailUseCase getAudioCircleDetailUseCase,
      EditAudioCircleUseCase editAudioCircleUseCase, GetFollowersUseCase getFollowersUseCase,
      GetGroupFollowersUseCase getGroupFollowersUseCase,
      GetUserManagedCommunitiesUseCase getUserManagedCommunitiesUseCase,
      SearchParticipantsUseCase searchParticipantsUseCase, ProfileRepository profileRepository,
      SecureStorage secureStorage, AudioCircleUpdatedEventBus audioCircleUpdatedEventBus,
      Context appContext) {
    // Parameter order here mirrors CreateAudioCircleViewModel's constructor, so a change to that
    // constructor needs the same change here, in get and in create.
    return new CreateAudioCircleViewModel(savedStateHandle, categoryUseCase, createAudioCircleUseCase, getAudioCircleDetailUseCase, editAudioCircleUseCase, getFollowersUseCase, getGroupFollowersUseCase, getUserManagedCommunitiesUseCase, searchParticipantsUseCase, profileRepository, secureStorage, audioCircleUpdatedEventBus, appContext);
  }
}
