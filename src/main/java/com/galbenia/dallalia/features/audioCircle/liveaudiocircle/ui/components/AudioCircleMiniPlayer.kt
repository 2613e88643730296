/*
 * Draws a compact, tappable card for an ongoing audio circle: a pulsing LIVE badge with the circle
 * name, then an avatar, an activity strip and an elapsed-time label. AudioCircleMiniPlayer is
 * stateless and only lays out what the caller passes in. It hands isLive to MiniWaveform and uses
 * isReconnecting to choose between that waveform and a reconnecting spinner. It turns seconds into
 * text through formatDuration. Each pulse or bar animation comes from an infinite transition kept
 * inside its own private composable.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.core.ui.theme.Color.buttonGradient1 as colorGradient1
import com.galbenia.dallalia.core.ui.theme.Color.buttonGradient2 as colorGradient2
import com.galbenia.dallalia.core.ui.theme.Color.colorGreen
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography

/**
 * The LIVE badge is always shown, whatever isLive is; isLive only decides whether the waveform
 * bars move. Time does not advance on its own, so the caller must recompose with a new seconds
 * value for the label to change.
 */
@Composable
fun AudioCircleMiniPlayer(
    circleName: String,
    avatarUrl: String?,
    isLive: Boolean,
    seconds: Int = 0,
    isReconnecting: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The badge border at the bottom of this file builds the same two-stop gradient, so the card
    // and the badge stay in matching colours.
    val gradient = Brush.linearGradient(listOf(colorGradient1, colorGradient2))

    // Modifier order matters here. The shadow comes before clip so it is not cut off, and clip
    // comes before background and clickable so both the gradient and the ripple keep the rounded
    // top corners. The inner padding comes last, so the padded margin still responds to taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .shadow(
                elevation = 18.dp,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                ambientColor = colorGradient1.copy(alpha = 0.3f),
                spotColor = colorGradient1.copy(alpha = 0.3f)
            )
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(gradient)
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 5.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top row: LIVE badge and title, centered
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment   = Alignment.CenterVertically
        ) {
            // 1. LIVE Badge
            MiniLiveBadge()
            
            Spacer(Modifier.width(5.dp))

            // 2. Title
            Text(
                text       = circleName.ifBlank { "Audio Circle" },
                style      = DallaLiaTypography.headlineLarge.copy(
                    fontSize   = 12.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = bold
                ),
                color      = Color.White,
                maxLines   = 1,
                overflow   = TextOverflow.Ellipsis
            )
        }

        // The waveform or reconnecting slot has weight(1f) and takes the leftover width, so the
        // avatar stays at the left edge and the duration at the right.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment   = Alignment.CenterVertically
        ) {

            // The avatar fills the same 37dp box, and the border draws over the content. The 2dp
            // green ring therefore covers the avatar's outer edge instead of sitting outside it.
            Box(
                modifier = Modifier.size(37.dp)
                    // 1. Draw the thick green border first
                    .border(2.dp, colorGreen, CircleShape)
                    // 2. Clip the content into a circle
                    .clip(CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                UserAvatar(imageUrl = avatarUrl, size = 37.dp)

            }

            Spacer(Modifier.width(5.dp))
            
            // The spinner row takes the same weight(1f) slot as the waveform, so switching states
            // does not move the avatar or the duration. While reconnecting, the duration text
            // further down is also dimmed to 0.5 alpha.
            if (isReconnecting) {
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    com.galbenia.dallalia.common.components.LoadingIndicator(size = 20.dp, color = Color.White)
                    Spacer(Modifier.width(6.dp))
                    Text(
                        "Reconnecting...",
                        style = DallaLiaTypography.labelSmall.copy(fontSize = 11.sp, fontWeight = FontWeight.W700, fontFamily = bold),
                        color = Color.White.copy(alpha = 0.85f)
                    )
                }
            } else {
                // 4. Audio waveform
                MiniWaveform(isLive = isLive, modifier = Modifier.weight(1f))
            }
            
            Spacer(Modifier.width(5.dp))

            // 5. Duration
            Text(
                text = formatDuration(seconds),
                style = DallaLiaTypography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.W400),
                color = Color.White.copy(alpha = if (isReconnecting) 0.5f else 1f)
            )
        }
    }
}

/**
 * The dot's opacity goes from 1 down to 0.3 over 1000 ms, then back up, so one full pulse takes 2
 * seconds.
 */
@Composable
private fun MiniLiveBadge() {
    val transition = rememberInfiniteTransition(label = "livePulse")
    val alpha by transition.animateFloat(
        initialValue = 1f, targetValue = 0.3f,
        animationSpec = infiniteRepeatable(tween(1000), RepeatMode.Reverse),
        label = "livePulse"
    )

    val gradient = Brush.linearGradient(listOf(colorGradient1, colorGradient2))

    Row(
        modifier              = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF0A0021))
            .border(
                width = 1.5.dp,
                brush = gradient,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment     = Alignment.CenterVertically
    ) {
        // alpha comes before clip and background, so the animated opacity applies to the red dot
        // only and not to the LIVE text.
        Box(Modifier.size(4.dp).alpha(alpha).clip(CircleShape).background(Color(0xFFF44336)))
        Text("LIVE", style = DallaLiaTypography.headlineLarge.copy(fontSize = 10.sp, fontWeight = FontWeight.W700, fontFamily = bold), color = Color.White)
    }
}

/**
 * Returns a row of 40 thin bars whose heights bounce between 4dp and 22dp, which fits inside the
 * 24dp row.
 */
@Composable
private fun MiniWaveform(isLive: Boolean, modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "miniWave")
    Row(
        modifier              = modifier.height(24.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment     = Alignment.CenterVertically
    ) {
        // The bar count stays at 40 on every composition, so each bar keeps the same animation
        // slot. Each duration is 300 + (i % 7) * 80 ms, which gives 300 to 780 ms. For example,
        // bar 9 gives 9 % 7 = 2 and 460 ms. Bars whose indexes differ by 7 share a duration and
        // move together.
        repeat(40) { i ->
            val h by transition.animateFloat(
                initialValue = 4f, targetValue = 22f,
                animationSpec = infiniteRepeatable(tween(300 + (i % 7) * 80, easing = LinearEasing), RepeatMode.Reverse),
                label = "miniBar_$i"
            )
            // When isLive is false, the animations keep running but their value is ignored. Every
            // bar then stays at 4dp with a fainter green, which shows a flat, idle line.
            Box(
                modifier = Modifier
                    .width(2.dp)
                    .height(if (isLive) h.dp else 4.dp)
                    .clip(RoundedCornerShape(1.dp))
                    .background(if (isLive) colorGreen.copy(alpha = 0.8f) else colorGreen.copy(alpha = 0.3f))
            )
        }
    }
}

/**
 * Hours are not wrapped at a day, so 90000 seconds gives 25:00:00. Minutes and seconds are always
 * two digits.
 */
private fun formatDuration(seconds: Int): String {
    // For example, 3725 seconds gives h = 1, m = (3725 % 3600) / 60 = 2 and s = 5, which formats
    // as 1:02:05.
    val h = seconds / 3600
    val m = (seconds % 3600) / 60
    val s = seconds % 60
    return "%d:%02d:%02d".format(h, m, s)
}
