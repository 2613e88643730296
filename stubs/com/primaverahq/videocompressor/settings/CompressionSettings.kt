/* Stand-in (see VideoCompressor.kt): the target of a compression, as the caller builds it. */
package com.primaverahq.videocompressor.settings

enum class EncoderSelectionMode { DEFAULT }

class CompressionSettings private constructor(
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val allowSizeAdjustments: Boolean,
) {
    class Builder {
        private var width = 0
        private var height = 0
        private var bitrate = 0
        private var allowSizeAdjustments = false

        fun setTargetSize(width: Int, height: Int) = apply { this.width = width; this.height = height }
        fun setBitrate(bitrate: Int) = apply { this.bitrate = bitrate }
        /** The copy the stand-in writes is the source file as is: its layout is not changed. */
        fun setStreamable(streamable: Boolean) = apply { }
        fun allowSizeAdjustments(allow: Boolean) = apply { allowSizeAdjustments = allow }
        /** One encoder (none: the file is copied), so there is nothing to select. */
        fun setEncoderSelectionMode(mode: EncoderSelectionMode) = apply { }
        fun build() = CompressionSettings(width, height, bitrate, allowSizeAdjustments)
    }
}
