package com.galbenia.dallalia.features.audioCircle.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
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
 * Card for a scheduled circle: when it happens, title and host, the RSVP'd members and then
 * either the host's actions (start, join requests, edit, cancel) or the RSVP control.
 */
@Composable
fun ScheduledAudioCircleWidget(
    audioCircle: AudioCircle,
    modifier: Modifier = Modifier,
    onClick: (AudioCircle) -> Unit = {},
    onStartRoom: (AudioCircle) -> Unit = {},
    showHostActions: Boolean = false,
    onJoinRequestsClick: (AudioCircle) -> Unit = {},
    onEditCircleClick: (AudioCircle) -> Unit = {},
    onCancelCircleClick: (AudioCircle) -> Unit = {},
    onRsvpClick: (AudioCircle) -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.scheduledCircleCardFill, RoundedCornerShape(12.dp))
            .clickable { onClick(audioCircle) }
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(
                AppResources.string.happening_at_format,
                Utils.formatHappeningAt(audioCircle.scheduledDate ?: audioCircle.createdAt)
            ),
            style = dallaLiaTypography.bodyMedium.copy(
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 12.sp,
            ),
        )
        Text(
            text = audioCircle.name.orEmpty(),
            style = dallaLiaTypography.headlineLarge.copy(fontSize = 16.sp),
        )
        Text(
            text = audioCircle.hostName.orEmpty(),
            style = dallaLiaTypography.labelMedium.copy(color = Color.postCategoryText, fontSize = 12.sp),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OverlappingAvatars(
                avatarUrls = audioCircle.memberAvatars,
                totalCount = audioCircle.rsvpCount,
            )
            if (showHostActions) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A private circle's host sees its waiting requests.
                    if (audioCircle.isPrivate) {
                        TextButton(onClick = { onJoinRequestsClick(audioCircle) }) {
                            Text(stringResource(AppResources.string.join_requests))
                        }
                    }
                    TextButton(onClick = { onEditCircleClick(audioCircle) }) {
                        Text(stringResource(AppResources.string.edit))
                    }
                    TextButton(onClick = { onCancelCircleClick(audioCircle) }) {
                        Text(stringResource(AppResources.string.cancel))
                    }
                    TextButton(onClick = { onStartRoom(audioCircle) }) {
                        Text(stringResource(AppResources.string.start_room))
                    }
                }
            } else {
                RsvpButton(
                    rsvpState = audioCircle.rsvpState,
                    onRsvpToggle = { onRsvpClick(audioCircle) },
                )
            }
        }
    }
}
