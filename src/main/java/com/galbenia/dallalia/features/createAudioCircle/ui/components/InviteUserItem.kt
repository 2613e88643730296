/*
 * Shows one invited user as a rounded chip with a small avatar, the user's name and a cross icon,
 * all on a fixed purple gradient. Tapping anywhere on the chip calls onToggle. The caller holds
 * the checked flag and flips it. When checked, a green border marks the chip as selected. A
 * preview renders one checked chip.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Fixed gradient stops for every chip, independent of the theme, drawn from the top-left to the
 * bottom-right corner by default.
 */
private val ChipGradient1 = Color(0xFF473B65)
private val ChipGradient2 = Color(0xFF725CAA)

@Composable
fun InviteUserChip(
    userName: String,
    checked: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    avatarUrl: String = "",
) {
    // A single shape instance is shared by the background and the border so their outlines match.
    val shape = RoundedCornerShape(20.dp)
    val chipBrush = Brush.linearGradient(
        colors = listOf(ChipGradient1, ChipGradient2)
    )

    // The order of modifiers sets what is drawn and clickable. Background and border fill the full
    // chip, and the click area sits outside the padding, so taps on the padded edge count too.
    Row(
        modifier = modifier
            .background(brush = chipBrush, shape = shape)
            .then(
                if (checked) {
                    Modifier.border(
                        width = 1.5.dp,
                        color = com.galbenia.dallalia.core.ui.theme.Color.colorGreen,
                        shape = shape
                    )
                } else Modifier
            )
            .clickable { onToggle() }
            .padding(start = 4.dp, end = 10.dp, top = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar
        UserAvatar(imageUrl = avatarUrl, size = 24.dp)

        // The chip is 4 + 24 + 6 + text + 6 + 14 + 10 dp wide, which is 64 dp plus the name's
        // width. Its height is at least 24 + 8 = 32 dp.
        Spacer(modifier = Modifier.width(6.dp))

        // Username
        Text(
            text = userName,
            style = dallaLiaTypography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.W500
            ),
            color = Color.White
        )

        Spacer(modifier = Modifier.width(6.dp))

        // Remove icon
        Icon(
            painter = painterResource(R.drawable.sp_ic_cross),
            contentDescription = stringResource(R.string.remove),
            modifier = Modifier.size(14.dp),
            tint = Color.White.copy(alpha = 0.7f)
        )
    }
}

/**
 * Renders a checked chip with no avatar URL and a no-op toggle.
 */
@Preview(showBackground = true)
@Composable
fun InviteUserChipPreview() {
    InviteUserChip(
        userName = "Alice Smith",
        checked = true,
        onToggle = {}
    )
}
