/*
 * Renders a pill-shaped chip with a community's round avatar, its name in white and an optional
 * drop-down arrow. The caller picks between a gradient fill and a thin outline, and passing a
 * click handler makes the whole chip clickable.
 */
package com.galbenia.dallalia.common.components

import DrawableImages.ImageLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun CommunityNameChip(
    communityName: String,
    imageUrl: String?,
    modifier: Modifier = Modifier,
    hasBorder: Boolean = false,
    showDropDown: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // One shape is shared by the border and the background so their corners match.
    val shape = RoundedCornerShape(20.dp)
    // The outline and the gradient fill are mutually exclusive, so an outlined chip has no fill of
    // its own and its white text shows against whatever lies behind it.
    val borderModifier = if (hasBorder) {
        Modifier.border(1.dp, Color.buttonGradient1, shape)
    } else {
        Modifier.background(
            brush = Brush.linearGradient(listOf(Color.buttonGradient1, Color.buttonGradient2)),
            shape = shape
        )
    }

    // Click handling is attached only when a handler is given, so a chip with no handler gets no
    // click behaviour.
    val clickModifier = if (onClick != null) {
        Modifier.clickable { onClick() }
    } else Modifier

    // Padding comes after the fill and the click handler, so the gradient and the tap area both
    // cover the padded edges.
    Row(
        modifier = modifier
            .then(borderModifier)
            .then(clickModifier)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same drawable is passed as both placeholder and error image, and the 24 dp picture
        // is cropped into a circle.
        ImageLoader.loadImage(
            url = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape),
            placeholder = painterResource(R.drawable.ic_communities_profile_pic),
            error = painterResource(R.drawable.ic_communities_profile_pic),
            contentScale = ContentScale.Crop
        )

        // A single line with an ellipsis keeps a long name from making the chip taller.
        Text(
            text = communityName,
            color = androidx.compose.ui.graphics.Color.White,
            style = dallaLiaTypography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.W600
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // When shown, the arrow's description is the chip's only spoken label, because the avatar
        // has none.
        if (showDropDown) {
            Icon(
                painter = painterResource(R.drawable.sp_ic_drop_down),
                contentDescription = "Select Community",
                tint = androidx.compose.ui.graphics.Color.White,
                modifier = Modifier.size(15.dp)
            )
        }
    }
}
