/*
 * Groups the settings for a room: two feature flags that are off by default, plus optional
 * encryption, capture and publish defaults, where null means no default is given.
 */
package room

import app.crypto.E2eeOptions
import capture.AudioCaptureOptions
import capture.VideoCaptureOptions
import publish.AudioPublishOptions
import publish.VideoPublishOptions

/**
 * Screen share takes its own video capture and publish defaults, separate from camera video.
 */
data class RoomOptions (
    val adaptiveStream : Boolean = false,
    val dynacast: Boolean = false,
    val e2eeOptions: E2eeOptions? = null,
    val audioTrackCaptureDefaults: AudioCaptureOptions? = null,
    val videoTrackCaptureDefaults: VideoCaptureOptions? = null,
    val audioTrackPublishDefaults: AudioPublishOptions? = null,
    val videoTrackPublishDefaults: VideoPublishOptions? = null,
    val screenShareTrackCaptureDefaults: VideoCaptureOptions? = null,
    val screenShareTrackPublishDefaults: VideoPublishOptions? = null,
)
