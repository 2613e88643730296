/*
 * Renders one community search result as a tappable card with three parts: a header, an optional
 * content preview, and a stats row. The header shows the author avatar, the community name, the
 * author name and the timestamp. The composable holds no state of its own. Everything it shows
 * comes from the post and the separately passed communityName, and the only output is the onClick
 * callback. The caller's modifier is applied before the card's own width, clipping, background,
 * click area and padding, so outer size or position constraints take effect first.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.medium
import com.galbenia.dallalia.core.ui.theme.regular
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.data.model.SearchPostResult
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * onClick defaults to a no-op, so the card stays clickable even when the caller passes no handler.
 */
@Composable
fun SearchPostCard(
    post: SearchPostResult,
    communityName: String,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Order matters in this chain. clip comes before background, so the background fill gets
    // rounded corners. clickable comes before padding, so the whole card, including the 10dp
    // inset, receives taps, and the ripple is clipped to the rounded shape.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.dropdownBackground)
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The 28dp avatar sits top-aligned with the two-line column beside it, so it lines up
            // with the community name rather than centering between the two lines.
            UserAvatar(
                imageUrl = post.authorProfilePic,
                size = 28.dp,
                )

            // The 2dp spacing separates the community name from the author and time row.
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The community name is limited to one line and ellipsized, so a long name cannot
                // push the header taller.
                Text(
                    text = communityName,
                    color = ComposeColor.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = dallaLiaTypography.displaySmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W600,
                        fontFamily = semiBold
                    )
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null authorName becomes an empty string. The separator dot and timestamp
                    // still render, so with no author the row begins with the dot.
                    Text(
                        text = post.authorName ?: "",
                        color = Color.postCategoryText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = dallaLiaTypography.displaySmall.copy(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W500,
                            fontFamily = medium
                        )
                    )
                    // The separator is a 2dp white circle at 80% alpha, matching the timestamp's
                    // color, and it sits between the author name and the time.
                    Box(
                        modifier = Modifier
                            .size(2.dp)
                            .clip(CircleShape)
                            .background(ComposeColor.White.copy(alpha = 0.8f))
                    )
                    // The displayed string comes entirely from Utils.formatTimestamp. No overflow
                    // mode is set here, so anything past one line is clipped rather than
                    // ellipsized.
                    Text(
                        text = Utils.formatTimestamp(post.createdAt),
                        color = ComposeColor.White.copy(alpha = 0.8f),
                        maxLines = 1,
                        style = dallaLiaTypography.displaySmall.copy(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W400,
                            fontFamily = regular
                        )
                    )
                }
            }
        }

        // Content
        if (!post.content.isNullOrBlank()) {
            // The isNullOrBlank guard lets post.content be used as non-null here. Content that is
            // empty or only whitespace hides this block, and longer content is cut to two lines
            // with an ellipsis.
            Text(
                text = post.content,
                color = ComposeColor.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = dallaLiaTypography.displaySmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = bold
                )
            )
        }

        // Stats
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count is interpolated directly, so a reactionsCount of 12 shows "12 reactions".
            Text(
                text = "${post.reactionsCount} reactions",
                color = ComposeColor.White,
                style = dallaLiaTypography.displaySmall.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = regular
                )
            )
            // This dot repeats the header separator's size, shape and alpha, so the two rows look
            // alike.
            Box(
                modifier = Modifier
                    .size(2.dp)
                    .clip(CircleShape)
                    .background(ComposeColor.White.copy(alpha = 0.8f))
            )
            // The comment count is formatted the same way, so a commentsCount of 3 shows "3
            // comments".
            Text(
                text = "${post.commentsCount} comments",
                color = ComposeColor.White,
                style = dallaLiaTypography.displaySmall.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = regular
                )
            )
        }
    }
}
