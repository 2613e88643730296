/*
 * Renders circular user avatars loaded from a URL with Coil, one plain and one that can overlay a
 * repost badge. Both crop the image to a circle of the given size and show the same placeholder
 * drawable while loading and on error.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color

import coil.compose.AsyncImage

/**
 * Circular avatar with an optional repost badge at its bottom-end corner.
 */
@Composable
fun RepostUserAvatar(
    imageUrl: String?,
    size: Dp,
    showRepostBadge: Boolean = false,
) {
    val ringShape = CircleShape
    val ringTint = Color.buttonGradient1
    Box(
        contentAlignment = Alignment.BottomEnd,
        modifier = Modifier,
    ) {
        // Positional arguments are model, content description, modifier, placeholder and error
        // painter.
        AsyncImage(
            imageUrl,
            null,
            Modifier.size(size).clip(ringShape),
            painterResource(R.drawable.ic_user_placeholder),
            painterResource(R.drawable.ic_user_placeholder),
            contentScale = ContentScale.Crop,
        )
        // The Box aligns children bottom-end, so the badge sits on the avatar's bottom-right
        // corner in left-to-right layouts.
        if (showRepostBadge) {
            // The badge scales with the avatar, e.g. 40.dp gives 18.dp.
            val glyphSize = size * 0.45f
            // A positive offset nudges the badge 2.dp outward past the corner.
            val off = 2.dp
            // An unspecified tint keeps the drawable's own colors.
            Icon(
                painter = painterResource(R.drawable.ic_repost_by_user),
                contentDescription = null,
                modifier = Modifier.size(glyphSize).offset(x = off, y = off),
                tint = androidx.compose.ui.graphics.Color.Unspecified,
            )
        }
    }
}

/**
 * Draws the same image as RepostUserAvatar, without the Box or badge.
 */
@Composable
fun UserAvatar(imageUrl: String?, size: Dp) {
    AsyncImage(
        imageUrl,
        null,
        Modifier.size(size).clip(CircleShape),
        painterResource(R.drawable.ic_user_placeholder),
        painterResource(R.drawable.ic_user_placeholder),
        contentScale = ContentScale.Crop,
    )
}
