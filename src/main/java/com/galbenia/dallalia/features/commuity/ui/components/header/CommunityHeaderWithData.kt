/*
 * Draws a fixed-height community profile header by stacking layers in one Box: a cover image or a
 * gradient fallback, a translucent purple scrim, the top bar, and a bottom-aligned column holding
 * the avatar, name row and description. The community may be null, in which case the cover falls
 * back to the gradient, the avatar to a bundled drawable and the description to empty text, and
 * sharing does nothing. The moderator, member and private flags pass straight to CommunityNameRow.
 * The back, info and leave callbacks go to the child components, while sharing is handled locally
 * through ShareManager with the community id.
 */
package com.galbenia.dallalia.features.commuity.ui.components.header

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.features.commuity.ui.components.topbar.CommunityProfileTopBar
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Community Profile Header - Complete header section
 * Contains: Cover Photo + Gradient + Top Bar + Profile Info
 *
 * @param community Community model (null shows the placeholder profile picture)
 * @param isMember Whether current user is joined
 * @param onBackClick Callback for back button
 */
@Composable
fun CommunityHeaderWithData(
    modifier: Modifier = Modifier,
    community: Community? = null,
    isModerator: Boolean = false,
    isMember: Boolean = false,
    isPrivate: Boolean = false,
    onShareClick: () -> Unit = {},
    showTabs: Boolean = true,
    showActions: Boolean = true,
    onInfoClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onLeaveClick: () -> Unit = {}
) {
    // The context is read here during composition because the share click lambda runs later,
    // outside composition, where LocalContext cannot be read.
    val context = LocalContext.current

    // Box children are drawn in declaration order, so each later layer paints over the earlier
    // ones inside this fixed 230dp height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(230.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // A blank string counts the same as a missing cover, so an empty or whitespace-only URL
        // shows the gradient instead of a failed image load.
        if (community?.coverPhoto != null && community.coverPhoto.isNotBlank()) {
            // Crop fills the whole 230dp area and trims whichever side overflows, so covers of any
            // aspect ratio keep the header height fixed.
            AsyncImage(
                model = community.coverPhoto,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // Gradient fallback
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.buttonGradient1,
                                Color.buttonGradient1,
                                Color.bgPurple
                            )
                        )
                    )
            )
        }


        // The scrim always sits over the cover or the gradient and fades from a light black tint
        // to solid bgPurple. An infinite endY stretches the gradient to the bottom edge of this
        // box, so the header ends in opaque purple whatever the cover shows.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            ComposeColor.Black.copy(alpha = 0.2f),    // cover photo thordi visible
                            Color.bgPurple.copy(alpha = 0.2f), // tiny hint of purple
                            Color.bgPurple.copy(alpha = 0.55f),
                            Color.bgPurple.copy(alpha = 0.85f),
                            Color.bgPurple                     // solid purple full bottom pe
                        ),
                        startY = 0f,
                        endY = Float.POSITIVE_INFINITY
                    )
                )
        )

        // ===== 2. TOP BAR (OPTIONAL SHARE/MORE ACTIONS) =====
        CommunityProfileTopBar(
            onBackClick = onBackClick,
            showActions = showActions,
            showExtraAction = showTabs,
            onFirstActionClick = { shareCommunity(community, context) },
            onSecondActionClick = onInfoClick
        )

        // Arrangement.Bottom pushes the avatar, name and description to the lower edge, where the
        // scrim is most opaque. Only start and top padding are set here; the right margin comes
        // from the description's own end padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 24.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // ===== 4. PROFILE IMAGE =====
            if (community != null) {
                // Once a community is present its profilePic is passed to the loader as is. The
                // bundled placeholder below is chosen only when the community itself is null.
                AsyncImage(
                    model = community.profilePic,
                    contentDescription = null,
                    modifier = Modifier
                        .size(94.dp)
                        .clip(CircleShape)
                        .then(
                            Modifier.border(
                                width = 3.dp,
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color.avatarBorder,
                                        Color.avatarBorder
                                    )
                                ),
                                shape = CircleShape
                            )
                        ),
                    contentScale = ContentScale.Crop
                )
            } else {
                // The white background sits behind the placeholder drawable, inside the circular
                // clip, so transparent parts of the icon show white rather than the purple scrim.
                Image(
                    painter = painterResource(id = R.drawable.ic_communities_profile_pic),
                    contentDescription = null,
                    modifier = Modifier
                        .size(94.dp)
                        .clip(CircleShape)
                        .background(ComposeColor.White)
                        .then(
                            Modifier.border(
                                width = 3.dp,
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color.avatarBorder,
                                        Color.avatarBorder
                                    )
                                ),
                                shape = CircleShape
                            )
                        ),
                    contentScale = ContentScale.Crop
                )
            }

            // This 16dp gap separates the 94dp avatar from the name row.
            Spacer(modifier = Modifier.height(16.dp))

            // ===== 5. NAME & VERIFICATION BADGE =====
            CommunityNameRow(
                community = community,
                isModerator = isModerator,
                isJoined = isMember,
                isPrivate = isPrivate,
                onLeaveClick = onLeaveClick
            )

            // This 8dp gap separates the name row from the description.
            Spacer(modifier = Modifier.height(8.dp))

            // ===== 6. DESCRIPTION =====
            Text(
                text = community?.description ?: "",
                style = DallaLiaTypography.labelSmall.copy(
                    color = Color.textColorLight
                ),
                textAlign = TextAlign.Start,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(end = 16.dp)
            )

            // Because the column is bottom-arranged, this trailing spacer is what keeps the
            // description 8dp above the header's bottom edge.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * This is wired to the top bar's first action. When the community is null, for example while its
 * data is not yet available, the tap does nothing.
 */
private fun shareCommunity(community: Community?, context: Context) {
    // Only the community id is handed to ShareManager, so whatever is shared is built from that id
    // rather than from the rest of the model.
    community?.let { ShareManager.shareCommunity(context, it.id) }
}
