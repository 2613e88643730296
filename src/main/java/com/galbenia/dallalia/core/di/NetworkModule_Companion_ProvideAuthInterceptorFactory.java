/*
 * Assembles the AuthInterceptor from five dependencies: SecureStorage, TokenRefreshCoordinator,
 * ForbiddenEventBus, UnauthorizedEventBus and UserSession. Each comes from its own provider, which
 * the constructor stores and which is read only when get() runs. get() resolves all five and
 * passes them to provideAuthInterceptor, which calls NetworkModule's companion object and rejects
 * a null result. Callers can take the provider route through create() or pass ready instances to
 * the static method.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.network.ForbiddenEventBus;
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator;
import com.galbenia.dallalia.core.network.UnauthorizedEventBus;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;

import javax.inject.Provider;

public final class NetworkModule_Companion_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<TokenRefreshCoordinator> tokenRefreshCoordinatorProvider;

  private final Provider<ForbiddenEventBus> forbiddenEventBusProvider;

  private final Provider<UnauthorizedEventBus> unauthorizedEventBusProvider;

  private final Provider<UserSession> userSessionProvider;

  /**
   * The constructor only stores the five providers and queries none of them, so no dependency is
   * created until get() is called.
   */
  public NetworkModule_Companion_ProvideAuthInterceptorFactory(
      Provider<SecureStorage> secureStorageProvider,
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

  @Override
  public AuthInterceptor get() {
    // Providers are queried left to right, so SecureStorage is resolved first and UserSession
    // last. If any provider throws, the later ones are never called and no interceptor is built.
    return provideAuthInterceptor(secureStorageProvider.get(), tokenRefreshCoordinatorProvider.get(), forbiddenEventBusProvider.get(), unauthorizedEventBusProvider.get(), userSessionProvider.get());
  }

  public static NetworkModule_Companion_ProvideAuthInterceptorFactory create(
      Provider<SecureStorage> secureStorageProvider,
      Provider<TokenRefreshCoordinator> tokenRefreshCoordinatorProvider,
      Provider<ForbiddenEventBus> forbiddenEventBusProvider,
      Provider<UnauthorizedEventBus> unauthorizedEventBusProvider,
      Provider<UserSession> userSessionProvider) {
    return new NetworkModule_Companion_ProvideAuthInterceptorFactory(secureStorageProvider, tokenRefreshCoordinatorProvider, forbiddenEventBusProvider, unauthorizedEventBusProvider, userSessionProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(SecureStorage secureStorage,
      TokenRefreshCoordinator tokenRefreshCoordinator, ForbiddenEventBus forbiddenEventBus,
      UnauthorizedEventBus unauthorizedEventBus, UserSession userSession) {
    // The argument order follows the companion method's parameters. A null result there raises a
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideAuthInterceptor(secureStorage, tokenRefreshCoordinator, forbiddenEventBus, unauthorizedEventBus, userSession));
  }
}
