/*
 * Draws the fixed-height top bar of the discover screen, with the app logo on the left and a
 * notification icon on the right that calls onNotificationClick when tapped. The caller owns the
 * click handling, and nothing here holds state.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.NotificationIconWithBadge

@Composable
fun CommunityDiscoverHeader(
    onSearchClick: () -> Unit,
    onNotificationClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pushes the two children to opposite ends. The uneven start and end padding
    // offsets them from the screen edges.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(start = 14.dp, end = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the logo as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.logo_header),
            contentDescription = null,
            modifier = Modifier
                .width(100.dp)
                .height(16.dp)
        )

        // The clickable modifier is attached from outside, so the icon's whole laid-out area
        // responds to taps.
        NotificationIconWithBadge(
            modifier = Modifier.clickable(onClick = onNotificationClick)
        )
    }
}
