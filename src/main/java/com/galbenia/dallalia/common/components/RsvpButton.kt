package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.RsvpState

/**
 * The RSVP control of a scheduled circle: "RSVP" when the user has none, "Pending" while a private
 * circle's host has not approved it, "I'm attending" once it stands. A tap toggles it; while
 * isLoading it shows a spinner and takes no taps.
 */
@Composable
fun RsvpButton(
    rsvpState: RsvpState,
    isLoading: Boolean = false,
    onRsvpToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val label = when (rsvpState) {
        RsvpState.NONE -> stringResource(AppResources.string.rsvp)
        RsvpState.PENDING -> stringResource(AppResources.string.rsvp_pending)
        RsvpState.ATTENDING -> stringResource(AppResources.string.rsvp_im_attending)
    }
    val shape = RoundedCornerShape(100.dp)
    val fill = if (rsvpState == RsvpState.NONE) {
        Modifier.background(Brush.linearGradient(listOf(Color.buttonGradient1, Color.buttonGradient2)), shape)
    } else {
        Modifier.background(Color.listenerChipFill, shape)
    }
    Box(
        modifier = modifier
            .then(fill)
            .clickable(enabled = !isLoading, onClick = onRsvpToggle)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = androidx.compose.ui.graphics.Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = label,
                style = dallaLiaTypography.bodyMedium.copy(
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W600,
                ),
            )
        }
    }
}
