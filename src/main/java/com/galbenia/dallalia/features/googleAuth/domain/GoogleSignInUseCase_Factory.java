/*
 * Assembles a GoogleSignInUseCase from eight injected collaborators, keeping one Provider for
 * each. All of them are resolved only when get() runs, and the results go to newInstance(), which
 * calls the use case constructor directly. create() just wraps the given Providers, so no
 * dependency is touched until the first get().
 */
package com.galbenia.dallalia.features.googleAuth.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.notification.FcmTokenProvider;
import com.galbenia.dallalia.core.security.LocationProvider;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.googleAuth.data.GoogleAuthRepository;
import com.galbenia.dallalia.features.googleAuth.data.credential.GoogleCredentialClient;
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class GoogleSignInUseCase_Factory implements Factory<GoogleSignInUseCase> {
  // Each field below stores a Provider rather than an instance, so an unscoped binding can yield a
  // fresh object on every get(), while a scoped one returns its shared instance.
  private final Provider<GoogleCredentialClient> credentialClientProvider;

  private final Provider<GoogleAuthRepository> repositoryProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<FcmTokenProvider> fcmTokenProvider;

  public GoogleSignInUseCase_Factory(Provider<GoogleCredentialClient> credentialClientProvider,
      Provider<GoogleAuthRepository> repositoryProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<LocationProvider> locationProvider, Provider<FcmTokenProvider> fcmTokenProvider) {
    this.credentialClientProvider = credentialClientProvider;
    this.repositoryProvider = repositoryProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.userSessionProvider = userSessionProvider;
    this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
    this.locationProvider = locationProvider;
    this.fcmTokenProvider = fcmTokenProvider;
  }

  @Override
  public GoogleSignInUseCase get() {
    // Resolves the eight Providers left to right in the constructor's parameter order and creates
    // a new use case on every call; if any Provider throws, no use case is built.
    return newInstance(credentialClientProvider.get(), repositoryProvider.get(), secureStorageProvider.get(), authInterceptorProvider.get(), userSessionProvider.get(), getUserProfileUseCaseProvider.get(), locationProvider.get(), fcmTokenProvider.get());
  }

  public static GoogleSignInUseCase_Factory create(
      Provider<GoogleCredentialClient> credentialClientProvider,
      Provider<GoogleAuthRepository> repositoryProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<LocationProvider> locationProvider, Provider<FcmTokenProvider> fcmTokenProvider) {
    return new GoogleSignInUseCase_Factory(credentialClientProvider, repositoryProvider, secureStorageProvider, authInterceptorProvider, userSessionProvider, getUserProfileUseCaseProvider, locationProvider, fcmTokenProvider);
  }

  // Lets a caller that already holds the dependencies build the use case without Providers; the
  // argument order must match GoogleSignInUseCase's constructor, and since all eight types differ,
  // a reordering would fail to compile rather than wire the wrong object.
  public static GoogleSignInUseCase newInstance(GoogleCredentialClient credentialClient,
      GoogleAuthRepository repository, SecureStorage secureStorage,
      AuthInterceptor authInterceptor, UserSession userSession,
      GetUserProfileUseCase getUserProfileUseCase, LocationProvider locationProvider,
      FcmTokenProvider fcmTokenProvider) {
    return new GoogleSignInUseCase(credentialClient, repository, secureStorage, authInterceptor, userSession, getUserProfileUseCase, locationProvider, fcmTokenProvider);
  }
}
