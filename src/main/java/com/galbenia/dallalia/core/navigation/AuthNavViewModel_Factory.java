/*
 * Builds AuthNavViewModel objects from a UserSession and a GuestPromptEventBus; the constructor
 * stores one provider for each, and every get() resolves both providers and passes the results to
 * newInstance().
 */
package com.galbenia.dallalia.core.navigation;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;

import javax.inject.Provider;

public final class AuthNavViewModel_Factory implements Factory<AuthNavViewModel> {
  /**
   * Providers are kept instead of values, so each get() asks them again; whether that returns new
   * objects depends on how each provider is bound.
   */
  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  public AuthNavViewModel_Factory(Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  /**
   * Java evaluates arguments left to right, so the session provider is asked before the prompt-bus
   * provider, and if the first one throws, the second is never asked.
   */
  @Override
  public AuthNavViewModel get() {
    return newInstance(userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Unlike the no-argument factories, this returns a new factory on every call, because each one
   * holds its own providers.
   */
  public static AuthNavViewModel_Factory create(Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new AuthNavViewModel_Factory(userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Serves callers that already hold both objects; the arguments are passed on unchanged and in
   * the same order.
   */
  public static AuthNavViewModel newInstance(UserSession userSession, GuestPromptEventBus guestPromptEventBus) {
    return new AuthNavViewModel(userSession, guestPromptEventBus);
  }
}
