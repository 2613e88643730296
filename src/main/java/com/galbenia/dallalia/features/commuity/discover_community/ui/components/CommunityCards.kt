package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import DrawableImages.ImageLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.utils.formatMemberCount
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Community

private val CommunityCardShape = RoundedCornerShape(12.dp)

/**
 * Card of the trending-communities row: the community's picture (or the card gradient) under a
 * dark scrim, with its name and member count. A tap opens the community.
 */
@Composable
fun TrendingCommunityCard(
    community: Community,
    onClick: (Community) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        onClick = { onClick(community) },
        modifier = modifier
            .width(185.dp)
            .height(122.dp)
            .border(width = 0.5.dp, color = Color.buttonText, shape = CommunityCardShape),
        shape = CommunityCardShape,
        colors = CardDefaults.cardColors(containerColor = Color.communityCardBackground)
    ) {
        CommunityCardImage(community = community, isLocked = community.isPrivate) {
            CommunityCardTitle(community)
        }
    }
}

/**
 * Card of the communities-near-you row. A locked (private, not joined) community shows the lock
 * badge. With a join action, a community not yet followed gets a join button (a spinner while
 * isJoining); a followed one shows the joined label.
 */
@Composable
fun NearYouCommunityCard(
    community: Community,
    onClick: (Community) -> Unit,
    modifier: Modifier = Modifier,
    isLocked: Boolean = false,
    isJoining: Boolean = false,
    isAlreadyFollowed: Boolean = community.isAlreadyFollowing,
    onJoinClick: (() -> Unit)? = null
) {
    Card(
        onClick = { onClick(community) },
        modifier = modifier
            .border(width = 0.5.dp, color = Color.buttonText, shape = CommunityCardShape),
        shape = CommunityCardShape,
        colors = CardDefaults.cardColors(containerColor = Color.communityCardBackground)
    ) {
        CommunityCardImage(community = community, isLocked = isLocked) {
            CommunityCardTitle(community)
            if (onJoinClick != null) {
                Box(modifier = Modifier.align(Alignment.TopEnd).padding(8.dp)) {
                    when {
                        isJoining -> CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Color.textColor,
                            strokeWidth = 2.dp
                        )
                        else -> CustomButton(
                            text = stringResource(if (isAlreadyFollowed) R.string.joined else R.string.join),
                            onClick = { if (!isAlreadyFollowed) onJoinClick() },
                            modifier = Modifier.width(72.dp),
                            height = 26,
                            cornerRadius = 50,
                            textColor = Color.textColor
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun CommunityCardImage(
    community: Community,
    isLocked: Boolean,
    content: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        if (!community.profilePic.isNullOrEmpty()) {
            ImageLoader.loadImage(
                imageUrl = community.profilePic,
                contentDescription = community.name,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.communityCardGradient1, Color.communityCardGradient2, Color.communityCardGradient3)
                        )
                    )
            )
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(ComposeColor.Transparent, ComposeColor.Black.copy(alpha = 0.85f))
                    )
                )
        )
        if (isLocked) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(10.dp)
                    .size(24.dp)
                    .background(color = ComposeColor.Black.copy(alpha = 0.4f), shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_lock),
                    contentDescription = "Private community",
                    modifier = Modifier.size(14.dp),
                    tint = ComposeColor.White
                )
            }
        }
        content()
    }
}

@Composable
private fun androidx.compose.foundation.layout.BoxScope.CommunityCardTitle(community: Community) {
    Column(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp)
    ) {
        Text(
            text = community.name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            color = Color.textColor,
            style = dallaLiaTypography.headlineMedium.copy(fontSize = 16.sp, fontFamily = semiBold)
        )
        Text(
            text = "${formatMemberCount(community.followersCount)} ${stringResource(R.string.members)}",
            color = Color.textColor,
            style = dallaLiaTypography.bodyMedium.copy(fontSize = 12.sp)
        )
    }
}
