package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle

/** Card fills taken in turn by position, so neighbouring live circles differ. */
private val liveCircleCardFills = listOf(
    listOf(Color.communityCardGradient1, Color.communityCardGradient2),
    listOf(Color.communityCardGradient2, Color.communityCardGradient3),
    listOf(Color.buttonGradient1, Color.buttonGradient2),
)

/**
 * Card for a live circle: title, host, and who is in the room. The index is the circle's position
 * in its list and picks the card's fill. A tap calls onClick.
 */
@Composable
fun AudioCircleWidget(
    circle: AudioCircle,
    index: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val fill = liveCircleCardFills[Math.floorMod(index, liveCircleCardFills.size)]
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Brush.linearGradient(fill), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = circle.name.orEmpty(),
            maxLines = 1,
            style = dallaLiaTypography.headlineLarge.copy(fontSize = 16.sp),
        )
        Text(
            text = circle.hostName.orEmpty(),
            style = dallaLiaTypography.bodyMedium.copy(
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 12.sp,
            ),
        )
        OverlappingAvatars(
            avatarUrls = circle.memberAvatars,
            totalCount = circle.participantsCount,
        )
    }
}
