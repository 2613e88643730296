/*
 * Supplies SavedBundleRemoteDataSource instances to Dagger: get reads a Context from
 * contextProvider, passes it to RemoteModules.INSTANCE, and checks that the result is not null
 * before returning it.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.myob.SavedBundleRemoteDataSource;

public final class RemoteModules_ProvidesSavedBundleRemoteDataSourceFactory implements Factory<SavedBundleRemoteDataSource> {
  /**
   * Held as a provider rather than a Context, so no Context is resolved until get runs.
   */
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesSavedBundleRemoteDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SavedBundleRemoteDataSource get() {
    // Runs the module method on every call, since nothing is cached in this factory.
    return providesSavedBundleRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesSavedBundleRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesSavedBundleRemoteDataSourceFactory(contextProvider);
  }

  public static SavedBundleRemoteDataSource providesSavedBundleRemoteDataSource(Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesSavedBundleRemoteDataSource(context));
  }
}
