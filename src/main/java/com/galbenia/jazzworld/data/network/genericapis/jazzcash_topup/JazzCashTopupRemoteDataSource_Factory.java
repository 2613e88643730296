/*
 * Produces JazzCashTopupRemoteDataSource instances for Dagger from one Context provider held in a
 * field. Each get() resolves that provider and hands the Context to newInstance, which always
 * calls the constructor, so no instance is reused.
 */
package com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class JazzCashTopupRemoteDataSource_Factory implements Factory<JazzCashTopupRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private JazzCashTopupRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JazzCashTopupRemoteDataSource get() {
    // A null returned by the provider is passed through unchanged.
    return newInstance(contextProvider.get());
  }

  public static JazzCashTopupRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new JazzCashTopupRemoteDataSource_Factory(contextProvider);
  }

  public static JazzCashTopupRemoteDataSource newInstance(Context context) {
    return new JazzCashTopupRemoteDataSource(context);
  }
}
