// Texts and the spacer the dashboard's self-care card (SelfCareMainContent) calls, written from those calls.
package com.galbenia.jazzworld.presentation.components.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.TextUnit
import com.galbenia.jazzworld.R
import dimens.scaledSp

/** A gap of the given height and width, in scaled dp: the same gap as [AppSpacer]. */
@Composable
fun Spacing(height: Int = 0, width: Int = 0) = AppSpacer(height, width)

/** A text in the given font. */
@Composable
fun FontText(text: String, size: TextUnit, color: Color, fontFamily: FontFamily, testTag: String = "") =
    Text(text = text, modifier = Modifier.testTag(testTag), color = color, fontSize = size, fontFamily = fontFamily)

/** A section subtitle. */
@Composable
fun SubtitleText(
    text: String,
    color: Color,
    size: TextUnit = 11.scaledSp,
    textDirection: TextDirection = TextDirection.Content,
    testTag: String = ""
) = Text(
    text = text, modifier = Modifier.testTag(testTag), color = color, fontSize = size,
    fontFamily = FontFamily(Font(R.font.poppins_medium)), style = TextStyle(textDirection = textDirection)
)

/** A bold title. */
@Composable
fun TitleText(text: String, size: TextUnit, color: Color, testTag: String = "") = Text(
    text = text, modifier = Modifier.testTag(testTag), color = color, fontSize = size,
    fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.poppins_bold, FontWeight.Bold))
)
