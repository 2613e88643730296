package com.galbenia.jazzworld.data.network.genericapis.dashboard;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies EligibleWidgetRemoteDataSource from a context provider, with one new instance per
 * get().
 */
public final class EligibleWidgetRemoteDataSource_Factory implements c_2<EligibleWidgetRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private EligibleWidgetRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EligibleWidgetRemoteDataSource get() {
    // The context is resolved at call time and is not cached by the factory.
    return newInstance(contextProvider.get());
  }

  public static EligibleWidgetRemoteDataSource_Factory create(g_2<Context> contextProvider) {
    return new EligibleWidgetRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Constructs the data source directly with the given context.
   */
  public static EligibleWidgetRemoteDataSource newInstance(Context context) {
    return new EligibleWidgetRemoteDataSource(context);
  }
}
