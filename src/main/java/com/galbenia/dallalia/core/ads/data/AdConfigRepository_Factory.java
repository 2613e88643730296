/*
 * Supplies AdConfigRepository by resolving an AdConfigApi from its provider and passing it to the
 * repository constructor.
 */
package com.galbenia.dallalia.core.ads.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdConfigRepository_Factory implements Factory<AdConfigRepository> {
  private final Provider<AdConfigApi> adConfigApiProvider;

  public AdConfigRepository_Factory(Provider<AdConfigApi> adConfigApiProvider) {
    this.adConfigApiProvider = adConfigApiProvider;
  }

  @Override
  public AdConfigRepository get() {
    // Nothing is cached here: every get() asks the API provider again and returns a new
    // repository.
    return newInstance(adConfigApiProvider.get());
  }

  public static AdConfigRepository_Factory create(Provider<AdConfigApi> adConfigApiProvider) {
    return new AdConfigRepository_Factory(adConfigApiProvider);
  }

  public static AdConfigRepository newInstance(AdConfigApi adConfigApi) {
    return new AdConfigRepository(adConfigApi);
  }
}
