/*
 * Stand-in for the video-compression library com.primaverahq.videocompressor (not served): there
 * is no transcoder here, so compress() reads the source's size and bitrate, asks the caller for
 * settings, and when it gets some writes the source unchanged to the output.
 */
package com.primaverahq.videocompressor

import android.content.Context
import android.media.MediaMetadataRetriever
import com.primaverahq.videocompressor.data.Metadata
import com.primaverahq.videocompressor.settings.CompressionSettings
import java.io.File

class VideoCompressor private constructor(val input: File, val output: File) {
    companion object {
        fun compress(
            context: Context,
            input: File,
            output: File,
            settings: (VideoCompressor, Metadata) -> CompressionSettings?,
        ): CompressionResult = try {
            val compressor = VideoCompressor(input, output)
            val chosen = settings(compressor, readMetadata(input))
            if (chosen == null) {
                CompressionResult.Cancelled
            } else {
                input.copyTo(output, overwrite = true)
                CompressionResult.Success
            }
        } catch (e: Exception) {
            CompressionResult.Error(e.message ?: "compression failed")
        }

        private fun readMetadata(input: File): Metadata {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(input.absolutePath)
                fun int(key: Int) = retriever.extractMetadata(key)?.toIntOrNull() ?: 0
                Metadata(
                    actualWidth = int(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    actualHeight = int(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    bitrate = int(MediaMetadataRetriever.METADATA_KEY_BITRATE),
                )
            } catch (e: RuntimeException) {
                Metadata(0, 0, 0)
            } finally {
                runCatching { retriever.release() }
            }
        }
    }
}

sealed class CompressionResult {
    object Success : CompressionResult()
    object Cancelled : CompressionResult()
    data class Error(val message: String) : CompressionResult()
}
