package com.galbenia.dallalia.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * A composable header for feed items, displaying the user's avatar, name,
 * community, timestamp, follow button, and options menu.
 *
 * The follow button is only shown when [showFollowButton] is true and the user
 * is not already followed; the follow button and options menu are only shown
 * when [showActions] is true.
 *
 * @param avatarUrl URL of the user's avatar image.
 * @param title Name of the user or entity posting.
 * @param community Community associated with the post; hidden when empty.
 * @param timestamp Formatted time string (e.g., "2h ago").
 * @param isFollowing Whether the current user follows this entity.
 * @param showFollowButton If true, show follow button.
 * @param onFollowClick Callback when the follow button is clicked.
 * @param onMenuClick Callback when the options menu is clicked.
 * @param onCommunityClick Callback when the community is clicked.
 * @param onHeaderClick Callback when the avatar or title is clicked (e.g. open profile/group).
 * @param content Content placed inside the options menu box.
 * @param headerStyle Currently unused.
 */
@Composable
fun FeedWidgetHeader(
    avatarUrl: String,
    title: String?,
    community: String,
    timestamp: String,
    isFollowing: Boolean,
    showFollowButton: Boolean,
    onFollowClick: () -> Unit,
    onMenuClick: () -> Unit,
    onCommunityClick: () -> Unit,
    onHeaderClick: () -> Unit = { },
    content: @Composable () -> Unit = {},
    modifier: Modifier = Modifier,
    titleStyle: TextStyle =  dallaLiaTypography.headlineMedium.copy(
            fontSize = 14.sp,
            fontFamily = semiBold
        ),
    communityStyle : TextStyle = dallaLiaTypography.labelSmall.copy(
            color = Color.postCategoryText,
            fontSize = 12.sp
        ),
    timestampStyle : TextStyle = dallaLiaTypography.labelSmall.copy(
            fontSize = 12.sp
        ),
    headerStyle: TextStyle =  dallaLiaTypography.headlineMedium.copy(
            Color.textColor.copy(.8f),
            fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = bold
        ),
    showActions: Boolean = true
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar
        Box(modifier = Modifier.clickable { onHeaderClick() }) {
            UserAvatar(imageUrl = avatarUrl, size = 37.dp)
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Name and Info Column
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null title renders as empty text but still takes header clicks; a title longer
            // than two lines is cut off.
            Text(
                modifier = Modifier.clickable { onHeaderClick() },

                text = title ?: "",
                style = titleStyle,
                maxLines = 2,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The community name and its dot separator appear only together; with an empty
                // community the row shows just the timestamp, with no leading dot.
                if(community.isNotEmpty()){
                    // weight with fill = false lets a long community name shrink and end in an
                    // ellipsis so the timestamp stays visible, without stretching a short name to
                    // fill the row.
                    Text(
                        modifier = Modifier.weight(1f,false)
                            .clickable { onCommunityClick() },
                        text = community,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = communityStyle,
                    )
                    // Unspecified tint keeps the drawable's own colours, and a null description
                    // marks the dot as decorative.
                    Icon(
                        modifier = Modifier.size(4.dp),
                        painter = painterResource(R.drawable.sp_ic_dot),
                        contentDescription = null,
                        tint = androidx.compose.ui.graphics.Color.Unspecified
                    )
                }
                // The timestamp has no weight, so it keeps its full width and the community text
                // gives way first.
                Text(
                    text = timestamp,
                    style = timestampStyle,
                    maxLines = 1
                )
            }
        }

        // When showActions is false, the follow button, the menu and the content slot are all left
        // out, and the text column takes the freed width.
        if (showActions) {
            // Follow Button
            if (showFollowButton && !isFollowing) {
                // The 4dp gap is added only alongside the button, so no stray space remains when
                // the button is hidden.
                Spacer(modifier = Modifier.width(4.dp))
                CustomButton(
                    text = stringResource(R.string.follow),
                    onClick = { onFollowClick() },
                    modifier = Modifier.width(80.dp),
                    height = 30,
                    cornerRadius = 50,
                    backgroundColor = Color.colorGreen,
                    textStyle = dallaLiaTypography.displaySmall.copy(
                        fontWeight = FontWeight.Companion.W700,
                        fontFamily = bold
                    ),
                    borderColor = Color.buttonBorder,
                    contentPadding = PaddingValues(0.dp)
                )
            }

            // Options Menu
            Box(
                modifier = Modifier.size(32.dp).clickable { onMenuClick() },
                contentAlignment = Alignment.Center
            ) {
                // The 18dp icon sits centred in a 32dp box, so the tap target is larger than the
                // icon.
                Icon(
                    painter = painterResource(R.drawable.ic_three_dot),
                    contentDescription = "More options",
                    modifier = Modifier.size(18.dp),
                    tint = Color.textColor
                )
                // content is drawn inside the 32dp menu box after the icon, so it shares the menu
                // button's position and is layered above the icon.
                content()
            }
        }
    }
}
