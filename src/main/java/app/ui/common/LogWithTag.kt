package app.ui.common

import app.util.AppLogger

/** Logs message under the given tag. */
fun logWithTag(message: String, tag: String) {
    AppLogger.log(tag, message)
}
