package DrawableImages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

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
 * drawables load the same way as remote images.
 */
@Composable
fun ImageLoader(
    imageResource: Int,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
) {
    ImageLoader.loadImage(model = imageResource, contentDescription = contentDescription, modifier = modifier)
}
