/*
 * Renders a live audio circle preview: the circle name as centered white text above a row of
 * overlapping circular avatars. AudioCirclePreviewCard passes the participant URLs and the host
 * image to PreviewAvatarsRow. PreviewAvatarsRow pads or trims these into exactly three slots. It
 * draws each slot either as an image loaded from its URL or as PlaceholderAvatar.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import DrawableImages.AsyncImagePainterFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun AudioCirclePreviewCard(
    circleName: String, participantAvatars: List<String> = emptyList(), hostUserName: String? = null, hostProfileImageUrl: String? = null
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = circleName,
            style = dallaLiaTypography.headlineLarge.copy(
                fontSize = 18.sp, fontWeight = FontWeight.W700, fontFamily = bold
            ),
            color = Color.White,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The host image is used only when participantAvatars is empty. Any participant URL
        // replaces it.
        PreviewAvatarsRow(avatarUrls = participantAvatars, fallbackAvatarUrl = hostProfileImageUrl)
    }
}


@Preview
@Composable
fun AudioCirclePreviewCardPreview() {
    AudioCirclePreviewCard(
        circleName = "Morning Coffee Chat"
    )
}

/**
 * Used for slots whose URL is null or blank. Its size and position come entirely from the caller's
 * modifier, and it draws its own fixed 2dp white circular border.
 */
@Composable
private fun PlaceholderAvatar(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.clip(CircleShape).background(ThemeColor.dropdownBackground, CircleShape)
            .border(2.dp, Color.White, CircleShape), contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.ic_user_placeholder),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}


@Composable
private fun PreviewAvatarsRow(
    avatarUrls: List<String>, fallbackAvatarUrl: String? = null
) {
    // Always three slots; the middle one is the highlighted avatar
    val displayUrls = when {
        // With no participants, the host image goes in the middle slot. If hostProfileImageUrl is
        // null, all three slots become placeholders.
        avatarUrls.isEmpty() -> listOf<String?>(null, fallbackAvatarUrl, null)
        // A single participant is centered, with a placeholder on each side.
        avatarUrls.size == 1 -> listOf(null, avatarUrls[0], null)
        // Two participants fill the left and center slots, leaving the right slot as a
        // placeholder.
        avatarUrls.size == 2 -> listOf(avatarUrls[0], avatarUrls[1], null)
        else -> avatarUrls.take(3)
    }

    Box(
        modifier = Modifier.fillMaxWidth().height(90.dp), contentAlignment = Alignment.Center
    ) {
        displayUrls.forEachIndexed { index, url ->
            val position = index - 1
            val isCenter = position == 0
            val size = if (isCenter) 80.dp else 60.dp
            // Offsets are -55dp, 0 and +55dp from the Box center. A 60dp side avatar then spans
            // 25dp to 85dp from the center, overlapping the 80dp center avatar's edge at 40dp by
            // 15dp.
            val offsetX = (position * 55).dp
            // Gives the center avatar a higher zIndex, so it is drawn over the overlapping edges
            // of both side avatars.
            val zIndex = if (isCenter) 3f else 1f
            val borderWidth = if (isCenter) 3.dp else 2.dp

            // Blank strings are treated like null, so they render the placeholder rather than
            // attempting an image load.
            if (url != null && url.isNotBlank()) {
                Image(
                    painter = AsyncImagePainterFactory.createPainter(imageUrl = url),
                    contentDescription = null,
                    modifier = Modifier.size(size).offset(x = offsetX).zIndex(zIndex)
                        .clip(CircleShape).border(borderWidth, Color.White, CircleShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                PlaceholderAvatar(modifier = Modifier.size(size).offset(x = offsetX).zIndex(zIndex))
            }
        }
    }
}
