/*
 * Produces a CreateSessionRemoteDataSource for Dagger from a Context alone. create() stores the
 * Context provider, and each get() resolves it and delegates through the static provide method to
 * RemoteModules.INSTANCE.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.session.CreateSessionRemoteDataSource;

public final class RemoteModules_ProvideCreateSessionRemoteDataSourceFactory implements Factory<CreateSessionRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create(); the provider stays unresolved until get().
   */
  private RemoteModules_ProvideCreateSessionRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CreateSessionRemoteDataSource get() {
    return provideCreateSessionRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideCreateSessionRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideCreateSessionRemoteDataSourceFactory(contextProvider);
  }

  public static CreateSessionRemoteDataSource provideCreateSessionRemoteDataSource(
      Context context) {
    // A null return from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideCreateSessionRemoteDataSource(context));
  }
}
