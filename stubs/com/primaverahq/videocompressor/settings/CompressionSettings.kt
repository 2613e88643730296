/* Stand-in (see VideoCompressor.kt): the target of a compression, as the caller builds it. */
package com.primaverahq.videocompressor.settings

enum class EncoderSelectionMode { DEFAULT }

class CompressionSettings private constructor(
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val streamable: Boolean,
    val allowSizeAdjustments: Boolean,
    val encoderSelectionMode: EncoderSelectionMode,
) {
    class Builder {
        private var width = 0
        private var height = 0
        private var bitrate = 0
        private var streamable = false
        private var allowSizeAdjustments = false
        private var mode = EncoderSelectionMode.DEFAULT

        fun setTargetSize(width: Int, height: Int) = apply { this.width = width; this.height = height }
        fun setBitrate(bitrate: Int) = apply { this.bitrate = bitrate }
        fun setStreamable(streamable: Boolean) = apply { this.streamable = streamable }
        fun allowSizeAdjustments(allow: Boolean) = apply { allowSizeAdjustments = allow }
        fun setEncoderSelectionMode(mode: EncoderSelectionMode) = apply { this.mode = mode }
        fun build() = CompressionSettings(width, height, bitrate, streamable, allowSizeAdjustments, mode)
    }
}
