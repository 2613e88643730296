/*
 * Adapts the manager's Base64 URL decoder into a function mapping a string segment to decoded
 * bytes.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

internal class LiveKitRoomManagerGetElapsedSecondsFromTokenPayloadClosure(
    private val manager: LiveKitRoomManager
) : (String) -> ByteArray {

    override fun invoke(segment: String): ByteArray = manager.androidBase64UrlDecode(segment)
}
