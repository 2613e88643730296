package uiutils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppUtils

/** Small Compose helpers the rox offer cards use. */
object ComposeHelpers {

    /** [modifier] made clickable without a ripple. */
    fun withClick(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.customClickable(onClick)

    /** The painter of an icon address; null when there is no address. */
    @Composable
    fun rememberIconPainter(icon: String?): Painter? =
        if (AppUtils.isNotEmptyString(icon)) customAsyncImagePainter(imageUrl = icon) else null
}
