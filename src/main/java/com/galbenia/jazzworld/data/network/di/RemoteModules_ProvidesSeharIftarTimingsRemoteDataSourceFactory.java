/*
 * Produces SeharIftarTimingsRemoteDataSource for the dependency graph by combining a provided
 * Context with RemoteModules.INSTANCE and refusing a null result from the module.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource;

public final class RemoteModules_ProvidesSeharIftarTimingsRemoteDataSourceFactory implements Factory<SeharIftarTimingsRemoteDataSource> {
  /**
   * The only field, read on each get and never at construction.
   */
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesSeharIftarTimingsRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SeharIftarTimingsRemoteDataSource get() {
    return providesSeharIftarTimingsRemoteDataSource(contextProvider.get());
  }

  /**
   * The sole entry point for building this factory, since the constructor is private.
   */
  public static RemoteModules_ProvidesSeharIftarTimingsRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesSeharIftarTimingsRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Usable without a factory when a Context is at hand; a null from the module shows up here as a
   * NullPointerException rather than later at the injection site.
   */
  public static SeharIftarTimingsRemoteDataSource providesSeharIftarTimingsRemoteDataSource(
      Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesSeharIftarTimingsRemoteDataSource(context));
  }
}
