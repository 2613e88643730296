/*
 * Creates AudioCircleRoomRepository instances for Dagger from an AudioCircleRoomApi provider.
 * get() resolves the provider and passes the API to newInstance, while the static create and
 * newInstance methods offer the same construction without an existing factory.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.remote.AudioCircleRoomApi;

import javax.inject.Provider;

public final class AudioCircleRoomRepository_Factory implements Factory<AudioCircleRoomRepository> {
  private final Provider<AudioCircleRoomApi> apiProvider;

  public AudioCircleRoomRepository_Factory(Provider<AudioCircleRoomApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AudioCircleRoomRepository get() {
    // The API is resolved again on every call, and each call builds a new repository around it.
    return newInstance(apiProvider.get());
  }

  public static AudioCircleRoomRepository_Factory create(Provider<AudioCircleRoomApi> apiProvider) {
    return new AudioCircleRoomRepository_Factory(apiProvider);
  }

  public static AudioCircleRoomRepository newInstance(AudioCircleRoomApi api) {
    return new AudioCircleRoomRepository(api);
  }
}
