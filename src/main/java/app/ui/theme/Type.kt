// Fonts and text styles of the design system (fonts in res/font).
package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.R

/** The app's font family: regular, medium, semi-bold and bold faces. */
val jazzFontFamily: FontFamily = FontFamily(
    Font(R.font.poppins_regular, FontWeight.Normal),
    Font(R.font.poppins_medium, FontWeight.Medium),
    Font(R.font.poppins_semibold, FontWeight.SemiBold),
    Font(R.font.poppins_bold, FontWeight.Bold),
)

fun jazzFontFamily(): FontFamily = jazzFontFamily

/** Title text of a screen's tool bar. */
fun toolbarTitleStyle(): TextStyle = TextStyle(
    fontFamily = jazzFontFamily,
    fontWeight = FontWeight.SemiBold,
    fontSize = 18.sp,
    color = ColorPalette.textColor,
)
