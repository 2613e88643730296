/*
 * Builds SplashViewModel instances for dependency injection. Eight providers are handed in once,
 * through create() or the constructor, and are never replaced afterwards. Each get() pulls one
 * value from every provider and passes them to newInstance(), which calls the view model's
 * constructor.
 */
package com.galbenia.dallalia.features.splash.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.guestAuth.domain.MintGuestSessionUseCase;
import com.galbenia.dallalia.features.login.domain.RefreshTokenUseCase;
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  private final Provider<RefreshTokenUseCase> refreshTokenUseCaseProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<MintGuestSessionUseCase> mintGuestSessionUseCaseProvider;

  private final Provider<DallaLiaNotificationBadgeManager> notificationBadgeManagerProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider surfaces only later, as a
   * NullPointerException when get() dereferences it, not at construction time.
   */
  public SplashViewModel_Factory(Provider<SecureStorage> secureStorageProvider,
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<RefreshTokenUseCase> refreshTokenUseCaseProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<UserSession> userSessionProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<MintGuestSessionUseCase> mintGuestSessionUseCaseProvider,
      Provider<DallaLiaNotificationBadgeManager> notificationBadgeManagerProvider) {
    this.secureStorageProvider = secureStorageProvider;
    this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
    this.refreshTokenUseCaseProvider = refreshTokenUseCaseProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.userSessionProvider = userSessionProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.mintGuestSessionUseCaseProvider = mintGuestSessionUseCaseProvider;
    this.notificationBadgeManagerProvider = notificationBadgeManagerProvider;
  }

  /**
   * Every call asks each provider again and returns a new SplashViewModel. Whether the underlying
   * dependencies are shared between calls is up to the providers, not this class. Providers are
   * queried in constructor-parameter order, so if one throws, the ones after it are never called.
   */
  @Override
  public SplashViewModel get() {
    return newInstance(secureStorageProvider.get(), getUserProfileUseCaseProvider.get(), refreshTokenUseCaseProvider.get(), authInterceptorProvider.get(), userSessionProvider.get(), connectivityObserverProvider.get(), mintGuestSessionUseCaseProvider.get(), notificationBadgeManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It does no caching, so two create() calls
   * yield two independent factories over the same providers.
   */
  public static SplashViewModel_Factory create(Provider<SecureStorage> secureStorageProvider,
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<RefreshTokenUseCase> refreshTokenUseCaseProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<UserSession> userSessionProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<MintGuestSessionUseCase> mintGuestSessionUseCaseProvider,
      Provider<DallaLiaNotificationBadgeManager> notificationBadgeManagerProvider) {
    return new SplashViewModel_Factory(secureStorageProvider, getUserProfileUseCaseProvider, refreshTokenUseCaseProvider, authInterceptorProvider, userSessionProvider, connectivityObserverProvider, mintGuestSessionUseCaseProvider, notificationBadgeManagerProvider);
  }

  /**
   * Builds the view model directly from already-resolved dependencies, bypassing the providers
   * entirely. The argument order here must match SplashViewModel's constructor parameter order,
   * since values are passed positionally.
   */
  public static SplashViewModel newInstance(SecureStorage secureStorage,
      GetUserProfileUseCase getUserProfileUseCase, RefreshTokenUseCase refreshTokenUseCase,
      AuthInterceptor authInterceptor, UserSession userSession,
      ConnectivityObserver connectivityObserver, MintGuestSessionUseCase mintGuestSessionUseCase,
      DallaLiaNotificationBadgeManager notificationBadgeManager) {
    return new SplashViewModel(secureStorage, getUserProfileUseCase, refreshTokenUseCase, authInterceptor, userSession, connectivityObserver, mintGuestSessionUseCase, notificationBadgeManager);
  }
}
