/*
 * Shrinks a picked video before use and returns either a new MP4 Uri in the cache's compressed
 * folder or the original Uri. invoke first checks that the compressor is available and that the
 * file is large enough, then resolves a readable File. It then hands the library
 * buildCompressionSettings, which receives the source metadata and picks a target size and bitrate
 * or returns null. Every outcome other than a non-empty successful output deletes the output file
 * and returns the original Uri. Once the try is entered, the finally block deletes an input file
 * flagged for cleanup on every path.
 */
package com.galbenia.dallalia.common.media

import android.content.Context
import android.net.Uri
import android.util.Log
import com.primaverahq.videocompressor.CompressionResult
import com.primaverahq.videocompressor.VideoCompressor
import com.primaverahq.videocompressor.data.Metadata
import com.primaverahq.videocompressor.settings.CompressionSettings
import com.primaverahq.videocompressor.settings.EncoderSelectionMode
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException
import java.io.File

/**
 * Compresses the video at [inputUri] into an MP4 in the cache directory (target 1 Mbps).
 *
 * Returns the compressed file's Uri, or [inputUri] when compression is skipped or fails.
 */
internal class MediaCompressorVideoCompression(
    private val inputUri: Uri,
    private val context: Context,
    private val onProgress: (Int) -> Unit,
) : suspend (CoroutineScope) -> Uri {

    override suspend fun invoke(scope: CoroutineScope): Uri {
        if (!VideoCompressorAvailability.isAvailable) {
            return inputUri
        }

        val fileSize = MediaCompressor.getFileSize(context, inputUri)

        Log.d("MediaCompressor", "Video original size: ${fileSize/1024}KB (${fileSize/1024/1024}MB)")

        // Skip compression for small files
        if (fileSize in 1L..20971520L) {
            // The range starts at 1, so a size of 0 (as when the size cannot be read) still goes
            // on to compression; 20971520 bytes is 20 × 1024 × 1024.
            Log.d("MediaCompressor", "Video under 20MB, skipping compression")
            return inputUri
        }

        // Resolve a readable input file for the URI
        val resolved = MediaCompressor.resolveInputFile(context, inputUri)
        if (resolved == null) {
            Log.w("MediaCompressor", "Could not resolve input file for $inputUri, using original")
            return inputUri
        }

        // needsCleanup says whether inputFile must be deleted when done; the finally block below
        // relies on it.
        var (inputFile, needsCleanup) = resolved
        // Each run gets a millisecond-stamped name inside cache/compressed, and mkdirs creates
        // that folder if it is absent.
        val outputFile = File(File(context.cacheDir, "compressed").apply { mkdirs() }, "video_${System.currentTimeMillis()}.mp4")

        return try {
            onProgress(0)

            val startTime = System.currentTimeMillis()
            // The settings builder is passed by reference and receives the compressor and the
            // source metadata; it may return null instead of settings.
            val result = VideoCompressor.compress(
                context,
                inputFile,
                outputFile,
                ::buildCompressionSettings,
            )
            val duration = System.currentTimeMillis() - startTime

            when (result) {
                is CompressionResult.Success -> {
                    // A Success with a missing or zero-length file is treated as a failure, so
                    // callers never receive an empty video.
                    if (!outputFile.exists() || outputFile.length() <= 0) {
                        Log.w("MediaCompressor", "Compression succeeded but output is empty, using original")
                        outputFile.delete()
                        return inputUri
                    }

                    val compressedSize = outputFile.length()
                    // Integer percent: 52428800 bytes compressed to 10485760 gives 100 - 20 = 80;
                    // the guard avoids dividing by zero when the size was unknown.
                    val reduction = if (fileSize > 0) 100 - (compressedSize * 100 / fileSize) else 0L
                    Log.d("MediaCompressor", "Video compressed in ${duration}ms: ${fileSize/1024}KB -> ${compressedSize/1024}KB (${reduction}% reduction)")
                    onProgress(100)
                    Uri.fromFile(outputFile)
                }
                is CompressionResult.Cancelled -> {
                    Log.d("MediaCompressor", "Compression cancelled (skipped), using original")
                    outputFile.delete()
                    inputUri
                }
                is CompressionResult.Error -> {
                    outputFile.delete()
                    inputUri
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown after removing partial output, so the coroutine still ends
            // as cancelled.
            runCatching { outputFile.delete() }
            throw e
        } catch (e: Exception) {
            runCatching { outputFile.delete() }
            inputUri
        } catch (e: LinkageError) {
            runCatching { outputFile.delete() }
            inputUri
        } finally {
            // Delete the resolved input file when it is flagged for cleanup
            if (needsCleanup) {
                // This also runs after the early return for empty output inside the try.
                runCatching { inputFile.delete() }
            }
        }
    }
}

/**
 * Skips sources whose bitrate is already low; otherwise it scales the frame, targets 1 Mbps with
 * streamable output, and lets the encoder adjust the size.
 */
private fun buildCompressionSettings(
    compressor: VideoCompressor,
    metadata: Metadata,
): CompressionSettings? {
    // Log source video metadata for diagnostics
    Log.d("MediaCompressor", "Source metadata: ${metadata.actualWidth}x${metadata.actualHeight}, bitrate=${metadata.bitrate / 1000}kbps")

    // Skip transcode if source bitrate is already at or below 3000kbps
    if (metadata.bitrate in 1..3000000) {
        // The range starts at 1, so an unknown bitrate of 0 is still transcoded; returning null
        // yields no settings.
        Log.d("MediaCompressor", "Source bitrate already \u2264 3000kbps, skipping transcode")
        return null
    }

    // Calculate scaled target dimensions
    val (targetWidth, targetHeight) = MediaCompressor.calculateScaledSize(
        metadata.actualWidth,
        metadata.actualHeight
    )

    Log.d("MediaCompressor", "Target: ${targetWidth}x${targetHeight} @ 1000kbps")

    // Build compression settings for target 1 Mbps
    return CompressionSettings
        .Builder()
        .setTargetSize(
            targetWidth,
            targetHeight
        )
        .setBitrate(1000000)
        .setStreamable(true)
        .allowSizeAdjustments(true)
        .setEncoderSelectionMode(EncoderSelectionMode.DEFAULT)
        .build()
}
