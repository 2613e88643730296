/*
 * Supplies a NetworkConnectionInterceptor built from an Android Context, which it takes from the
 * injected provider. Unlike the Api factories beside it, it does not depend on Retrofit.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.galbenia.dallalia.core.network.NetworkConnectionInterceptor;

import javax.inject.Provider;

public final class NetworkModule_Companion_ProvideNetworkConnectionInterceptorFactory implements Factory<NetworkConnectionInterceptor> {
  private final Provider<Context> contextProvider;

  public NetworkModule_Companion_ProvideNetworkConnectionInterceptorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static NetworkModule_Companion_ProvideNetworkConnectionInterceptorFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_Companion_ProvideNetworkConnectionInterceptorFactory(contextProvider);
  }

  /**
   * Takes the Context directly so callers outside a Provider can build the interceptor; a null
   * return from NetworkModule.Companion.provideNetworkConnectionInterceptor throws a
   * NullPointerException.
   */
  public static NetworkConnectionInterceptor provideNetworkConnectionInterceptor(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideNetworkConnectionInterceptor(context));
  }

  @Override
  public NetworkConnectionInterceptor get() {
    // The Context is looked up on every call and the module method runs again each time, since
    // nothing is cached here.
    return provideNetworkConnectionInterceptor(contextProvider.get());
  }
}
