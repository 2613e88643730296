package com.galbenia.dallalia.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Repost

/**
 * The "reposted" line above a reposted post: repost icon, the reposter's avatar, the label (the
 * reposter's name when no label is given) and when it was reposted. Tapping opens the reposter
 * only when [repostLabelClickable] is set and the reposter is known.
 */
@Composable
fun FeedRepostHeader(
    repost: Repost,
    onUserClick: (Int) -> Unit = {},
    repostLabelText: String? = null,
    repostLabelClickable: Boolean = false,
) {
    val reposterId = repost.repostedById
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (repostLabelClickable && reposterId != null) {
                    Modifier.clickable { onUserClick(reposterId) }
                } else {
                    Modifier
                }
            )
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(AppResources.drawable.ic_repost),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.textColor
        )
        UserAvatar(imageUrl = repost.repostedByPicture, size = 24.dp)
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = repostLabelText?.takeIf { it.isNotEmpty() } ?: repost.repostedByName.orEmpty(),
                style = dallaLiaTypography.labelSmall.copy(fontSize = 12.sp),
                color = Color.textColor
            )
            if (!repost.repostTime.isNullOrEmpty()) {
                Text(
                    text = Utils.formatTimestamp(repost.repostTime),
                    style = dallaLiaTypography.labelSmall.copy(fontSize = 10.sp),
                    color = Color.textColor.copy(alpha = 0.6f)
                )
            }
        }
    }
}
