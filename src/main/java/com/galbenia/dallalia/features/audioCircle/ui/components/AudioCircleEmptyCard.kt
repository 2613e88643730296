/*
 * Renders an empty-state panel with a bold title above a description. The card fills the available
 * width, is inset by the caller's horizontal padding, and is clipped to rounded corners. It is
 * filled with the text-field background color and outlined by a two-color gradient stroke.
 */
package com.galbenia.dallalia.features.audioCircle.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

// Common empty state card for Audio Circles sections
@Composable
fun AudioCircleEmptyCard(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    padding: Dp = 24.dp
) {

    // This gradient is used only as the 1dp border stroke; the card's fill is the solid bgColor.
    val backgroundType = Brush.linearGradient(
        listOf(Color.buttonGradient1, Color.buttonGradient2)
    )
    val bgColor = Color.bgTextField
    // Clip and border share this radius, so the stroke follows the clipped edge exactly.
    val corner = 12.dp

    // Modifier order matters: the outer padding comes before clip, so that inset stays outside the
    // card, while background and border draw inside the rounded shape and the last 16dp pads the
    // content; with the default 24dp, text starts 40dp from the parent edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = padding)
            .clip(RoundedCornerShape(corner))
            .background(color = bgColor)
            .border(1.dp, backgroundType, RoundedCornerShape(corner))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The title takes displayMedium but forces weight W700.
        Text(
            text = title,
            style = dallaLiaTypography.displayMedium.copy(
                fontWeight = FontWeight.W700
            )
        )
        Text(
            text = description,
            style = dallaLiaTypography.displaySmall
        )
    }
}
