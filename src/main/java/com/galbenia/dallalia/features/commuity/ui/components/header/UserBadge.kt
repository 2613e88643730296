/*
 * Draws a pill-shaped badge with a two-colour linear gradient and one bold label, which reads as
 * the moderator string when isModerator is true and the joined string otherwise. The caller's
 * modifier comes first in the chain, ahead of clip, background and padding. Anything the caller
 * adds, such as a click handler, therefore covers the whole pill.
 */
package com.galbenia.dallalia.features.commuity.ui.components.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun UserBadge(
    isModerator: Boolean,
    modifier: Modifier = Modifier
) {
    // clip runs before background so the gradient takes the 12dp rounded corners. padding runs
    // after background so the gradient also fills the padded area around the text.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color.buttonGradient1,
                        Color.buttonGradient2
                    )
                )
            )
            .padding(
                horizontal = 12.dp,
                vertical = 4.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The copied style keeps labelMedium's size but sets weight and font family to bold, and
        // maxLines 1 keeps the pill one line tall.
        Text(
            text = stringResource(if (isModerator) AppResources.string.moderator else AppResources.string.joined),
            style = dallaLiaTypography.labelMedium
                .copy(
                    fontWeight = FontWeight.W700,
                    fontFamily = com.galbenia.dallalia.core.ui.theme.bold
                ),
            maxLines = 1,
        )
    }
}
