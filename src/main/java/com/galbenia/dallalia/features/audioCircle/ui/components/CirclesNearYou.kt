/*
 * Draws a "near you" section: a feed header followed by either an empty-state card or a
 * horizontally scrolling row of circle cards. Each card gets a background by cycling through the
 * background pool by list position, and the accent colour for that background comes from the
 * colour map. The card then draws the background, a tinted audio icon, a cluster of member avatars
 * and the circle name. The avatar cluster always lays out three slots, filling missing ones with
 * placeholder circles.
 */
package com.galbenia.dallalia.features.audioCircle.ui.components

import DrawableImages.ImageLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle

// Pool of background images for Near You circle cards
private val CircleBackgrounds = listOf(
    R.drawable.ic_dark_cirlce,
    R.drawable.ic_blue_circle,
    R.drawable.ic_primary_circle
)

// Maps each background image to its accent color - used for the audio icon and the centre avatar border
private val CircleAccentColors: Map<Int, Color> = mapOf(
    R.drawable.ic_dark_cirlce to Color(0xFF8B5CF6),
    R.drawable.ic_blue_circle to Color(0xFF1B42B3),
    R.drawable.ic_primary_circle to Color(0xFF5EF1B0)
)

// Public section that shows a feed header and a horizontal list of circle cards, or an empty state card when needed
@Composable
fun CirclesNearYou(
    modifier: Modifier,
    audioCircles: List<AudioCircle>,
    hideEmptyState: Boolean = false,
    onHeaderClick: () -> Unit = {},
    onCircleClick: (AudioCircle) -> Unit = {}
) {
    Column(modifier = modifier) {
        FeedHeaderWidget(
            title = stringResource(R.string.circle_near_you),
            icon = R.drawable.sp_ic_location,
            onButtonClick = onHeaderClick
        )

        // With no circles and hideEmptyState set to true, control falls to the else branch, so
        // only the header and an empty row are shown.
        if (audioCircles.isEmpty() && !hideEmptyState) {
            AudioCircleEmptyCard(
                title = stringResource(R.string.no_circles_near_you_title),
                description = stringResource(R.string.no_circles_near_you_description)
            )
        } else {
            // Horizontal padding sits after horizontalScroll, so it pads the scrolled content and
            // the first and last cards keep a 16dp inset from the screen edges.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The background is chosen by index modulo the pool size, so three backgrounds
                // repeat in order: index 0 is dark, 1 is blue, 2 is primary and 3 is dark again.
                audioCircles.forEachIndexed { index, circle ->
                    val imageRes = CircleBackgrounds[index % CircleBackgrounds.size]
                    // Every image in the pool has an entry in the accent map, so the White
                    // fallback only applies if a background is added to the pool without a colour.
                    CircleNearYouWidget(
                        circle = circle,
                        imageRes = imageRes,
                        accentColor = CircleAccentColors[imageRes] ?: Color.White,
                        onClick = { onCircleClick(circle) }
                    )
                }
            }
        }
    }
}

// Circle card showing background image, accent audio icon,
// overlapping participant avatars and circle name
@Composable
private fun CircleNearYouWidget(
    circle: AudioCircle,
    imageRes: Int,
    accentColor: Color = Color.White,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The card has a fixed 185 by 122 dp size. Clipping comes before clickable so the press
    // indication stays inside the rounded corners.
    Box(
        modifier = modifier
            .width(185.dp)
            .height(122.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
    ) {
        // matchParentSize stretches the background to the card without making the Box larger, and
        // Crop fills it without letterboxing.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        // Audio icon - top left
        Box(modifier = Modifier.padding(8.dp)) {
            // The tint replaces the icon's own colours with the card's accent colour, so the icon
            // matches the centre avatar border.
            Image(
                painter = painterResource(R.drawable.ic_audio_circle_near),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Crop,
                colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(accentColor)
            )
        }

        // Overlapping participant avatars - centre
        Row(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Only the first three member avatars can appear, and the accent colour is used for
            // the centre avatar's border.
            OverlappingAvatars(
                avatars = circle.memberAvatars,
                count = circle.participantsCount,
                color = accentColor
            )
        }

        // A null name renders as empty text, and a long name is cut to a single line so it stays
        // on the bottom edge of the card.
        Text(
            text = circle.name.orEmpty(),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(8.dp),
            maxLines = 1,
            style = dallaLiaTypography.labelSmall.copy(
                fontSize = 16.sp,
                fontFamily = bold
            )
        )
    }
}

// Shows up to three circular avatars overlapping in center of card -
// center avatar is larger with accent border, side avatars are smaller with white border
@Composable
private fun OverlappingAvatars(
    avatars: List<String>,
    count: Int,
    color: Color = Color.White
) {
    val smallSize  = 40.dp
    val centerSize = 56.dp

    // Always show 3 slots - if no avatar available show placeholder circle
    val itemsSize = avatars.take(3)
    // take(3) caps the list at three, so the else branch only handles an empty list. A single
    // avatar goes in the centre slot. Two avatars fill left and centre and leave the right slot as
    // a placeholder.
    val slotCount = when (itemsSize.size) {
        1 -> listOf(null, itemsSize[0], null)
        2 -> listOf(itemsSize[0], itemsSize[1], null)
        3 -> itemsSize
        else -> listOf(null, null, null)
    }

    // All slots start stacked at the Box centre, and only their x offsets spread them apart. The
    // -4dp y offset lifts the whole cluster slightly.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .offset(y = (-4).dp),
        contentAlignment = Alignment.Center
    ) {
        // Index 1 is always the centre slot. Because indices 0 and 2 are drawn with the same
        // zIndex, the right slot draws over the left if they ever meet.
        slotCount.forEachIndexed { index, url ->
            val isCenter   = index == 1
            // The centre avatar is 56dp against 40dp for the sides and has the higher zIndex, so
            // it sits on top of both neighbours.
            val avatarSize = if (isCenter) centerSize else smallSize
            val zInd       = if (isCenter) 3f else 1f
            val borderW    = if (isCenter) 3.dp else 2.dp
            // Only the centre border uses the accent colour, and it is also thicker: 3dp against
            // 2dp.
            val borderC    = if (isCenter) color else Color.White
            // Each slot is smallSize wide - 2dp overlap between slots
            val xOffset = ((index - 1) * (smallSize.value - 2)).dp.value.dp

            // Worked offsets: index 0 gives -(40-2) = -38dp, index 1 gives 0, and index 2 gives
            // +38dp. A side avatar centred at -38dp spans -58 to -18dp, while the 56dp centre
            // spans -28 to 28dp, so each side tucks 10dp under the centre. Blank strings are
            // treated like null and fall through to the placeholder.
            if (!url.isNullOrBlank()) {
                // Real avatar image
                ImageLoader.loadImage(
                    imageModel = url,
                    contentDescription = null,
                    modifier = Modifier
                        .size(avatarSize)
                        .offset(x = xOffset)
                        .zIndex(zInd)
                        .clip(CircleShape)
                        .border(width = borderW, color = borderC, shape = CircleShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Placeholder circle when no avatar available
                Box(
                    modifier = Modifier
                        .size(avatarSize)
                        .offset(x = xOffset)
                        .zIndex(zInd)
                        .clip(CircleShape)
                        .background(Color.LightGray, CircleShape)
                        .border(width = borderW, color = borderC, shape = CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The placeholder image is the same size as its slot and clipped round, so it
                    // lines up with the grey background and border.
                    Image(
                        painter = painterResource(R.drawable.ic_user_placeholder),
                        contentDescription = null,
                        modifier = Modifier.size(avatarSize).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

// Preview for single CircleNearYouWidget card
@Preview(showBackground = true)
@Composable
fun PreviewCircleNearYouWidget() {
    // Previews one card with three member avatars, so every slot holds an image, using the dark
    // background and its mapped accent colour.
    CircleNearYouWidget(
        circle = AudioCircle(
            id = 1,
            name = "Heritage Lahore Club",
            hostName = "Dr. Jane Doe",
            hostProfilePic = "https://i.pravatar.cc/150?img=12",
            participantsCount = 2718,
            memberAvatars = listOf(
                "https://i.pravatar.cc/150?img=1",
                "https://i.pravatar.cc/150?img=2",
                "https://i.pravatar.cc/150?img=3"
            ),
            speakingCount = 2,
        ),
        imageRes = R.drawable.ic_dark_cirlce,
        accentColor = CircleAccentColors[R.drawable.ic_dark_cirlce] ?: Color.White
    )
}
