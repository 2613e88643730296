/*
 * Builds CreateCommunityViewModel instances for Dagger from four Providers held in final fields.
 * create wraps the providers in a new factory without reading them. get resolves all four on each
 * call and hands the results to newInstance, which calls the view model constructor. Argument
 * order is the same in the constructor, create, get and newInstance, so adding or reordering a
 * dependency means changing all four together. The factory shares no state beyond the providers it
 * was given.
 */
package com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel;

import dagger.internal.Factory;

import android.app.Application;

import com.galbenia.dallalia.data.LocationPickerDelegate;
import com.galbenia.dallalia.features.commuity.create_community.domain.CreateCommunityUseCase;
import com.galbenia.dallalia.features.pickinterests.domain.GetInterestsRequestUseCase;

import javax.inject.Provider;

public final class CreateCommunityViewModel_Factory implements Factory<CreateCommunityViewModel> {
  /**
   * Provider for the first constructor argument, the Application; like the other three it is read
   * anew on every get call, so whether the same object is reused depends only on that provider.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<CreateCommunityUseCase> createCommunityUseCaseProvider;

  private final Provider<GetInterestsRequestUseCase> getInterestsRequestUseCaseProvider;

  private final Provider<LocationPickerDelegate> locationPickerDelegateProvider;

  public CreateCommunityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CreateCommunityUseCase> createCommunityUseCaseProvider,
      Provider<GetInterestsRequestUseCase> getInterestsRequestUseCaseProvider,
      Provider<LocationPickerDelegate> locationPickerDelegateProvider) {
    // Only stores the providers; nothing is resolved until get runs.
    this.applicationProvider = applicationProvider;
    this.createCommunityUseCaseProvider = createCommunityUseCaseProvider;
    this.getInterestsRequestUseCaseProvider = getInterestsRequestUseCaseProvider;
    this.locationPickerDelegateProvider = locationPickerDelegateProvider;
  }

  @Override
  public CreateCommunityViewModel get() {
    // Arguments are evaluated left to right before newInstance runs, so if any provider throws,
    // the exception propagates and no view model is built; otherwise each call returns a distinct
    // new object, since nothing is cached here.
    return newInstance(applicationProvider.get(), createCommunityUseCaseProvider.get(), getInterestsRequestUseCaseProvider.get(), locationPickerDelegateProvider.get());
  }

  /**
   * Each call makes a separate factory around the same providers.
   */
  public static CreateCommunityViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CreateCommunityUseCase> createCommunityUseCaseProvider,
      Provider<GetInterestsRequestUseCase> getInterestsRequestUseCaseProvider,
      Provider<LocationPickerDelegate> locationPickerDelegateProvider) {
    return new CreateCommunityViewModel_Factory(applicationProvider, createCommunityUseCaseProvider, getInterestsRequestUseCaseProvider, locationPickerDelegateProvider);
  }

  /**
   * Constructs the view model directly from already resolved objects, bypassing the providers,
   * with parameters in the same order get uses.
   */
  public static CreateCommunityViewModel newInstance(Application application,
      CreateCommunityUseCase createCommunityUseCase,
      GetInterestsRequestUseCase getInterestsRequestUseCase,
      LocationPickerDelegate locationPickerDelegate) {
    return new CreateCommunityViewModel(application, createCommunityUseCase, getInterestsRequestUseCase, locationPickerDelegate);
  }
}
