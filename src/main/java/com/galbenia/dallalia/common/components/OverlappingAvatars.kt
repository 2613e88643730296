package com.galbenia.dallalia.common.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Up to three member avatars, each overlapping the one before it, then "+N" for the members of
 * totalCount that have no avatar shown.
 */
@Composable
fun OverlappingAvatars(
    avatarUrls: List<String>,
    totalCount: Int,
    modifier: Modifier = Modifier,
) {
    val shown = avatarUrls.take(3)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        shown.forEachIndexed { index, url ->
            Box(
                modifier = Modifier
                    .offset(x = (-8 * index).dp)
                    .border(1.5.dp, androidx.compose.ui.graphics.Color.White, CircleShape)
            ) {
                UserAvatar(imageUrl = url, size = 28.dp)
            }
        }
        val rest = totalCount - shown.size
        if (rest > 0) {
            Text(
                text = "+$rest",
                modifier = Modifier
                    .offset(x = (-8 * shown.size).dp)
                    .padding(start = 12.dp),
                style = dallaLiaTypography.bodyMedium.copy(
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 12.sp,
                ),
            )
        }
    }
}
