/*
 * Dependency-injection factory for EligibleWidgetRemoteDataSource, whose get() fetches a Context
 * from the stored provider and passes it unchanged to the data source constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class EligibleWidgetRemoteDataSource_Factory implements Factory<EligibleWidgetRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private EligibleWidgetRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EligibleWidgetRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static EligibleWidgetRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new EligibleWidgetRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Works without a provider, and whatever Context is given, null included, goes to the
   * constructor as is, since nothing here checks it.
   */
  public static EligibleWidgetRemoteDataSource newInstance(Context context) {
    return new EligibleWidgetRemoteDataSource(context);
  }
}
