/*
 * Builds SubmitFeedBackRemoteDataSource for injection: create() stores a Context provider, and
 * get() resolves it and delegates to RemoteModules.INSTANCE.provideSubmitFeedBackRemoteDataSource
 * via the static helper.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.feedback.submit.SubmitFeedBackRemoteDataSource;

public final class RemoteModules_ProvideSubmitFeedBackRemoteDataSourceFactory implements Factory<SubmitFeedBackRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Private; only create() builds the factory.
   */
  private RemoteModules_ProvideSubmitFeedBackRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubmitFeedBackRemoteDataSource get() {
    // Nothing is cached, so each call resolves the Context and calls the module again.
    return provideSubmitFeedBackRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideSubmitFeedBackRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideSubmitFeedBackRemoteDataSourceFactory(contextProvider);
  }

  public static SubmitFeedBackRemoteDataSource provideSubmitFeedBackRemoteDataSource(
      Context context) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideSubmitFeedBackRemoteDataSource(context));
  }
}
