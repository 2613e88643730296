/*
 * Shared Compose text composables that give the app's labels, buttons and captions a consistent
 * font, size, colour and alignment. Each function wraps a single Material 3 `Text` and takes its
 * sizes from `DimensionResources` and its colours from `ColorPalette` or the theme.
 * `PlaceHolderText` and `LabelText` merge their settings onto `LocalTextStyle`. The other
 * functions build a fresh `TextStyle`, so anything they leave unset is not taken from the ambient
 * style. The clickable variants hand their callback to the shared click modifiers in
 * `app.ui.common`.
 */
package app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import app.ui.common.customClickable
import app.ui.common.singleClickable
import app.ui.theme.ColorPalette

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils

import dimens.DimensionResources

@Composable
fun PlaceHolderText(text: String, fontSize: TextUnit = 15.sp, largeFontSize: TextUnit = 30.sp,
                    useLargeSize: Boolean = false, fontWeight: FontWeight = FontWeight.Normal,
                    textDirection: TextDirection = TextDirection.Ltr) {
    // Merging onto the ambient style keeps inherited properties such as the font family, while the
    // fields set below override it.
    val currentStyle = LocalTextStyle.current
    // The size is chosen by the flag: with the defaults, `useLargeSize = true` gives 30.sp and
    // `false` gives 15.sp. `includeFontPadding = false` drops Android's extra font padding so the
    // text centres tightly.
    Text(
        modifier = Modifier
            .fillMaxWidth(),
        text = text,
        textAlign = TextAlign.Center,
        style = currentStyle.merge(TextStyle(
            color = ColorPalette.placeholderColor().copy(alpha = 0.8f),
            fontSize = if (useLargeSize) largeFontSize else fontSize,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            textDirection = textDirection,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        ))
    )
}

@Composable
fun RoundedText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize : TextUnit = DimensionResources.sp(12),
    color : Color = Color.White,
    colors : List<Color> = listOf(Color(0xFF943E9F), Color(0xFFD13359)),
    onClick : () -> Unit = {},
    verticalPadding : Dp = DimensionResources.dp(5),
    // The Urdu language label gets wider horizontal padding
    horizontalPadding : Dp = if(text.equals(stringResource(R.string.switch_urdu_lang),true)) DimensionResources.dp(12)
      else DimensionResources.dp(10) ,
    shape : RoundedCornerShape = RoundedCornerShape(DimensionResources.dp(14))
) {
    // This local `modifier` shadows the parameter, and the order of the chain matters. `clip`
    // comes before `background`, so the gradient is cut to the rounded shape. `padding` comes
    // after `background`, so the gradient also fills the padded area around the text.
    val modifier = modifier
        .clip(shape)
        .background(Brush.horizontalGradient(colors))
        .padding(horizontal = horizontalPadding,vertical = verticalPadding)
        .singleClickable(intervalMillis = CacheUtils.CacheTime.TIME_HALF_MILLI_SECOND) {
            // `onClick` runs inside `singleClickable`, with its interval taken from
            // `CacheUtils.CacheTime.TIME_HALF_MILLI_SECOND`.
            onClick()
        }
    // A new `FontFamily` is built on every recomposition. The bold font file is paired with
    // `FontWeight.Bold` below.
    val familyFont = FontFamily(Font(R.font.poppins_bold))
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = familyFont,
        textAlign = TextAlign.Center,
        style = TextStyle(textAlign = TextAlign.Center),
    )
}

@Composable
fun SmallBoldText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = DimensionResources.sp(12),
    color: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit = {},
    fontWeight: FontWeight = FontWeight.Bold,
    description: String = "",
    textDecoration: TextDecoration? = null
) {
    // The semibold font file is used here, while the weight still comes from the `fontWeight`
    // parameter, which defaults to Bold.
    val familyFont = FontFamily(Font(R.font.poppins_semibold))
    // `wrapContentSize(unbounded = true)` lets the text measure at its own size even when that
    // exceeds the parent's maximum constraints.
    Text(
        text = text,
        modifier = modifier
            .wrapContentSize(unbounded = true)
            .customClickable {
                onClick()
        }
            .semantics(mergeDescendants = false) {
            // `description` is written as the content description on every call, whether or not
            // the caller passed one.
            contentDescription = description
        },
        textDecoration = textDecoration,
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = familyFont,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center
        ),
    )
}

@Composable
fun ExtraSmallText(modifier: Modifier = Modifier, text: String,
                   color: Color = MaterialTheme.colorScheme.primary,
                   maxLines: Int = Int.MAX_VALUE,
                   fontSize: TextUnit = DimensionResources.sp(8),
                   fontWeight: FontWeight = FontWeight.Normal, description: String = ""
) {
    // With the default `maxLines` of `Int.MAX_VALUE` there is no line limit. No overflow is set,
    // so any excess text uses the `Text` default rather than an ellipsis.
    Text(
        modifier = modifier
            .semantics(mergeDescendants = false) {
            contentDescription = description
        },
        text = text, fontFamily = FontFamily(Font(R.font.poppins_regular, FontWeight.Normal, FontStyle.Normal)),
        maxLines = maxLines,
        style = TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight)
    )
}

@Composable
fun LabelText(modifier: Modifier = Modifier, text: String, useAccentColor: Boolean,
              backgroundColor: Color = Color.White, accentColor: Color = ColorPalette.labelAccentColor(),
              description: String = "") {
    val currentStyle = LocalTextStyle.current
    // Order matters here. `background` is outermost, so it paints at the layout position. `offset`
    // then shifts the padded text up by 6dp relative to that background.
    Text(
        modifier = modifier
            .background(backgroundColor)
            .offset(y = DimensionResources.dp(-6))
            .padding(horizontal = DimensionResources.dp(5))
            .semantics(mergeDescendants = false) {
                contentDescription = description
            },
        text = text,
        style = currentStyle.merge(TextStyle(
            color = if (useAccentColor) accentColor else ColorPalette.labelDefaultColor(),
            fontSize = DimensionResources.sp(10),
            textAlign = TextAlign.Center,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        ))
    )
}

@Composable
fun MediumBoldText(
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    modifier: Modifier = Modifier,
    fontSize : TextUnit = DimensionResources.sp(15),
    maxLines: Int = Int.MAX_VALUE,
    description: String = ""
) {
    // `TextOverflow.Ellipsis` applies only once `maxLines` is reached. For example, `maxLines = 2`
    // ends the second line with "…" instead of showing a third line.
    Text(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                contentDescription = description
            },
        text = text,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold
        )
    )
}

@Composable
fun MediumText(modifier: Modifier = Modifier, text: String,
               color: Color = MaterialTheme.colorScheme.primary) {
    // This is fixed at 15sp and normal weight, with only the colour configurable. Its fresh
    // `TextStyle` ignores `LocalTextStyle`, as in `MediumBoldText`.
    Text(
        modifier = modifier,
        text = text, textAlign = TextAlign.Center,
        style = TextStyle(
            color = color,
            fontSize = DimensionResources.sp(15),
            fontWeight = FontWeight.Normal
        )
    )
}
