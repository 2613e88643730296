/*
 * Supplies SubscribedPackagesRemoteDataSource to the injection graph by resolving a Context from
 * its provider and passing it to RemoteModules.INSTANCE.provideSubscribedPackagesRemoteDataSource
 * through a static, null-checked helper.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.dashboard.SubscribedPackagesRemoteDataSource;

public final class RemoteModules_ProvideSubscribedPackagesRemoteDataSourceFactory implements Factory<SubscribedPackagesRemoteDataSource> {
  /**
   * Held rather than resolved at construction, so the Context is obtained only when get() runs.
   */
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvideSubscribedPackagesRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscribedPackagesRemoteDataSource get() {
    return provideSubscribedPackagesRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideSubscribedPackagesRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideSubscribedPackagesRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Usable directly with a Context when no provider is at hand; a null return from the module
   * throws NullPointerException.
   */
  public static SubscribedPackagesRemoteDataSource provideSubscribedPackagesRemoteDataSource(
      Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideSubscribedPackagesRemoteDataSource(context));
  }
}
