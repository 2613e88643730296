/*
 * Resolves AudioCircleRoomApi through NetworkModule's companion object, passing it a Retrofit
 * taken from the provider stored at construction.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.remote.AudioCircleRoomApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideAudioCircleRoomApiFactory implements Factory<AudioCircleRoomApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideAudioCircleRoomApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AudioCircleRoomApi get() {
    // The instance path and direct callers of the static provideAudioCircleRoomApi share one
    // route, so both get the same null check.
    return provideAudioCircleRoomApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideAudioCircleRoomApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideAudioCircleRoomApiFactory(retrofitProvider);
  }

  public static AudioCircleRoomApi provideAudioCircleRoomApi(Retrofit retrofit) {
    // Fails with a NullPointerException if the companion method yields null; any non-null result
    // is returned unchanged.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideAudioCircleRoomApi(retrofit));
  }
}
