/*
 * Builds PhoneLoginViewModel objects from five dependencies: PhoneLoginUseCase,
 * CountryCodeUseCase, ConnectivityObserver, UserSession and GuestPromptEventBus. The constructor
 * stores one provider for each, and get() resolves all five and passes them to newInstance, which
 * calls the view model constructor in the same order. create is a static shortcut for the factory
 * constructor. newInstance lets callers that already hold the dependencies skip the providers.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.login.domain.CountryCodeUseCase;
import com.galbenia.dallalia.features.login.domain.PhoneLoginUseCase;

import javax.inject.Provider;

public final class PhoneLoginViewModel_Factory implements Factory<PhoneLoginViewModel> {
  /**
   * Providers are kept instead of values, so each dependency is looked up only when get() runs.
   */
  private final Provider<PhoneLoginUseCase> phoneLoginUseCaseProvider;

  private final Provider<CountryCodeUseCase> countryCodeUseCaseProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  public PhoneLoginViewModel_Factory(Provider<PhoneLoginUseCase> phoneLoginUseCaseProvider,
      Provider<CountryCodeUseCase> countryCodeUseCaseProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.phoneLoginUseCaseProvider = phoneLoginUseCaseProvider;
    this.countryCodeUseCaseProvider = countryCodeUseCaseProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  @Override
  public PhoneLoginViewModel get() {
    // Each call resolves the five providers left to right and builds a new view model; none of the
    // results are cached here.
    return newInstance(phoneLoginUseCaseProvider.get(), countryCodeUseCaseProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  public static PhoneLoginViewModel_Factory create(
      Provider<PhoneLoginUseCase> phoneLoginUseCaseProvider,
      Provider<CountryCodeUseCase> countryCodeUseCaseProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new PhoneLoginViewModel_Factory(phoneLoginUseCaseProvider, countryCodeUseCaseProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  public static PhoneLoginViewModel newInstance(PhoneLoginUseCase phoneLoginUseCase,
      CountryCodeUseCase countryCodeUseCase, ConnectivityObserver connectivityObserver,
      UserSession userSession, GuestPromptEventBus guestPromptEventBus) {
    // No null checks happen here, so any null that a provider returns reaches the constructor
    // unchanged.
    return new PhoneLoginViewModel(phoneLoginUseCase, countryCodeUseCase, connectivityObserver, userSession, guestPromptEventBus);
  }
}
