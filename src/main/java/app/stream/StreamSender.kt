/*
 * Base for senders that push data to a StreamDestination. sendIfOpen returns a TerminatedException
 * failure for a closed destination, and otherwise hands the data to the subclass's doSend.
 */
package app.stream

import io.livekit.android.room.datastream.StreamException

abstract class StreamSender(val destination: StreamDestination) {
    suspend fun close(reason: String? = null) {
        destination.close(reason)
    }

    suspend fun sendIfOpen(data: Any?): Result<Any?> {
        if (!destination.isOpen()) {
            return Result.failure(StreamException.TerminatedException())
        }
        return doSend(data)
    }

    abstract suspend fun doSend(data: Any?): Result<Any?>
}
