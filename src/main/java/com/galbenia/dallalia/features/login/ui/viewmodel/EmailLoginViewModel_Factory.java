/*
 * Builds EmailLoginViewModel objects from an EmailLoginUseCase, SecureStorage, an AuthInterceptor
 * and a UserSession. The constructor stores one provider per dependency, and get() resolves all
 * four at call time. It passes them to newInstance, which calls the view model constructor.
 * Because resolution waits until get(), each view model receives whatever the providers return at
 * that moment.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.login.domain.EmailLoginUseCase;

import javax.inject.Provider;

public final class EmailLoginViewModel_Factory implements Factory<EmailLoginViewModel> {
  /**
   * Providers are held instead of instances, so nothing is resolved until a view model is
   * requested.
   */
  private final Provider<EmailLoginUseCase> emailLoginUseCaseProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<UserSession> userSessionProvider;

  public EmailLoginViewModel_Factory(Provider<EmailLoginUseCase> emailLoginUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserSession> userSessionProvider) {
    this.emailLoginUseCaseProvider = emailLoginUseCaseProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public EmailLoginViewModel get() {
    // The four providers are queried left to right, and a new view model is created on every call.
    return newInstance(emailLoginUseCaseProvider.get(), secureStorageProvider.get(), authInterceptorProvider.get(), userSessionProvider.get());
  }

  public static EmailLoginViewModel_Factory create(
      Provider<EmailLoginUseCase> emailLoginUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserSession> userSessionProvider) {
    return new EmailLoginViewModel_Factory(emailLoginUseCaseProvider, secureStorageProvider, authInterceptorProvider, userSessionProvider);
  }

  public static EmailLoginViewModel newInstance(EmailLoginUseCase emailLoginUseCase,
      SecureStorage secureStorage, AuthInterceptor authInterceptor, UserSession userSession) {
    return new EmailLoginViewModel(emailLoginUseCase, secureStorage, authInterceptor, userSession);
  }
}
