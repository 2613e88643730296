package app.network.plugins

import coroutines.CoroutineScope
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyAndClose
import io.ktor.utils.io.writer
import request.ColorPalette
import util.PlatformInfo

/**
 * Copies [input] into a new channel whose failures are mapped for [request].
 * Returns [input] unchanged when the platform skips the copy.
 */
internal fun CoroutineScope.copyChannel(input: ByteReadChannel, request: ColorPalette): ByteReadChannel {
    // On platforms that skip the copy, failures in input reach the caller unmapped.
    if (PlatformInfo.skipsChannelCopy) return input

    val copyContent = createChannel(request)
    // The writer coroutine closes copyContent when copyAndClose finishes.
    writer(channel = copyContent) {
        try {
            input.copyAndClose(copyContent)
        } catch (cause: Throwable) {
            // A failed copy cancels the source so it stops producing data.
            input.cancel(cause)
        }
    }

    return copyContent
}
