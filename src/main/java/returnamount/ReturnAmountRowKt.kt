/*
 * Lays out one label-and-value row. The label sits on the left at 12 scaled sp, and the value is
 * pushed to the right edge in bold at 14 scaled sp, wrapping to at most two lines. An optional
 * full-width divider below separates it from the next row.
 */
@file:JvmName("ReturnAmountRowKt")

package returnamount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R

import components.AppStyledText
import app.widgets.AppText
import app.widgets.VerticalSpacer

import dimens.scaledDp
import dimens.scaledSp

import app.ui.theme.DividerColor

@Composable
fun RowUi(
    name: String,
    value: String,
    showDivider: Boolean = true,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppText(
            text = name,
            fontSize = scaledSp(12),
        )
        val family = FontFamily(Font(R.font.poppins_bold))
        val valueSize = scaledSp(14)
        // The 29 scaled dp start padding keeps a gap between a long value and the label, and
        // TextAlign.End keeps wrapped lines flush right.
        AppStyledText(
            modifier = Modifier.padding(start = scaledDp(29)),
            text = value,
            fontSize = valueSize,
            textAlign = TextAlign.End,
            maxLines = 2,
            fontFamily = family,
        )
    }
    // showDivider defaults to true; passing false drops both the 14-unit spacer and the 1 dp
    // divider.
    if (showDivider) {
        VerticalSpacer(height = 14)
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = DividerColor,
        )
    }
}
