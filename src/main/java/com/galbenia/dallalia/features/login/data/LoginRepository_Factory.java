/*
 * Builds LoginRepository objects: get() asks the stored provider for a LoginApi and passes it to
 * newInstance, which calls the constructor.
 */
package com.galbenia.dallalia.features.login.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.login.data.remote.LoginApi;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<LoginApi> loginApiProvider;

  public LoginRepository_Factory(Provider<LoginApi> loginApiProvider) {
    this.loginApiProvider = loginApiProvider;
  }

  @Override
  public LoginRepository get() {
    // The provider is asked on every call, so each get() builds a new repository around whatever
    // LoginApi it returns.
    return newInstance(loginApiProvider.get());
  }

  public static LoginRepository_Factory create(Provider<LoginApi> loginApiProvider) {
    return new LoginRepository_Factory(loginApiProvider);
  }

  public static LoginRepository newInstance(LoginApi loginApi) {
    return new LoginRepository(loginApi);
  }
}
