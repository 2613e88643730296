package svgloader

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import coil.decode.SvgDecoder
import coil.imageLoader
import coil.request.ImageRequest

/** Loads an SVG picture (the side menu's icons) into an image view. */
object SvgImageLoader {

    /** The SVG at [uri] into [imageView]; nothing without an activity, an address or a view. */
    @JvmStatic
    fun loadImage(activity: Activity?, uri: Uri?, imageView: ImageView?) {
        if (activity == null || uri == null || imageView == null) return
        activity.imageLoader.enqueue(ImageRequest.Builder(activity).data(uri).decoderFactory(SvgDecoder.Factory()).target(imageView).build())
    }
}
