package DrawableImages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size

/**
 * Loads a remote or local image into a composable, showing [placeholder] while it loads and
 * [error] (the placeholder unless given) when it fails. The image is given as [url], [imageUrl],
 * [model], [imageModel] or [imageRequest]; the first one set is used.
 */
object ImageLoader {
    @Composable
    fun loadImage(
        url: String? = null,
        imageUrl: String? = null,
        model: Any? = null,
        imageModel: Any? = null,
        imageRequest: Any? = null,
        contentDescription: String? = null,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
        placeholder: Painter? = null,
        error: Painter? = placeholder,
    ) {
        AsyncImage(
            model = url ?: imageUrl ?: model ?: imageModel ?: imageRequest,
            contentDescription = contentDescription,
            modifier = modifier,
            placeholder = placeholder,
            error = error,
            fallback = error,
            contentScale = contentScale,
        )
    }
}

/**
 * Draws the drawable resource [imageResource] through [ImageLoader.loadImage], so shape and vector
 * drawables load the same way as remote images, at the drawable's own size (as an Image of it would).
 */
@Composable
fun ImageLoader(
    imageResource: Int,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
) {
    val request = ImageRequest.Builder(LocalContext.current).data(imageResource).size(Size.ORIGINAL).build()
    ImageLoader.loadImage(model = request, contentDescription = contentDescription, modifier = modifier)
}
