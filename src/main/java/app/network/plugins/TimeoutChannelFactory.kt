package app.network.plugins

import io.ktor.client.plugins.SocketTimeoutException
import io.ktor.utils.io.ByteChannel
import request.ColorPalette
import util.DashboardViewModel

/**
 * Creates a channel that reports socket timeouts as timeouts of [request].
 */
internal fun createChannel(request: ColorPalette): ByteChannel {
    // Close causes are matched on their root, so a wrapped Java socket timeout still becomes a
    // client timeout for request.
    val channel = ByteChannel { e ->
        when (e?.let { DashboardViewModel.rootCause(it) }) {
            is java.net.SocketTimeoutException -> SocketTimeoutException(request, e)
            else -> e
        }
    }
    // Causes other than socket timeouts, including null, pass through unchanged.
    return channel
}
