/*
 * Renders a profile section that lists upcoming audio circles under a header with a view-all
 * button, optionally framed by a gradient border. Clicks on each circle's widget are turned into
 * id-based callbacks supplied by the caller, while starting a room passes the whole circle. When
 * loading has finished and the list is empty, an empty-state card takes the list's place.
 */
package com.galbenia.dallalia.features.audioCircle.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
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
 * These no-op functions are the defaults for the optional index callbacks, so callers that omit a
 * handler get one that ignores the circle id.
 */
private fun ignoreIndexFour(index: Int) = Unit

private fun ignoreIndexThree(index: Int) = Unit

private fun ignoreIndexTwo(index: Int) = Unit

private fun ignoreIndexOne(index: Int) = Unit

@Composable
fun ScheduledAudioCircleProfileSection(
    scheduledCircles: List<AudioCircle>,
    isLoading: Boolean,
    onStartRoom: (AudioCircle) -> Unit,
    onCircleClick: (Int) -> Unit,
    onViewAllClick: () -> Unit,
    modifier: Modifier = Modifier,
    isHighlighted: Boolean = false,
    showAction: Boolean = true,
    onCircleAction: (Int) -> Unit = ::ignoreIndexOne,
    onParticipantsClick: (Int) -> Unit = ::ignoreIndexTwo,
    onMoreClick: (Int) -> Unit = ::ignoreIndexThree,
    onSettingsClick: (Int) -> Unit = ::ignoreIndexFour
) {
    val highlightShape = RoundedCornerShape(20.dp)
    // This brush uses two theme colors and is only used when isHighlighted is true.
    val highlightBrush = Brush.linearGradient(colors = listOf(Color.buttonGradient1, Color.buttonGradient2))
    // Both branches apply the same 15 by 10 dp padding. In the highlighted branch the border comes
    // first, so the padding falls inside the gradient line and keeps the content off it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(
                if (isHighlighted) Modifier
                    .border(width = 2.dp, brush = highlightBrush, shape = highlightShape)
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                else Modifier.padding(horizontal = 15.dp, vertical = 10.dp)
            ),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The header's button calls onViewAllClick. Its own padding is zero because the outer
        // column already pads the section.
        FeedHeaderWidget(
            title = stringResource(AppResources.string.upcoming_circles),
            textStyle = dallaLiaTypography.bodyMedium.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.W700,
                fontFamily = bold
            ),
            textColor = Color.textColor,
            icon = AppResources.drawable.ic_profile_calendar,
            modifier = Modifier.padding(top = 4.dp),
            padding = PaddingValues(0.dp) ,
            spaceBetween = 5.dp,
            onButtonClick = onViewAllClick
        )

        // While loading with an empty list, the inner column renders no rows instead of the empty
        // card. For example, isLoading true with zero circles shows only the header.
        if (isLoading || scheduledCircles.isNotEmpty()) {
            // Each widget callback receives a circle and forwards only its id. RSVP maps to
            // onCircleAction, join requests to onParticipantsClick, cancel to onMoreClick, and
            // edit to onSettingsClick.
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // At most five upcoming circles are shown in the profile section
                scheduledCircles.take(5).forEach { circle ->
                    ScheduledAudioCircleWidget(
                        audioCircle = circle,
                        onStartRoom = onStartRoom,
                        showHostActions = showAction,
                        onRsvpClick = { onCircleAction(it.id) },
                        onJoinRequestsClick = { onParticipantsClick(it.id) },
                        onCancelCircleClick = { onMoreClick(it.id) },
                        onEditCircleClick = { onSettingsClick(it.id) }
                    )
                }
            }
        } else {
            // This card is reached only when isLoading is false and scheduledCircles is empty.
            AudioCircleEmptyCard(
                title = stringResource(AppResources.string.no_upcoming_circles_title),
                description = stringResource(AppResources.string.no_upcoming_circles_description),
                modifier = Modifier.padding(top = 4.dp),
                0.dp
            )
        }
    }
}
