/*
 * Produces ViewSubmittedComplaintRemoteDataSource for Dagger, taking a Context from
 * contextProvider when get is called, letting RemoteModules.INSTANCE build the source and refusing
 * to return null.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewSubmittedComplaintRemoteDataSource;

public final class RemoteModules_ProvidesViewSubmittedComplaintRemoteDataSourceFactory implements Factory<ViewSubmittedComplaintRemoteDataSource> {
  /**
   * Read lazily, so the Context is obtained per get and not at construction.
   */
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesViewSubmittedComplaintRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewSubmittedComplaintRemoteDataSource get() {
    // No object is cached, so each call repeats the module call with whatever Context the provider
    // gives at that moment.
    return providesViewSubmittedComplaintRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesViewSubmittedComplaintRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesViewSubmittedComplaintRemoteDataSourceFactory(contextProvider);
  }

  /**
   * A direct entry for callers that already hold a Context.
   */
  public static ViewSubmittedComplaintRemoteDataSource providesViewSubmittedComplaintRemoteDataSource(
      Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesViewSubmittedComplaintRemoteDataSource(context));
  }
}
