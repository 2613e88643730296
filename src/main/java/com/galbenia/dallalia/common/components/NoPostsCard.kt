/*
 * Renders a full-width rounded card with a gradient border that shows a bold title above a
 * description, both defaulting to string resources for the no-posts state.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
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

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun NoPostsCard(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.no_posts_yet),
    description: String = stringResource(R.string.no_posts_description),
) {
    // Linear gradient between the two theme button colors, used only to paint the border.
    val gradient = Brush.linearGradient(
        listOf(
            Color.buttonGradient1,
            Color.buttonGradient2
        )
    )
    // Modifier order matters: the 24dp horizontal padding comes before clip and background, so it
    // stays an outer margin. Clip and border share the 12dp shape, so the fill matches the rounded
    // outline. The last 16dp padding insets the text inside.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 0.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.bgTextField)
            .border(1.dp, gradient, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Copies displayMedium with only the weight changed to bold, keeping its other attributes.
        Text(
            text = title,
            style = dallaLiaTypography.displayMedium.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = description,
            style = dallaLiaTypography.displaySmall
        )
    }
}
