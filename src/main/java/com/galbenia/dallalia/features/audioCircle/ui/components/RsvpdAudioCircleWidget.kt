/*
 * Draws a stateless card for an audio circle, built only from the passed AudioCircle. The top row
 * pairs a scheduled pill with the formatted event time. Below that are the circle name, a badge
 * label, an optional listener count chip, overlapping member avatars and an RSVP button. The two
 * private composables below provide the pill and the chip. No state is held or shared. The only
 * way out is onCircleSelected, which the RSVP button calls.
 */
package com.galbenia.dallalia.features.audioCircle.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.OverlappingAvatars
import com.galbenia.dallalia.common.components.RsvpButton
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle

/**
 * onCircleSelected defaults to an empty lambda, so the RSVP button has no effect unless the caller
 * passes a handler. The card only reports the circle id and leaves the RSVP change to the caller.
 */
@Composable
fun RsvpdAudioCircleWidget(
    circle: AudioCircle,
    onCircleSelected: (Int) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(12.dp)
    // The community name wins only when isCommunity is true and the name is not blank. For
    // example, a private community circle with a blank name falls through to the private label.
    // isNullOrBlank's contract smart-casts communityName to a non-null String in the first branch.
    val badgeLabel = if (circle.isCommunity && !circle.communityName.isNullOrBlank()) {
        circle.communityName
    } else if (circle.isPrivate) {
        stringResource(AppResources.string.private_audio_circle)
    } else {
        stringResource(AppResources.string.public_audio_circle)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.scheduledCircleCardFill, shape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The pill has no weight, so it keeps its natural width and the time text gets the
            // rest of the row.
            ScheduledPill()
            Text(
                text = stringResource(
                    AppResources.string.happening_at_format,
                    Utils.formatHappeningAt(circle.scheduledDate ?: circle.createdAt)
                ),
                style = dallaLiaTypography.bodyMedium.copy(
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.End,
                ),
                modifier = Modifier.weight(1f)
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The weighted column takes the space the listener chip leaves. A long name wraps
                // here instead of pushing the chip off the card.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = circle.name ?: "",
                        style = dallaLiaTypography.headlineLarge.copy(fontSize = 16.sp),
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The lock icon appears only for private circles. A private community
                        // circle with a non-blank name shows the lock beside the community name.
                        if (circle.isPrivate) {
                            Icon(
                                painter = painterResource(AppResources.drawable.ic_lock),
                                contentDescription = null,
                                tint = Color.postCategoryText,
                                modifier = Modifier
                                    .size(14.dp)
                                    .alignByBaseline(),
                            )
                        }
                        Text(
                            text = badgeLabel,
                            modifier = Modifier.alignByBaseline(),
                            style = dallaLiaTypography.labelMedium.copy(
                                color = Color.postCategoryText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                    }
                }
                // The chip is left out when participantsCount is zero or below, so an empty circle
                // shows no count.
                if (circle.participantsCount > 0) {
                    ListenerCountChip(count = circle.participantsCount)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OverlappingAvatars(
                    avatarUrls = circle.memberAvatars,
                    totalCount = circle.participantsCount,
                )
                // The toggle hands back circle.id rather than a new RSVP state, so the caller must
                // look up and change that state itself.
                RsvpButton(
                    rsvpState = circle.rsvpState,
                    false,
                    onRsvpToggle = { onCircleSelected(circle.id) },
                )
            }
        }
    }
}

/**
 * A compact pill showing an icon and the raw count. The 50.dp corner radius is larger than half
 * the chip's height at these paddings, so both ends come out fully round.
 */
@Composable
private fun ListenerCountChip(
    count: Int,
) {
    Row(
        modifier = Modifier
            .background(Color.listenerChipFill, RoundedCornerShape(50.dp))
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(AppResources.drawable.ic_users),
            contentDescription = null,
            tint = androidx.compose.ui.graphics.Color.White,
            modifier = Modifier.size(14.dp),
        )
        Text(
            text = count.toString(),
            style = dallaLiaTypography.bodyMedium.copy(
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
            ),
        )
    }
}

/**
 * Only the border uses the two-colour gradient; the box has no fill, so the card background shows
 * inside the outline.
 */
@Composable
private fun ScheduledPill() {
    Box(
        modifier = Modifier
            .border(
                width = 1.5.dp,
                brush = Brush.linearGradient(
                    listOf(
                        Color.buttonGradient1,
                        Color.buttonGradient2,
                    )
                ),
                shape = RoundedCornerShape(100.dp),
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(AppResources.string.scheduled_pill),
            style = dallaLiaTypography.displayMedium.copy(
                fontSize = 10.sp,
                fontWeight = FontWeight.W700
            )
        )
    }
}
