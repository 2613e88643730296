/*
 * Draws a rounded, gradient-filled pill for one chosen user, showing a small avatar, the name and
 * a cross icon that calls onRemove when tapped. The chip holds no selection state of its own. The
 * caller owns the list of chosen users and must drop this user in onRemove for the chip to
 * disappear.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun SelectedUserChip(
    userName: String,
    profilePic: String,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The brush is rebuilt on each recomposition from the theme's two chip colours and runs along
    // the linear gradient's default diagonal.
    val gradientBrush = Brush.linearGradient(
        colors = listOf(
            Color.chipGradientStart,
            Color.chipGradientEnd
        )
    )

    // Background is applied before padding, so the gradient also fills the padded area. The larger
    // end padding leaves room after the cross icon.
    Row(
        modifier = modifier
            .background(gradientBrush, shape = RoundedCornerShape(20.dp))
            .padding(start = 4.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        UserAvatar(
            imageUrl = profilePic,
            size = 24.dp
        )
        Spacer(modifier = Modifier.width(6.dp))
        // weight with fill = false lets a short name take only its own width, while a long one
        // shrinks to the space left and ends in an ellipsis, so the cross icon stays visible.
        Text(
            text = userName,
            modifier = Modifier.weight(1f, fill = false),
            style = dallaLiaTypography.bodySmall.copy(
                color = Color.textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.width(6.dp))
        // Only the 16dp icon is clickable, not the whole chip.
        Icon(
            painter = painterResource(R.drawable.sp_ic_cross),
            contentDescription = stringResource(R.string.remove),
            modifier = Modifier
                .size(16.dp)
                .clickable(onClick = onRemove),
            tint = Color.placeholderText
        )
    }
}

@Preview(showBackground = true)
@Composable
fun SelectedUserChipPreview() {

    SelectedUserChip(
        userName = "Alice",
        profilePic = "",
        onRemove = {}
    )
}
