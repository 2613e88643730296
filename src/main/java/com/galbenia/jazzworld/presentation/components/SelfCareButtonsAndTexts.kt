// Texts and buttons the dashboard's self-care card (SelfCareMainContent) calls, written from those calls.
package com.galbenia.jazzworld.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp

private val regular = FontFamily(Font(R.font.poppins_regular))
private val bold = FontFamily(Font(R.font.poppins_bold, FontWeight.Bold))

/** A balance or bill amount. */
@Composable
fun AmountText(
    text: String,
    color: Color,
    size: TextUnit = 18.scaledSp,
    textDirection: TextDirection = TextDirection.Content,
    fontWeight: FontWeight = FontWeight.Bold,
    testTag: String = ""
) = Text(
    text = text, modifier = Modifier.testTag(testTag), color = color, fontSize = size, fontWeight = fontWeight,
    fontFamily = bold, style = TextStyle(textDirection = textDirection)
)

/** A small label line. */
@Composable
fun CustomText(text: String, color: Color, modifier: Modifier = Modifier, testTag: String = "") =
    Text(text = text, modifier = modifier.testTag(testTag), color = color, fontSize = 10.scaledSp, fontFamily = regular)

/** A label line in the given size. */
@Composable
fun SizedText(text: String, size: TextUnit, color: Color) =
    Text(text = text, color = color, fontSize = size, fontFamily = regular)

/** The user's name, cut with an ellipsis past maxLines. */
@Composable
fun String.NameText(color: Color, maxLines: Int, testTag: String = "") = Text(
    text = this, modifier = Modifier.testTag(testTag), color = color, fontSize = 15.scaledSp,
    fontWeight = FontWeight.Bold, fontFamily = bold, maxLines = maxLines, overflow = TextOverflow.Ellipsis
)

/** A filled white button with this text. */
@Composable
fun String.RoundedButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(18.scaledDp),
    testTag: String = ""
) = Button(
    onClick = onClick, modifier = modifier.testTag(testTag), enabled = enabled, shape = shape,
    colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
    contentPadding = PaddingValues()
) { Text(text = this@RoundedButton, fontSize = 10.scaledSp, fontFamily = bold, fontWeight = FontWeight.Bold) }

/** An outlined button with this text. */
@Composable
fun String.BorderButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color,
    borderColor: Color,
    borderWidth: Dp,
    testTag: String = ""
) = OutlinedButton(
    onClick = onClick, modifier = modifier.testTag(testTag), border = BorderStroke(borderWidth, borderColor),
    contentPadding = PaddingValues()
) { Text(text = this@BorderButton, color = textColor, fontSize = 10.scaledSp, fontFamily = bold, fontWeight = FontWeight.Bold) }

/** A full-width button on a horizontal gradient, with this text. */
@Composable
fun String.GradientButton(
    enabled: Boolean,
    onClick: () -> Unit,
    gradient: List<Color> = listOf(Color(0xFF943E9F), Color(0xFFD13359)),
    testTag: String = ""
) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .height(40.scaledDp)
        .clip(RoundedCornerShape(20.scaledDp))
        .background(Brush.horizontalGradient(gradient))
        .clickable(enabled = enabled, onClick = onClick)
        .testTag(testTag),
    contentAlignment = Alignment.Center
) { Text(text = this@GradientButton, color = Color.White, fontSize = 12.scaledSp, fontFamily = bold, fontWeight = FontWeight.Bold) }
