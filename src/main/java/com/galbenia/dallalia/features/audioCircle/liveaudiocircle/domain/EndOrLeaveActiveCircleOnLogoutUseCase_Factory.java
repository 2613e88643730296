/*
 * Creates EndOrLeaveActiveCircleOnLogoutUseCase instances for Dagger from two providers, one for a
 * LiveKitRoomManager and one for an EndAudioCircleUseCase. Both are resolved only when get() runs,
 * room manager first. They are handed to newInstance in that order, which must match the use
 * case's constructor.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager;

import javax.inject.Provider;

public final class EndOrLeaveActiveCircleOnLogoutUseCase_Factory implements Factory<EndOrLeaveActiveCircleOnLogoutUseCase> {
  private final Provider<LiveKitRoomManager> liveKitRoomManagerProvider;

  private final Provider<EndAudioCircleUseCase> endAudioCircleUseCaseProvider;

  public EndOrLeaveActiveCircleOnLogoutUseCase_Factory(
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<EndAudioCircleUseCase> endAudioCircleUseCaseProvider) {
    this.liveKitRoomManagerProvider = liveKitRoomManagerProvider;
    this.endAudioCircleUseCaseProvider = endAudioCircleUseCaseProvider;
  }

  @Override
  public EndOrLeaveActiveCircleOnLogoutUseCase get() {
    // Each call resolves both providers again and builds a new use case from them.
    return newInstance(liveKitRoomManagerProvider.get(), endAudioCircleUseCaseProvider.get());
  }

  public static EndOrLeaveActiveCircleOnLogoutUseCase_Factory create(
      Provider<LiveKitRoomManager> liveKitRoomManagerProvider,
      Provider<EndAudioCircleUseCase> endAudioCircleUseCaseProvider) {
    // Same two providers, same order as the constructor above, wrapped in a new factory.
    return new EndOrLeaveActiveCircleOnLogoutUseCase_Factory(liveKitRoomManagerProvider, endAudioCircleUseCaseProvider);
  }

  public static EndOrLeaveActiveCircleOnLogoutUseCase newInstance(
      LiveKitRoomManager liveKitRoomManager, EndAudioCircleUseCase endAudioCircleUseCase) {
    // Both arguments go through unchanged in constructor order, and neither is checked for null
    // here.
    return new EndOrLeaveActiveCircleOnLogoutUseCase(liveKitRoomManager, endAudioCircleUseCase);
  }
}
