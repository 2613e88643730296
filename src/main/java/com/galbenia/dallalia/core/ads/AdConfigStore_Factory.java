/*
 * Builds an AdConfigStore by taking a GetAdConfigUseCase from the stored provider and passing it
 * to the store's constructor through the static newInstance.
 */
package com.galbenia.dallalia.core.ads;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.ads.domain.GetAdConfigUseCase;

import javax.inject.Provider;

public final class AdConfigStore_Factory implements Factory<AdConfigStore> {
  private final Provider<GetAdConfigUseCase> getAdConfigUseCaseProvider;

  public AdConfigStore_Factory(Provider<GetAdConfigUseCase> getAdConfigUseCaseProvider) {
    this.getAdConfigUseCaseProvider = getAdConfigUseCaseProvider;
  }

  @Override
  public AdConfigStore get() {
    // The provider is asked again on each call and a new store is constructed; this factory keeps
    // no instance between calls.
    return newInstance(getAdConfigUseCaseProvider.get());
  }

  public static AdConfigStore_Factory create(
      Provider<GetAdConfigUseCase> getAdConfigUseCaseProvider) {
    return new AdConfigStore_Factory(getAdConfigUseCaseProvider);
  }

  /**
   * Lets callers that already hold a use case build a store directly, without going through a
   * provider.
   */
  public static AdConfigStore newInstance(GetAdConfigUseCase getAdConfigUseCase) {
    return new AdConfigStore(getAdConfigUseCase);
  }
}
