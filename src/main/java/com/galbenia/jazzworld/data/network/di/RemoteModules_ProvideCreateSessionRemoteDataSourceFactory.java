package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.session.CreateSessionRemoteDataSource;

/**
 * Supplies a CreateSessionRemoteDataSource from a Context; every get() goes back to the module.
 */
public final class RemoteModules_ProvideCreateSessionRemoteDataSourceFactory implements DependencyFactory<CreateSessionRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private RemoteModules_ProvideCreateSessionRemoteDataSourceFactory(
      Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CreateSessionRemoteDataSource get() {
    // The context provider is queried afresh on each call.
    return provideCreateSessionRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideCreateSessionRemoteDataSourceFactory create(
      Provider2<Context> contextProvider) {
    return new RemoteModules_ProvideCreateSessionRemoteDataSourceFactory(contextProvider);
  }

  /**
   * The checked call means this method never returns null.
   */
  public static CreateSessionRemoteDataSource provideCreateSessionRemoteDataSource(
      Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideCreateSessionRemoteDataSource(context));
  }
}
