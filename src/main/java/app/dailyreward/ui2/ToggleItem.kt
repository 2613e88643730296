/*
 * Draws one rounded, single-line text toggle whose look depends only on whether it is selected.
 * Selected items get the given vertical gradient, white text and extra-bold weight. Unselected
 * items get a transparent fill, the supplied text colour and normal weight. The label comes from
 * the state's string resource and also serves as the accessibility description. A tap hands that
 * same state, which may be null, back through onToggleClick.
 */
package app.dailyreward.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.download.ToggleState
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.resources.HistoryKeys
import com.galbenia.jazzworld.R
import dimens.DimensionResources

@Composable
fun ToggleItem(
    modifier: Modifier = Modifier,
    toggleState: ToggleState?,
    isSelected: Boolean,
    gradientColorsParam: List<Color> = listOf(Color(0xFF943E9F), Color(0xFFD13359)),
    textColorParam: Color = ColorPalette.defaultColor(),
    onToggleClick: (ToggleState?) -> Unit = {},
) {
    val gradientColors = if (isSelected) {
        gradientColorsParam
    } else {
        // Unselected items still get a two-stop gradient, but both stops are transparent, so the
        // parent row's background shows through.
        listOf(Color.Transparent, Color.Transparent)
    }

    val textColor = if (isSelected) {
        Color.White
    } else {
        textColorParam
    }

    val fontWeight = if (isSelected) {
        FontWeight.ExtraBold
    } else {
        FontWeight.Normal
    }

    // The title is a string resource id. It is resolved once and reused for both the visible text
    // and the semantics description.
    val title = stringResource(id = toggleState?.title?:0)
    // Clip comes before background, so the gradient fills only the rounded shape. Padding comes
    // after background, so the coloured area includes the padding.
    Text(
        text = title,
        modifier = modifier
            .clip(RoundedCornerShape(DimensionResources.dp(20)))
            .background(brush = Brush.verticalGradient(gradientColors))
            .padding(horizontal = DimensionResources.dp(8), vertical = DimensionResources.dp(5))
            .customClickable { onToggleClick(toggleState) }
            .semantics {  contentDescription = title },
        color = textColor,
        fontSize = 12.sp,
        fontWeight = fontWeight,
        fontFamily = FontFamily(Font(R.font.poppins_regular)),
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
}
