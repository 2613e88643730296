/*
 * Provides SubmitComplaintRemoteDataSource instances: the Context comes from contextProvider when
 * get runs, RemoteModules.INSTANCE builds the source, and a null from the module is not let
 * through.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource;

public final class RemoteModules_ProvidesSubmitComplaintRemoteDataSourceFactory implements Factory<SubmitComplaintRemoteDataSource> {
  /**
   * Kept as a provider so that the Context is looked up per request.
   */
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesSubmitComplaintRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubmitComplaintRemoteDataSource get() {
    // Nothing is memoised, so repeated calls repeat the module call.
    return providesSubmitComplaintRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesSubmitComplaintRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesSubmitComplaintRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Open to callers that already hold a Context and need no factory.
   */
  public static SubmitComplaintRemoteDataSource providesSubmitComplaintRemoteDataSource(
      Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesSubmitComplaintRemoteDataSource(context));
  }
}
