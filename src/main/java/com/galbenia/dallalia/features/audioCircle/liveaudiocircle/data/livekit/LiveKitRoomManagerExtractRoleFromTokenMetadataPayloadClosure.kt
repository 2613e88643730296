/*
 * Wraps the manager's Base64 URL decoding as a function turning a text segment into raw bytes.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

internal class LiveKitRoomManagerExtractRoleFromTokenMetadataPayloadClosure(
    private val manager: LiveKitRoomManager
) : (String) -> ByteArray {

    override fun invoke(segment: String): ByteArray = manager.androidBase64UrlDecode(segment)
}
