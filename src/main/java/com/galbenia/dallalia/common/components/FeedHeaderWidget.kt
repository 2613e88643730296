package com.galbenia.dallalia.common.components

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor

/**
 * Section header of the feed and discover lists: an optional icon, the title, and an optional
 * trailing button; with no [onButtonClick] the header is not clickable.
 */
@Composable
fun FeedHeaderWidget(
    modifier: Modifier = Modifier,
    title: String,
    icon: Int? = null,
    iconColor: Color? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp),
    spaceBetween: Dp = 6.dp,
    textStyle: TextStyle = dallaLiaTypography.bodyMedium.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.W700,
        fontFamily = bold
    ),
    textColor: Color = ThemeColor.textColor
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(padding)
            .then(if (onButtonClick != null) Modifier.clickable { onButtonClick() } else Modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spaceBetween)
    ) {
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = iconColor ?: Color.Unspecified
            )
        }
        Text(text = title, style = textStyle, color = textColor, modifier = Modifier.weight(1f))
        if (buttonText != null) {
            Text(text = buttonText, style = dallaLiaTypography.bodySmall, color = textColor)
        }
    }
}
