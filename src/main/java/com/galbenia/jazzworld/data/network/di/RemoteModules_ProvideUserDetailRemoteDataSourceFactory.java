package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.userdetail.UserDetailRemoteDataSource;

/**
 * Factory for UserDetailRemoteDataSource, rebuilt on every get() with no caching.
 */
public final class RemoteModules_ProvideUserDetailRemoteDataSourceFactory implements DependencyFactory<UserDetailRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private RemoteModules_ProvideUserDetailRemoteDataSourceFactory(
      Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDetailRemoteDataSource get() {
    // Each call resolves the Context and delegates to the static method below.
    return provideUserDetailRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideUserDetailRemoteDataSourceFactory create(
      Provider2<Context> contextProvider) {
    return new RemoteModules_ProvideUserDetailRemoteDataSourceFactory(contextProvider);
  }

  /**
   * A null from RemoteModules fails here instead of being returned.
   */
  public static UserDetailRemoteDataSource provideUserDetailRemoteDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideUserDetailRemoteDataSource(context));
  }
}
