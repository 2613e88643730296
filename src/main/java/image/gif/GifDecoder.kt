/*
 * Decodes a GIF stream into an animated MovieDrawable for the image loader. Factory returns a
 * decoder only when DashboardRepository.matches accepts the data's source. decode reads the stream
 * into a Movie, chooses a bitmap config and wraps the Movie in a drawable. Repeat count, callbacks
 * and animated transformation all come from the request parameters.
 */
package image.gif

import android.graphics.Bitmap
import android.graphics.Movie
import app.coil.request.RequestContext
import app.coil.request.getAnimatedTransformation
import app.coil.request.getAnimationEndCallback
import app.coil.request.getAnimationStartCallback
import app.coil.request.getRepeatCount
import app.fetch.SourceData
import actionButtonsRestart.ImageLoader
import coroutines.withContext
import entryKey.MovieDrawable
import okio.buffer
import thumbOffset.requiresAlpha
import thumbOffset.toAnimationCallback

class GifDecoder(
    private val source: ImageSource,
    private val options: RequestContext,
    private val buffered: Boolean,
) : Fetcher {
    class Factory(
        private val buffered: Boolean = true,
    ) : Fetcher.Factory {
        override fun create(data: SourceData, options: RequestContext, imageLoader: ImageLoader): Fetcher? {
            // The check reads its own freshly opened source, so decode opens the source again.
            if (!DashboardRepository.matches(data.source().openSource())) return null
            return GifDecoder(data.source(), options, buffered)
        }

        /**
         * Every Factory equals every other, whatever its buffered flag, and hashCode agrees with
         * that.
         */
        override fun equals(other: Any?) = other is Factory
        override fun hashCode() = javaClass.hashCode()
    }

    override suspend fun decode(): FetchResult = withContext {
        // With buffered set, the stream passes through GifSource and an okio buffer; use closes it
        // once decoding ends.
        val movie = (if (buffered) GifSource(source.openSource()).buffer() else source.openSource()).use {
            Movie.decodeStream(it.inputStream())
        }
        // A null Movie, or one with zero width or height, throws IllegalStateException.
        check(movie != null && movie.width() > 0 && movie.height() > 0) {
            "Failed to decode GIF."
        }

        val drawable = MovieDrawable(
            movie = movie,
            config = when {
                // The opaque check comes first, so an opaque GIF with allowRgb565 gets RGB_565
                // even when ARGB_8888 was requested.
                movie.isOpaque() && options.allowRgb565() -> Bitmap.Config.RGB_565
                requiresAlpha(options.config()) -> Bitmap.Config.ARGB_8888
                else -> options.config()
            },
            scale = options.scale(),
        )
        // Falls back to -1 when the parameters hold no repeat count.
        drawable.repeatCount = getRepeatCount(options.parameters()) ?: -1
        val animationStartCallback = getAnimationStartCallback(options.parameters())
        val animationEndCallback = getAnimationEndCallback(options.parameters())
        if (animationStartCallback != null || animationEndCallback != null) {
            drawable.registerAnimationCallback(
                toAnimationCallback(
                    onAnimationStart = animationStartCallback,
                    onAnimationEnd = animationEndCallback,
                ),
            )
        }
        drawable.setAnimatedTransformation(getAnimatedTransformation(options.parameters()))
        FetchResult(
            drawable = drawable,
            isSampled = false,
        )

    }

    companion object
}
