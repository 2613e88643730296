/*
 * Checks once, on first read, whether the compressor library class can be loaded, so callers can
 * skip compression when it is missing.
 */
package com.galbenia.dallalia.common.media

object VideoCompressorAvailability {

    private const val COMPRESSOR_CLASS = "com.primaverahq.videocompressor.VideoCompressor"

    val isAvailable: Boolean by lazy {
        isClassPresent(COMPRESSOR_CLASS)
    }

    internal fun isClassPresent(className: String): Boolean =
        try {
            Class.forName(className)
            true
        } catch (e: Throwable) {
            false
        }
}
