/*
 * Dagger factory for SignUpRepository. The constructor or create() stores the SignUpApi provider.
 * Each get() asks that provider for an API instance and passes it to newInstance(), which builds a
 * new repository every time.
 */
package com.galbenia.dallalia.features.signup.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.signup.data.remote.SignUpApi;

import javax.inject.Provider;

public final class SignUpRepository_Factory implements Factory<SignUpRepository> {
  private final Provider<SignUpApi> signUpApiProvider;

  public SignUpRepository_Factory(Provider<SignUpApi> signUpApiProvider) {
    this.signUpApiProvider = signUpApiProvider;
  }

  @Override
  public SignUpRepository get() {
    return newInstance(signUpApiProvider.get());
  }

  public static SignUpRepository_Factory create(Provider<SignUpApi> signUpApiProvider) {
    return new SignUpRepository_Factory(signUpApiProvider);
  }

  public static SignUpRepository newInstance(SignUpApi signUpApi) {
    return new SignUpRepository(signUpApi);
  }
}
