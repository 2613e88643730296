/*
 * Builds RefreshTokenUseCase objects from three dependencies: a TokenRefreshCoordinator,
 * SecureStorage and an AuthInterceptor. The factory keeps one provider per dependency, and get()
 * asks each one for a value and passes the values to newInstance, which calls the constructor.
 * create is a static wrapper around the factory's constructor.
 */
package com.galbenia.dallalia.features.login.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator;
import com.galbenia.dallalia.core.security.SecureStorage;

import javax.inject.Provider;

public final class RefreshTokenUseCase_Factory implements Factory<RefreshTokenUseCase> {
  private final Provider<TokenRefreshCoordinator> tokenRefreshCoordinatorProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public RefreshTokenUseCase_Factory(
      Provider<TokenRefreshCoordinator> tokenRefreshCoordinatorProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.tokenRefreshCoordinatorProvider = tokenRefreshCoordinatorProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public RefreshTokenUseCase get() {
    // The providers are asked in argument order: coordinator, then storage, then interceptor. Any
    // side effects of their get() calls happen in that order, and a new use case is built on every
    // call.
    return newInstance(tokenRefreshCoordinatorProvider.get(), secureStorageProvider.get(), authInterceptorProvider.get());
  }

  public static RefreshTokenUseCase_Factory create(
      Provider<TokenRefreshCoordinator> tokenRefreshCoordinatorProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new RefreshTokenUseCase_Factory(tokenRefreshCoordinatorProvider, secureStorageProvider, authInterceptorProvider);
  }

  public static RefreshTokenUseCase newInstance(TokenRefreshCoordinator tokenRefreshCoordinator,
      SecureStorage secureStorage, AuthInterceptor authInterceptor) {
    return new RefreshTokenUseCase(tokenRefreshCoordinator, secureStorage, authInterceptor);
  }
}
