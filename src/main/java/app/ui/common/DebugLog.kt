package app.ui.common

import app.util.AppLogger

/** Logs this text at debug level (untagged). */
fun String.debugLog() {
    AppLogger.debug(null, this)
}
