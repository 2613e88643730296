/*
 * Builds MoreAppRemoteDataSource instances for dependency injection by passing a Context from the
 * held provider to RemoteModules.INSTANCE.provideMoreAppDataSource.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppRemoteDataSource;

public final class RemoteModules_ProvideMoreAppDataSourceFactory implements Factory<MoreAppRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvideMoreAppDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MoreAppRemoteDataSource get() {
    // No caching here: every call resolves a fresh Context and asks the module again.
    return provideMoreAppDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideMoreAppDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideMoreAppDataSourceFactory(contextProvider);
  }

  /**
   * Static so a caller holding a Context can skip the factory; a null from the module raises
   * NullPointerException.
   */
  public static MoreAppRemoteDataSource provideMoreAppDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideMoreAppDataSource(context));
  }
}
