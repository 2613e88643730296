/*
 * Makes UploadImageDataSource objects for injection, building each one from a Context read out of
 * contextProvider via RemoteModules.INSTANCE, with a not-null check on the result.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.uploadimage.UploadImageDataSource;

public final class RemoteModules_ProvidesUploadImageDataSourceFactory implements Factory<UploadImageDataSource> {
  /**
   * Resolved only inside get.
   */
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesUploadImageDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UploadImageDataSource get() {
    // Reads the provider and calls the module on every invocation, with no caching.
    return providesUploadImageDataSource(contextProvider.get());
  }

  /**
   * Does not call the provider.
   */
  public static RemoteModules_ProvidesUploadImageDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesUploadImageDataSourceFactory(contextProvider);
  }

  /**
   * Works without a factory instance when the Context is already known.
   */
  public static UploadImageDataSource providesUploadImageDataSource(Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesUploadImageDataSource(context));
  }
}
