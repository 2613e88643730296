package app.stream

import app.info.StreamInfo

/**
 * Sends byte data through the stream destination.
 */
class ByteStreamSender(
    private val info: StreamInfo,
    destination: StreamDestination,
) : StreamSender(destination) {
    override suspend fun doSend(data: Any?): Result<Any?> {
        // A null or non-ByteArray argument throws here instead of returning a failure result.
        val byteData = data as ByteArray
        return sendChunks(byteData)
    }

    /**
     * Sends byte data, automatically splitting into chunks.
     */
    suspend fun sendChunks(
        data: ByteArray,
    ): Result<Any?> {
        return destination.sendChunked(data, chunker = chunker)
    }
}
