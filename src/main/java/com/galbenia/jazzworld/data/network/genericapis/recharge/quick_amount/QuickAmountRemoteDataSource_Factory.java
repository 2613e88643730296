/*
 * Supplies QuickAmountRemoteDataSource objects through Dagger's Factory interface. create keeps a
 * context provider, and get reads it and passes the context to newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class QuickAmountRemoteDataSource_Factory implements Factory<QuickAmountRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private QuickAmountRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The provider is queried inside get rather than in the constructor, so the context is fetched
   * only when an instance is requested.
   */
  @Override
  public QuickAmountRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static QuickAmountRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new QuickAmountRemoteDataSource_Factory(contextProvider);
  }

  public static QuickAmountRemoteDataSource newInstance(Context context) {
    return new QuickAmountRemoteDataSource(context);
  }
}
