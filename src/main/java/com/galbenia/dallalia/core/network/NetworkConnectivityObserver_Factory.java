/*
 * Creates a NetworkConnectivityObserver from an Android Context; the factory keeps a Context
 * provider and asks it once for each get() call before constructing the observer.
 */
package com.galbenia.dallalia.core.network;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class NetworkConnectivityObserver_Factory implements Factory<NetworkConnectivityObserver> {
  private final Provider<Context> contextProvider;

  public NetworkConnectivityObserver_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Which Context arrives here depends on the provider's binding; this factory passes it through
   * without inspecting it.
   */
  @Override
  public NetworkConnectivityObserver get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkConnectivityObserver_Factory create(Provider<Context> contextProvider) {
    return new NetworkConnectivityObserver_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context construct the observer without going through a
   * provider.
   */
  public static NetworkConnectivityObserver newInstance(Context context) {
    return new NetworkConnectivityObserver(context);
  }
}
