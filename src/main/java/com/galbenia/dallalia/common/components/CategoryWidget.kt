/*
 * Draws a fixed-size tile for one category, with its background image filling the tile and its
 * name over the top-left corner. Tapping the tile passes the same category back to an optional
 * callback. The preview builds a sample Category and renders the tile with a handler that does
 * nothing.
 */
package com.galbenia.dallalia.common.components

import DrawableImages.ImageLoader.loadImage
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.entity.Category

@Composable
public fun CategoryWidget(category: Category, onClick: ((Category) -> Unit)? = null) {
    // Clip comes before background and clickable, so the fill colour, the image and the press
    // ripple all follow the 10dp rounded corners. When onClick is null the tile still takes taps,
    // and the ?.invoke simply skips the call.
    Box(modifier = Modifier
        .size(width = 150.dp, height = 120.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(color = Color.bgTextField)
        .clickable { onClick?.invoke(category) },
        contentAlignment = Alignment.TopStart
    ) {
        // The image is emitted before the Text, so it draws underneath the name. matchParentSize
        // gives it the Box's 150x120dp without letting the image change that size. The same
        // background colour shows wherever the image draws nothing.
        loadImage(
            imageUrl = category.backgroundImage,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .background(color = Color.bgTextField),
            contentScale = ContentScale.Crop
        )

        // The name is capped at two lines and inset 12dp from the tile's top-left corner.
        Text(
            text = category.name,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(12.dp),
            maxLines = 2,
            style = DallaLiaTypography.labelSmall.copy(
                fontFamily = bold,
                fontSize = 16.sp
            ),
        )
    }
}

@Composable
@Preview(showBackground = true)
public fun CategoryWidgetPreview() {
    // The unnamed last argument compiles only because every named argument before it sits in its
    // own position. It therefore fills Category's seventh parameter.
    val category = Category(
        id = 1,
        name = "Technology",
        slug = "technology",
        isActive = true,
        createdAt = "2024-01-01T10:00:00Z",
        updatedAt = null,
        "https://picsum.photos/300/300?random=1"
    )
    CategoryWidget(category = category, onClick = {})
}
