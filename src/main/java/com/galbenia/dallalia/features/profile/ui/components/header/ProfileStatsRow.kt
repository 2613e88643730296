package com.galbenia.dallalia.features.profile.ui.components.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.StatItem
import com.galbenia.dallalia.common.components.VerticalDivider
import com.galbenia.dallalia.common.utils.formatCompactCount

/**
 * Stats row component showing posts count, followers, and following.
 *
 * Displays statistics in three equal-width columns with vertical dividers between them.
 *
 * @param postsCount Number of posts to display.
 * @param followersCount Number of followers to display.
 * @param followingCount Number of following to display.
 * @param modifier Modifier for styling.
 */
@Composable
fun ProfileStatsRow(
    postsCount: Int,
    followersCount: Int,
    followingCount: Int,
    onFollowersClick: () -> Unit = {},
    onFollowingClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Each StatItem takes weight 1f, so the three columns split whatever width the two dividers
    // leave. SpaceBetween only has an effect if weighted items leave slack.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Posts stat
        StatItem(
            value = formatCompactCount(postsCount),
            label = stringResource(AppResources.string.posts),
            modifier = Modifier.weight(1f)
        )

        // Vertical divider
        VerticalDivider(
            modifier = Modifier
                .height(35.dp)
                .padding(horizontal = 8.dp),
            color = Color.White
        )

        // Followers stat
        StatItem(
            value = formatCompactCount(followersCount),
            label = stringResource(AppResources.string.followers),
            modifier = Modifier
                .weight(1f)
                .clickable { onFollowersClick() }
        )

        // Vertical divider
        VerticalDivider(
            modifier = Modifier
                .height(35.dp)
                .padding(horizontal = 8.dp),
            color = Color.White
        )

        // Following stat
        StatItem(
            value = formatCompactCount(followingCount),
            label = stringResource(AppResources.string.following),
            modifier = Modifier
                .weight(1f)
                .clickable { onFollowingClick() }
        )
    }
}
