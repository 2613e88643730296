/*
 * Builds a LansalorRemoteDataSource for Dagger by pulling a Context from the stored provider and
 * handing it to RemoteModules.INSTANCE, rejecting a null result.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource;

/**
 * Factory for LansalorRemoteDataSource. The Context is taken lazily from the provider on each
 * request.
 */
public final class RemoteModules_ProvidesLansalorRemoteDataSourceFactory implements Factory<LansalorRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Private, so create is the only way to get an instance.
   */
  private RemoteModules_ProvidesLansalorRemoteDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LansalorRemoteDataSource get() {
    // Each call runs the module method again, because this factory keeps no instance of its own.
    return providesLansalorRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesLansalorRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesLansalorRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Static so that a caller already holding a Context can build the source without a factory
   * instance.
   */
  public static LansalorRemoteDataSource providesLansalorRemoteDataSource(Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesLansalorRemoteDataSource(context));
  }
}
