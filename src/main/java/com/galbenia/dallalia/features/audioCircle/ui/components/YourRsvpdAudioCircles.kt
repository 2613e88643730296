/*
 * Draws a rounded card with a gradient outline for the audio circles the user has RSVP'd to. A
 * header at the top passes its button tap to the caller. Below it the card shows either an
 * empty-state message or up to three circle rows. The caller supplies the list and the loading
 * flag, and row taps go back out through a callback as an Int.
 */
package com.galbenia.dallalia.features.audioCircle.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle

/**
 * onCircleClick is nullable: passing null makes row taps do nothing, and the default lambda also
 * ignores them.
 */
@Composable
fun YourRsvpdAudioCircles(
    rsvpdCircles: List<AudioCircle>,
    isLoading: Boolean,
    onCircleClick: ((Int) -> Unit)? = {},
    onViewAllClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The border is applied before the padding, so the gradient outline sits on the outer bounds
    // and the padding keeps the content inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 2.dp,
                brush = Brush.linearGradient(
                    listOf(Color.buttonGradient1, Color.buttonGradient2)
                ),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(horizontal = 15.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        FeedHeaderWidget(
            modifier = Modifier.padding(top = 4.dp),
            title = stringResource(AppResources.string.rsvpd_circles),
            icon = AppResources.drawable.ic_profile_calendar,
            textColor = Color.textColor,
            textStyle = dallaLiaTypography.bodyMedium.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = bold
            ),
            padding = PaddingValues(0.dp),
            spaceBetween = 5.dp,
            onButtonClick = onViewAllClick,
        )

        // The empty-state card needs both conditions. While loading with an empty list, the else
        // branch renders an empty column, so the "no circles" message does not appear before data
        // arrives.
        if (!isLoading && rsvpdCircles.isEmpty()) {
            AudioCircleEmptyCard(
                title = stringResource(AppResources.string.no_rsvpd_circles_title),
                description = stringResource(AppResources.string.no_rsvpd_circles_description),
                padding = 0.dp,
            )
        } else {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Only the first three entries are shown, in list order. A list of five shows
                // items 0 to 2, and the rest are not rendered here.
                rsvpdCircles
                    .take(3)
                    .forEach { circle ->
                        RsvpdAudioCircleWidget(
                            circle = circle,
                            onCircleSelected = { onCircleClick?.invoke(it) }
                        )
                    }
            }
        }
    }
}
