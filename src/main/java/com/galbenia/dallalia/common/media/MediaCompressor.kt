package com.galbenia.dallalia.common.media

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaCompressor {

    private const val TAG = "MediaCompressor"

    // Images — skip compression if original is already small
    private const val IMAGE_SKIP_THRESHOLD_BYTES = 500L * 1024 // 500 KB — skip if already under this
    private const val IMAGE_MAX_DIMENSION = 1920
    private const val IMAGE_QUALITY = 80

    // Videos — skip compression if already small enough
    private const val VIDEO_SKIP_THRESHOLD_BYTES = 20L * 1024 * 1024 // 20 MB — skip if already under this
    private const val VIDEO_MAX_BITRATE = 1_000_000 // 1 Mbps
    private const val VIDEO_MIN_REENCODE_BITRATE = 3_000_000 // 3 Mbps
    private const val VIDEO_MAX_RESOLUTION = 540 // 540p

    /**
     * Compresses an image URI and returns a file URI to the compressed result.
     * Skips compression if the original file is already under [IMAGE_SKIP_THRESHOLD_BYTES].
     * Returns the original URI if anything fails.
     */
    suspend fun compressImage(context: Context, inputUri: Uri): Uri = withContext(Dispatchers.IO) {
        try {
            val originalSize = getFileSize(context, inputUri)
            // A size of 0 means the size could not be read, so such images fall through to full
            // compression instead of being skipped.
            if (originalSize in 1..IMAGE_SKIP_THRESHOLD_BYTES) {
                Log.d(TAG, "Image under 500KB, skipping compression")
                return@withContext inputUri
            }

            // Read bounds only
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            val inputStream1 = context.contentResolver.openInputStream(inputUri)
                ?: return@withContext inputUri
            inputStream1.use { BitmapFactory.decodeStream(it, null, options) }

            val srcWidth = options.outWidth
            val srcHeight = options.outHeight
            // Non-positive bounds mean the bounds decode could not parse the stream; the input is
            // returned unchanged.
            if (srcWidth <= 0 || srcHeight <= 0) return@withContext inputUri

            val sampleSize = computeInSampleSize(srcWidth, srcHeight, IMAGE_MAX_DIMENSION)
            val decodeOptions = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            // The first stream was consumed by the bounds pass, so a second stream is opened for
            // the real decode.
            val inputStream2 = context.contentResolver.openInputStream(inputUri)
                ?: return@withContext inputUri
            val bitmap = inputStream2.use { BitmapFactory.decodeStream(it, null, decodeOptions) }
                ?: return@withContext inputUri

            // Apply EXIF rotation before re-encoding to strip tag and preserve orientation
            val rotatedBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    rotateByExif(context, inputUri, bitmap)
                } catch (e: Exception) {
                    Log.w(TAG, "EXIF rotation failed, using unrotated bitmap", e)
                    bitmap
                }
            } else bitmap

            // Write compressed output
            val outDir = File(context.cacheDir, "compressed").also { it.mkdirs() }
            val outFile = File(outDir, "img_${System.currentTimeMillis()}.jpg")
            FileOutputStream(outFile).use { out ->
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, out)
            }

            // Clean up bitmaps
            try {
                // The identity check keeps a bitmap from being recycled twice when rotation
                // returned the input bitmap.
                if (rotatedBitmap !== bitmap) rotatedBitmap.recycle()
                bitmap.recycle()
            } catch (_: Exception) {}

            // An empty or missing output falls back to the input URI, so callers always get a
            // usable URI.
            if (outFile.exists() && outFile.length() > 0) {
                Log.d(TAG, "Image compressed: ${originalSize / 1024}KB -> ${outFile.length() / 1024}KB")
                Uri.fromFile(outFile)
            } else {
                inputUri
            }
        } catch (e: Exception) {
            inputUri
        } catch (e: OutOfMemoryError) {
            inputUri
        }
    }

    /**
     * Reads EXIF orientation from the original URI and rotates the bitmap accordingly.
     * Only handles common orientations (90, 180, 270). Returns the original bitmap if no rotation
     * is needed, on API levels below 24, or if reading the orientation fails.
     */
    private fun rotateByExif(context: Context, uri: Uri, bitmap: Bitmap): Bitmap {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return bitmap
        return try {
            // Copy URI to temp file for ExifInterface
            val tempExif = File(context.cacheDir, "exif_temp_${System.currentTimeMillis()}")
            try {
                val inputStream = context.contentResolver.openInputStream(uri) ?: return bitmap
                inputStream.use { input -> tempExif.outputStream().use { output -> input.copyTo(output) } }

                val exif = ExifInterface(tempExif.absolutePath)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                val degrees = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                    else -> return bitmap
                }

                val matrix = Matrix().apply { postRotate(degrees) }
                try {
                    // The filter flag smooths pixels during rotation; on OutOfMemoryError the
                    // unrotated bitmap is used.
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                } catch (e: OutOfMemoryError) {
                    bitmap
                }
            } finally {
                tempExif.delete()
            }
        } catch (e: Exception) {
            Log.w(TAG, "EXIF rotation failed", e)
            bitmap
        }
    }

    /**
     * Compresses a video URI on the IO dispatcher and returns the resulting URI,
     * reporting progress through [onProgress].
     */
    suspend fun compressVideo(
        context: Context,
        inputUri: Uri,
        onProgress: (Int) -> Unit = {}
    ): Uri = withContext(Dispatchers.IO, MediaCompressorVideoCompression(inputUri, context, onProgress))

    /**
     * Resolves a URI to a local [File].
     * For file:// URIs, returns the underlying file directly.
     * For other URIs, copies the content to a temporary file.
     * The boolean is true when the file is a temporary copy.
     * Returns null if resolution fails.
     */
    internal fun resolveInputFile(context: Context, inputUri: Uri): Pair<File, Boolean>? {
        return try {
            when {
                inputUri.scheme == ContentResolver.SCHEME_FILE -> {
                    val path = inputUri.path ?: return null
                    val file = File(path)
                    // An empty or missing file yields null rather than a zero-length input.
                    if (file.exists() && file.length() > 0) Pair(file, false) else null
                }
                else -> {
                    val tempDir = File(context.cacheDir, "compressor_in").also { it.mkdirs() }
                    // The name is fixed to .mp4 whatever the source type; the caller owns deleting
                    // it when the flag is true.
                    val tempIn = File(tempDir, "in_${System.currentTimeMillis()}.mp4")
                    val inputStream = context.contentResolver.openInputStream(inputUri)
                        ?: return null
                    inputStream.use { input -> tempIn.outputStream().use { output -> input.copyTo(output) } }
                    // A copy that produced no bytes counts as failure; the empty temp file stays
                    // in the cache.
                    if (tempIn.exists() && tempIn.length() > 0) Pair(tempIn, true) else null
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to resolve input file for $inputUri", e)
            null
        }
    }

    internal fun getFileSize(context: Context, uri: Uri): Long {
        return try {
            when (uri.scheme) {
                ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).length() } ?: 0L
                else -> context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
            }
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Returns the smallest power-of-2 sample size at which both half dimensions
     * fall below [maxDim], or 1 if the image already fits within [maxDim].
     */
    private fun computeInSampleSize(width: Int, height: Int, maxDim: Int): Int {
        if (width <= maxDim && height <= maxDim) return 1
        val halfW = width / 2
        val halfH = height / 2
        var size = 1
        // Loop compares half dimensions, so the result can leave one side up to twice maxDim.
        // Example: 4000x3000 with maxDim 1920 gives halves 2000x1500; size 1 fails since 2000 >=
        // 1920, size 2 gives 1000x750, so 2 is returned and decodes to 2000x1500.
        while (halfW / size >= maxDim || halfH / size >= maxDim) {
            size *= 2
        }
        return size
    }

    /**
     * Computes target video dimensions that:
     * - Downscale to max [VIDEO_MAX_RESOLUTION] on the longer side
     * - Preserve aspect ratio
     * - Ensure even numbers
     */
    internal fun calculateScaledSize(srcWidth: Int, srcHeight: Int): Pair<Int, Int> {
        // Unknown source size falls back to a square at the maximum resolution.
        if (srcWidth <= 0 || srcHeight <= 0) return VIDEO_MAX_RESOLUTION to VIDEO_MAX_RESOLUTION
        val maxDim = maxOf(srcWidth, srcHeight)
        // Sources at or under the limit are never upscaled, only made even.
        if (maxDim <= VIDEO_MAX_RESOLUTION) {
            // Already small enough, use original but ensure even
            val w = srcWidth.roundDownToEven()
            val h = srcHeight.roundDownToEven()
            return w to h
        }
        // Example: 1920x1080 gives scale 540/1920 = 0.28125, so 540x303.75 truncates to 540x303,
        // then rounds to 540x302.
        val scale = VIDEO_MAX_RESOLUTION.toFloat() / maxDim
        var w = (srcWidth * scale).toInt()
        var h = (srcHeight * scale).toInt()
        // Ensure even numbers
        w = w.roundDownToEven()
        h = h.roundDownToEven()
        return w to h
    }

    /**
     * Integer division truncates, so 303 becomes 302; for positive values the result is never
     * larger than the input.
     */
    private fun Int.roundDownToEven(): Int = this / 2 * 2
}
