/*
 * Supplies a FullOverlayRemoteDataSource for Dagger. create() stores a Context provider, and get()
 * resolves it and passes it through the static provide method to RemoteModules.INSTANCE.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.fulloverlay.FullOverlayRemoteDataSource;

public final class RemoteModules_ProvideFullOverlayDataSourceFactory implements Factory<FullOverlayRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvideFullOverlayDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FullOverlayRemoteDataSource get() {
    // Each call resolves the Context and reaches the module again; nothing is held between calls.
    return provideFullOverlayDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideFullOverlayDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideFullOverlayDataSourceFactory(contextProvider);
  }

  public static FullOverlayRemoteDataSource provideFullOverlayDataSource(Context context) {
    // Guards against a null return with NullPointerException before the value is injected.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideFullOverlayDataSource(context));
  }
}
