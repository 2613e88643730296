/*
 * Draws one clickable tooltip row: a full-width box with its text at the start and an optional
 * close icon at the end. isBold picks both the font and the colour of the text. Clicks on the row
 * call onClick, and clicks on the icon call onClose, which by default does nothing.
 */
package app.quran.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.galbenia.jazzworld.R
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.normalText
import dimens.DimensionResources

@Composable
fun TooltipItem(
    text: String,
    onClick: () -> Unit,
    textSize: Int,
    onClose: () -> Unit = {},
    showClose: Boolean = false,
    isBold: Boolean = false
){
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .customClickable { onClick() }
            .padding(vertical = DimensionResources.toDp(5), horizontal = DimensionResources.toDp(10))
    ) {
        normalText(
            text = text,
            fontSize = DimensionResources.toSp(textSize),
            fontFamily = if(isBold) FontFamily(Font(R.font.poppins_bold)) else FontFamily(Font(R.font.poppins_regular)),
            textColor = if(isBold) ColorPalette.boldTextColor() else ColorPalette.regularTextColor(),
            modifier = Modifier.align(Alignment.CenterStart)
        )
        // The icon appears only when showClose is true, and it has its own click handler, separate
        // from the row's.
        if (showClose) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_dialog_cross_btn),
                contentDescription = "Close",
                modifier = Modifier
                    .size(DimensionResources.toDp(20))
                    .customClickable {
                        onClose()
                    }
                    .align(Alignment.CenterEnd)
            )
        }
    }
}
