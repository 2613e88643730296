/*
 * Decodes images from a DataSource, trying region decoding first and switching permanently to
 * whole-image sampled decoding once a region decode yields nothing. Instances come from loadSize,
 * which reads and validates the dimensions, and every decode goes through decodeSafely, which
 * opens a fresh stream on the IO dispatcher each time.
 */
package app.imagestream

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toIntRect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

class ImageStreamSrc private constructor(
  private val source: DataSource,
  override val size: IntSize,
) : ImageSource {

  // Region decoding is used until it fails once; after that the whole image is sampled.
  private val running = AtomicBoolean(true)

  override suspend fun fetchImage(request: RegionRequest): ImageResult? {
    if (running.get()) {
      val result = loadRegion(request)

      if (result != null) {
        return result
      }

      // Any null region result, from a thrown error or a null bitmap, moves this instance to
      // sampled decoding for all later calls; nothing sets the flag back.
      running.set(false)
    }

    // The fallback result reports the full image bounds as its region, so callers get the whole
    // image at the requested sample size instead of the asked-for region.
    return loadSampled(request.sampleSize)
  }

  private suspend fun loadSampled(sampleSize: Int): ImageResult? {
    return decodeSafely(source) { stream ->
      val options = BitmapFactory.Options()
      // For example, 4 on a 4000x3000 image yields a 1000x750 bitmap.
      options.inSampleSize = sampleSize

      BitmapFactory.decodeStream(stream, null, options)
    }?.let { bitmap ->
      ImageResult(
        request = RegionRequest(
          sampleSize = sampleSize,
          region = size.toIntRect(),
        ),
        image = bitmap.asImageBitmap(),
      )
    }
  }

  private suspend fun loadRegion(request: RegionRequest): ImageResult? {
    return decodeSafely(source) { stream ->
      val decoder = createRegionDecoder(stream)
      // A null decoder throws here, and decodeSafely turns that into null, which triggers the
      // fallback.
      decodeRegion(decoder!!, request)
    }?.let { bitmap ->
      ImageResult(
        request = request,
        image = bitmap.asImageBitmap(),
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ImageStreamSrc) return false

    if (source != other.source) return false
    if (size != other.size) return false

    return true
  }

  override fun hashCode(): Int {
    var result = source.hashCode()
    result = 31 * result + size.hashCode()
    return result
  }

  override fun toString(): String {
    return "ImageStreamSrc(dataSource=$source, size=$size)"
  }

  companion object ImageLoader {

    // Opens the stream on the IO dispatcher, closes it afterwards and turns failures into null.
    private suspend fun <T> decodeSafely(
      source: DataSource,
      decode: (InputStream) -> T?
    ): T? {
      return withContext(Dispatchers.IO) {
        // A null stream yields null without logging, while exceptions inside decode are printed
        // and then mapped to null.
        source.openStream()?.use { stream ->
          runCatching { decode(stream) }
        }
      }?.onFailure { it.printStackTrace() }?.getOrNull()
    }

    suspend fun loadSize(source: DataSource): ImageStreamSrc? {
      return decodeSafely(source) { readSize(it) }?.let { intSize ->
        if (intSize.width <= 0 || intSize.height <= 0) return null

        return ImageStreamSrc(source = source, size = intSize)
      }
    }
  }
}
