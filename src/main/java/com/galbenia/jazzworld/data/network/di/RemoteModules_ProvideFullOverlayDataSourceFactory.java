package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.fulloverlay.FullOverlayRemoteDataSource;

/**
 * Supplies a FullOverlayRemoteDataSource from a Context; each get() asks the module.
 */
public final class RemoteModules_ProvideFullOverlayDataSourceFactory implements DependencyFactory<FullOverlayRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private RemoteModules_ProvideFullOverlayDataSourceFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FullOverlayRemoteDataSource get() {
    // The context provider is read afresh on each call.
    return provideFullOverlayDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideFullOverlayDataSourceFactory create(
      Provider2<Context> contextProvider) {
    return new RemoteModules_ProvideFullOverlayDataSourceFactory(contextProvider);
  }

  /**
   * Throws if the module returns null instead of passing null on.
   */
  public static FullOverlayRemoteDataSource provideFullOverlayDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideFullOverlayDataSource(context));
  }
}
