package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.R

/** The colours of an [AppWidgets.AppButton]; the default is the app's red call-to-action. */
data class ButtonStyle(
    val containerColor: Color = Color(0xFFE53935),
    val contentColor: Color = Color.White
)

/** The small text, title, spacer, button and tag pieces the rox offer cards are made of. */
object AppWidgets {

    @Composable
    fun BodyText(
        text: String,
        modifier: Modifier = Modifier,
        fontSize: TextUnit = 10.sp,
        color: Color = Color.Black,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip
    ) = Text(text = text, modifier = modifier, fontSize = fontSize, color = color, textAlign = textAlign,
        maxLines = maxLines, overflow = overflow)

    @Composable
    fun TitleText(
        text: String,
        modifier: Modifier = Modifier,
        fontSize: TextUnit = 12.sp,
        color: Color = Color.Black,
        textAlign: TextAlign? = null,
        lineHeight: TextUnit = TextUnit.Unspecified,
        textDirection: TextDirection = TextDirection.Unspecified
    ) = Text(text = text, modifier = modifier, fontSize = fontSize, color = color, textAlign = textAlign,
        fontWeight = FontWeight.Bold, lineHeight = lineHeight, style = TextStyle(textDirection = textDirection))

    /** A gap of [height] by [width] dp. */
    @Composable
    fun Space(height: Int = 0, width: Int = 0) = Spacer(Modifier.height(height.dp).width(width.dp))

    /** A filled button; with no [text] it reads "Subscribe". */
    @Composable
    fun AppButton(
        modifier: Modifier = Modifier,
        fontSize: TextUnit = 12.sp,
        style: ButtonStyle = ButtonStyle(),
        onClick: () -> Unit,
        text: String = stringResource(R.string.subscribe)
    ) = Button(onClick = onClick, modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = style.containerColor, contentColor = style.contentColor)) {
        Text(text = text, fontSize = fontSize)
    }

    @Composable
    fun TagLabel(modifier: Modifier, text: String, fontSize: TextUnit, backgroundColor: Color, textColor: Color) =
        Text(text = text, fontSize = fontSize, color = textColor, textAlign = TextAlign.Center, maxLines = 1,
            modifier = modifier.background(backgroundColor, RoundedCornerShape(4.dp)).padding(horizontal = 2.dp))
}
