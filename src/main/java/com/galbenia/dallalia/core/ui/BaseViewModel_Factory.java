/*
 * Supplies BaseViewModel objects through Dagger's Factory interface using three held providers: a
 * connectivity observer, a user session and a guest prompt event bus. The get method reads all
 * three and passes them to newInstance, which calls the constructor. The create method and the
 * public constructor only store the providers, so nothing is read until get runs.
 */
package com.galbenia.dallalia.core.ui;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  public BaseViewModel_Factory(Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  @Override
  public BaseViewModel get() {
    // Providers are queried from left to right: connectivity, then session, then event bus. If an
    // earlier one throws, the later ones are never read.
    return newInstance(connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  public static BaseViewModel_Factory create(
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new BaseViewModel_Factory(connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  // A static path that builds the view model from objects the caller already has, without going
  // through any provider.
  public static BaseViewModel newInstance(ConnectivityObserver connectivityObserver,
      UserSession userSession, GuestPromptEventBus guestPromptEventBus) {
    return new BaseViewModel(connectivityObserver, userSession, guestPromptEventBus);
  }
}
