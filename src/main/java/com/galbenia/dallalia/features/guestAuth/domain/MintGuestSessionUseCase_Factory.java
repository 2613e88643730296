/*
 * Assembles a MintGuestSessionUseCase from six collaborators, among them the guest auth
 * repository, a device id provider, secure storage and the auth interceptor. Providers for all six
 * are captured at construction and resolved only inside get(), which forwards the results to
 * newInstance() and so to the use case constructor. create() and the public constructor are
 * equivalent ways to obtain the factory.
 */
package com.galbenia.dallalia.features.guestAuth.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.security.DeviceIdProvider;
import com.galbenia.dallalia.core.security.LocationProvider;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.guestAuth.data.GuestAuthRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MintGuestSessionUseCase_Factory implements Factory<MintGuestSessionUseCase> {
  private final Provider<GuestAuthRepository> repositoryProvider;

  // Named deviceIdProvider and locationProvider after the types they supply, these fields are
  // Providers of provider objects; get() calls them once to obtain the DeviceIdProvider and
  // LocationProvider instances themselves.
  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<LocationProvider> locationProvider;

  public MintGuestSessionUseCase_Factory(Provider<GuestAuthRepository> repositoryProvider,
      Provider<DeviceIdProvider> deviceIdProvider, Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserSession> userSessionProvider, Provider<LocationProvider> locationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.userSessionProvider = userSessionProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public MintGuestSessionUseCase get() {
    // Resolves all six Providers in constructor order on each call, so every get() returns a new
    // use case even when some dependencies are shared instances.
    return newInstance(repositoryProvider.get(), deviceIdProvider.get(), secureStorageProvider.get(), authInterceptorProvider.get(), userSessionProvider.get(), locationProvider.get());
  }

  public static MintGuestSessionUseCase_Factory create(
      Provider<GuestAuthRepository> repositoryProvider,
      Provider<DeviceIdProvider> deviceIdProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserSession> userSessionProvider, Provider<LocationProvider> locationProvider) {
    return new MintGuestSessionUseCase_Factory(repositoryProvider, deviceIdProvider, secureStorageProvider, authInterceptorProvider, userSessionProvider, locationProvider);
  }

  // Takes already resolved dependencies; the deviceIdProvider and locationProvider parameters here
  // are the provider objects themselves, not Dagger Providers.
  public static MintGuestSessionUseCase newInstance(GuestAuthRepository repository,
      DeviceIdProvider deviceIdProvider, SecureStorage secureStorage,
      AuthInterceptor authInterceptor, UserSession userSession,
      LocationProvider locationProvider) {
    return new MintGuestSessionUseCase(repository, deviceIdProvider, secureStorage, authInterceptor, userSession, locationProvider);
  }
}
