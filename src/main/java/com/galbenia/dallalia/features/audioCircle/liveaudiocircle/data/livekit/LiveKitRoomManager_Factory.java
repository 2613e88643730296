/*
 * Creates LiveKitRoomManager instances for Dagger from an Android Context provider, resolving the
 * Context only when get() runs.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class LiveKitRoomManager_Factory implements Factory<LiveKitRoomManager> {
  private final Provider<Context> contextProvider;

  public LiveKitRoomManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveKitRoomManager get() {
    // Each call builds a new manager; which Context it receives depends entirely on the bound
    // provider.
    return newInstance(contextProvider.get());
  }

  public static LiveKitRoomManager_Factory create(Provider<Context> contextProvider) {
    return new LiveKitRoomManager_Factory(contextProvider);
  }

  public static LiveKitRoomManager newInstance(Context context) {
    return new LiveKitRoomManager(context);
  }
}
