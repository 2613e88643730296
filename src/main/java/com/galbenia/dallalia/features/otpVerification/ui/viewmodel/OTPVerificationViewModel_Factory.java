/*
 * Creates OTPVerificationViewModel instances from eight injected providers that cover saved state,
 * the verify and resend OTP use cases, storage, networking, session, notification and location
 * dependencies. The constructor only stores the providers and resolves nothing. get() reads every
 * provider once, in constructor-parameter order, and passes the results positionally to
 * newInstance. create and the constructor take the same eight providers in the same order.
 * newInstance mirrors the view model constructor's parameter list.
 */
package com.galbenia.dallalia.features.otpVerification.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.notification.FcmTokenProvider;
import com.galbenia.dallalia.core.security.LocationProvider;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.otpVerification.domain.OTPVerificationUseCase;
import com.galbenia.dallalia.features.otpVerification.domain.ResendOTPUseCase;

import javax.inject.Provider;

public final class OTPVerificationViewModel_Factory implements Factory<OTPVerificationViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OTPVerificationUseCase> optVerificationUseCaseProvider;

  private final Provider<ResendOTPUseCase> resendOTPUseCaseProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<UserSession> userSessionProvider;

  /**
   * This field holds a provider of the FcmTokenProvider object, so calling get() on it yields that
   * object rather than a token value. The same holds for locationProvider below.
   */
  private final Provider<FcmTokenProvider> fcmTokenProvider;

  private final Provider<LocationProvider> locationProvider;

  public OTPVerificationViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OTPVerificationUseCase> optVerificationUseCaseProvider,
      Provider<ResendOTPUseCase> resendOTPUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<UserSession> userSessionProvider,
      Provider<FcmTokenProvider> fcmTokenProvider, Provider<LocationProvider> locationProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.optVerificationUseCaseProvider = optVerificationUseCaseProvider;
    this.resendOTPUseCaseProvider = resendOTPUseCaseProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.userSessionProvider = userSessionProvider;
    this.fcmTokenProvider = fcmTokenProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public OTPVerificationViewModel get() {
    // Each call builds a new view model and re-reads all eight providers. The argument order must
    // match newInstance's parameters, which here all have distinct types.
    return newInstance(savedStateHandleProvider.get(), optVerificationUseCaseProvider.get(), resendOTPUseCaseProvider.get(), secureStorageProvider.get(), authInterceptorProvider.get(), userSessionProvider.get(), fcmTokenProvider.get(), locationProvider.get());
  }

  public static OTPVerificationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OTPVerificationUseCase> optVerificationUseCaseProvider,
      Provider<ResendOTPUseCase> resendOTPUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<FcmTokenProvider> fcmTokenProvider,
      Provider<LocationProvider> locationProvider) {
    return new OTPVerificationViewModel_Factory(savedStateHandleProvider, optVerificationUseCaseProvider, resendOTPUseCaseProvider, secureStorageProvider, authInterceptorProvider, userSessionProvider, fcmTokenProvider, locationProvider);
  }

  /**
   * This is kept apart from get() so that callers who already hold the dependencies can build the
   * view model without any providers.
   */
  public static OTPVerificationViewModel newInstance(SavedStateHandle savedStateHandle,
      OTPVerificationUseCase otpVerificationUseCase, ResendOTPUseCase resendOtpUseCase,
      SecureStorage secureStorage, AuthInterceptor authInterceptor, UserSession userSession,
      FcmTokenProvider fcmTokenProvider, LocationProvider locationProvider) {
    return new OTPVerificationViewModel(savedStateHandle, otpVerificationUseCase, resendOtpUseCase, secureStorage, authInterceptor, userSession, fcmTokenProvider, locationProvider);
  }
}
