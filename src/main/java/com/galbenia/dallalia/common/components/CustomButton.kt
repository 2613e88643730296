package com.galbenia.dallalia.common.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * The module's rounded text button. Height and corner radius are in dp. With no background colour
 * it is filled with the button gradient; a border colour draws a 1 dp outline; a painter puts an
 * icon before the text (tinted when iconTint is given). A disabled button is dimmed and ignores
 * taps; a loading one shows a progress ring in place of its text and ignores taps too.
 */
@Composable
fun CustomButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
    enabled: Boolean = true,
    height: Int = 48,
    cornerRadius: Int = 24,
    backgroundColor: ComposeColor? = null,
    textColor: ComposeColor = Color.TextColor,
    borderColor: ComposeColor? = null,
    textStyle: TextStyle = dallaLiaTypography.displayMedium,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    painter: Painter? = null,
    iconTint: ComposeColor? = null,
    isLoading: Boolean = false,
) {
    val shape = RoundedCornerShape(cornerRadius.dp)
    val filled = if (backgroundColor != null) {
        Modifier.background(backgroundColor, shape)
    } else {
        Modifier.background(Brush.horizontalGradient(listOf(Color.ButtonGradient1, Color.ButtonGradient2)), shape)
    }
    val outlined = if (borderColor != null) Modifier.border(BorderStroke(1.dp, borderColor), shape) else Modifier
    Row(
        modifier = modifier
            .height(height.dp)
            .clip(shape)
            .then(filled)
            .then(outlined)
            .alpha(if (enabled) 1f else 0.5f)
            .clickable(enabled = enabled && !isLoading, onClick = onClick)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isLoading) {
            CircularProgressIndicator(color = textColor, strokeWidth = 2.dp, modifier = Modifier.size(20.dp))
            return@Row
        }
        if (painter != null) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = iconTint?.let { ColorFilter.tint(it) },
            )
            Spacer(Modifier.width(8.dp))
        }
        Text(
            text = text,
            color = textColor,
            style = textStyle,
            fontWeight = fontWeight,
            fontSize = fontSize,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}
