/*
 * Stand-in for the LiveKit Android SDK's entry point (io.livekit:livekit-android is not served):
 * makes a Room. No media: see Room.
 */
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room

object LiveKit {
    fun create(appContext: Context): Room = Room(appContext)
}
