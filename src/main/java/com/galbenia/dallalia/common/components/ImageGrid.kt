/*
 * Lays out a list of image URLs as a 250dp-high grid of tiles whose arrangement depends on how
 * many URLs there are, and reports each tap as the tapped image's position in the list. ImageGrid
 * picks one of four private layouts by list size. Each layout gives its SmoothImage tiles equal
 * weights so they share the space evenly, and passes the tile's own index to the caller's onClick.
 * SmoothImage builds a Coil request for one URL and hands it to ImageLoader, with rounded,
 * gray-backed, cropped and clickable styling. When there are more than four URLs, only the first
 * four are shown, and the fourth carries an OverlayCounter with the number of hidden ones.
 */
package com.galbenia.dallalia.common.components

import DrawableImages.ImageLoader
import coil.request.ImageRequest
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * spacing is the gap between tiles in both directions. onClick receives the position in images of
 * the tapped tile, e.g. 2 for the lower-right tile of a three-image grid.
 */
@Composable
fun ImageGrid(
    images: List<String>,
    modifier: Modifier = Modifier,
    spacing: Dp = 2.dp,
    onClick: (Int) -> Unit = {}
) {
    // Any size other than 1, 2 or 3 goes to the four-tile layout, which reads images[0] through
    // images[3], so that branch needs at least four entries.
    when (images.size) {
        1 -> SingleImage(images[0], modifier, onClick)
        2 -> TwoImageGrid(images, modifier, spacing, onClick)
        3 -> ThreeImageGrid(images, modifier, spacing, onClick)
        else -> FourPlusImageGrid(images, modifier, spacing, onClick)
    }
}

/**
 * Puts one tall image on the left half and two stacked images on the right half.
 */
@Composable
private fun ThreeImageGrid(
    images: List<String>,
    modifier: Modifier,
    spacing: Dp,
    onClick: (Int) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(250.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {
        // Left big image
        SmoothImage(
            url = images[0],
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            onClick = { onClick(0) }
        )

        // Right column with 2 images
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.Start
        ) {
            // Kotlin gives each pass of this loop its own i, so the upper right tile reports 1 and
            // the lower one reports 2.
            for (i in 1..2) {
                SmoothImage(
                    url = images[i],
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    onClick = { onClick(i) }
                )
            }
        }
    }
}

@Composable
private fun TwoImageGrid(
    images: List<String>,
    modifier: Modifier,
    spacing: Dp,
    onClick: (Int) -> Unit
) {
    // Both images take weight 1f, so each gets half the width minus half of spacing, at the full
    // 250dp height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(250.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {
        images.forEachIndexed { index, url ->
            SmoothImage(
                url = url,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                onClick = { onClick(index) }
            )
        }
    }
}

@Composable
private fun FourPlusImageGrid(
    images: List<String>,
    modifier: Modifier,
    spacing: Dp,
    onClick: (Int) -> Unit
) {
    // Two weighted rows of two weighted boxes make a 2x2 grid of equal tiles.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(250.dp),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start
    ) {
        for (row in 0..1) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.Top
            ) {
                for (col in 0..1) {
                    // Counts row by row, e.g. row 1, col 0 gives 2, so the tiles read 0 and 1 on
                    // top and 2 and 3 below.
                    val index = row * 2 + col
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Drawn first so that the overlay, a later child of the same Box, sits on
                        // top of it.
                        SmoothImage(
                            url = images[index],
                            modifier = Modifier
                                .fillMaxSize(),
                            onClick = { onClick(index) }
                        )
                        // Only the bottom-right tile gets the counter. With seven images it shows
                        // "+3", and with exactly four it shows none.
                        if (index == 3 && images.size > 4) {
                            OverlayCounter(images.size - 4)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SmoothImage(
    url: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // crossfade(true) asks Coil to fade the image in once it loads. The request is rebuilt on each
    // recomposition from the current context.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .crossfade(true)
        .build()
    // clip comes before background and clickable, so the gray placeholder and the press feedback
    // both stay inside the 8dp rounded corners. Crop fills the tile and trims whatever does not
    // fit its aspect ratio.
    ImageLoader.loadImage(
        model = request,
        contentDescription = null,
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.LightGray)
            .clickable { onClick() },
        contentScale = ContentScale.Crop
    )
}

/**
 * Adapts the index-taking callback to SmoothImage's no-argument one by always reporting 0.
 */
@Composable
private fun SingleImage(url: String, modifier: Modifier, onClick: (Int) -> Unit) {
    SmoothImage(
        url = url,
        modifier = modifier
            .fillMaxWidth()
            .height(250.dp),
        onClick = { onClick(0) }
    )
}

@Composable
private fun OverlayCounter(count: Int) {
    // fillMaxSize matches the tile's Box, so the half-transparent black covers the whole image
    // behind the number.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "+$count",
            color = Color.White,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Renders the one-, two-, three- and five-image layouts in a column with 16dp gaps, for viewing in
 * the Compose preview.
 */
@Preview
@Composable
fun PreviewImageGrid() {
    val images = listOf(
        "https://images.unsplash.com/photo-1506905925346-21bda4d32df4",
        "https://images.unsplash.com/photo-1469474968028-56623f02e42e",
        "https://images.unsplash.com/photo-1470071459604-3b5ec3a7fe05",
        "https://images.unsplash.com/photo-1441974231531-c6227db76b6e",
        "https://images.unsplash.com/photo-1426604966848-d7adac402bff",
        "https://images.unsplash.com/photo-1472214103451-9374bd1c798e",
        "https://images.unsplash.com/photo-1501594907352-04cda38ebc29"
    )

    // take returns the first n URLs, so each grid shows a prefix of the same list.
    val one = images.take(1)
    val two = images.take(2)
    val three = images.take(3)
    val four = images.take(4)
    val five = images.take(5)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        ImageGrid(images = one)
        ImageGrid(images = two)
        ImageGrid(images = three)
        ImageGrid(images = five) // +N overlay
    }
}
