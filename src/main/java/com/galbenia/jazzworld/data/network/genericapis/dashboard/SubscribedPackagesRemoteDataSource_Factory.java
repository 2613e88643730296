/*
 * Dependency-injection factory for SubscribedPackagesRemoteDataSource that waits until get() to
 * read its Context provider and builds a separate data source on each call.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class SubscribedPackagesRemoteDataSource_Factory implements Factory<SubscribedPackagesRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private SubscribedPackagesRemoteDataSource_Factory(Provider<Context> contextProvider) {
    // The constructor stores only the provider reference, and because it is private, create() is
    // the only way to make this factory.
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscribedPackagesRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static SubscribedPackagesRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new SubscribedPackagesRemoteDataSource_Factory(contextProvider);
  }

  public static SubscribedPackagesRemoteDataSource newInstance(Context context) {
    return new SubscribedPackagesRemoteDataSource(context);
  }
}
