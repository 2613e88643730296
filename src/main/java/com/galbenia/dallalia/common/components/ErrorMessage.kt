package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * A form's error line: the message in the error colour on a faint error-tinted band with rounded
 * corners, padded [horizontalPadding] from the sides and [paddingTop] from above. Nothing is shown for a null or blank message.
 */
@Composable
fun ErrorMessage(
    errorMessage: String?,
    horizontalPadding: Dp = 0.dp,
    shapeCornerRadius: Dp = 8.dp,
    paddingTop: Dp = 0.dp,
) {
    if (errorMessage.isNullOrBlank()) return
    Text(
        text = errorMessage,
        color = Color.error,
        style = dallaLiaTypography.bodyMedium,
        modifier = Modifier
            .padding(start = horizontalPadding, end = horizontalPadding, top = paddingTop)
            .fillMaxWidth()
            .background(Color.error.copy(alpha = 0.12f), RoundedCornerShape(shapeCornerRadius))
            .padding(horizontal = 12.dp, vertical = 8.dp),
    )
}
