package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource;

/**
 * Factory for OmnoRemoteDataSource with a single Context dependency and no caching.
 */
public final class RemoteModules_ProvideOmnoDataSourceFactory implements DependencyFactory<OmnoRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private RemoteModules_ProvideOmnoDataSourceFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OmnoRemoteDataSource get() {
    // A new Context is fetched and a new delegate call made on each get().
    return provideOmnoDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideOmnoDataSourceFactory create(
      Provider2<Context> contextProvider) {
    return new RemoteModules_ProvideOmnoDataSourceFactory(contextProvider);
  }

  /**
   * Returns RemoteModules' result after a null check, so null fails here.
   */
  public static OmnoRemoteDataSource provideOmnoDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideOmnoDataSource(context));
  }
}
