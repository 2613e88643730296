/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit;

public abstract class LiveKitRoomBase {
}
