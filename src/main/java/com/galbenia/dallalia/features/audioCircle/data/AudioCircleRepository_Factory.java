/*
 * Supplies AudioCircleRepository instances for dependency injection, each built from an
 * AudioCircleApi and an Android Context drawn from two stored providers. get() resolves both
 * providers and delegates to newInstance, which calls the constructor directly.
 */
package com.galbenia.dallalia.features.audioCircle.data;

import dagger.internal.Factory;

import android.content.Context;

import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi;

import javax.inject.Provider;

public final class AudioCircleRepository_Factory implements Factory<AudioCircleRepository> {
  private final Provider<AudioCircleApi> audioCircleApiProvider;

  private final Provider<Context> contextProvider;

  public AudioCircleRepository_Factory(Provider<AudioCircleApi> audioCircleApiProvider,
      Provider<Context> contextProvider) {
    this.audioCircleApiProvider = audioCircleApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioCircleRepository get() {
    // The API provider is queried before the Context provider, and every call produces a new
    // repository.
    return newInstance(audioCircleApiProvider.get(), contextProvider.get());
  }

  public static AudioCircleRepository_Factory create(
      Provider<AudioCircleApi> audioCircleApiProvider, Provider<Context> contextProvider) {
    return new AudioCircleRepository_Factory(audioCircleApiProvider, contextProvider);
  }

  /**
   * The argument order matches the repository constructor: API first, then Context.
   */
  public static AudioCircleRepository newInstance(AudioCircleApi audioCircleApi, Context context) {
    return new AudioCircleRepository(audioCircleApi, context);
  }
}
