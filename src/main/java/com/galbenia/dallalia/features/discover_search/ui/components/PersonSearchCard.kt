/*
 * Draws one row of the people search results: an avatar, the display name, an optional handle and,
 * when enabled, a follow pill. The card itself handles row taps, and the private pill handles
 * follow taps through a separate callback. The pill takes its label and colours from two flags on
 * the same User, so the card holds no state of its own and redraws entirely from the User it is
 * given.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.regular
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.User

/**
 * A search result row for one user. onClick defaults to a no-op, but the row stays clickable
 * either way. showFollowPill set to false drops both the pill and the gap before it.
 */
@Composable
fun PersonSearchCard(
    user: User,
    onFollowClick: () -> Unit,
    onClick: () -> Unit = {},
    showFollowPill: Boolean = true,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null profile picture is passed as an empty string.
        UserAvatar(
            imageUrl = user.profilePic ?: "",
            size = Dp(37f),
        )
        Spacer(modifier = Modifier.width(Dp(10f)))
        // Weight 1f gives the text column all the width left after the avatar and pill, which
        // pushes the pill to the row's right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = user.displayName,
                style = dallaLiaTypography.headlineLarge.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = bold,
                ),
                color = Color.White,
                maxLines = 1
            )
            // The handle line, with its leading 4dp gap, is shown only when the user name is
            // neither null nor blank; the "@" prefix is added here.
            if (!user.userName.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(Dp(4f)))
                Text(
                    text = "@${user.userName}",
                    style = dallaLiaTypography.bodySmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = regular,
                    ),
                    color = Color.White,
                    maxLines = 1
                )
            }
        }
        // The 8dp gap sits inside this branch, so a hidden pill leaves no trailing space.
        if (showFollowPill) {
            Spacer(modifier = Modifier.width(Dp(8f)))
            FollowPillButton(
                user = user,
                onFollowClick = onFollowClick
            )
        }
    }
}

@Composable
private fun FollowPillButton(
    user: User,
    onFollowClick: () -> Unit
) {
    // 50 percent corners on each side turn the box into a capsule whatever its height.
    val shape = RoundedCornerShape(50)

    val backgroundColor: Color
    val borderColor: Color?
    val textColor: Color
    val text: String

    // Branch order matters: isFollowing is checked first, so a user who is both followed and
    // following shows "Following", not "Follow back".
    when {
        user.isFollowing -> {
            text = "Following"
            backgroundColor = Color.Transparent
            borderColor = ThemeColor.colorGreen
            textColor = ThemeColor.colorGreen
        }

        user.isFollowed -> {
            text = "Follow back"
            backgroundColor = ThemeColor.colorGreen
            borderColor = null
            textColor = Color.Black
        }

        else -> {
            text = "Follow"
            backgroundColor = ThemeColor.colorGreen
            borderColor = null
            textColor = Color.Black
        }
    }

    // The border is added only for the "Following" state. Because clickable comes before padding,
    // the padded area is part of the tap target.
    Box(
        modifier = Modifier
            .then(
                if (borderColor != null) Modifier.border(Dp(2f), borderColor, shape)
                else Modifier
            )
            .background(backgroundColor, shape)
            .clickable(onClick = onFollowClick)
            .padding(horizontal = Dp(16f), vertical = Dp(5f)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            style = dallaLiaTypography.headlineMedium.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        )
    }
}
