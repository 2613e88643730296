/*
 * Builds GoogleAuthRepository instances for Dagger. The factory keeps a provider of GoogleAuthApi,
 * and on every get it fetches an API instance and passes it to the repository constructor through
 * newInstance.
 */
package com.galbenia.dallalia.features.googleAuth.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.googleAuth.data.remote.GoogleAuthApi;

import javax.inject.Provider;

public final class GoogleAuthRepository_Factory implements Factory<GoogleAuthRepository> {
  private final Provider<GoogleAuthApi> googleAuthApiProvider;

  public GoogleAuthRepository_Factory(Provider<GoogleAuthApi> googleAuthApiProvider) {
    this.googleAuthApiProvider = googleAuthApiProvider;
  }

  @Override
  public GoogleAuthRepository get() {
    return newInstance(googleAuthApiProvider.get());
  }

  public static GoogleAuthRepository_Factory create(
      Provider<GoogleAuthApi> googleAuthApiProvider) {
    return new GoogleAuthRepository_Factory(googleAuthApiProvider);
  }

  /**
   * Static path for callers that already have a GoogleAuthApi and want the repository without
   * going through a Provider.
   */
  public static GoogleAuthRepository newInstance(GoogleAuthApi googleAuthApi) {
    return new GoogleAuthRepository(googleAuthApi);
  }
}
