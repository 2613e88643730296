/*
 * Draws a tappable prompt row: a 36dp avatar on the left, and a rounded, green-bordered box with a
 * localized prompt that takes the rest of the width. The box holds no text field. Tapping it only
 * calls onClick, so the caller decides what opens next.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * avatarUrl has no default and may be null. It is passed unchanged to UserAvatar.
 */
@Composable
fun PostInputBar(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    avatarUrl: String?,
) {
    // The caller's modifier comes first, so full width and the 15dp side padding are added after
    // anything the caller supplies.
    Row(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UserAvatar(
            imageUrl = avatarUrl,
            size = 36.dp,
        )
        // weight(1f) gives the box all width left after the avatar and the 12dp gap. Clip precedes
        // background and clickable so the fill and ripple follow the rounded corners. Padding
        // comes last, so the padded area is still tappable.
        Box(
            Modifier
                .weight(1f)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.bgTextField)
                .border(2.dp, Color.colorGreen, RoundedCornerShape(20.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 15.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(AppResources.string.post_whats_on_your_mind),
                style = dallaLiaTypography.labelSmall.copy(
                    color = Color.buttonTextColorLight,
                ),
            )
        }
    }
}
