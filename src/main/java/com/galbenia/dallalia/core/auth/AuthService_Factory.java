/*
 * Builds AuthService from a SecureStorage and an AuthInterceptor, both resolved through providers
 * stored at construction. get() asks each provider in turn and hands off to newInstance, which
 * only calls the constructor. create() is the static way to obtain the factory itself.
 */
package com.galbenia.dallalia.core.auth;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.security.SecureStorage;

import javax.inject.Provider;

public final class AuthService_Factory implements Factory<AuthService> {
  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public AuthService_Factory(Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.secureStorageProvider = secureStorageProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public AuthService get() {
    // SecureStorage is resolved before AuthInterceptor because arguments are evaluated left to
    // right, and a new service is made on each call.
    return newInstance(secureStorageProvider.get(), authInterceptorProvider.get());
  }

  public static AuthService_Factory create(Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new AuthService_Factory(secureStorageProvider, authInterceptorProvider);
  }

  public static AuthService newInstance(SecureStorage secureStorage,
      AuthInterceptor authInterceptor) {
    return new AuthService(secureStorage, authInterceptor);
  }
}
