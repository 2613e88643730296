/*
 * Wraps an optional Coil painter as composable column content that draws the image full width, or
 * draws nothing when there is no painter.
 */
package com.galbenia.jazzworld.presentation.dialog.fulloverlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter

/**
 * A null painter makes the content empty rather than failing.
 */
internal class BelriViaImageContent(private val painterImage: AsyncImagePainter?) :
    @Composable() (@ExtensionFunctionType ColumnScope.() -> Unit) {
    @Composable
    override operator fun ColumnScope.invoke() {
        // Crop scales the image evenly until it covers the width and clips any overflow; the null
        // description leaves the image without a spoken label.
        painterImage?.let { painter ->
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
