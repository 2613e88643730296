/*
 * Shows an animated banner that slides up from its bottom edge and fades in while `visible` is
 * true, and reverses on exit. On each show it first plays a four-second announcement that states
 * the remaining minutes. It then shows a countdown pill, and switches to an ending-soon pill
 * during the last ten seconds. A single remembered `announcementPlayed` flag, driven by the effect
 * keyed on `visible`, picks the phase. The caller supplies `secondsRemaining` on every
 * recomposition, so the banner keeps no clock of its own.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

import kotlinx.coroutines.delay

import kotlin.math.ceil

private val PillBackground = Color(0xCC0A0021)
private val CountdownChipBackground = Color(0xDEC8BAF5)
private val CountdownChipTextColor = Color(0xFF0A0021)

/**
 * Length of the announcement phase, counted from the moment `visible` turns true.
 */
private const val ANNOUNCEMENT_DURATION_MS = 4_000L
/**
 * Upper bound, inclusive, of the seconds range that selects the ending-soon pill.
 */
private const val ENDING_SOON_THRESHOLD_SECONDS = 10

@Composable
fun HostLeftTimerBanner(
    visible: Boolean,
    secondsRemaining: Int,
    hostName: String,
    subtitle: String?,
    skipAnnouncement: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Starting from `skipAnnouncement` means a skipped banner shows a timer variant on its first
    // frame. The state is not keyed on that flag, so a later change to it only applies when
    // `visible` next turns true.
    var announcementPlayed by remember { mutableStateOf(skipAnnouncement) }

    // One-shot announcement. When `skipAnnouncement` is true the announcement phase is skipped
    // and the banner goes straight to the timer variants.
    LaunchedEffect(visible) {
        if (visible) {
            // Reset on every show so that hiding and showing again replays the announcement.
            // Nothing resets the flag on hide, so the exiting content keeps its current variant.
            // If `visible` drops during the delay, the effect is cancelled and the flag stays
            // false until the next show resets it.
            announcementPlayed = skipAnnouncement
            if (!skipAnnouncement) {
                delay(ANNOUNCEMENT_DURATION_MS)
                announcementPlayed = true
            }
        }
    }

    val variant = when {
        !announcementPlayed -> HostLeftBannerPhase.Announcement
        // Only 1..10 counts as ending soon. For example, 10 gives EndingSoon and 11 gives
        // Countdown "00:11". Zero or negative values fall to Countdown, which shows "00:00".
        secondsRemaining in 1..ENDING_SOON_THRESHOLD_SECONDS -> HostLeftBannerPhase.EndingSoon
        else -> HostLeftBannerPhase.Countdown
    }

    // The offset lambdas return the content's full height, so it enters from and leaves toward
    // just below its own bounds.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
    ) {
        when (variant) {
            HostLeftBannerPhase.Announcement -> AnnouncementVariant(secondsRemaining)
            HostLeftBannerPhase.Countdown -> CountdownVariant(secondsRemaining)
            HostLeftBannerPhase.EndingSoon -> EndingSoonVariant()
        }
    }
}

@Composable
private fun AnnouncementVariant(seconds: Int) {
    // Rounds up so partial minutes count as whole ones. For example, 61 s gives 2 and 60 s gives
    // 1. Zero or negative seconds give 0, which the coercion below raises to 1, so the text never
    // says zero minutes.
    val minutesLeft = ceil(seconds / 60.0).toInt()
    // The count is passed twice: once to pick the plural form and once as the format argument.
    val minutesText = pluralStringResource(
        R.plurals.minutes_remaining,
        minutesLeft.coerceAtLeast(1),
        minutesLeft.coerceAtLeast(1),
    )
    // Full-width banner: a single rounded container in bgTextField.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = ThemeColor.bgTextField, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_alert_triangle),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = ThemeColor.error
        )
        Text(
            text = stringResource(R.string.host_left_banner_announcement, minutesText),
            style = dallaLiaTypography.labelSmall.copy(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.W600,
                fontFamily = bold,
                lineHeight = 20.sp,
            ),
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
private fun CountdownVariant(seconds: Int) {
    // The outer padding comes before `background`, so it acts as margin outside the pill. The
    // inner padding is tighter at the end because the chip there has its own padding.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .padding(horizontal = 24.dp)
            .background(PillBackground, RoundedCornerShape(8.dp))
            .padding(start = 14.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_clock_timer),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = Color.White,
        )
        Text(
            text = stringResource(R.string.host_left_banner_countdown_label),
            style = dallaLiaTypography.labelSmall.copy(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
            ),
        )
        // Nested chip that gives the mm:ss value its own lighter background inside the pill.
        Row(
            modifier = Modifier
                .background(CountdownChipBackground, RoundedCornerShape(6.dp))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = formatCountdown(seconds),
                style = dallaLiaTypography.labelSmall.copy(
                    color = CountdownChipTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = bold,
                ),
            )
        }
    }
}

@Composable
private fun EndingSoonVariant() {
    // Same pill as the countdown, with even horizontal padding since no chip sits at the end.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .padding(horizontal = 24.dp)
            .background(PillBackground, RoundedCornerShape(8.dp))
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_clock_timer),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = Color.White,
        )
        Text(
            text = stringResource(R.string.host_left_banner_ending_soon),
            style = dallaLiaTypography.labelSmall.copy(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
            ),
        )
    }
}

/**
 * Splits seconds into zero-padded minutes and seconds. For example, 125 gives "02:05", and 3600
 * gives "60:00" because minutes are not capped at 59. Negative input gives "00:00" because both
 * parts are coerced to zero.
 */
private fun formatCountdown(seconds: Int): String {
    val mins = (seconds / 60).coerceAtLeast(0)
    val secs = (seconds % 60).coerceAtLeast(0)
    return "${mins.toString().padStart(2, '0')}:${secs.toString().padStart(2, '0')}"
}
