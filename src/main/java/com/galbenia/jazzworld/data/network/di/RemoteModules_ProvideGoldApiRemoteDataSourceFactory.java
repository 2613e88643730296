/*
 * Supplies a GoldApiRemoteDataSource for Dagger from a Context. create() captures the Context
 * provider, and get() resolves it and then defers to RemoteModules.INSTANCE through the static
 * provide method.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.myworld.GoldApiRemoteDataSource;

public final class RemoteModules_ProvideGoldApiRemoteDataSourceFactory implements Factory<GoldApiRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvideGoldApiRemoteDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoldApiRemoteDataSource get() {
    // The provider is resolved on every call, so the factory holds no data source of its own.
    return provideGoldApiRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideGoldApiRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideGoldApiRemoteDataSourceFactory(contextProvider);
  }

  public static GoldApiRemoteDataSource provideGoldApiRemoteDataSource(Context context) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideGoldApiRemoteDataSource(context));
  }
}
