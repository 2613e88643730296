/*
 * Supplies a ForexApiRemoteDataSource for Dagger from a Context alone. create() keeps the
 * provider, and each get() resolves it and delegates through the static provide method to
 * RemoteModules.INSTANCE.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.myworld.ForexApiRemoteDataSource;

public final class RemoteModules_ProvideForexApiRemoteDataSourceFactory implements Factory<ForexApiRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Private, so only create() builds this factory, and the constructor does not touch the
   * provider.
   */
  private RemoteModules_ProvideForexApiRemoteDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ForexApiRemoteDataSource get() {
    return provideForexApiRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideForexApiRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideForexApiRemoteDataSourceFactory(contextProvider);
  }

  public static ForexApiRemoteDataSource provideForexApiRemoteDataSource(Context context) {
    // Throws NullPointerException when the module hands back null.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideForexApiRemoteDataSource(context));
  }
}
