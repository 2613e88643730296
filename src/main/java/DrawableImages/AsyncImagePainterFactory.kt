package DrawableImages

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter

/** Makes the painter of a remote image, which loads the image while the painter is shown. */
object AsyncImagePainterFactory {
    @Composable
    fun createPainter(imageUrl: String?): Painter = rememberAsyncImagePainter(imageUrl)
}
