/*
 * Assembles an AuthInterceptor from five collaborators: secure storage, the token-refresh
 * coordinator, the forbidden and unauthorized event buses, and the user session. The constructor
 * stores one provider per collaborator, get() resolves all five, and newInstance() passes them to
 * the AuthInterceptor constructor in that same order.
 */
package com.galbenia.dallalia.core.network;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  /**
   * Each field holds a provider, not a value, so every get() asks all five providers again;
   * whether they return fresh or shared objects depends on how each one is bound.
   */
  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<TokenRefreshCoordinator> tokenRefreshCoordinatorProvider;

  private final Provider<ForbiddenEventBus> forbiddenEventBusProvider;

  private final Provider<UnauthorizedEventBus> unauthorizedEventBusProvider;

  private final Provider<UserSession> userSessionProvider;

  public AuthInterceptor_Factory(Provider<SecureStorage> secureStorageProvider,
      Provider<TokenRefreshCoordinator> tokenRefreshCoordinatorProvider,
      Provider<ForbiddenEventBus> forbiddenEventBusProvider,
      Provider<UnauthorizedEventBus> unauthorizedEventBusProvider,
      Provider<UserSession> userSessionProvider) {
    this.secureStorageProvider = secureStorageProvider;
    this.tokenRefreshCoordinatorProvider = tokenRefreshCoordinatorProvider;
    this.forbiddenEventBusProvider = forbiddenEventBusProvider;
    this.unauthorizedEventBusProvider = unauthorizedEventBusProvider;
    this.userSessionProvider = userSessionProvider;
  }

  /**
   * Arguments are evaluated left to right, from storage to session, so if one provider throws, the
   * providers after it are not asked and no interceptor is built.
   */
  @Override
  public AuthInterceptor get() {
    return newInstance(secureStorageProvider.get(), tokenRefreshCoordinatorProvider.get(), forbiddenEventBusProvider.get(), unauthorizedEventBusProvider.get(), userSessionProvider.get());
  }

  /**
   * Returns a new factory on each call, because each one wraps the providers it was given.
   */
  public static AuthInterceptor_Factory create(Provider<SecureStorage> secureStorageProvider,
      Provider<TokenRefreshCoordinator> tokenRefreshCoordinatorProvider,
      Provider<ForbiddenEventBus> forbiddenEventBusProvider,
      Provider<UnauthorizedEventBus> unauthorizedEventBusProvider,
      Provider<UserSession> userSessionProvider) {
    return new AuthInterceptor_Factory(secureStorageProvider, tokenRefreshCoordinatorProvider, forbiddenEventBusProvider, unauthorizedEventBusProvider, userSessionProvider);
  }

  /**
   * Lets callers that already hold all five objects build the interceptor directly; the arguments
   * are forwarded unchanged.
   */
  public static AuthInterceptor newInstance(SecureStorage secureStorage, TokenRefreshCoordinator tokenRefreshCoordinator,
      ForbiddenEventBus forbiddenEventBus, UnauthorizedEventBus unauthorizedEventBus,
      UserSession userSession) {
    return new AuthInterceptor(secureStorage, tokenRefreshCoordinator, forbiddenEventBus, unauthorizedEventBus, userSession);
  }
}
