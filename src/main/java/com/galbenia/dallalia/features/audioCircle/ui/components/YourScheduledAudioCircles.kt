/*
 * Renders a bordered card with a header for the user's scheduled audio circles, then either an
 * empty-state card or a short list of rows. Once loading has finished and the list is empty, the
 * empty card is drawn instead of any rows. Otherwise each row is a ScheduledAudioCircleWidget with
 * host actions enabled. Its cancel, edit and join-request callbacks are turned into the circle's
 * id before reaching the caller, while onStartRoom receives the whole AudioCircle.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle

/**
 * Shows the header and at most three scheduled circles inside a bordered card. onCircleClick is
 * accepted but not used in this body.
 */
@Composable
fun YourScheduledAudioCircles(
    scheduledCircles: List<AudioCircle>,
    isLoading: Boolean,
    onStartRoom: (AudioCircle) -> Unit,
    onCircleClick: (Int) -> Unit,
    onViewAllClick: () -> Unit,
    modifier: Modifier = Modifier,
    onCancelCircle: (Int) -> Unit = {},
    onInviteClick: (Int) -> Unit = {},
    onEditClick: (Int) -> Unit = {},
    onJoinRequestsClick: (Int) -> Unit = {},
) {
    // The two-color gradient brush is used only for the rounded border of the outer card.
    val primaryGradientBorder = Brush.linearGradient(
        colors = listOf(Color.buttonGradient1, Color.buttonGradient2)
    )

    // The border is applied before the padding, so the 15 by 10 dp padding sits inside the 2 dp
    // border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(2.dp, primaryGradientBorder, RoundedCornerShape(20.dp))
            .padding(horizontal = 15.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The header's own padding is zeroed because the card already supplies it, and its button
        // forwards straight to onViewAllClick.
        FeedHeaderWidget(
            modifier = Modifier.padding(top = 4.dp),
            title = stringResource(R.string.scheduled_circles),
            padding = PaddingValues(0.dp),
            spaceBetween = 5.dp,
            icon = R.drawable.ic_profile_calendar,
            textStyle = dallaLiaTypography.bodyMedium.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.W700,
                fontFamily = bold
            ),
            textColor = Color.textColor,
            onButtonClick = onViewAllClick,
        )

        // While isLoading is true and the list is empty, this branch is skipped and the take(3)
        // loop draws nothing, so only the header shows.
        if (!isLoading && scheduledCircles.isEmpty()) {
            AudioCircleEmptyCard(
                title = stringResource(R.string.your_no_scheduled_circles_title),
                description = stringResource(R.string.your_no_scheduled_circles_description),
                padding = 0.dp,
            )
            // Returning from the Column lambda keeps the empty card and the list from ever being
            // drawn together.
            return@Column
        }

        // With five circles, take(3) renders only the first three in list order. With two circles,
        // both are rendered.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Only the first three scheduled circles are shown
            scheduledCircles.take(3).forEach { circle ->
                ScheduledAudioCircleWidget(
                    audioCircle = circle,
                    onStartRoom = onStartRoom,
                    showHostActions = true,
                    onCancelCircleClick = { onCancelCircle(it.id) },
                    onEditCircleClick = { onEditClick(it.id) },
                    onJoinRequestsClick = { onJoinRequestsClick(it.id) },
                )
            }
        }
    }
}
