/*
 * Hands Dagger a SetRbtTuneRemoteDataSource: each get pulls a Context from the provider and leaves
 * construction to RemoteModules.INSTANCE, with a null check on what comes back.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.quaverix.SetRbtTuneRemoteDataSource;

public final class RemoteModules_ProvidesSetRbtTuneRemoteDataSourceFactory implements Factory<SetRbtTuneRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesSetRbtTuneRemoteDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SetRbtTuneRemoteDataSource get() {
    // Makes a fresh module call per request, so two gets may yield different objects unless the
    // module returns a shared one.
    return providesSetRbtTuneRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesSetRbtTuneRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesSetRbtTuneRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Shared by get and by any caller that already has a Context.
   */
  public static SetRbtTuneRemoteDataSource providesSetRbtTuneRemoteDataSource(Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesSetRbtTuneRemoteDataSource(context));
  }
}
