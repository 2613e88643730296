/*
 * Renders one community as a fixed-height, tappable card. The community image fills the card, a
 * vertical dark gradient lies over it, an optional lock badge sits at the top-left, and the name,
 * member count and one action button are stacked at the bottom. All data comes from the passed
 * Community, and the composable keeps no state of its own. Taps are reported only through its two
 * callbacks. The button shown is chosen by checks in a fixed order: moderator first, then
 * following, then pending request, then a join button. A preview builds a sample community in the
 * pending state.
 */
package com.galbenia.dallalia.common.components

import DrawableImages.ImageLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.utils.formatMemberCount
import com.galbenia.dallalia.core.ui.theme.Color.buttonBorder
import com.galbenia.dallalia.core.ui.theme.Color.buttonGradient1
import com.galbenia.dallalia.core.ui.theme.Color.buttonGradient2
import com.galbenia.dallalia.core.ui.theme.Color.colorGreen
import com.galbenia.dallalia.core.ui.theme.Color.placeholderText
import com.galbenia.dallalia.core.ui.theme.Color.textColor
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.CommunityType
import com.galbenia.dallalia.entity.MembershipStatus

/**
 * Stateless card for a single Community. onJoinCommunity is wired to both the joined button and
 * the join button, and receives the same community object from each. onCommunityClick defaults to
 * a no-op, so a caller that passes nothing gets a card whose body tap does nothing.
 */
@Composable
fun CommunityWidget(
    community: Community, onJoinCommunity: (Community) -> Unit,
    onCommunityClick: (Community) -> Unit = {}
) {
    // The height is fixed at 150dp whatever the content. The image is cropped to fit that box, and
    // the name is capped at two lines so the bottom content does not push past it. The whole card
    // is clickable through onCommunityClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp),
        shape = RoundedCornerShape(8.dp),
        onClick = { onCommunityClick(community) },
        colors = CardDefaults.cardColors(
            containerColor = placeholderText
        )
    ) {
        // Box draws its children in order, each over the one before. The image goes first, then
        // the gradient over it, then the lock badge, and last the text column so it sits on top.
        // Moving the gradient after the column would dim the text and buttons.
        Box(modifier = Modifier.fillMaxSize()) {
            // Cover image
            ImageLoader.loadImage(
                url = community.profilePic,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Gradient overlay
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            .25f to Color.Black.copy(alpha = 0.1f),
                            0.5f to Color.Black.copy(alpha = 0.4f),
                            0.75f to Color.Black.copy(alpha = 0.75f),
                            1f to Color.Black.copy(alpha = 0.95f)
                        )
                    )
            )
            
            // Private lock icon (if private community)
            if (community.isPrivate) {
                // The badge is only composed when isPrivate is true. It is a 24dp circle with 10dp
                // padding from the top-left corner. A 40% black fill keeps the white lock visible
                // over bright images.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(10.dp)
                        .size(24.dp)
                        .background(
                            Color.Black.copy(alpha = 0.4f),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // This is the only element with a content description. The community image and
                    // the member icon pass null, so accessibility services announce the lock but
                    // not those images.
                    Icon(
                        painter = painterResource(R.drawable.ic_lock),
                        contentDescription = "Private community",
                        modifier = Modifier.size(14.dp),
                        tint = Color.White
                    )
                }
            }
            
            // Bottom content area
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Box(modifier = Modifier)
                
                // Community details
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Community Name
                    Text(
                        text = community.name,
                        style = dallaLiaTypography.headlineLarge.copy(
                            fontSize = 16.sp,
                            fontFamily = bold
                        ),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(bottom = 4.dp),
                    )
                    
                    // Members count and join button row
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Left side - members count
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Members count
                            Icon(
                                painter = painterResource(R.drawable.ic_community_users),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = Color.Unspecified
                            )
                            // Gives a fixed 6dp gap between the member icon and the count text.
                            Spacer(modifier = Modifier.width(6.dp))
                            // The label is built from two parts joined by a single space. The
                            // first is the count formatted by formatMemberCount from
                            // followersCount. The second is the localized members string. The text
                            // takes the size and weight from the copied labelSmall style, and the
                            // font family from semiBold.
                            Text(
                                text = "${formatMemberCount(community.followersCount)} ${stringResource(R.string.members)}",
                                style = dallaLiaTypography.labelSmall.copy(
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.W600
                                ),
                                color = textColor,
                                fontFamily = semiBold
                            )
                        }
                        // This check runs before any membership check. A community where
                        // isModerator is true shows the moderator label even if isAlreadyFollowing
                        // is also true or membershipStatus is PENDING. For example, with
                        // isModerator true and isAlreadyFollowing true, this branch wins and the
                        // joined button is never built.
                        if (community.isModerator) {
                            // The gradient pill is painted by this Box and not by the button. The
                            // button inside has a transparent background, so the gradient shows
                            // through the 50% corner radius. The box is 100dp wide and the button
                            // fills it.
                            Box(
                                modifier = Modifier
                                    .width(100.dp)
                                    .background(
                                        Brush.linearGradient(
                                            colors = listOf(buttonGradient1, buttonGradient2)
                                        ), shape = RoundedCornerShape(50)
                                    ), contentAlignment = Alignment.TopStart
                            ) {
                                // The click handler is empty, so tapping the moderator label
                                // starts no action and does not call onJoinCommunity.
                                CustomButton(
                                    text = stringResource(R.string.moderator),
                                    onClick = {},
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    height = 30,
                                    cornerRadius = 50,
                                    backgroundColor = Color.Transparent,
                                    textStyle = dallaLiaTypography.displaySmall.copy(
                                        fontWeight = FontWeight.W700,
                                        fontFamily = bold
                                    ),
                                    textColor = textColor,
                                    contentPadding = PaddingValues(0.dp)
                                )
                            }
                        } else {
                            // This is reached only for non-moderators. Following takes priority
                            // over membershipStatus, so a followed community shows joined whatever
                            // its status is.
                            if (community.isAlreadyFollowing) {
                                // Same gradient-pill layout as the moderator label, but 80dp wide
                                // to fit the shorter text.
                                Box(
                                    modifier = Modifier
                                        .width(80.dp)
                                        .background(
                                            Brush.linearGradient(
                                                colors = listOf(buttonGradient1, buttonGradient2)
                                            ), shape = RoundedCornerShape(50)
                                        ), contentAlignment = Alignment.TopStart
                                ) {
                                    // Unlike the moderator label, this button calls
                                    // onJoinCommunity. The callback gets the same object it would
                                    // get from the join button. The caller must read
                                    // isAlreadyFollowing on that community to tell which action
                                    // the tap meant.
                                    CustomButton(
                                        text = stringResource(R.string.joined),
                                        onClick = { onJoinCommunity(community) },
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        height = 30,
                                        cornerRadius = 50, // Fully rounded
                                        backgroundColor = Color.Transparent,
                                        textStyle = dallaLiaTypography.displaySmall.copy(
                                            fontWeight = FontWeight.W700,
                                            fontFamily = bold
                                        ),
                                        textColor = textColor,
                                        contentPadding = PaddingValues(0.dp)
                                    )
                                }
                            } else {
                                // This is reached only when the user is neither a moderator nor
                                // following. A PENDING status shows a button that does nothing on
                                // tap. Any other status falls through to the join button.
                                if (community.membershipStatus == MembershipStatus.PENDING) {
                                    // The box wraps its content instead of using a fixed width.
                                    // Its gradient pill therefore takes the width of the 150dp
                                    // button inside.
                                    Box(
                                        modifier = Modifier
                                            .wrapContentWidth()
                                            .background(
                                                Brush.linearGradient(
                                                    colors = listOf(
                                                        buttonGradient1, buttonGradient2
                                                    )
                                                ), shape = RoundedCornerShape(50)
                                            ), contentAlignment = Alignment.TopStart
                                    ) {
                                        // No contentPadding is passed here, so CustomButton's own
                                        // default applies. The other three buttons set zero
                                        // padding. The empty onClick means a pending request
                                        // cannot be triggered again from this card.
                                        CustomButton(
                                            text = stringResource(R.string.requested_to_joined),
                                            onClick = {},
                                            modifier = Modifier.width(150.dp),
                                            height = 30,
                                            cornerRadius = 50,
                                            // Fully rounded
                                            backgroundColor = Color.Transparent,
                                            textStyle = dallaLiaTypography.displaySmall.copy(
                                                fontWeight = FontWeight.W700,
                                                fontFamily = bold
                                            ),
                                            textColor = textColor
                                        )
                                    }


                                } else {
                                    // This is the only button with a solid background and no
                                    // gradient box behind it. It is colored colorGreen with
                                    // buttonBorder text, and a tap forwards the community to
                                    // onJoinCommunity.
                                    CustomButton(
                                        text = if (community.isPrivate) {
                                            // The label depends on isPrivate. Private communities
                                            // show request-to-join text and a 120dp-wide button.
                                            stringResource(R.string.request_to_join)
                                        } else {
                                            // Public communities show the plain join label in an
                                            // 80dp-wide button.
                                            stringResource(R.string.join)
                                        },
                                        onClick = { onJoinCommunity(community) },
                                        modifier = Modifier.width(if (community.isPrivate) 120.dp else 80.dp),
                                        height = 30,
                                        cornerRadius = 50,
                                        // Fully rounded
                                        backgroundColor = colorGreen,
                                        textStyle = dallaLiaTypography.displaySmall.copy(
                                            fontWeight = FontWeight.W700,
                                            fontFamily = bold
                                        ),
                                        textColor = buttonBorder,
                                        contentPadding = PaddingValues(0.dp)
                                    )


                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * This preview is for the Compose design-time tool only and draws on a white background.
 */
@Preview(showBackground = true)
@Composable
fun CommunityWidgetPreview() {
    // In the sample, isAlreadyFollowing is false and membershipStatus is PENDING. If isModerator
    // is false for this data, the check order picks the requested-to-join button. The image loads
    // from a network URL, so whether it appears depends on the preview environment reaching it.
    // onCommunityClick is left at its no-op default.
    CommunityWidget(
        community = Community(
            id = 1,
            name = "Hunter x Hunter Discussion",
            description = "Anime Community",
            profilePic = "https://picsum.photos/600/400",
            coverPhoto = "https://picsum.photos/600/400",
            followersCount = 150,
            postsCount = 100,
            isAlreadyFollowing = false,
            createdAt = "2024-01-01T00:00:00Z",
            score = 50,
            hotScore = 50.0,
            topScore = 75.0,
            interests = emptyList(),
            accessLevel = CommunityType.PRIVATE,
            membershipStatus = MembershipStatus.PENDING
        ),
        onJoinCommunity = {}
    )
}
