/*
 * Builds ForgetPasswordRepository objects for Dagger. The factory keeps a provider of
 * ForgetPasswordApi, and on each get call it asks that provider for an API instance and passes it
 * to the repository constructor.
 */
package com.galbenia.dallalia.features.forgetPassword.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.forgetPassword.data.remote.ForgetPasswordApi;

import javax.inject.Provider;

public final class ForgetPasswordRepository_Factory implements Factory<ForgetPasswordRepository> {
  private final Provider<ForgetPasswordApi> forgetPasswordApiProvider;

  public ForgetPasswordRepository_Factory(Provider<ForgetPasswordApi> forgetPasswordApiProvider) {
    this.forgetPasswordApiProvider = forgetPasswordApiProvider;
  }

  @Override
  public ForgetPasswordRepository get() {
    // Nothing is cached here, so every get builds a fresh repository from whatever the provider
    // returns at that moment.
    return newInstance(forgetPasswordApiProvider.get());
  }

  public static ForgetPasswordRepository_Factory create(
      Provider<ForgetPasswordApi> forgetPasswordApiProvider) {
    return new ForgetPasswordRepository_Factory(forgetPasswordApiProvider);
  }

  public static ForgetPasswordRepository newInstance(ForgetPasswordApi forgetPasswordApi) {
    return new ForgetPasswordRepository(forgetPasswordApi);
  }
}
