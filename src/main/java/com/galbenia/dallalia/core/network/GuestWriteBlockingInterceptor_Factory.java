/*
 * Builds GuestWriteBlockingInterceptor objects from a UserSession and a GuestPromptEventBus; the
 * constructor keeps one provider for each, and every get() resolves both providers and hands them
 * to newInstance().
 */
package com.galbenia.dallalia.core.network;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.session.UserSession;

import javax.inject.Provider;

public final class GuestWriteBlockingInterceptor_Factory implements Factory<GuestWriteBlockingInterceptor> {
  /**
   * Because these are providers, each get() asks them again, so each interceptor gets whatever
   * objects the bindings supply at that moment.
   */
  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  public GuestWriteBlockingInterceptor_Factory(Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  /**
   * The session provider is asked before the prompt-bus provider; if it throws, the bus provider
   * is never called.
   */
  @Override
  public GuestWriteBlockingInterceptor get() {
    return newInstance(userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Each call creates a separate factory tied to the providers passed in, with no shared instance.
   */
  public static GuestWriteBlockingInterceptor_Factory create(
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new GuestWriteBlockingInterceptor_Factory(userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Takes already-resolved objects and forwards them unchanged, in the same order, to the
   * interceptor constructor.
   */
  public static GuestWriteBlockingInterceptor newInstance(UserSession userSession,
      GuestPromptEventBus guestPromptEventBus) {
    return new GuestWriteBlockingInterceptor(userSession, guestPromptEventBus);
  }
}
