/*
 * Wraps Material3 Text in a set of preset text styles, each a stand-alone composable that callers
 * give a string plus optional overrides for color, size, weight or font. Sizes mostly come from
 * scaledSp and scaledDp, though RoundedText and PlaceHolderText use plain sp. Several helpers put
 * semanticsTag into the contentDescription so UI tests and accessibility can find the node. Click
 * handling exists only in RoundedText, which is debounced, and SmallBoldText, which uses
 * withClickAction. Some helpers merge into LocalTextStyle.current, keeping ambient settings such
 * as font family; the others pass a fresh TextStyle that drops them.
 */
package com.galbenia.jazzworld.presentation.components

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
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.presentation.utils.withClickAction
import com.galbenia.jazzworld.presentation.utils.withDebouncedClick
import app.ui.theme.errorTextColor
import app.ui.theme.labelTextColor
import app.ui.theme.placeholderTextColor

import dimens.scaledDp
import dimens.scaledSp

/**
 * Draws the text on a rounded pill filled with a horizontal gradient through colorsList. Clip
 * comes before background so the gradient takes the rounded shape, and padding comes after it so
 * the gradient also covers the padding. The paddingHorizontal default is evaluated during
 * composition, which is why stringResource can be called there: a case-insensitive match with
 * switch_urdu_lang gives 12.scaledDp, and any other text gives 10.scaledDp. Passing
 * paddingHorizontal explicitly skips that comparison. Clicks go through withDebouncedClick with
 * the CacheUtils half-millisecond constant.
 */
@Composable
fun RoundedText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 13.sp,
    color: Color = Color.White,
    colorsList: List<Color> = listOf(Color(0xFF943E9F), Color(0xFFD13359)),
    onTextClicked: () -> Unit = {},
    verticalPadding: Dp = 5.scaledDp,
    // The Urdu language label gets a wider horizontal padding
    paddingHorizontal: Dp = if (
        text.equals(
            stringResource(id = R.string.switch_urdu_lang),
            ignoreCase = true
        )
    ) 12.scaledDp else 10.scaledDp,
    shape: RoundedCornerShape = RoundedCornerShape(14.scaledDp)
) {
    // TextAlign.Center is set both as a parameter and in style; the explicit Text parameter takes
    // precedence, so changing only one of them may have no visible effect.
    Text(
        text = text,
        modifier = modifier
            .clip(shape)
            .background(
                Brush.horizontalGradient(
                    colors = colorsList
                )
            )
            .padding(
                horizontal = paddingHorizontal,
                vertical = verticalPadding
            )
            .withDebouncedClick(CacheUtils.CacheTime.TIME_HALF_MILLI_SECOND) {
                onTextClicked()
            },
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(R.font.poppins_bold)),
        textAlign = TextAlign.Center,
        style = TextStyle(
            textAlign = TextAlign.Center
        )
    )
}


/**
 * Centered hint text across the full width; the width is what lets the centering span the whole
 * row. The font size follows isFocusable: true picks fontSizeWithFocus (30.sp by default), false
 * picks fontSize (15.sp). The color is placeholderTextColor with alpha 0.8. includeFontPadding =
 * false drops the extra top and bottom font padding on Android.
 */
@Composable
fun PlaceHolderText(
    text: String,
    fontSize: TextUnit = 15.sp,
    fontSizeWithFocus: TextUnit = 30.sp,
    isFocusable: Boolean = false,
    fontWeight: FontWeight = FontWeight.Normal,
    textDirection: TextDirection = TextDirection.Ltr
) {
    Text(
        text = text,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
        style = LocalTextStyle.current.merge(
            TextStyle(
                color = placeholderTextColor.copy(0.8f),
                fontSize = if (isFocusable) fontSizeWithFocus else fontSize,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center,
                textDirection = textDirection,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            )
        ),
    )
}

/**
 * Fixed 15.scaledSp normal-weight text; its fresh TextStyle replaces the ambient style rather than
 * merging into it.
 */
@Composable
fun MediumText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
) {
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = color,
            fontSize = 15.scaledSp,
            fontWeight = FontWeight.Normal
        ),
    )
}

/**
 * Small 10.scaledSp label. Background is applied before offset, so the background stays in the
 * unshifted bounds (padding included) while the text is drawn 6.scaledDp higher. The color
 * switches to errorTextColor whenever isNumberValid is false, ignoring the color argument.
 */
@Composable
fun LabelText(
    modifier: Modifier = Modifier,
    text: String,
    isNumberValid: Boolean,
    backgroundColor: Color = Color.White,
    color: Color = labelTextColor,
    semanticsTag: String = ""
) {
    Text(
        text = text,
        modifier = modifier
            .background(backgroundColor)
            .offset(x = 0.dp, y = (-6).scaledDp)
            .padding(horizontal = 5.scaledDp, vertical = 0.dp)
            .semantics {
                contentDescription = semanticsTag
            },
        style = LocalTextStyle.current.merge(
            TextStyle(
                color = if (isNumberValid) color else errorTextColor,
                fontSize = 10.scaledSp,
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            )
        )
    )
}

/**
 * Bold centered text; the default maxLines of Int.MAX_VALUE leaves the line count unlimited. The
 * style does not merge with LocalTextStyle.
 */
@Composable
fun MediumBoldText(
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.scaledSp,
    maxLines: Int = Int.MAX_VALUE,
    semanticsTag: String = ""
) {
    Text(
        modifier = modifier
            .semantics {
                contentDescription = semanticsTag
            },
        text = text,
        textAlign = TextAlign.Center,
        maxLines = maxLines,
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold
        ),
    )
}

/**
 * color and fontWeight are passed as Text parameters, so they override any matching values in
 * LocalTextStyle. TextDirection.Content resolves the direction from the characters themselves, so
 * right-to-left text lays out right to left without the caller saying so.
 */
@Composable
fun LargeBoldText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    textSize: TextUnit = 21.scaledSp,
    textDirection: TextDirection = TextDirection.Content,
    fontWeight: FontWeight = FontWeight.ExtraBold,
    semanticsTag: String = ""
) {
    Text(
        modifier = modifier.semantics {
            contentDescription = semanticsTag
        },
        text = text,
        color = color,
        fontWeight = fontWeight,
        style = LocalTextStyle.current.merge(
            TextStyle(
                fontSize = textSize,
                textAlign = TextAlign.Center,
                textDirection = textDirection,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            )
        )
    )
}

/**
 * The font family registers one poppins_regular face at Normal weight and style. Any other
 * fontWeight therefore resolves against that single face. The fontFamily parameter also overrides
 * anything set in style.
 */
@Composable
fun ExtraSmallText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    maxLines: Int = Int.MAX_VALUE,
    fontSize: TextUnit = 8.scaledSp,
    fontWeight: FontWeight = FontWeight.Normal,
    semanticsTag: String = ""
) {
    Text(
        text = text,
        modifier = modifier.semantics {
            contentDescription = semanticsTag
        },
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight
        ),
        fontFamily = FontFamily(
            Font(
                R.font.poppins_regular,
                weight = FontWeight.Normal,
                style = FontStyle.Normal
            )
        ),
        maxLines = maxLines
    )
}

/**
 * wrapContentSize(unbounded = true) measures the text at its full desired size even beyond the
 * incoming constraints, so long text can extend past its parent instead of being limited to it.
 * Clicks use withClickAction with no debounce, unlike RoundedText.
 */
@Composable
fun SmallBoldText(
    modifier: Modifier = Modifier,
    text: String,
    textSize: TextUnit = 12.scaledSp,
    color: Color = MaterialTheme.colorScheme.primary,
    onTextClicked: () -> Unit = {},
    fontWeight: FontWeight = FontWeight.Bold,
    semanticsTag: String = ""
) {
    Text(
        text = text,
        modifier = modifier
            .wrapContentSize(unbounded = true)
            .withClickAction {
                onTextClicked()
            }
            .semantics {
                contentDescription = semanticsTag
            },
        style = TextStyle(
            color = color,
            fontSize = textSize,
            fontWeight = fontWeight,
            fontFamily = FontFamily(
                Font(R.font.poppins_semibold)
            ),
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center,
        )
    )
}
