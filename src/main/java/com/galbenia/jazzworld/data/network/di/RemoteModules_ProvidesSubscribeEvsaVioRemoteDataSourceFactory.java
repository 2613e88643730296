package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.quaverix.SubscribeEvsaVioRemoteDataSource;

/**
 * Factory for SubscribeEvsaVioRemoteDataSource. The Context comes from a provider that is read on
 * every request, not when the factory is built.
 */
public final class RemoteModules_ProvidesSubscribeEvsaVioRemoteDataSourceFactory implements Factory<SubscribeEvsaVioRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesSubscribeEvsaVioRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds the result again through the module. Sharing one instance across calls has to
   * come from outside this class.
   */
  @Override
  public SubscribeEvsaVioRemoteDataSource get() {
    return providesSubscribeEvsaVioRemoteDataSource(contextProvider.get());
  }

  /**
   * This is the sole entry point, because the constructor is private.
   */
  public static RemoteModules_ProvidesSubscribeEvsaVioRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesSubscribeEvsaVioRemoteDataSourceFactory(contextProvider);
  }

  public static SubscribeEvsaVioRemoteDataSource providesSubscribeEvsaVioRemoteDataSource(
      Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesSubscribeEvsaVioRemoteDataSource(context));
  }
}
