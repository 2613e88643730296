/*
 * Lays out a community header line with the community name and an optional lock icon on the left,
 * and a role badge at the end. The inner row takes the leftover width through weight, so the badge
 * keeps its natural size. The moderator badge wins over the joined badge. Only the joined badge is
 * clickable, and it calls onLeaveClick. A null community shows an empty name.
 */
package com.galbenia.dallalia.features.commuity.ui.components.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

@Composable
fun CommunityNameRow(
    community: Community?,
    isModerator: Boolean,
    isJoined: Boolean,
    isPrivate: Boolean,
    onLeaveClick: () -> Unit,
) {
    // The 16dp end padding keeps the badge off the right edge, while the start is left unpadded
    // for the caller.
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // 🔹 Name + Private
        Row(
            modifier = Modifier
                .padding(vertical = 4.dp)
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight with fill = false lets a long name shrink and end in an ellipsis after two
            // lines so the lock icon stays visible. A short name keeps its own width, so the icon
            // sits right next to it.
            Text(
                text = community?.name.orEmpty(),
                modifier = Modifier.weight(1f, fill = false),
                style = dallaLiaTypography.labelLarge,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The spacer and icon appear only for private communities, so a public name has no
            // trailing gap.
            if (isPrivate) {
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    painter = painterResource(id = AppResources.drawable.ic_lock),
                    contentDescription = "Private community",
                    modifier = Modifier.size(16.dp),
                    tint = Color.White
                )
            }
        }

        // 🔹 Role (aligned end)
        if (isModerator) {
            // Each branch adds its own spacer, so no gap is left when neither badge is shown.
            Spacer(modifier = Modifier.width(8.dp))
            UserBadge(isModerator = true)
        } else if (isJoined) {
            Spacer(modifier = Modifier.width(8.dp))
            // clickable comes before UserBadge's clip and padding in the modifier chain, so taps
            // anywhere on the badge, padding included, trigger onLeaveClick.
            UserBadge(
                isModerator = false,
                modifier = Modifier.clickable { onLeaveClick() }
            )
        }
    }
}
