/*
 * Supplies an AudioStreamingThirdPartyRemoteDataSource for Dagger by handing a Context to the
 * shared RemoteModules instance. create() wires in the Context provider, and get() resolves it and
 * delegates to the static provide method.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.myworld.AudioStreamingThirdPartyRemoteDataSource;

public final class RemoteModules_ProvideAudioStreamingThirdPartyRemoteDataSourceFactory implements Factory<AudioStreamingThirdPartyRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvideAudioStreamingThirdPartyRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioStreamingThirdPartyRemoteDataSource get() {
    // The Context is fetched from its provider at call time, not at construction, so each get()
    // resolves it then and calls the module again.
    return provideAudioStreamingThirdPartyRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideAudioStreamingThirdPartyRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideAudioStreamingThirdPartyRemoteDataSourceFactory(contextProvider);
  }

  public static AudioStreamingThirdPartyRemoteDataSource provideAudioStreamingThirdPartyRemoteDataSource(
      Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // never receives a null source.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideAudioStreamingThirdPartyRemoteDataSource(context));
  }
}
