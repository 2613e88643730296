package com.galbenia.dallalia.common.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Section header of the feeds: an optional icon, the title (with an optional count) and, at the
 * end, an optional action (text and/or icon). [onClick]/[onHeaderClick] make the whole row
 * clickable; [onActionClick] only the trailing action, which is hidden while it is null.
 */
@Composable
fun FeedHeaderWidget(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes icon: Int? = null,
    iconColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Unspecified,
    titleColor: androidx.compose.ui.graphics.Color = Color.textColor,
    style: TextStyle = dallaLiaTypography.bodyMedium.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = bold
    ),
    count: Int? = null,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp),
    actionText: String? = null,
    @DrawableRes actionIcon: Int? = null,
    onClick: (() -> Unit)? = null,
    onHeaderClick: (() -> Unit)? = null,
    onActionClick: (() -> Unit)? = null,
) {
    val rowClick = onClick ?: onHeaderClick
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (rowClick != null) Modifier.clickable(onClick = rowClick) else Modifier)
            .padding(padding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = iconColor
            )
        }
        Text(
            text = if (count != null) "$title ($count)" else title,
            style = style,
            color = titleColor,
            modifier = Modifier.weight(1f)
        )
        if (onActionClick != null && (actionText != null || actionIcon != null)) {
            Row(
                modifier = Modifier.clickable(onClick = onActionClick),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (actionText != null) {
                    Text(text = actionText, style = dallaLiaTypography.labelSmall, color = Color.buttonText)
                }
                if (actionIcon != null) {
                    Icon(
                        painter = painterResource(actionIcon),
                        contentDescription = actionText,
                        modifier = Modifier.size(18.dp),
                        tint = androidx.compose.ui.graphics.Color.Unspecified
                    )
                }
            }
        }
    }
}
