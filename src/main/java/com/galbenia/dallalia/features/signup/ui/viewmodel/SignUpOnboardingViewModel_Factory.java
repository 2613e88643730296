/*
 * Supplies SignUpOnboardingViewModel objects to Dagger from eight providers: four sign-up use
 * cases, secure storage, an auth interceptor, the user session and a SavedStateHandle. The
 * constructor and create() only keep the providers. get() pulls one value from each, left to right
 * in field order, and forwards them to newInstance(), which invokes the view model constructor.
 * Because newInstance() is public and static, the view model can also be built from hand-made
 * dependencies without any providers.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.signup.domain.SignupRequestUseCase;
import com.galbenia.dallalia.features.signup.domain.UpdateDisplayNameUseCase;
import com.galbenia.dallalia.features.signup.domain.UpdateUserNameUseCase;
import com.galbenia.dallalia.features.signup.domain.UsernameUseCase;

import javax.inject.Provider;

public final class SignUpOnboardingViewModel_Factory implements Factory<SignUpOnboardingViewModel> {
  private final Provider<UsernameUseCase> usernameUseCaseProvider;

  /**
   * Supplies the SignupRequestUseCase despite the shorter field name. It stays in second place in
   * the constructor, create() and newInstance().
   */
  private final Provider<SignupRequestUseCase> signupUseCaseProvider;

  private final Provider<UpdateDisplayNameUseCase> updateDisplayNameUseCaseProvider;

  private final Provider<UpdateUserNameUseCase> updateUserNameUseCaseProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<UserSession> userSessionProvider;

  /**
   * Queried on each get() like every other provider, so each new view model receives whatever
   * SavedStateHandle this provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SignUpOnboardingViewModel_Factory(Provider<UsernameUseCase> usernameUseCaseProvider,
      Provider<SignupRequestUseCase> signupUseCaseProvider,
      Provider<UpdateDisplayNameUseCase> updateDisplayNameUseCaseProvider,
      Provider<UpdateUserNameUseCase> updateUserNameUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.usernameUseCaseProvider = usernameUseCaseProvider;
    this.signupUseCaseProvider = signupUseCaseProvider;
    this.updateDisplayNameUseCaseProvider = updateDisplayNameUseCaseProvider;
    this.updateUserNameUseCaseProvider = updateUserNameUseCaseProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.userSessionProvider = userSessionProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Every call builds a new view model. All eight get() calls run before the constructor, so if
   * one provider throws, no view model is built and the providers after it are not queried.
   */
  @Override
  public SignUpOnboardingViewModel get() {
    return newInstance(usernameUseCaseProvider.get(), signupUseCaseProvider.get(), updateDisplayNameUseCaseProvider.get(), updateUserNameUseCaseProvider.get(), secureStorageProvider.get(), authInterceptorProvider.get(), userSessionProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Returns a fresh factory on each call. Its parameter order matches the constructor's exactly.
   */
  public static SignUpOnboardingViewModel_Factory create(
      Provider<UsernameUseCase> usernameUseCaseProvider,
      Provider<SignupRequestUseCase> signupUseCaseProvider,
      Provider<UpdateDisplayNameUseCase> updateDisplayNameUseCaseProvider,
      Provider<UpdateUserNameUseCase> updateUserNameUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SignUpOnboardingViewModel_Factory(usernameUseCaseProvider, signupUseCaseProvider, updateDisplayNameUseCaseProvider, updateUserNameUseCaseProvider, secureStorageProvider, authInterceptorProvider, userSessionProvider, savedStateHandleProvider);
  }

  /**
   * Parameter order mirrors SignUpOnboardingViewModel's constructor: the four use cases, then
   * storage, interceptor, session and saved state.
   */
  public static SignUpOnboardingViewModel newInstance(UsernameUseCase usernameUseCase,
      SignupRequestUseCase signupUseCase, UpdateDisplayNameUseCase updateDisplayNameUseCase,
      UpdateUserNameUseCase updateUserNameUseCase, SecureStorage secureStorage,
      AuthInterceptor authInterceptor, UserSession userSession, SavedStateHandle savedStateHandle) {
    return new SignUpOnboardingViewModel(usernameUseCase, signupUseCase, updateDisplayNameUseCase, updateUserNameUseCase, secureStorage, authInterceptor, userSession, savedStateHandle);
  }
}
