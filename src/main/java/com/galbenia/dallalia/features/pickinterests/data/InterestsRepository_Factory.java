/*
 * Builds InterestsRepository objects from an injected InterestsApi provider. The provider is kept
 * from construction and read only inside get(), which passes the api to newInstance. newInstance
 * can also be called directly with an api already at hand, bypassing the provider.
 */
package com.galbenia.dallalia.features.pickinterests.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.pickinterests.data.remote.InterestsApi;

import javax.inject.Provider;

public final class InterestsRepository_Factory implements Factory<InterestsRepository> {
  private final Provider<InterestsApi> interestsApiProvider;

  public InterestsRepository_Factory(Provider<InterestsApi> interestsApiProvider) {
    this.interestsApiProvider = interestsApiProvider;
  }

  @Override
  public InterestsRepository get() {
    return newInstance(interestsApiProvider.get());
  }

  public static InterestsRepository_Factory create(
      Provider<InterestsApi> interestsApiProvider) {
    return new InterestsRepository_Factory(interestsApiProvider);
  }

  public static InterestsRepository newInstance(InterestsApi interestsApi) {
    return new InterestsRepository(interestsApi);
  }
}
