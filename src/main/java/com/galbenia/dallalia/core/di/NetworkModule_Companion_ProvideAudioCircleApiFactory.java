/*
 * Supplies AudioCircleApi by resolving Retrofit when get() runs and forwarding it to the matching
 * method on NetworkModule's companion object.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideAudioCircleApiFactory implements Factory<AudioCircleApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideAudioCircleApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AudioCircleApi get() {
    // Retrofit is looked up on every call, and the result is whatever the companion method returns
    // for it, after the null check below.
    return provideAudioCircleApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideAudioCircleApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideAudioCircleApiFactory(retrofitProvider);
  }

  public static AudioCircleApi provideAudioCircleApi(Retrofit retrofit) {
    // A null return from the companion method becomes a NullPointerException here instead of a
    // null dependency.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideAudioCircleApi(retrofit));
  }
}
