/*
 * Turns a Context provider into an OmnoRemoteDataSource binding and leaves the actual construction
 * to RemoteModules.INSTANCE.provideOmnoDataSource.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource;

public final class RemoteModules_ProvideOmnoDataSourceFactory implements Factory<OmnoRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvideOmnoDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OmnoRemoteDataSource get() {
    // Resolves the Context at call time, so the module runs again on every get().
    return provideOmnoDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideOmnoDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideOmnoDataSourceFactory(contextProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, which throws NullPointerException instead
   * of returning null.
   */
  public static OmnoRemoteDataSource provideOmnoDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideOmnoDataSource(context));
  }
}
